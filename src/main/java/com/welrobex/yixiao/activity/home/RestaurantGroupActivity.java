/*
 * Shows one group-buying shop. onCreate reads the shop id from the launching intent and builds the
 * banner and product adapters. It then sends three independent POST requests: one for shop
 * details, one for product categories and one for the product list of the selected category. Each
 * response is parsed by hand as JSON whose code field is 1 on success; any other code shows the
 * msg text as a toast. The product response fills two lists: productArrayList backs the visible
 * adapter and gets at most the first three items, while productArrayList2 gets every item and is
 * copied in when the "other" row is tapped. A category chip tap goes through initCateList, which
 * restyles the chips, stores cateId and reloads the list, so cateId, isFirst and isOpen are the
 * state these paths share.
 */
package com.welrobex.yixiao.activity.home;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.chip.Chip;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.adapter.home.RestaurantGroupBannerAdapter;
import com.welrobex.yixiao.adapter.home.RestaurantGroupProductAdapter;
import com.welrobex.yixiao.bean.home.RestaurantGroupBannerBean;
import com.welrobex.yixiao.bean.home.RestaurantGroupCateBean;
import com.welrobex.yixiao.bean.home.RestaurantGroupProductBean;
import com.welrobex.yixiao.databinding.ActivityRestaurantGroupBinding;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the listener for plain view clicks, for banner clicks and for the two
 * adapter callbacks that report a play tap or a product tap by position.
 */
