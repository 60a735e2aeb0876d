/*
 * Shows one shop's page, with a menu tab and a second tab, and keeps that shop's cart. onCreate
 * builds the views, then POSTs for shop info and for the menu, and both results are posted on
 * RxBus as events for subscribers. The cart is stored as a Gson JSON array string in
 * SharedPreferences under "cart_" plus shopId, with an empty string meaning an empty cart.
 * sheetArrayList mirrors that array in the same order for the bottom sheet. Each add, minus or
 * clear handler rewrites the stored string, rebuilds or edits sheetArrayList, copies counts of
 * spec-less lines onto productArrayList and posts them, then calls updatePrice for the badge and
 * total.
 */
package com.welrobex.yixiao.activity.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.activity.LoginActivity;
import com.welrobex.yixiao.adapter.home.RestaurantDetailProductAdapter;
import com.welrobex.yixiao.adapter.home.RestaurantDetailSheetAdapter;
import com.welrobex.yixiao.adapter.home.RestaurantDetailSpecAdapter;
import com.welrobex.yixiao.adapter.home.RestaurantDetailSpecItemAdapter;
import com.welrobex.yixiao.bean.common.BusinessTimeBean;
import com.welrobex.yixiao.bean.home.RestaurantDetailCateBean;
import com.welrobex.yixiao.bean.home.RestaurantDetailProductBean;
import com.welrobex.yixiao.bean.home.RestaurantDetailSheetBean;
import com.welrobex.yixiao.databinding.ActivityRestaurantDetailBinding;
import com.welrobex.yixiao.event.RxBus;
import com.welrobex.yixiao.eventbean.ClearCartEvent;
import com.welrobex.yixiao.eventbean.RestaurantDetailEvent;
import com.welrobex.yixiao.eventbean.RestaurantDetailProductEvent;
import com.welrobex.yixiao.eventbean.RestaurantDetailShopEvent;
import com.welrobex.yixiao.eventbean.UpdateCartEvent;
import com.welrobex.yixiao.fragment.RestaurantDetailOneFragment;
import com.welrobex.yixiao.fragment.RestaurantDetailTwoFragment;
import com.welrobex.yixiao.util.Constant;
import com.welrobex.yixiao.util.DisplayUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 店铺详情
 */
public class RestaurantDetailActivity extends AppCompatActivity implements View.OnClickListener, RestaurantDetailProductAdapter.RestaurantDetailSpecClickListener, RestaurantDetailProductAdapter.RestaurantDetailMinusClickListener, RestaurantDetailProductAdapter.RestaurantDetailAddClickListener, RestaurantDetailSheetAdapter.MinusClickListener, RestaurantDetailSheetAdapter.AddClickListener, RestaurantDetailSpecItemAdapter.SpecItemClickListener {

