/*
 * Shows one shop's details: onCreate reads the shop_id extra and wires the views, then posts that
 * id to the shop info endpoint and fills the page from the reply. The reply sets the name, intro,
 * hours, status, phone, address, notice, purchase notes, cover image and a two-column grid of
 * archive photos. The shopImage, shopMobile and shopArchives fields are written by that reply and
 * read later by the click handlers, so taps made before it arrives use their empty defaults.
 * Tapping the cover or an archive photo opens PhotoActivity with a comma-separated image string
 * and a start index. The phone text opens the dialer after a permission request, and the copy
 * control puts the shown address on the clipboard.
 */
package com.welrobex.yixiao.activity.home;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.adapter.home.RestaurantGroupDetailArchiveAdapter;
import com.welrobex.yixiao.bean.home.RestaurantGroupDetailArchiveBean;
import com.welrobex.yixiao.databinding.ActivityRestaurantGroupDetailBinding;
import com.welrobex.yixiao.util.Constant;
import com.welrobex.yixiao.util.DisplayUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestaurantGroupDetailActivity extends AppCompatActivity implements View.OnClickListener, RestaurantGroupDetailArchiveAdapter.RestaurantGroupDetailArchiveClickListener {

    private ActivityRestaurantGroupDetailBinding binding;
    /**
     * Holds the shop info request so onDestroy can cancel it; otherwise a late reply could still
     * write into the views of a destroyed screen.
     */
    private Disposable disposable;

    /**
     * Backing list shared with archiveAdapter; the request callback appends to it and then
     * notifies the adapter, so it must be created before initShop runs.
     */
    private ArrayList<RestaurantGroupDetailArchiveBean> archiveArrayList;
    private RestaurantGroupDetailArchiveAdapter archiveAdapter;

    private int shopId = 0;
    /**
     * Both stay empty until the shop info reply arrives; the cover tap and phone tap read them as
     * they are at the moment of the click.
     */
    private String shopImage = "", shopMobile = "";
    private RxPermissions rxPermissions;

    /**
     * Raw comma-separated archive string kept whole, because PhotoActivity receives the full
     * string plus an index rather than a single image.
     */
    private String shopArchives = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityRestaurantGroupDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 初始化沉浸式
        ImmersionBar.with(this).statusBarColor(R.color.color_theme).statusBarDarkFont(false).navigationBarColor(R.color.color_navigation_bar).fitsSystemWindows(true).init();

        // Must run before initShop, since it sets shopId and creates the list and adapter that the
        // reply callback fills.
        setComponentView();

        initShop();
    }

    @Override
    protected void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void setComponentView() {
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when the extra is absent, so the request would then be sent with
        // shop_id "0".
        shopId = bundle.getInt("shop_id");

        rxPermissions = new RxPermissions(this);

        binding.backImage.setOnClickListener(this);

        binding.imageView.setOnClickListener(this);
        binding.phoneView.setOnClickListener(this);
        binding.copyaddress.setOnClickListener(this);

        archiveArrayList = new ArrayList<>();
        archiveAdapter = new RestaurantGroupDetailArchiveAdapter(this, archiveArrayList, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        // The 10 dp gap is converted to pixels first, because item decorations work in pixels.
        binding.recyclerView.addItemDecoration(new RestaurantGroupDetailArchiveAdapter.SpacesItemDecoration(DisplayUtil.dip2px(this, 10)));
        binding.recyclerView.setAdapter(archiveAdapter);
    }

    private void initShop() {
        disposable = EasyHttp.post("/addons/unidrink/shop/shopInfo")
                .params("shop_id", String.valueOf(shopId))
                .cacheKey(getClass().getSimpleName())//注意使用String类型作为缓存的key,这里是作为每个请求的识别的key
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }

                        MToast.makeTextShort(RestaurantGroupDetailActivity.this, "查询失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            // The server marks success with code 1; any other code shows the
                            // server's msg as a toast.
                            if (code == 1) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                shopImage = data.getString("image");
                                String name = data.getString("name");
                                String content = data.getString("content");
                                JSONArray business_time = data.getJSONArray("business_time");
                                int status = data.getInt("status");
                                shopMobile = data.getString("mobile");
                                String address = data.getString("address");
                                String notice = data.getString("notice");
                                shopArchives = data.getString("archives");
                                String buyRemark = data.isNull("buy_remark") ? "" : data.getString("buy_remark");

                                // 加载店铺图片
                                Glide.with(RestaurantGroupDetailActivity.this).load(Constant.IMAGE_URL + shopImage).into(binding.imageView);
                                binding.nameView.setText(name);
                                binding.introView.setText(content);
                                // Joins the time ranges with single spaces. For example, [{start
                                // "09:00", end "14:00"}, {start "17:00", end "21:00"}] becomes
                                // "09:00-14:00 17:00-21:00". An empty array leaves worktimeView as
                                // it was.
                                int businessTimeLength = business_time.length();
                                if (businessTimeLength > 0) {
                                    String businessTimeString = "";
                                    for (int i = 0; i < businessTimeLength; i++) {
                                        JSONObject jsonObject1 = business_time.getJSONObject(i);
                                        String start = jsonObject1.getString("start");
                                        String end = jsonObject1.getString("end");
                                        String string = start + "-" + end;
                                        if (i == 0) {
                                            businessTimeString = businessTimeString + string;
                                        } else {
                                            businessTimeString = businessTimeString + " " + string;
                                        }
                                    }
                                    binding.worktimeView.setText(businessTimeString);
                                }

                                // 1-营业中 0-未营业
                                if (status == 0) {
                                    binding.statusView.setText("未营业");
                                } else if (status == 1) {
                                    binding.statusView.setText("营业中");
                                }

                                binding.phoneView.setText(shopMobile);
                                binding.addressView.setText(address);
                                binding.noticeView.setText(notice);

                                // An empty string is skipped, because splitting "" would yield one
                                // empty entry. For example, "a.jpg,b.jpg" adds two beans, and the
                                // grid is refreshed once after the loop.
                                if (!shopArchives.equals("")) {
                                    String[] img = shopArchives.split(",");
                                    for (int i3 = 0; i3 < img.length; i3++) {
                                        RestaurantGroupDetailArchiveBean bean = new RestaurantGroupDetailArchiveBean(img[i3]);
                                        archiveArrayList.add(bean);
                                    }

                                    archiveAdapter.notifyDataSetChanged();
                                }

                                binding.knowView.setText(buyRemark);
                            } else {
                                MToast.makeTextShort(RestaurantGroupDetailActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImage:
                finish();
                break;
            // The single cover image is sent in the same "images" field PhotoActivity uses for
            // lists, with index 0.
            case R.id.imageView:
                Intent intent = new Intent(RestaurantGroupDetailActivity.this, PhotoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("images", shopImage);
                bundle.putInt("current_index", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.phoneView:
                //动态获取电话权限
                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                    if (granted) {
                        String phone = shopMobile;
                        Intent intent1 = new Intent();
                        intent1.setAction(Intent.ACTION_DIAL);
                        intent1.setData(Uri.parse("tel:" + phone));
                        startActivity(intent1);
                    }
                });
                break;
            case R.id.copyaddress:
                // Copies whatever the address view shows, trimmed, so before the reply arrives, or
                // after a failed load, the clipboard receives the view's initial text.
                String address = binding.addressView.getText().toString().trim();
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", address));
                MToast.makeTextShort(this, "可粘贴至导航软件进行导航");
                break;
        }
    }

    @Override
    public void restaurantGroupDetailArchiveClick(int position) {
        Intent intent = new Intent(RestaurantGroupDetailActivity.this, PhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("images", shopArchives);
        bundle.putInt("current_index", position);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