public class RestaurantGroupActivity extends AppCompatActivity implements View.OnClickListener,
        OnBannerListener, RestaurantGroupBannerAdapter.RestaurantGroupBannerPlayClickListener,
        RestaurantGroupProductAdapter.RestaurantGroupProductClickListener{

    private ActivityRestaurantGroupBinding binding;
    /**
     * Read from the intent in setComponentView and sent with every request; Bundle.getInt gives 0
     * when the extras have no "shop_id" entry.
     */
    private int shopId = 0;
    /**
     * Filled by the shop info response and forwarded to the product page; it is still 0 if a
     * product is tapped before that response arrives.
     */
    private int campusId = 0;
    /**
     * Selected category, with 0 standing for the "all" chip; initList sends it and compares it
     * with the value captured when the request was made.
     */
    private int cateId = 0;
    /**
     * Phone number from the shop info response, used by the phone button; it stays empty until
     * that response succeeds.
     */
    private String shopMobile = "";
    private RxPermissions rxPermissions;
    private ArrayList<RestaurantGroupBannerBean> bannerArrayList;
    private RestaurantGroupBannerAdapter bannerAdapter;
    private ArrayList<RestaurantGroupCateBean> cateArrayList;
    private ArrayList<RestaurantGroupProductBean> productArrayList;
    /**
     * After a fresh load, productArrayList holds what the adapter shows (at most three items) and
     * productArrayList2 holds every product from the last response.
     */
    private ArrayList<RestaurantGroupProductBean> productArrayList2;
    private RestaurantGroupProductAdapter productAdapter;
    /**
     * Purchase notes from buy_remark, set to empty when that field is JSON null; they are shown on
     * this page and passed to the product page.
     */
    private String showKnow = "";
    /**
     * Product total as reported by the server; the header and the "other" row use this number, not
     * the count of items actually received.
     */
    private int count = 0;
    /**
     * Becomes true once the "other" row has expanded the list to every product; initCateList sets
     * it back to false.
     */
    private boolean isOpen = false;
    /**
     * A value of 1 makes the next product response clear both lists before adding items; a
     * successful response sets it back to 0.
     */
    private int isFirst = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRestaurantGroupBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // setComponentView has to run before the requests because it reads shopId and creates the
        // lists and adapters that the callbacks write into; the three requests then run
        // independently and may finish in any order.
        setComponentView();
        initShop();
        initCate();
        initList();
    }

    /**
     * 初始化组件
     */
    private void setComponentView() {
        // The launching intent must carry an extras bundle, because getExtras returns null when
        // there are none and the next line calls a method on it.
        Bundle bundle = this.getIntent().getExtras();
        shopId = bundle.getInt("shop_id");

        rxPermissions = new RxPermissions(this);

        binding.backImage.setOnClickListener(this);
        binding.nameLayout.setOnClickListener(this);
        binding.telView.setOnClickListener(this);
        binding.otherLayout.setOnClickListener(this);
        binding.copyaddress.setOnClickListener(this);

        bannerArrayList = new ArrayList<>();
        // The banner adapter is built on bannerArrayList itself, so the shop info response adds
        // beans to this list and then notifies the adapter instead of replacing the list.
        bannerAdapter = new RestaurantGroupBannerAdapter(bannerArrayList,this);
        bannerAdapter.setContext(this);
        binding.bannerView.addBannerLifecycleObserver(this);
        binding.bannerView.setAdapter(bannerAdapter);
        binding.bannerView.setIndicator(new CircleIndicator(this));

        cateArrayList = new ArrayList<>();
        productArrayList = new ArrayList<>();
        productArrayList2 = new ArrayList<>();
        // The product adapter is bound to productArrayList, so the product response and the
        // "other" row change that list in place and then call notifyDataSetChanged.
        productAdapter = new RestaurantGroupProductAdapter(this,productArrayList,this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        binding.listView.setLayoutManager(linearLayoutManager);
        binding.listView.setAdapter(productAdapter);
    }

    /**
     * 获取商铺信息
     */
    private void initShop() {
        // All three requests pass the same cache key, the activity's simple class name. Each
        // callback also dismisses the shared progress dialog when one is showing.
        EasyHttp.post("/addons/unidrink/shop/shopInfo")
                .params("shop_id",String.valueOf(shopId))
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if(MProgressDialog.isShowing()) MProgressDialog.dismissProgress();
                        MToast.makeTextShort(RestaurantGroupActivity.this,"查询失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        if(MProgressDialog.isShowing()) MProgressDialog.dismissProgress();
                        try {
                            JSONObject result = new JSONObject(s);
                            int code = result.getInt("code");
                            String msg = result.getString("msg");
                            if(code == 1) {
                                JSONObject obj = result.getJSONObject("data");
                                // Every field is read before any view is touched. A missing or
                                // wrongly typed field therefore throws JSONException here, which
                                // is only printed, and the banner and text views stay as they
                                // were.
                                campusId = obj.getInt("campus_id");
                                obj.getString("image");
                                String imgs = obj.getString("images");
                                String videofile = obj.getString("videofile");
                                String name = obj.getString("name");
                                double score = obj.getDouble("score");
                                String real_sales = obj.getString("real_sales");
                                String per_price = obj.getString("per_price");
                                shopMobile = obj.getString("mobile");
                                String address = obj.getString("address");
                                int status = obj.getInt("status");
                                JSONArray business_time = obj.getJSONArray("business_time");
                                String notice = obj.getString("notice");
                                showKnow = (obj.isNull("buy_remark"))?"":obj.getString("buy_remark");
                                // "images" is a comma-separated list of URLs, and each piece
                                // becomes one image banner in order; for example, "a.jpg,b.jpg"
                                // gives two beans. An empty string adds none.
                                if(!imgs.equals("")) {
                                    String[] list = imgs.split(",");
                                    for(int i = 0; i < list.length; i++) {
                                        RestaurantGroupBannerBean bannerBean = new RestaurantGroupBannerBean(0,1,list[i],"");
                                        bannerArrayList.add(bannerBean);
                                    }
                                }
                                // A non-empty videofile adds one more banner after the images. Its
                                // picture is the video URL with a snapshot-processing query
                                // appended, and the raw URL goes in as the last argument, which
                                // restaurantGroupBannerPlayClick later reads back with getVideo.
                                if(!videofile.equals("")) {
                                    String pic = videofile+"?x-oss-process=video/snapshot,t_0,f_jpg,m_fast";
                                    RestaurantGroupBannerBean bannerBean = new RestaurantGroupBannerBean(0,2,pic,videofile);
                                    bannerArrayList.add(bannerBean);
                                }
                                // A single notify after all beans are added refreshes the banner
                                // with images first and the video last.
                                bannerAdapter.notifyDataSetChanged();
                                binding.name.setText(name);
                                binding.starNumber.setText(score+"分");
                                binding.salesNumber.setText(real_sales);
                                binding.avgNumber.setText("￥"+per_price+"/人");
                                binding.address.setText(address);
                                // Only status 0 and status 1 set a label; any other value leaves
                                // statusView unchanged.
                                if(status == 0) {
                                    binding.statusView.setText("未营业");
                                }else if(status == 1) {
                                    binding.statusView.setText("营业中");
                                }
                                // Joins the time ranges with single spaces. For example, [{start
                                // "09:00", end "14:00"}, {start "17:00", end "21:00"}] gives
                                // "09:00-14:00 17:00-21:00". An empty array leaves worktimeView
                                // unchanged.
                                String worktime = "";
                                int workTimeLen = business_time.length();
                                if(workTimeLen > 0) {
                                    for(int i = 0; i < workTimeLen; i++) {
                                        JSONObject object = business_time.getJSONObject(i);
                                        String start = object.getString("start");
                                        String end = object.getString("end");
                                        String mid = start+"-"+end;
                                        if(i == 0) {
                                            worktime += mid;
                                        }else {
                                            worktime += " "+mid;
                                        }
                                    }
                                    binding.worktimeView.setText(worktime);
                                }
                                binding.noticeView.setText(notice);
                                binding.knowView.setText(showKnow);

                                setStarView(score);
                            }else {
                                MToast.makeTextShort(RestaurantGroupActivity.this,msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取商品分类
     */
    private void initCate() {
        EasyHttp.post("/addons/unidrink/pink/productCate")
                .params("shop_id",String.valueOf(shopId))
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if(MProgressDialog.isShowing()) MProgressDialog.dismissProgress();
                        MToast.makeTextShort(RestaurantGroupActivity.this,"查询失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        if(MProgressDialog.isShowing()) MProgressDialog.dismissProgress();
                        try {
                            JSONObject result = new JSONObject(s);
                            int code = result.getInt("code");
                            String msg = result.getString("msg");
                            if(code == 1) {
                                JSONArray cate = result.getJSONArray("data");
                                // The "all" chip sits alone in chipGroupAll with view id 0;
                                // initCateList treats 0 as the all-category id and reads this chip
                                // back as child 0.
                                Chip chip1 = new Chip(RestaurantGroupActivity.this);
                                chip1.setId(0);
                                chip1.setText("全部");
                                chip1.setTextColor(getResources().getColor(R.color.color_black));
                                chip1.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                                chip1.setChipBackgroundColorResource(R.color.color_green);
                                // It starts green and selected, which matches the cateId of 0 sent
                                // by the first initList call.
                                chip1.setSelected(true);
                                chip1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        initCateList(0);
                                    }
                                });
                                binding.chipGroupAll.addView(chip1);
                                // Each category goes into cateArrayList and into chipGroup within
                                // the same iteration, so child i of chipGroup is the chip for
                                // cateArrayList.get(i), and initCateList relies on that index
                                // match. The chip's view id is the server category id, and its
                                // click handler passes that id to initCateList.
                                if(cate.length() > 0) {
                                    for(int i = 0; i < cate.length(); i++) {
                                        JSONObject object = cate.getJSONObject(i);
                                        RestaurantGroupCateBean cateBean = new RestaurantGroupCateBean(object.getInt("id"),object.getString("name"));
                                        cateArrayList.add(cateBean);
                                        Chip chip = new Chip(RestaurantGroupActivity.this);
                                        chip.setId(object.getInt("id"));
                                        chip.setText(object.getString("name"));
                                        chip.setTextColor(getResources().getColor(R.color.color_black));
                                        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                                        chip.setChipBackgroundColorResource(R.color.color_c8c8c8);
                                        chip.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                initCateList(chip.getId());
                                            }
                                        });
                                        binding.chipGroup.addView(chip);
                                    }
                                }
                            }else {
                                MToast.makeTextShort(RestaurantGroupActivity.this,msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取商品列表
     */
    private void initList() {
        // isFirst and cateId are captured when the request is sent, because another chip tap can
        // change both fields before this response arrives.
        final boolean clearFirst = isFirst == 1;
        final int requestCateId = cateId;
        EasyHttp.post("/addons/unidrink/pink/productList")
                .params("shop_id",String.valueOf(shopId))
                .params("product_cate_id",String.valueOf(cateId))
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if(MProgressDialog.isShowing()) MProgressDialog.dismissProgress();
                        MToast.makeTextShort(RestaurantGroupActivity.this,"查询失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        if(MProgressDialog.isShowing()) MProgressDialog.dismissProgress();
                        try {
                            JSONObject result = new JSONObject(s);
                            int code = result.getInt("code");
                            String msg = result.getString("msg");
                            if(code == 1) {
                                // A response for a category that is no longer selected is ignored.
                                if(requestCateId != cateId) return;
                                // When isFirst was 1 at request time, both lists are cleared before
                                // appending. When it was 0, a reload appends to what is already
                                // there. initCateList sets it back to 1 before every reload.
                                if(clearFirst) {
                                    productArrayList.clear();
                                    productArrayList2.clear();
                                }
                                JSONObject object = result.getJSONObject("data");
                                count = object.getInt("count");
                                JSONArray jsonArray = object.getJSONArray("datas");
                                // Every item is added to productArrayList2, but only items at
                                // indexes 0 to 2 go into productArrayList, so a fresh load shows
                                // at most three.
                                if(jsonArray.length() > 0) {
                                    for(int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        // A null discount becomes 0.00; the other numeric fields
                                        // must be present, or the JSONException aborts the rest of
                                        // the update.
                                        double discount = (obj.isNull("discount"))?0.00:obj.getDouble("discount");
                                        RestaurantGroupProductBean productBean = new RestaurantGroupProductBean(obj.getInt("id"),obj.getString("title"),
                                                obj.getString("image"),obj.getDouble("sales_price"),obj.getDouble("market_price"),discount);
                                        if(i < 3) {
                                            productArrayList.add(productBean);
                                        }
                                        productArrayList2.add(productBean);
                                    }
                                }
                                productAdapter.notifyDataSetChanged();
                                // For example, a count of 5 shows 5 in the header and a row
                                // offering 2 more groups. A count of 3 hides the row, and a count
                                // of 0 hides the list and the row and shows emptyLayout.
                                binding.productNumber.setText("团购优惠（"+count+"）");
                                if(count > 0) {
                                    if(count > 3) {
                                        int other = count - 3;
                                        binding.otherNumber.setText("查看其它"+other+"个团购");
                                        binding.otherLayout.setVisibility(View.VISIBLE);
                                    }else {
                                        binding.otherLayout.setVisibility(View.GONE);
                                    }
                                    binding.listView.setVisibility(View.VISIBLE);
                                    binding.emptyLayout.setVisibility(View.GONE);
                                }else {
                                    binding.listView.setVisibility(View.GONE);
                                    binding.otherLayout.setVisibility(View.GONE);
                                    binding.emptyLayout.setVisibility(View.VISIBLE);
                                }
                                // This is reached only after a code-1 response for the current
                                // category, so a failed or outdated response leaves isFirst at 1.
                                if(isFirst == 1) {
                                    isFirst = 0;
                                }
                            }else {
                                MToast.makeTextShort(RestaurantGroupActivity.this,msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 设置星级
     */
    private void setStarView(double score) {
        // 整数分值去掉 ".0"，以匹配下面的 "1"、"2" 等
        String starScore = (score % 1 == 0) ? String.valueOf((int) score) : String.valueOf(score);
        // A score of 0 shows no star.
        if(!starScore.equals("0")) {
            // Each half-step score makes stars 1 to n visible, and for an x.5 score the last
            // visible star gets icon_xing_1; for example, 3.5 shows stars 1 to 4 with star4 using
            // icon_xing_1. A score off the half-step grid, such as 4.3, matches no branch, and
            // this method never hides a star.
            if(starScore.equals("0.5")) {
                binding.star1.setVisibility(View.VISIBLE);
                binding.star1.setImageResource(R.drawable.icon_xing_1);
            }else if(starScore.equals("1")) {
                binding.star1.setVisibility(View.VISIBLE);
            }else if(starScore.equals("1.5")) {
                binding.star1.setVisibility(View.VISIBLE);
                binding.star2.setVisibility(View.VISIBLE);
                binding.star2.setImageResource(R.drawable.icon_xing_1);
            }else if(starScore.equals("2")) {
                binding.star1.setVisibility(View.VISIBLE);
                binding.star2.setVisibility(View.VISIBLE);
            }else if(starScore.equals("2.5")) {
                binding.star1.setVisibility(View.VISIBLE);
                binding.star2.setVisibility(View.VISIBLE);
                binding.star3.setVisibility(View.VISIBLE);
                binding.star3.setImageResource(R.drawable.icon_xing_1);
            }else if(starScore.equals("3")) {
                binding.star1.setVisibility(View.VISIBLE);
                binding.star2.setVisibility(View.VISIBLE);
                binding.star3.setVisibility(View.VISIBLE);
            }else if(starScore.equals("3.5")) {
                binding.star1.setVisibility(View.VISIBLE);
                binding.star2.setVisibility(View.VISIBLE);
                binding.star3.setVisibility(View.VISIBLE);
                binding.star4.setVisibility(View.VISIBLE);
                binding.star4.setImageResource(R.drawable.icon_xing_1);
            }else if(starScore.equals("4")) {
                binding.star1.setVisibility(View.VISIBLE);
                binding.star2.setVisibility(View.VISIBLE);
                binding.star3.setVisibility(View.VISIBLE);
                binding.star4.setVisibility(View.VISIBLE);
            }else if(starScore.equals("4.5")) {
                binding.star1.setVisibility(View.VISIBLE);
                binding.star2.setVisibility(View.VISIBLE);
                binding.star3.setVisibility(View.VISIBLE);
                binding.star4.setVisibility(View.VISIBLE);
                binding.star5.setVisibility(View.VISIBLE);
                binding.star5.setImageResource(R.drawable.icon_xing_1);
            }else if(starScore.equals("5")) {
                binding.star1.setVisibility(View.VISIBLE);
                binding.star2.setVisibility(View.VISIBLE);
                binding.star3.setVisibility(View.VISIBLE);
                binding.star4.setVisibility(View.VISIBLE);
                binding.star5.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 商品分类切换
     */
    private void initCateList(int cateID) {
        // Choosing "all" makes the all chip green and every category chip grey, with text color
        // and size set again each time.
        if(cateID == 0) {
            Chip chip = (Chip) binding.chipGroupAll.getChildAt(0);
            chip.setTextColor(getResources().getColor(R.color.color_black));
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            chip.setChipBackgroundColorResource(R.color.color_green);
            for(int i = 0; i < cateArrayList.size(); i++) {
                Chip chipOne = (Chip) binding.chipGroup.getChildAt(i);
                chipOne.setTextColor(getResources().getColor(R.color.color_black));
                chipOne.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                chipOne.setChipBackgroundColorResource(R.color.color_c8c8c8);
            }
        }else {
            // Finds the index of the tapped id in cateArrayList while greying each chip. If no
            // entry matches, id stays 0 and the first category chip is the one highlighted.
            int id = 0;
            for(int i = 0; i < cateArrayList.size(); i++) {
                if(cateArrayList.get(i).getId() == cateID) {
                    id = i;
                }
                Chip chipOne = (Chip) binding.chipGroup.getChildAt(i);
                chipOne.setTextColor(getResources().getColor(R.color.color_black));
                chipOne.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                chipOne.setChipBackgroundColorResource(R.color.color_c8c8c8);
            }
            // The all chip turns grey, and then only the chip at the found index turns green.
            Chip chip = (Chip) binding.chipGroupAll.getChildAt(0);
            chip.setTextColor(getResources().getColor(R.color.color_black));
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            chip.setChipBackgroundColorResource(R.color.color_c8c8c8);
            Chip chipOne = (Chip) binding.chipGroup.getChildAt(id);
            chipOne.setTextColor(getResources().getColor(R.color.color_black));
            chipOne.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            chipOne.setChipBackgroundColorResource(R.color.color_green);
        }

        cateId = cateID;

        // Setting isFirst to 1 before initList makes that reload clear both lists instead of
        // appending to them.
        isFirst = 1;
        initList();

        // isOpen goes back to false so that the "other" row can expand the newly loaded list.
        isOpen = false;
    }

    // 按钮监听
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.backImage) {
            finish();
        } else if (viewId == R.id.nameLayout) {
            // Opens the shop detail page and passes only shop_id.
            Intent maps = new Intent(this,RestaurantGroupDetailActivity.class);

            Bundle bun = new Bundle();
            bun.putInt("shop_id", shopId);

            maps.putExtras(bun);

            startActivity(maps);
        } else if (viewId == R.id.telView) {
            // Asks for CALL_PHONE at runtime and, only if it is granted, opens the dialer with
            // "tel:" plus shopMobile; ACTION_DIAL shows the number without placing the call. If
            // permission is denied, nothing happens.
            rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe( aBoolean -> {
                if (aBoolean) {
                    String number = shopMobile;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+number));
                    startActivity(intent);
                }
            });
        } else if (viewId == R.id.otherLayout) {
            // Replaces the visible list with every product from productArrayList2 and hides the
            // row. The isOpen check makes repeated taps do nothing until initCateList resets it.
            if(!isOpen) {
                productArrayList.clear();
                for(int i = 0; i < productArrayList2.size(); i++) {
                    productArrayList.add(productArrayList2.get(i));
                }
                productAdapter.notifyDataSetChanged();
                isOpen = true;
                binding.otherLayout.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.copyaddress) {
            // Copies the address text currently shown on screen, trimmed, as a plain-text clip,
            // then shows a toast saying it can be pasted into a navigation app.
            String address = binding.address.getText().toString().trim();
            ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("Label", address);
            myClipboard.setPrimaryClip(myClip);
            MToast.makeTextShort(this,"可粘贴至导航软件进行导航");
        }
    }

    /**
     * 轮播点击事件监听
     */
    @Override
    public void OnBannerClick(Object data, int position) {

    }

    /**
     * 轮播播放按钮点击事件监听
     */
    @Override
    public void restaurantGroupBannerPlayClick(int position) {
        // Looks up the bean at position in bannerArrayList, the list the banner adapter wraps, and
        // sends its video URL to VideoActivity under "videofile".
        String file = bannerArrayList.get(position).getVideo();
        Intent video = new Intent(this,VideoActivity.class);

        Bundle bun = new Bundle();
        bun.putString("videofile", file);

        video.putExtras(bun);

        startActivity(video);
    }

    /**
     * 商品点击事件
     */
    @Override
    public void restaurantGroupProductClick(int position) {
        // position indexes productArrayList, the list the adapter shows, whether it is collapsed
        // to three items or expanded. The product page receives campusId, shopId, the product id
        // and the purchase notes.
        int product_id = productArrayList.get(position).getId();
        Intent product = new Intent(this,RestaurantGroupProductActivity.class);

        Bundle bun = new Bundle();
        bun.putInt("campus_id", campusId);
        bun.putInt("shop_id", shopId);
        bun.putInt("product_id", product_id);
        bun.putString("show_know", showKnow);

        product.putExtras(bun);

        startActivity(product);
    }
}