    ActivityRestaurantDetailBinding binding;
    /**
     * Titles for the two pages, read by position in getPageTitle, so it must stay the same length
     * and order as fragmentArray.
     */
    private int[] titleArray = {R.string.restaurant_detail_tab_1, R.string.restaurant_detail_tab_2};
    private Fragment[] fragmentArray = new Fragment[2];
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Read from the launching intent and used as the request parameter, in the cart key "cart_" +
     * shopId, and to filter UpdateCartEvent. A missing extra reads as 0.
     */
    private int shopId = 0;
    /**
     * Created in setComponentView, which runs before initShop and initRxBus add disposables to it.
     */
    private CompositeDisposable compositeDisposable;
    private ArrayList<RestaurantDetailCateBean> cateArrayList;
    /**
     * A flat list of products across all categories, in parse order. The product adapter callbacks
     * index it directly with the position they receive.
     */
    private ArrayList<RestaurantDetailProductBean> productArrayList;
    /**
     * The same list instance is handed to specAdapter, so showSpec refills it in place instead of
     * replacing it.
     */
    private ArrayList<RestaurantDetailProductBean.Spec> specArrayList;
    private RestaurantDetailSpecAdapter specAdapter;
    /**
     * Rebuilt on every showSpec. addCart and specItemClick read it, so both need a spec dialog to
     * have been opened first.
     */
    private CustomDialog specDialog;
    private BottomSheetDialog sheetDialog;
    private TextView sheetNumberView;
    private TextView sheetPriceView;
    /**
     * In-memory copy of the stored cart, kept in the stored array's order. This lets addClick and
     * minusClick use one position for both the stored list and this list.
     */
    private ArrayList<RestaurantDetailSheetBean> sheetArrayList;
    private Gson gson;
    private RestaurantDetailSheetAdapter sheetAdapter;
    /**
     * Index into productArrayList of the product whose spec dialog is open. addCart and
     * specItemClick read it.
     */
    private int productPosition = 0;
    /**
     * The chosen spec names joined with "|", for example "A|B". Together with the product id, it
     * forms the key that tells cart lines apart.
     */
    private String productSelectSpec = "";
    /**
     * The price of the chosen spec combination, or 0.00 when no table row matches. addCart stores
     * it as the line's unit price.
     */
    private double productSelectPrice = 0.00;
    private ArrayList<BusinessTimeBean> timeArrayList;
    /**
     * Shop status from the shop info response. It stays 0 until that response arrives, and 0
     * blocks checkout in onClick.
     */
    private int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View binding inflated once here; every handler below reaches views through it.
        binding = ActivityRestaurantDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must run first: it reads shopId and creates the lists, adapters, Gson and disposable
        // container that the later calls and their callbacks use.
        setComponentView();
        setCoordinatorLayout();
        initShop();
        // The menu callback ends by calling initCart, which needs sheetAdapter and the sheet views
        // that setComponentView created.
        initList();
        initRxBus();
    }

    private void setComponentView() {
        Bundle bundle = getIntent().getExtras();
        // getExtras must not be null here, so the activity needs to be started with an extras
        // bundle.
        shopId = bundle.getInt("shop_id");
        compositeDisposable = new CompositeDisposable();
        gson = new Gson();

        // Takes this activity, which implements the product adapter's spec, minus and add
        // callbacks. Those callbacks then land in restaurantDetailSpecClick,
        // restaurantDetailMinusClick and restaurantDetailAddClick.
        fragmentArray[0] = new RestaurantDetailOneFragment(this, this, this);
        fragmentArray[1] = new RestaurantDetailTwoFragment();

        tabLayout = binding.tabLayout;

        viewPager = binding.viewPager;
        // The adapter returns the instances built above rather than creating new ones. With this
        // behaviour flag, only the visible page is moved to the resumed state.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragmentArray[position];
            }

            @Override
            public int getCount() {
                return fragmentArray.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getResources().getString(titleArray[position]);
            }
        });

        // Builds one tab per page from getPageTitle, so it has to follow setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).select();
        // The bottom bar with cart badge, price and checkout button is shown only while the first
        // page is selected.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 0) {
                    binding.bottomBar.setVisibility(View.VISIBLE);
                } else {
                    binding.bottomBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        cateArrayList = new ArrayList<>();
        productArrayList = new ArrayList<>();
        specArrayList = new ArrayList<>();
        specAdapter = new RestaurantDetailSpecAdapter(this, specArrayList, this);

        // The cart sheet is inflated once and reused by every showBox call. Its number and price
        // views are kept in fields so updatePrice can refresh them while the sheet is closed.
        LinearLayout bottomSheetView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.restaurant_detail_sheet, null);
        sheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        sheetDialog.setContentView(bottomSheetView);
        LinearLayout sheetClear = (LinearLayout) bottomSheetView.findViewById(R.id.sheetClear);
        RecyclerView sheetListView = (RecyclerView) bottomSheetView.findViewById(R.id.sheetListView);
        sheetNumberView = (TextView) bottomSheetView.findViewById(R.id.sheetNumberView);
        sheetPriceView = (TextView) bottomSheetView.findViewById(R.id.sheetPriceView);
        TextView sheetSendView = (TextView) bottomSheetView.findViewById(R.id.sheetSendView);
        TextView sheetButtonView = (TextView) bottomSheetView.findViewById(R.id.sheetButtonView);

        sheetArrayList = new ArrayList<>();
        // The activity is passed as both the minus and add listener, so the sheet rows call
        // minusClick and addClick with a row position.
        sheetAdapter = new RestaurantDetailSheetAdapter(this, sheetArrayList, this, this);
        sheetListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // A 16 dp gap is converted to pixels for the current screen density before it is used as
        // row spacing.
        sheetListView.addItemDecoration(new RestaurantDetailSheetAdapter.SpacesItemDecoration(DisplayUtil.dip2px(this, 16.0f)));
        sheetListView.setAdapter(sheetAdapter);

        // Clear and checkout in the sheet share onClick with the main screen, which tells them
        // apart by view id.
        sheetClear.setOnClickListener(this);
        sheetButtonView.setOnClickListener(this);

        timeArrayList = new ArrayList<>();

        binding.backImage.setOnClickListener(this);
        binding.boxView.setOnClickListener(this);
        binding.buttonView.setOnClickListener(this);
        binding.copyaddress.setOnClickListener(this);

    }

    private void setCoordinatorLayout() {
        // A fully expanded bar (offset 0) shows the large header, and a fully collapsed bar
        // (|offset| equal to the total scroll range) shows only the name. Offsets in between
        // change nothing, so the last state stays until an end is reached.
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    binding.topParent.setVisibility(View.VISIBLE);
                    binding.barName.setVisibility(View.GONE);
                } else if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    binding.topParent.setVisibility(View.GONE);
                    binding.barName.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initShop() {
        // Both requests on this screen use the simple class name as their cache key.
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/shop/shopInfo")
                .params("shop_id", String.valueOf(shopId))
                .cacheKey(this.getClass().getSimpleName());
        // Added to compositeDisposable so that onDestroy can cancel it.
        compositeDisposable.add(postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Dismisses a progress dialog only if one is showing, so the call does no harm
                // when none was opened.
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(RestaurantDetailActivity.this, "查询失败");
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
                    // A code of 1 means success. Any other code shows the server's msg as a toast
                    // and leaves the header untouched.
                    if (code == 1) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String image = data.getString("image");
                        String images = data.getString("images");
                        String name = data.getString("name");
                        int type = data.getInt("type");
                        String mobile = data.getString("mobile");
                        String address = data.getString("address");
                        String realSales = data.getString("real_sales");
                        String perPrice = data.getString("per_price");
                        String notice = data.getString("notice");
                        String content = data.getString("content");
                        status = data.getInt("status");
                        // business_time can be JSON null, which getJSONArray would reject with a
                        // JSONException, so a null value becomes a null array that the later loop
                        // skips.
                        JSONArray timeArray = data.isNull("business_time") ? null : data.getJSONArray("business_time");
                        String archives = data.getString("archives");

                        // images is a comma-separated list, and only its first entry is loaded as
                        // the banner.
                        String[] array = images.split(",");
                        Glide.with(RestaurantDetailActivity.this).load(Constant.IMAGE_URL + array[0]).into(binding.imageView);

                        binding.barName.setText(name);
                        binding.nameView.setText(name);
                        // Types 1 and 2 show fixed labels and type 0 hides the label. Any other
                        // value leaves the label as the layout set it.
                        if (type == 0) {
                            binding.typeView.setText("");
                            binding.typeView.setVisibility(View.GONE);
                        } else if (type == 1) {
                            binding.typeView.setText("掌上校园");
                            binding.typeView.setVisibility(View.VISIBLE);
                        } else if (type == 2) {
                            binding.typeView.setText("同城");
                            binding.typeView.setVisibility(View.VISIBLE);
                        }
                        binding.addressView.setText(address);
                        binding.salesView.setText(realSales);
                        binding.averageView.setText(perPrice);
                        binding.labelView.setText(notice);
                        Glide.with(RestaurantDetailActivity.this).load(Constant.IMAGE_URL + image).into(binding.logoView);

                        // A status of 0 shows the closed text and background and turns clicking
                        // off. This has to run after setComponentView set the click listener,
                        // because setOnClickListener makes a view clickable again.
                        if (status == 0) {
                            binding.buttonView.setText(getResources().getString(R.string.restaurant_detail_button_2));
                            binding.buttonView.setBackgroundResource(R.drawable.restaurant_detail_button_bg_3);
                            binding.buttonView.setClickable(false);
                        } else {
                            binding.buttonView.setText(getResources().getString(R.string.restaurant_detail_button));
                            binding.buttonView.setBackgroundResource(R.drawable.restaurant_detail_button_bg_2);
                            binding.buttonView.setClickable(true);
                        }


                        // Slots are appended without clearing the list first, so each call adds to
                        // what earlier calls left in it.
                        if (timeArray != null && timeArray.length() > 0) {
                            for (int i = 0; i < timeArray.length(); i++) {
                                JSONObject timeJsonObject =  timeArray.getJSONObject(i);
                                BusinessTimeBean businessTimeBean = new BusinessTimeBean(timeJsonObject.getString("start"), timeJsonObject.getString("end"));
                                timeArrayList.add(businessTimeBean);
                            }
                        }

                        // Bundles the details this screen does not show itself, plus the status,
                        // for RxBus subscribers.
                        RestaurantDetailShopEvent event = new RestaurantDetailShopEvent(mobile, address, content, timeArrayList, archives, status);
                        RxBus.getInstance().post(event);
                    } else {
                        MToast.makeTextShort(RestaurantDetailActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    private void initList() {
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/menu/goods")
                .params("shop_id", String.valueOf(shopId))
                .cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(RestaurantDetailActivity.this, "查询失败");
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
                    if (code == 1) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        // The first category is tagged with type 1 and every later one with type
                        // 2. For example, three categories get 1, 2, 2.
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject cateJsonObject = array.getJSONObject(i);
                                int cateType = 0;
                                if (i == 0) {
                                    cateType = 1;
                                } else {
                                    cateType = 2;
                                }
                                RestaurantDetailCateBean restaurantDetailCateBean = new RestaurantDetailCateBean(cateJsonObject.getInt("id"), cateJsonObject.getString("name"), cateType);
                                cateArrayList.add(restaurantDetailCateBean);
                                JSONArray goodsListArray = cateJsonObject.getJSONArray("goods_list");
                                if (goodsListArray.length() > 0) {
                                    for (int j = 0; j < goodsListArray.length(); j++) {
                                        JSONObject goodsListJsonObject = goodsListArray.getJSONObject(j);
                                        // Each spec group's options become SpecItems, and the
                                        // option equal to the group's "default" is marked 1 while
                                        // the rest are marked 2. For example, child ["A","B"] with
                                        // default "B" gives A=2 and B=1.
                                        JSONArray specListArray = goodsListJsonObject.getJSONArray("specList");
                                        ArrayList<RestaurantDetailProductBean.Spec> specList = new ArrayList<>();
                                        if (specListArray.length() > 0) {
                                            for (int k = 0; k < specListArray.length(); k++) {
                                                JSONObject specJsonObject = specListArray.getJSONObject(k);
                                                JSONArray childArray = specJsonObject.getJSONArray("child");
                                                ArrayList<RestaurantDetailProductBean.SpecItem> childList = new ArrayList<RestaurantDetailProductBean.SpecItem>();
                                                for (int l = 0; l < childArray.length(); l++) {
                                                    String group = childArray.getString(l);
                                                    int checkType = 0;
                                                    if (group.equals(specJsonObject.getString("default"))) {
                                                        checkType = 1;
                                                    } else {
                                                        checkType = 2;
                                                    }
                                                    RestaurantDetailProductBean.SpecItem specItem = new RestaurantDetailProductBean.SpecItem(group, checkType);
                                                    childList.add(specItem);
                                                }
                                                RestaurantDetailProductBean.Spec spec = new RestaurantDetailProductBean.Spec(specJsonObject.getString("name"), specJsonObject.getString("default"), childList);
                                                specList.add(spec);
                                            }
                                        }

                                        // Each table row pairs a sales_price with its ordered
                                        // option values. showSpec and specItemClick find a price
                                        // by joining these values with "、" and comparing the
                                        // result with the selection.
                                        JSONArray specTableArray = goodsListJsonObject.getJSONArray("specTableList");
                                        ArrayList<RestaurantDetailProductBean.SpecValue> specValueList = new ArrayList<RestaurantDetailProductBean.SpecValue>();
                                        if (specTableArray.length() > 0) {
                                            for (int m = 0; m < specTableArray.length(); m++) {
                                                JSONObject specTableJsonObject = specTableArray.getJSONObject(m);
                                                JSONArray valueArray = specTableJsonObject.getJSONArray("value");
                                                ArrayList<String> valueList = new ArrayList<>();
                                                for (int n = 0; n < valueArray.length(); n++) {
                                                    String value = valueArray.getString(n);
                                                    valueList.add(value);
                                                }
                                                RestaurantDetailProductBean.SpecValue specValue = new RestaurantDetailProductBean.SpecValue(specTableJsonObject.getDouble("sales_price"), valueList);
                                                specValueList.add(specValue);
                                            }
                                        }

                                        // Count starts at 0, and initCart later fills it in from
                                        // the stored cart. The product's own sales_price is the
                                        // unit price that restaurantDetailAddClick uses for
                                        // spec-less lines.
                                        RestaurantDetailProductBean restaurantDetailProductBean = new RestaurantDetailProductBean(
                                                goodsListJsonObject.getInt("id"),
                                                cateJsonObject.getInt("id"),
                                                specListArray.length(),
                                                goodsListJsonObject.getString("image"),
                                                goodsListJsonObject.getString("name"),
                                                goodsListJsonObject.getInt("sales"),
                                                goodsListJsonObject.getDouble("sales_price"),
                                                0,
                                                goodsListJsonObject.getDouble("pack_fee"),
                                                specList,
                                                specValueList);
                                        productArrayList.add(restaurantDetailProductBean);
                                    }
                                }
                            }
                        }

                        // Posted only after every category is parsed, so subscribers get the whole
                        // menu at once.
                        RestaurantDetailEvent event = new RestaurantDetailEvent(shopId, cateArrayList, productArrayList);
                        RxBus.getInstance().post(event);

                        // Called after productArrayList is filled, so stored counts can be copied
                        // onto products whose ids match.
                        initCart();
                    } else {
                        MToast.makeTextShort(RestaurantDetailActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initRxBus() {
        // Clears the stored cart of whichever shop the event names. clearCartSubmit touches this
        // screen's lists only when that shop is this one.
        RxBus.getInstance().toObservable(ClearCartEvent.class).subscribe(new Observer<ClearCartEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(ClearCartEvent clearCartEvent) {
                clearCartSubmit(clearCartEvent.getShopId());
            }

            // Errors from the bus are ignored, and under the RxJava contract an error also ends
            // this subscription.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        // Events for other shops are skipped. For this shop, the cart is reread from
        // SharedPreferences, so changes written elsewhere show up here.
        RxBus.getInstance().toObservable(UpdateCartEvent.class).subscribe(new Observer<UpdateCartEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(UpdateCartEvent updateCartEvent) {
                if (updateCartEvent.getShopId() == shopId) {
                    initCart();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reloads the cart from SharedPreferences into the sheet and copies counts onto products. An
     * empty string is how an empty cart is stored; it leaves the sheet empty and all counts at zero.
     */
    private void initCart() {
        String cartSharedName = "cart_" + shopId;
        SharedPreferences sp = getSharedPreferences(Constant.SHARED_PREFERENCES_CART, Context.MODE_PRIVATE);
        String cartJsonArray = sp.getString(cartSharedName, "");

        sheetArrayList.clear();
        // Every count is zeroed before the stored cart is applied, so a product whose line is no
        // longer stored drops back to 0.
        for (int k = 0; k < productArrayList.size(); k++) {
            productArrayList.get(k).setNumber(0);
        }
        if (!cartJsonArray.equals("")) {
            //购物车列表
            ArrayList<RestaurantDetailSheetBean> cartList = gson.fromJson(cartJsonArray, new TypeToken<ArrayList<RestaurantDetailSheetBean>>() {
            }.getType());
            for (int i = 0; i < cartList.size(); i++) {
                sheetArrayList.add(cartList.get(i));
                // Only spec-less lines map back to a product count. Lines with a spec keep the
                // product's count unchanged, and when ids repeat, the last matching index wins.
                if (cartList.get(i).getSpec().equals("")) {
                    String cartId = String.valueOf(cartList.get(i).getId());
                    int productIndex = -1;
                    for (int k = 0; k < productArrayList.size(); k++) {
                        String productId = String.valueOf(productArrayList.get(k).getId());
                        if (cartId.equals(productId)) {
                            productIndex = k;
                        }
                    }
                    if (productIndex >= 0) {
                        productArrayList.get(productIndex).setNumber(cartList.get(i).getNumber());
                    }
                }
            }
        }
        sheetAdapter.notifyDataSetChanged();

        // The badge counts cart lines, not units. For example, 3 of one item plus 1 of another
        // shows "2", and more than nine lines shows "9+".
        int number = sheetArrayList.size();
        if (number > 9) {
            binding.numberView.setText("9+");
        } else {
            binding.numberView.setText(String.valueOf(number));
        }

        // Tells subscribers the per-product counts have changed so they can redraw the menu rows.
        RestaurantDetailProductEvent event = new RestaurantDetailProductEvent(productArrayList);
        RxBus.getInstance().post(event);

        updatePrice();
    }

    private void updatePrice() {
        double priceSum = 0.00;
        for (int i = 0; i < sheetArrayList.size(); i++) {
            double price = sheetArrayList.get(i).getPrice();
            int number = sheetArrayList.get(i).getNumber();
            // Each line subtotal is truncated to two decimals, and so is the running sum. For
            // example, 3 × 6.25 gives 18.75, and 3 × 3.335 gives 10.005, which is cut to 10.00.
            // Pack fees are not added.
            double subtotal = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(number)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
            priceSum = BigDecimal.valueOf(priceSum).add(BigDecimal.valueOf(subtotal)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        }

        // Counts cart lines for both the main badge and the sheet header, using the same "9+" cap.
        int number = sheetArrayList.size();
        if (number > 9) {
            binding.numberView.setText("9+");
        } else {
            binding.numberView.setText(String.valueOf(number));
        }
        // The double is concatenated directly, so 12.50 is shown as "￥12.5".
        binding.priceView.setText("￥" + priceSum);

        if (number > 9) {
            sheetNumberView.setText("9+");
        } else {
            sheetNumberView.setText(String.valueOf(number));
        }
        sheetPriceView.setText("￥" + priceSum);
    }

    private void showSpec(int position) {
        // Recorded before the dialog is built, because the add button and spec taps later read the
        // product at this index.
        productPosition = position;

        specArrayList.clear();
        List<RestaurantDetailProductBean.Spec> specList = productArrayList.get(position).getSpecList();
        // Resets each group to its default option, so a reopened dialog drops earlier choices.
        // specArrayList holds the product's own Spec objects, so taps in specItemClick change them
        // in place.
        for (int i = 0; i < specList.size(); i++) {
            List<RestaurantDetailProductBean.SpecItem> childList = specList.get(i).getChild();
            for (int j = 0; j < childList.size(); j++) {
                childList.get(j).setIsCheck(childList.get(j).getName().equals(specList.get(i).getDefaultName()) ? 1 : 2);
            }
            specArrayList.add(specList.get(i));
        }

        // A new dialog is built on each call. onBind fills its views when it is shown, using the
        // specList captured here.
        specDialog = CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.restaurant_product_spec) {
            @Override
            public void onBind(CustomDialog dialog, View v) {

                TextView specNameView = (TextView) v.findViewById(R.id.specNameView);
                RecyclerView specListView = (RecyclerView) v.findViewById(R.id.specListView);
                TextView specSelectView = (TextView) v.findViewById(R.id.specSelectView);
                TextView specPrice = (TextView) v.findViewById(R.id.specPrice);
                TextView specButton = (TextView) v.findViewById(R.id.specButton);
                ImageView specCloseView = (ImageView) v.findViewById(R.id.specCloseView);

                String name = productArrayList.get(position).getName();

                // Two joins of the default names: select1 uses "、" for display and the price
                // lookup, and select2 uses "|" as the stored spec key. For example, defaults "A"
                // and "B" give "A、B" and "A|B".
                String select1 = "";
                String select2 = "";
                for (int i = 0; i < specList.size(); i++) {
                    if (i == 0) {
                        select1 += specList.get(i).getDefaultName();
                        select2 += specList.get(i).getDefaultName();
                    } else {
                        select1 += "、" + specList.get(i).getDefaultName();
                        select2 += "|" + specList.get(i).getDefaultName();
                    }
                }

                List<RestaurantDetailProductBean.SpecValue> specValueList = productArrayList.get(position).getSpecValueList();
                double defaultSpecPrice = 0.00;
                // Looks for the table row whose values, joined with "、", equal select1. The last
                // match wins, and with no match the price stays 0.00.
                for (int i = 0; i < specValueList.size(); i++) {
                    ArrayList<String> value = specValueList.get(i).getValue();
                    String valueString = "";
                    for (int j = 0; j < value.size(); j++) {
                        if (j == 0) {
                            valueString += value.get(j);
                        } else {
                            valueString += "、" + value.get(j);
                        }
                    }
                    if (select1.equals(valueString)) {
                        defaultSpecPrice = specValueList.get(i).getSalesPrice();
                    }
                }

                specNameView.setText(name);
                specSelectView.setText(select1);
                specPrice.setText("￥" + defaultSpecPrice);

                // The selection is set from the defaults here, so tapping add without changing any
                // option still adds the default combination at its price.
                productSelectSpec = select2;
                productSelectPrice = defaultSpecPrice;

                // A one-column vertical grid, which lays the spec groups out as a list.
                GridLayoutManager specManager = new GridLayoutManager(RestaurantDetailActivity.this, 1);
                specManager.setOrientation(RecyclerView.VERTICAL);
                specListView.setLayoutManager(specManager);
                specListView.setAdapter(specAdapter);

                // Both buttons go through onClick: specButton leads to addCart, and specCloseView
                // dismisses the dialog.
                specButton.setOnClickListener(RestaurantDetailActivity.this);
                specCloseView.setOnClickListener(RestaurantDetailActivity.this);
            }
        }).setMaskColor(Color.parseColor("#8D000000"));

        specDialog.show();
    }

    private void showBox() {
        sheetDialog.show();
    }

    private void addCart() {
        RestaurantDetailProductBean productBean = productArrayList.get(productPosition);
        int productId = productBean.getId();
        String productName = productBean.getName();
        String productImage = productBean.getImage();
        double productPackFee = productBean.getPackFee();
        // A new line holds one unit, with the spec key and price taken from the open dialog.
        RestaurantDetailSheetBean cartBean = new RestaurantDetailSheetBean(productId, productName, productImage, productSelectSpec, productSelectPrice, 1, productPackFee);

        String cartSharedName = "cart_" + shopId;
        SharedPreferences sp = getSharedPreferences(Constant.SHARED_PREFERENCES_CART, Context.MODE_PRIVATE);
        String cartJsonArray = sp.getString(cartSharedName, "");
        // The empty string is the stored form of an empty cart, so the cart starts as a
        // one-element array.
        if (cartJsonArray.equals("")) {//购物车为空
            ArrayList<RestaurantDetailSheetBean> addList = new ArrayList<>();
            addList.add(cartBean);
            String addJsonArray = gson.toJson(addList);

            SharedPreferences.Editor editor = sp.edit();
            editor.putString(cartSharedName, addJsonArray);
            // commit writes synchronously, so a read of the same key right after this sees the new
            // cart.
            editor.commit();

            sheetArrayList.clear();
            sheetArrayList.add(cartBean);
            sheetAdapter.notifyDataSetChanged();
            int number = sheetArrayList.size();
            if (number > 9) {
                binding.numberView.setText("9+");
            } else {
                binding.numberView.setText(String.valueOf(number));
            }
            specDialog.dismiss();
            MToast.makeTextShort(RestaurantDetailActivity.this, "添加成功");
        } else {//购物车不为空
            ArrayList<RestaurantDetailSheetBean> addList = gson.fromJson(cartJsonArray, new TypeToken<ArrayList<RestaurantDetailSheetBean>>() {
            }.getType());

            // A line is identified by "id|spec" for spec lines and by the bare id otherwise. For
            // example, product 7 with spec "A|B" has the key "7|A|B". A matching stored line gets
            // incremented, and anything else is appended.
            String cartBeanId = productId + "|" + productSelectSpec;
            int cartStatus = 0;
            int cartIndex = 0;
            for (int i = 0; i < addList.size(); i++) {
                String addBeanId = "";
                if (addList.get(i).getSpec().equals("")) {
                    addBeanId = String.valueOf(addList.get(i).getId());
                } else {
                    addBeanId = addList.get(i).getId() + "|" + addList.get(i).getSpec();
                }
                if (addBeanId.equals(cartBeanId)) {
                    cartStatus = 1;
                    cartIndex = i;
                }
            }

            if (cartStatus == 0) {
                addList.add(cartBean);
                String addJsonArray = gson.toJson(addList);

                SharedPreferences.Editor editor = sp.edit();
                editor.putString(cartSharedName, addJsonArray);
                editor.commit();

                sheetArrayList.clear();
                for (int i = 0; i < addList.size(); i++) {
                    sheetArrayList.add(addList.get(i));
                }
                sheetAdapter.notifyDataSetChanged();

                int number = sheetArrayList.size();
                if (number > 9) {
                    binding.numberView.setText("9+");
                } else {
                    binding.numberView.setText(String.valueOf(number));
                }
                specDialog.dismiss();
                MToast.makeTextShort(RestaurantDetailActivity.this, "添加成功");
            } else {
                // Adding the same product and spec again raises that line's number instead of
                // adding a second line.
                int beanNumber = addList.get(cartIndex).getNumber();
                beanNumber++;
                addList.get(cartIndex).setNumber(beanNumber);

                String addJsonArray = gson.toJson(addList);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(cartSharedName, addJsonArray);
                editor.commit();

                sheetArrayList.clear();
                for (int i = 0; i < addList.size(); i++) {
                    sheetArrayList.add(addList.get(i));
                }
                sheetAdapter.notifyDataSetChanged();

                int number = sheetArrayList.size();
                if (number > 9) {
                    binding.numberView.setText("9+");
                } else {
                    binding.numberView.setText(String.valueOf(number));
                }
                specDialog.dismiss();
                MToast.makeTextShort(RestaurantDetailActivity.this, "添加成功");
            }
        }

        // Product counts are not changed here, because spec lines are not copied onto product
        // rows.
        updatePrice();
    }

    /**
     * Stores an empty string rather than removing the key, which matches the empty-cart rule that
     * initCart and the add handlers check. Spec-less products are then zeroed and the sheet is
     * closed.
     */
    private void clearCart() {
        String cartSharedName = "cart_" + shopId;
        SharedPreferences sp = getSharedPreferences(Constant.SHARED_PREFERENCES_CART, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(cartSharedName, "");
        editor.commit();

        for (int i = 0; i < sheetArrayList.size(); i++) {
            if (sheetArrayList.get(i).getSpec().equals("")) {
                String cartId = String.valueOf(sheetArrayList.get(i).getId());
                int productIndex = -1;
                for (int k = 0; k < productArrayList.size(); k++) {
                    String productId = String.valueOf(productArrayList.get(k).getId());
                    if (cartId.equals(productId)) {
                        productIndex = k;
                    }
                }
                if (productIndex >= 0) {
                    productArrayList.get(productIndex).setNumber(0);
                }
            }
        }

        sheetArrayList.clear();
        sheetAdapter.notifyDataSetChanged();
        binding.numberView.setText("0");
        sheetDialog.dismiss();

        RestaurantDetailProductEvent event = new RestaurantDetailProductEvent(productArrayList);
        RxBus.getInstance().post(event);

        updatePrice();

        MToast.makeTextShort(RestaurantDetailActivity.this, "清空成功");
    }

    /**
     * The stored cart of the given shop is cleared whatever shop that is. The early return keeps
     * this screen's lists intact when the event was for a different shop.
     */
    private void clearCartSubmit(int id) {
        String cartSharedName = "cart_" + id;
        SharedPreferences sp = getSharedPreferences(Constant.SHARED_PREFERENCES_CART, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(cartSharedName, "");
        editor.commit();
        if (id != shopId) {
            return;
        }

        // Same reset as clearCart, but it does not close the sheet or show a toast.
        for (int i = 0; i < sheetArrayList.size(); i++) {
            if (sheetArrayList.get(i).getSpec().equals("")) {
                String cartId = String.valueOf(sheetArrayList.get(i).getId());
                int productIndex = -1;
                for (int k = 0; k < productArrayList.size(); k++) {
                    String productId = String.valueOf(productArrayList.get(k).getId());
                    if (cartId.equals(productId)) {
                        productIndex = k;
                    }
                }
                if (productIndex >= 0) {
                    productArrayList.get(productIndex).setNumber(0);
                }
            }
        }

        sheetArrayList.clear();
        sheetAdapter.notifyDataSetChanged();
        binding.numberView.setText("0");

        RestaurantDetailProductEvent event = new RestaurantDetailProductEvent(productArrayList);
        RxBus.getInstance().post(event);

        updatePrice();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backImage) {
            finish();
        } else if (id == R.id.specButton) {
            addCart();
        } else if (id == R.id.specCloseView) {
            if (specDialog != null) {
                specDialog.dismiss();
            }
        } else if (id == R.id.boxView) {
            // The sheet opens only when the cart has at least one line.
            if (sheetArrayList.size() > 0) {
                showBox();
            }
        } else if (id == R.id.sheetClear) {
            clearCart();
        } else if (id == R.id.buttonView || id == R.id.sheetButtonView) {
            // The status check is needed here because sheetButtonView stays clickable even when
            // the main button is disabled.
            if (status == 0) {
                MToast.makeTextShort(RestaurantDetailActivity.this, "商家未营业");
                return;
            }

            if (sheetArrayList.size() > 0) {
                SharedPreferences sp = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                // A mid of 0, which is also the default when the key is missing, sends the user to
                // log in. Otherwise, the order screen opens for this shop.
                int loginMid = sp.getInt("mid", 0);
                if (loginMid == 0) {
                    Intent intent = new Intent(RestaurantDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(RestaurantDetailActivity.this, SubmitOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("shop_id", shopId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                MToast.makeTextShort(RestaurantDetailActivity.this, "购物车不能为空");
            }
        } else if (id == R.id.copyaddress) {
            // Copies the address exactly as shown, trimmed, as plain text to the clipboard.
            String address = binding.addressView.getText().toString().trim();
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", address);
            cm.setPrimaryClip(mClipData);
            MToast.makeTextShort(RestaurantDetailActivity.this, "可粘贴至导航软件进行导航");
        }
    }

    @Override
    public void restaurantDetailSpecClick(int position) {
        showSpec(position);
    }

    @Override
    public void restaurantDetailAddClick(int position) {
        // Used for products added without the spec dialog: the spec is empty and the unit price is
        // the product's own price.
        RestaurantDetailProductBean productBean = productArrayList.get(position);
        int productId = productBean.getId();
        String productName = productBean.getName();
        String productImage = productBean.getImage();
        double productPrice = productBean.getPrice();
        double productPackFee = productBean.getPackFee();
        RestaurantDetailSheetBean cartBean = new RestaurantDetailSheetBean(productId, productName, productImage, "", productPrice, 1, productPackFee);

        String cartSharedName = "cart_" + shopId;
        SharedPreferences sp = getSharedPreferences(Constant.SHARED_PREFERENCES_CART, Context.MODE_PRIVATE);
        String cartJsonArray = sp.getString(cartSharedName, "");
        if (cartJsonArray.equals("")) {//购物车为空
            ArrayList<RestaurantDetailSheetBean> addList = new ArrayList<>();
            addList.add(cartBean);
            String addJsonArray = gson.toJson(addList);

            SharedPreferences.Editor editor = sp.edit();
            editor.putString(cartSharedName, addJsonArray);
            editor.commit();

            sheetArrayList.clear();
            sheetArrayList.add(cartBean);
            sheetAdapter.notifyDataSetChanged();
            int number = sheetArrayList.size();
            if (number > 9) {
                binding.numberView.setText("9+");
            } else {
                binding.numberView.setText(String.valueOf(number));
            }

            productArrayList.get(position).setNumber(1);
            RestaurantDetailProductEvent event = new RestaurantDetailProductEvent(productArrayList);
            RxBus.getInstance().post(event);

            MToast.makeTextShort(RestaurantDetailActivity.this, "添加成功");
        } else {//购物车不为空
            ArrayList<RestaurantDetailSheetBean> addList = gson.fromJson(cartJsonArray, new TypeToken<ArrayList<RestaurantDetailSheetBean>>() {
            }.getType());

            // A bare id matches only stored lines without a spec, so a spec line for the same
            // product does not absorb this add.
            String cartBeanId = String.valueOf(productId);

            int cartStatus = 0;
            int cartIndex = 0;
            for (int i = 0; i < addList.size(); i++) {
                String addBeanId = "";
                if (addList.get(i).getSpec().equals("")) {
                    addBeanId = String.valueOf(addList.get(i).getId());
                } else {
                    addBeanId = addList.get(i).getId() + "|" + addList.get(i).getSpec();
                }
                if (addBeanId.equals(cartBeanId)) {
                    cartStatus = 1;
                    cartIndex = i;
                }
            }

            if (cartStatus == 0) {
                addList.add(cartBean);
                String addJsonArray = gson.toJson(addList);

                SharedPreferences.Editor editor = sp.edit();
                editor.putString(cartSharedName, addJsonArray);
                editor.commit();

                sheetArrayList.clear();
                for (int i = 0; i < addList.size(); i++) {
                    sheetArrayList.add(addList.get(i));
                }
                sheetAdapter.notifyDataSetChanged();

                int number = sheetArrayList.size();
                if (number > 9) {
                    binding.numberView.setText("9+");
                } else {
                    binding.numberView.setText(String.valueOf(number));
                }

                productArrayList.get(position).setNumber(1);
                RestaurantDetailProductEvent event = new RestaurantDetailProductEvent(productArrayList);
                RxBus.getInstance().post(event);

                MToast.makeTextShort(RestaurantDetailActivity.this, "添加成功");
            } else {

                int beanNumber = addList.get(cartIndex).getNumber();
                beanNumber++;
                addList.get(cartIndex).setNumber(beanNumber);

                String addJsonArray = gson.toJson(addList);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(cartSharedName, addJsonArray);
                editor.commit();

                sheetArrayList.clear();
                for (int i = 0; i < addList.size(); i++) {
                    sheetArrayList.add(addList.get(i));
                }
                sheetAdapter.notifyDataSetChanged();

                // The product row shows the stored line's new number, which keeps the menu count
                // equal to the spec-less line's quantity.
                productArrayList.get(position).setNumber(beanNumber);
                RestaurantDetailProductEvent event = new RestaurantDetailProductEvent(productArrayList);
                RxBus.getInstance().post(event);

                MToast.makeTextShort(RestaurantDetailActivity.this, "添加成功");
            }
        }

        updatePrice();
    }

    @Override
    public void restaurantDetailMinusClick(int position) {
        String cartSharedName = "cart_" + shopId;
        SharedPreferences sp = getSharedPreferences(Constant.SHARED_PREFERENCES_CART, Context.MODE_PRIVATE);
        // The stored cart must be non-empty here, because the code below indexes the parsed list.
        String cartJsonArray = sp.getString(cartSharedName, "");

        //购物车列表
        ArrayList<RestaurantDetailSheetBean> cartList = gson.fromJson(cartJsonArray, new TypeToken<ArrayList<RestaurantDetailSheetBean>>() {
        }.getType());
        String productId = String.valueOf(productArrayList.get(position).getId());
        int cartIndex = 0;
        // Looks for the spec-less line whose key equals the bare product id, and the last match
        // wins.
        for (int i = 0; i < cartList.size(); i++) {
            String cartId = "";
            if (cartList.get(i).getSpec().equals("")) {
                cartId = String.valueOf(cartList.get(i).getId());
            } else {
                cartId = cartList.get(i).getId() + "|" + cartList.get(i).getSpec();
            }
            if (productId.equals(cartId)) {
                cartIndex = i;
            }
        }
        int number = cartList.get(cartIndex).getNumber();
        if (number > 1) {
            number--;
            cartList.get(cartIndex).setNumber(number);

            String cartAddJsonArray = gson.toJson(cartList);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(cartSharedName, cartAddJsonArray);
            editor.commit();

            // sheetArrayList is in the stored order, so the same index names the same line in both
            // lists.
            sheetArrayList.get(cartIndex).setNumber(number);
            sheetAdapter.notifyDataSetChanged();

            productArrayList.get(position).setNumber(number);
            RestaurantDetailProductEvent event = new RestaurantDetailProductEvent(productArrayList);
            RxBus.getInstance().post(event);

        } else if (number == 1) {
            cartList.remove(cartIndex);
            String cartAddJsonArray = "";
            // Once the last line is removed, the empty string is stored instead of "[]", matching
            // the empty-cart form used elsewhere.
            if (cartList.size() > 0) {
                cartAddJsonArray = gson.toJson(cartList);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(cartSharedName, cartAddJsonArray);
                editor.commit();
            } else {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(cartSharedName, "");
                editor.commit();
            }

            sheetArrayList.remove(cartIndex);
            sheetAdapter.notifyDataSetChanged();
            // This "0" is replaced right away by updatePrice, which writes the actual remaining
            // line count.
            binding.numberView.setText("0");

            productArrayList.get(position).setNumber(0);
            RestaurantDetailProductEvent event = new RestaurantDetailProductEvent(productArrayList);
            RxBus.getInstance().post(event);
        }

        updatePrice();
    }

    @Override
    public void addClick(int position) {
        String cartSharedName = "cart_" + shopId;
        SharedPreferences sp = getSharedPreferences(Constant.SHARED_PREFERENCES_CART, Context.MODE_PRIVATE);
        String cartJsonArray = sp.getString(cartSharedName, "");

        //购物车列表
        ArrayList<RestaurantDetailSheetBean> cartList = gson.fromJson(cartJsonArray, new TypeToken<ArrayList<RestaurantDetailSheetBean>>() {
        }.getType());
        // position is a sheet row, and it indexes the stored list directly because the sheet
        // mirrors the stored order.
        int cartNumber = cartList.get(position).getNumber();
        cartNumber++;
        cartList.get(position).setNumber(cartNumber);

        String cartAddJsonArray = gson.toJson(cartList);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(cartSharedName, cartAddJsonArray);
        editor.commit();


        sheetArrayList.get(position).setNumber(cartNumber);
        sheetAdapter.notifyDataSetChanged();

        // Only spec-less lines carry their number over to the product row, and only in that case
        // is the product event posted.
        if (cartList.get(position).getSpec().equals("")) {
            String cartId = String.valueOf(cartList.get(position).getId());
            int productIndex = -1;
            for (int i = 0; i < productArrayList.size(); i++) {
                String productId = String.valueOf(productArrayList.get(i).getId());
                if (cartId.equals(productId)) {
                    productIndex = i;
                }
            }
            if (productIndex >= 0) {
                productArrayList.get(productIndex).setNumber(cartNumber);
            }
            RestaurantDetailProductEvent event = new RestaurantDetailProductEvent(productArrayList);
            RxBus.getInstance().post(event);
        }

        updatePrice();
    }

    @Override
    public void minusClick(int position) {
        String cartSharedName = "cart_" + shopId;
        SharedPreferences sp = getSharedPreferences(Constant.SHARED_PREFERENCES_CART, Context.MODE_PRIVATE);
        String cartJsonArray = sp.getString(cartSharedName, "");

        //购物车列表
        ArrayList<RestaurantDetailSheetBean> cartList = gson.fromJson(cartJsonArray, new TypeToken<ArrayList<RestaurantDetailSheetBean>>() {
        }.getType());
        int cartNumber = cartList.get(position).getNumber();
        // Above one the line is decremented, and at exactly one it is removed.
        if (cartNumber > 1) {
            cartNumber--;
            cartList.get(position).setNumber(cartNumber);

            String cartAddJsonArray = gson.toJson(cartList);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(cartSharedName, cartAddJsonArray);
            editor.commit();

            sheetArrayList.get(position).setNumber(cartNumber);
            sheetAdapter.notifyDataSetChanged();

            if (cartList.get(position).getSpec().equals("")) {
                String cartId = String.valueOf(cartList.get(position).getId());
                int productIndex = -1;
                for (int i = 0; i < productArrayList.size(); i++) {
                    String productId = String.valueOf(productArrayList.get(i).getId());
                    if (cartId.equals(productId)) {
                        productIndex = i;
                    }
                }
                if (productIndex >= 0) {
                    productArrayList.get(productIndex).setNumber(cartNumber);
                }
                RestaurantDetailProductEvent event = new RestaurantDetailProductEvent(productArrayList);
                RxBus.getInstance().post(event);
            }

        } else if (cartNumber == 1) {
            // The product count is zeroed while cartList still has the line, since its id is read
            // before remove.
            if (cartList.get(position).getSpec().equals("")) {
                String cartId = String.valueOf(cartList.get(position).getId());
                int productIndex = -1;
                for (int i = 0; i < productArrayList.size(); i++) {
                    String productId = String.valueOf(productArrayList.get(i).getId());
                    if (cartId.equals(productId)) {
                        productIndex = i;
                    }
                }
                if (productIndex >= 0) {
                    productArrayList.get(productIndex).setNumber(0);
                }
                RestaurantDetailProductEvent event = new RestaurantDetailProductEvent(productArrayList);
                RxBus.getInstance().post(event);
            }

            cartList.remove(position);
            String cartAddJsonArray = "";
            if (cartList.size() > 0) {
                cartAddJsonArray = gson.toJson(cartList);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(cartSharedName, cartAddJsonArray);
                editor.commit();

            } else {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(cartSharedName, "");
                editor.commit();
                // The sheet closes once it has nothing left to show.
                sheetDialog.dismiss();
            }

            sheetArrayList.remove(position);
            sheetAdapter.notifyDataSetChanged();
        }

        updatePrice();
    }

    @Override
    public void specItemClick(int index, int child) {
        // index is the spec group and child is the option within it. Unmarking every option in
        // that group before marking the chosen one keeps one selection per group.
        for (int i = 0; i < specArrayList.size(); i++) {
            if (i == index) {
                List<RestaurantDetailProductBean.SpecItem> childList = specArrayList.get(i).getChild();
                for (int j = 0; j < childList.size(); j++) {
                    specArrayList.get(i).getChild().get(j).setIsCheck(2);
                }
            }
        }
        specArrayList.get(index).getChild().get(child).setIsCheck(1);
        specAdapter.notifyDataSetChanged();

        String select1 = "";
        String select2 = "";
        // The selection strings are rebuilt from the checked options in group order. The separator
        // depends on the group index, so "、" or "|" goes before every group after the first.
        for (int i = 0; i < specArrayList.size(); i++) {
            for (int j = 0; j < specArrayList.get(i).getChild().size(); j++) {
                if (specArrayList.get(i).getChild().get(j).getIsCheck() == 1) {
                    String name = specArrayList.get(i).getChild().get(j).getName();
                    if (i == 0) {
                        select1 += name;
                        select2 += name;
                    } else {
                        select1 += "、" + name;
                        select2 += "|" + name;
                    }
                }
            }
        }

        // Updates views inside the dialog that showSpec built, so a dialog must already exist.
        TextView specSelectView = (TextView) specDialog.getCustomView().findViewById(R.id.specSelectView);
        specSelectView.setText(select1);


        // Same price lookup as showSpec: the last table row whose joined values equal select1
        // wins, and with no match the price is 0.00.
        List<RestaurantDetailProductBean.SpecValue> specValueList = productArrayList.get(productPosition).getSpecValueList();
        double defaultSpecPrice = 0.00;
        for (int i = 0; i < specValueList.size(); i++) {
            ArrayList<String> value = specValueList.get(i).getValue();
            String valueString = "";
            for (int j = 0; j < value.size(); j++) {
                if (j == 0) {
                    valueString += value.get(j);
                } else {
                    valueString += "、" + value.get(j);
                }
            }
            if (select1.equals(valueString)) {
                defaultSpecPrice = specValueList.get(i).getSalesPrice();
            }
        }
        TextView specPrice = (TextView) specDialog.getCustomView().findViewById(R.id.specPrice);
        specPrice.setText("￥" + defaultSpecPrice);

        // Saved for addCart, so the add button uses the latest tapped combination and price.
        productSelectSpec = select2;
        productSelectPrice = defaultSpecPrice;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both RxBus subscriptions and the shop request, so neither reaches this finished
        // activity.
        RxBus.rxBusUnbund(compositeDisposable);
    }
}
