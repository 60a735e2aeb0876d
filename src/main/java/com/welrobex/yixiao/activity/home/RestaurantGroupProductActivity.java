/*
 * Shows one product's details: onCreate reads campus, shop and product ids plus a notes text from
 * the launching extras. It then sets up a banner and a vertical list of detail images, and posts
 * the product id to the goods info endpoint. The reply fills the banner with the product pictures
 * followed by an optional video entry, and sets the title, sales count, current price,
 * struck-through market price, discount badge, description and detail images. The bottom button
 * sends the user to LoginActivity when no member id is stored, and otherwise forwards the three
 * ids to RestaurantGroupSubmitActivity. Tapping the banner's play control opens VideoActivity with
 * the video URL kept in that banner entry.
 */
package com.welrobex.yixiao.activity.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.activity.LoginActivity;
import com.welrobex.yixiao.adapter.home.RestaurantGroupProductBannerAdapter;
import com.welrobex.yixiao.adapter.home.RestaurantGroupProductImageAdapter;
import com.welrobex.yixiao.bean.home.RestaurantGroupProductBannerBean;
import com.welrobex.yixiao.bean.home.RestaurantGroupProductImageBean;
import com.welrobex.yixiao.databinding.ActivityRestaurantGroupProductBinding;
import com.welrobex.yixiao.util.Constant;
import com.welrobex.yixiao.util.DisplayUtil;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class RestaurantGroupProductActivity extends AppCompatActivity implements View.OnClickListener, OnBannerListener, RestaurantGroupProductBannerAdapter.RestaurantGroupProductBannerPlayClickListener, RestaurantGroupProductImageAdapter.RestaurantGroupProductImageClickListener {

    private ActivityRestaurantGroupProductBinding binding;

    private ArrayList<RestaurantGroupProductImageBean> imageArrayList;
    private RestaurantGroupProductImageAdapter imageAdapter;

    /**
     * Order matters: all picture entries are added first and the video entry last, and
     * restaurantGroupProductBannerPlayClick looks entries up by this same position.
     */
    private ArrayList<RestaurantGroupProductBannerBean> bannerArrayList;
    private RestaurantGroupProductBannerAdapter bannerAdapter;

    /**
     * Taken unchanged from the launching extras; only productId is sent in the request, but all
     * three are passed on to the submit screen.
     */
    private int campusId = 0, shopId = 0, productId = 0;

    private String showKnow = "";

    /**
     * Kept so onDestroy can cancel the in-flight goods request before the views go away.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityRestaurantGroupProductBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must precede initData, because the reply callback appends to the lists and adapters
        // created here.
        setComponentView();

        initData();
    }

    @Override
    protected void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void setComponentView() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        campusId = bundle.getInt("campus_id");
        shopId = bundle.getInt("shop_id");
        productId = bundle.getInt("product_id");
        // Shown directly in knowView; no request is needed for the notes text.
        showKnow = bundle.getString("show_know");

        binding.knowView.setText(showKnow);
        binding.backImage.setOnClickListener(this);
        binding.button.setOnClickListener(this);

        bannerArrayList = new ArrayList<>();
        bannerAdapter = new RestaurantGroupProductBannerAdapter(bannerArrayList, this);
        bannerAdapter.setContext(this);
        // Ties the banner to this activity's lifecycle so it follows the screen's start, stop and
        // destroy.
        binding.bannerView.addBannerLifecycleObserver(this);
        binding.bannerView.setAdapter(bannerAdapter);
        binding.bannerView.setIndicator(new CircleIndicator(this));
        binding.bannerView.setOnBannerListener(this);

        imageArrayList = new ArrayList<>();
        imageAdapter = new RestaurantGroupProductImageAdapter(this, imageArrayList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.addItemDecoration(new RestaurantGroupProductImageAdapter.SpacesItemDecoration(DisplayUtil.dip2px(this, 10)));
        binding.recyclerView.setAdapter(imageAdapter);
    }

    private void initData() {
        disposable = EasyHttp.post("/addons/unidrink/menu/goodInfo")
                .params("good_id", String.valueOf(productId))
                .cacheKey(getClass().getSimpleName())//注意使用String类型作为缓存的key,这里是作为每个请求的识别的key
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }

                        MToast.makeTextShort(RestaurantGroupProductActivity.this, "查询失败");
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
                            // Code 1 means success; for any other code, the server msg is shown as
                            // a toast.
                            if (code == 1) {
                                JSONObject data = jsonObject.getJSONObject("data");

                                data.getString("image");
                                String images = data.getString("images");
                                String videofile = data.getString("videofile");
                                String title = data.getString("title");
                                String real_sales = data.getString("real_sales");
                                double sales_price = data.getDouble("sales_price");
                                double market_price = data.getDouble("market_price");
                                double discount = data.isNull("discount") ? 0 : data.getDouble("discount");
                                String desc = data.getString("desc");
                                String descImages = data.isNull("desc_images") ? "" : data.getString("desc_images");

                                // 多张图片
                                if (!images.equals("")) {
                                    String[] img = images.split(",");
                                    for (int i3 = 0; i3 < img.length; i3++) {
                                        RestaurantGroupProductBannerBean bean = new RestaurantGroupProductBannerBean(0, 1, img[i3], "");
                                        bannerArrayList.add(bean);
                                    }
                                }

                                if (!videofile.equals("")) {
                                    // Appends a processing query to the video URL that asks for a
                                    // JPEG snapshot frame, which the banner shows as the entry's
                                    // image. The real video URL is kept as the bean's last
                                    // argument, and the second argument is 2 here versus 1 for
                                    // pictures.
                                    String thumbnailUrl = videofile + "?x-oss-process=video/snapshot,t_0,f_jpg,m_fast";
                                    RestaurantGroupProductBannerBean bean = new RestaurantGroupProductBannerBean(0, 2, thumbnailUrl, videofile);
                                    bannerArrayList.add(bean);
                                }
                                // A single notify after both loops covers pictures and video
                                // together; if both are empty, the banner stays empty.
                                bannerAdapter.notifyDataSetChanged();

                                binding.nameView.setText(title);
                                binding.salesView.setText(real_sales);
                                // The raw double is printed, so 12 shows as "12.0". Both price
                                // views show the same value.
                                binding.priceView.setText(String.valueOf(sales_price));
                                binding.priceView3.setText(String.valueOf(sales_price));

                                // 详情图片
                                if (!descImages.equals("")) {
                                    String[] img = descImages.split(",");
                                    for (int i3 = 0; i3 < img.length; i3++) {
                                        RestaurantGroupProductImageBean bean = new RestaurantGroupProductImageBean(img[i3]);
                                        imageArrayList.add(bean);
                                    }

                                    imageAdapter.notifyDataSetChanged();
                                }

                                binding.contentView.setText(desc);

                                // A market price of exactly 0 hides both original-price views.
                                // Otherwise each shows "￥" plus the value, for example "￥20.0",
                                // and its Paint gets the strike-through flag OR-ed into its
                                // existing flags.
                                if (market_price == 0) {
                                    binding.priceView2.setVisibility(View.GONE);
                                    binding.priceView4.setVisibility(View.GONE);
                                } else {
                                    binding.priceView2.setVisibility(View.VISIBLE);
                                    binding.priceView4.setVisibility(View.VISIBLE);
                                    binding.priceView2.setText("￥" + market_price);
                                    // 添加删除线
                                    binding.priceView2.getPaint().setFlags(binding.priceView2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                    binding.priceView4.setText("￥" + market_price);
                                    // 添加删除线
                                    binding.priceView4.getPaint().setFlags(binding.priceView4.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                }

                                // 折扣
                                if (discount != 0) {
                                    binding.discountView.setText(discount + "折");
                                    binding.discountView2.setText(discount + "折");
                                } else {
                                    binding.discountViewParent.setVisibility(View.GONE);
                                    binding.discountViewParent2.setVisibility(View.GONE);
                                }
                            } else {
                                MToast.makeTextShort(RestaurantGroupProductActivity.this, msg);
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
            case R.id.button:
                SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                // A stored mid of 0, which is also the default when nothing is stored, counts as
                // not logged in, so the purchase flow is only entered once a member id exists.
                int mid = sharedPreferences.getInt("mid", 0);

                // 未登录
                if (mid == 0) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, RestaurantGroupSubmitActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("campus_id", campusId);
                    bundle.putInt("shop_id", shopId);
                    bundle.putInt("product_id", productId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    // 广告栏-图片点击
    @Override
    public void OnBannerClick(Object data, int position) {

    }

    // 广告栏-播放视频点击
    @Override
    public void restaurantGroupProductBannerPlayClick(int position) {
        // Reads the video URL from the banner entry at this position; picture entries were built
        // with an empty video string.
        String videoFile = bannerArrayList.get(position).getVideo();

        Intent intent = new Intent(this, VideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("videofile", videoFile);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 详情-图片点击
    @Override
    public void restaurantGroupProductImageClick(int position) {

    }

}
