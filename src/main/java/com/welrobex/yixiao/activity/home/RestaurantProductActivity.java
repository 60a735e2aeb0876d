/*
 * Shows one menu item of a shop and keeps that shop's cart in step with it. setComponentView reads
 * shop_id and good_id from the launching intent and wires the banner, the description image list,
 * the spec adapter and a bottom-sheet cart. initShop and initData then fetch shop status and item
 * details by POST. initData calls initCart only after the item's price and spec defaults are set.
 * The cart lives as a Gson JSON array under "cart_" plus the shop id in the cart SharedPreferences
 * file, and sheetArrayList mirrors it in the same order. Each cart change reads that JSON, edits
 * it, commits it back, refreshes sheetArrayList and ends in updatePrice, which recomputes totals
 * and posts an UpdateCartEvent.
 */
package com.welrobex.yixiao.activity.home;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.activity.LoginActivity;
import com.welrobex.yixiao.adapter.home.RestaurantDetailSheetAdapter;
import com.welrobex.yixiao.adapter.home.RestaurantProductBannerAdapter;
import com.welrobex.yixiao.adapter.home.RestaurantProductImageAdapter;
import com.welrobex.yixiao.adapter.home.RestaurantProductSpecAdapter;
import com.welrobex.yixiao.adapter.home.RestaurantProductSpecItemAdapter;
import com.welrobex.yixiao.bean.common.BusinessTimeBean;
import com.welrobex.yixiao.bean.home.RestaurantDetailSheetBean;
import com.welrobex.yixiao.bean.home.RestaurantProductBannerBean;
import com.welrobex.yixiao.bean.home.RestaurantProductImageBean;
import com.welrobex.yixiao.bean.home.RestaurantProductSpecBean;
import com.welrobex.yixiao.bean.home.RestaurantProductSpecValueBean;
import com.welrobex.yixiao.databinding.ActivityRestaurantProductBinding;
import com.welrobex.yixiao.event.RxBus;
import com.welrobex.yixiao.eventbean.ClearCartEvent;
import com.welrobex.yixiao.eventbean.UpdateCartEvent;
import com.welrobex.yixiao.util.Constant;
import com.welrobex.yixiao.util.DisplayUtil;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a single item. It acts as the click handler for the page buttons, the spec dialog and
 * the cart sheet. It also receives banner taps, option picks from
 * RestaurantProductSpecItemAdapter, and the plus/minus taps made on rows of the bottom-sheet cart.
 */
public class RestaurantProductActivity extends AppCompatActivity implements View.OnClickListener, OnBannerListener, RestaurantProductSpecItemAdapter.SpecItemClickListener,
        RestaurantDetailSheetAdapter.AddClickListener, RestaurantDetailSheetAdapter.MinusClickListener {

    private ActivityRestaurantProductBinding binding;

    /**
     * Holds the RxBus subscription made in initRxBus so onDestroy can pass it to
     * RxBus.rxBusUnbund.
     */
    private CompositeDisposable compositeDisposable;

    private Gson gson;
    private int shopId = 0;
    private int goodId = 0;
    /**
     * goodName and goodImage come from the item response and are copied into every cart entry this
     * screen creates.
     */
    private String goodName = "";
    private String goodImage = "";
    /**
     * Packing fee from the item response. It is stored on each new cart entry, but updatePrice
     * here does not add it to the total.
     */
    private double packFee = 0.00;
    /**
     * Chosen option values joined with "|" in table order, for example "L|Hot". It stays empty
     * until a spec table row matches. An empty spec is what marks a cart entry as spec-less for
     * the quantity stepper.
     */
    private String selectSpecValue = "";
    /**
     * Unit price used for new cart entries. It starts as the item's sales_price and is replaced by
     * the price of whichever spec table row matches the current selection.
     */
    private double selectPriceValue = 0.00;
    private int cartNumber = 0;
    /**
     * Shop open flag from shopInfo; 0 is treated as closed. It starts at 0, so checkout in onClick
     * is refused until shopInfo has returned a non-zero status.
     */
    private int status = 0;

    private RestaurantProductBannerAdapter bannerAdapter;
    private ArrayList<RestaurantProductBannerBean> bannerArrayList;

    private RestaurantProductImageAdapter imageAdapter;
    private ArrayList<RestaurantProductImageBean> imageArrayList;

    /**
     * One entry per spec group, each holding its options with isCheck 1 for selected and 2 for
     * not. specItemClick edits these flags in place, and the spec adapter renders them.
     */
    private ArrayList<RestaurantProductSpecBean> specArrayList;
    private RestaurantProductSpecAdapter specAdapter;

    /**
     * Rows of the spec price table, each an ordered option combination with its price. initData
     * and specItemClick search it to price the current selection.
     */
    private ArrayList<RestaurantProductSpecValueBean> specValueArrayList;

    private CustomDialog specDialog;

    /**
     * Business hours as start/end pairs, appended from the shopInfo response.
     */
    private ArrayList<BusinessTimeBean> timeArrayList;

    private BottomSheetDialog sheetDialog;

    private RestaurantDetailSheetAdapter sheetAdapter;
    /**
     * In-memory copy of this shop's stored cart, kept in stored order. addClick and minusClick use
     * a sheet position directly as an index into the stored JSON array, so the two lists must
     * match entry for entry.
     */
    private ArrayList<RestaurantDetailSheetBean> sheetArrayList;

    /**
     * Count and total labels inside the bottom sheet. updatePrice keeps them in line with the page
     * badge.
     */
    private TextView sheetNumberView;
    private TextView sheetPriceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityRestaurantProductBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // setComponentView must run first. It reads the ids the two requests send and creates the
        // lists and adapters that their callbacks fill.
        setComponentView();
        initShop();
        initData();
        initRxBus();

    }

    private void setComponentView(){

        // Expects int extras shop_id and good_id; getInt returns 0 for an absent key.
        Bundle bundle = getIntent().getExtras();
        shopId = bundle.getInt("shop_id");
        goodId = bundle.getInt("good_id");

        compositeDisposable = new CompositeDisposable();

        gson = new Gson();

        bannerArrayList = new ArrayList<RestaurantProductBannerBean>();

        bannerAdapter = new RestaurantProductBannerAdapter(bannerArrayList);
        bannerAdapter.setContext(this);

        // The banner follows the activity lifecycle, and its taps go to OnBannerClick.
        binding.bannerView.addBannerLifecycleObserver(this);
        binding.bannerView.setAdapter(bannerAdapter);
        binding.bannerView.setIndicator(new CircleIndicator(this));
        binding.bannerView.setOnBannerListener(this);

        imageArrayList = new ArrayList<RestaurantProductImageBean>();

        imageAdapter = new RestaurantProductImageAdapter(this,imageArrayList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        binding.imageListView.setLayoutManager(linearLayoutManager);
        // Adds 5dp of spacing, converted to pixels, between the description images.
        binding.imageListView.addItemDecoration(new RestaurantProductImageAdapter.SpacesItemDecoration(DisplayUtil.dip2px(this,5.0f)));
        binding.imageListView.setAdapter(imageAdapter);
        binding.imageListView.setHasFixedSize(true);
        binding.imageListView.setNestedScrollingEnabled(false);

        specArrayList = new ArrayList<RestaurantProductSpecBean>();
        // The spec adapter is created here but only attached to a list inside the spec dialog in
        // showSpec. Its option clicks therefore arrive only while that dialog has been built.
        specAdapter = new RestaurantProductSpecAdapter(this,specArrayList,this);

        // The cart bottom sheet is built once and reused. Its clear and checkout buttons go to
        // onClick, while the row plus/minus taps go to addClick and minusClick.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.restaurant_product_sheet,null);

        sheetDialog = new BottomSheetDialog(this,R.style.BottomSheetDialog);
        sheetDialog.setContentView(linearLayout);

        LinearLayout sheetClear =  linearLayout.findViewById(R.id.sheetClear);
        RecyclerView sheetListView = linearLayout.findViewById(R.id.sheetListView);
        sheetNumberView = linearLayout.findViewById(R.id.sheetNumberView);
        sheetPriceView = linearLayout.findViewById(R.id.sheetPriceView);
        TextView sheetSendView = linearLayout.findViewById(R.id.sheetSendView);
        TextView sheetButtonView = linearLayout.findViewById(R.id.sheetButtonView);

        sheetArrayList = new ArrayList<RestaurantDetailSheetBean>();
        sheetAdapter = new RestaurantDetailSheetAdapter(this,sheetArrayList,this,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        sheetListView.setLayoutManager(layoutManager);
        sheetListView.addItemDecoration(new RestaurantDetailSheetAdapter.SpacesItemDecoration(DisplayUtil.dip2px(this,16.0f)));
        sheetListView.setAdapter(sheetAdapter);

        sheetClear.setOnClickListener(this);
        sheetButtonView.setOnClickListener(this);

        specValueArrayList = new ArrayList<RestaurantProductSpecValueBean>();
        timeArrayList = new ArrayList<BusinessTimeBean>();

        binding.backImage.setOnClickListener(this);
        binding.specView.setOnClickListener(this);
        binding.specMinusView.setOnClickListener(this);
        binding.specAddView.setOnClickListener(this);
        binding.boxView.setOnClickListener(this);
        binding.buttonView.setOnClickListener(this);

    }

    private void initShop(){

        // Fetches shop details. A reply counts as success only when code is 1; otherwise msg is
        // shown as a toast. A showing progress dialog is dismissed on both success and error.
        EasyHttp.post("/addons/unidrink/shop/shopInfo")
                .params("shop_id",String.valueOf(shopId))
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                        if(MProgressDialog.isShowing()){
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(RestaurantProductActivity.this,"查询失败");

                    }

                    @Override
                    public void onSuccess(String result) {

                        if(MProgressDialog.isShowing()){
                            MProgressDialog.dismissProgress();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");

                            if(code == 1){

                                JSONObject data = jsonObject.getJSONObject("data");

                                // status sets the checkout button's text, background and
                                // clickability. A missing key throws JSONException, which the
                                // catch only logs, and status is then left unchanged.
                                status = data.getInt("status");

                                // business_time may be JSON null, in which case no hours are
                                // added.
                                JSONArray businessTime = data.isNull("business_time") ? null : data.getJSONArray("business_time");

                                if(status == 0){
                                    binding.buttonView.setText(getResources().getString(R.string.restaurant_detail_button_2));
                                    binding.buttonView.setBackgroundResource(R.drawable.restaurant_detail_button_bg_3);
                                    binding.buttonView.setClickable(false);
                                }else{
                                    binding.buttonView.setText(getResources().getString(R.string.restaurant_detail_button));
                                    binding.buttonView.setBackgroundResource(R.drawable.restaurant_detail_button_bg_2);
                                    binding.buttonView.setClickable(true);
                                }

                                if(businessTime != null && businessTime.length() > 0){
                                    for(int i=0;i<businessTime.length();i++){
                                        JSONObject object = businessTime.getJSONObject(i);
                                        BusinessTimeBean businessTimeBean = new BusinessTimeBean(object.getString("start"),object.getString("end"));
                                        timeArrayList.add(businessTimeBean);
                                    }
                                }

                            }else{
                                MToast.makeTextShort(RestaurantProductActivity.this,msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    private void initData(){

        // Fetches item details and fills the page from them. initCart runs only at the end of a
        // successful parse, so the stored cart is not shown if this request fails or the JSON
        // lacks a field read before that point.
        EasyHttp.post("/addons/unidrink/menu/goodInfo")
                .params("good_id",String.valueOf(goodId))
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                        if(MProgressDialog.isShowing()){
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(RestaurantProductActivity.this,"查询失败");

                    }

                    @Override
                    public void onSuccess(String result) {

                        if(MProgressDialog.isShowing()){
                            MProgressDialog.dismissProgress();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");

                            if(code == 1){

                                JSONObject data = jsonObject.getJSONObject("data");

                                // images is a comma-separated list, and each part becomes one
                                // banner page. An empty string still gives one empty entry,
                                // because split returns the whole input when there is no
                                // separator.
                                String[] images = data.getString("images").split(",");
                                for(int i=0;i<images.length;i++){
                                    RestaurantProductBannerBean bannerBean = new RestaurantProductBannerBean(0,images[i]);
                                    bannerArrayList.add(bannerBean);
                                }

                                bannerAdapter.notifyDataSetChanged();

                                String title = data.getString("title");
                                int sales = data.getInt("sales");
                                String desc = data.getString("desc");
                                String descImages = data.getString("desc_images");

                                goodName = title;
                                goodImage = data.getString("image");
                                // sales_price is the starting unit price. A matching spec table
                                // row further down overwrites it.
                                selectPriceValue = data.getDouble("sales_price");
                                packFee = data.getDouble("pack_fee");

                                binding.nameView.setText(title);
                                binding.salesView.setText("销量："+sales);
                                binding.contentView.setText(desc);

                                // desc_images is only split when non-empty, so no blank image row
                                // is added for an item without description pictures.
                                if(descImages.length() > 0){
                                    String[] str = descImages.split(",");
                                    for(int j=0;j<str.length;j++){
                                        RestaurantProductImageBean imageBean = new RestaurantProductImageBean(str[j]);
                                        imageArrayList.add(imageBean);
                                    }
                                    imageAdapter.notifyDataSetChanged();
                                }

                                JSONArray specList = data.getJSONArray("specList");
                                String specLimit = "";

                                if(specList.length() > 0){
                                    for(int k=0;k<specList.length();k++){

                                        JSONObject object = specList.getJSONObject(k);

                                        // The option equal to the group's default is marked
                                        // checked (1) and the rest unchecked (2). The defaults are
                                        // joined into specLimit with the 、 separator, so groups
                                        // with defaults "L" and "Hot" give "L、Hot".
                                        JSONArray child = object.getJSONArray("child");
                                        ArrayList<RestaurantProductSpecBean.SpecItem> items = new ArrayList<RestaurantProductSpecBean.SpecItem>();

                                        for(int m=0;m<child.length();m++){
                                            int isCheck = 2;
                                            String value = child.getString(m);
                                            if(value.equals(object.getString("default"))){

                                                if(k == 0){
                                                    specLimit = specLimit+value;
                                                }else{
                                                    specLimit = specLimit+"、"+value;
                                                }

                                                isCheck = 1;
                                            }
                                            items.add(new RestaurantProductSpecBean.SpecItem(child.getString(m),isCheck));
                                        }

                                        RestaurantProductSpecBean specBean = new RestaurantProductSpecBean(object.getString("name"),object.getString("default"),items);
                                        specArrayList.add(specBean);
                                    }

                                }

                                specAdapter.notifyDataSetChanged();

                                JSONArray specTableList = data.getJSONArray("specTableList");

                                if(specTableList.length() > 0){
                                    // Each table row is a value array plus sales_price. Its values
                                    // are joined twice: with 、 to compare against specLimit and
                                    // with | to store as selectSpecValue. Row ["L","Hot"] at 12.5
                                    // gives "L、Hot" and "L|Hot", and with specLimit "L、Hot" it
                                    // sets the price to 12.5.
                                    for(int t=0;t<specTableList.length();t++){

                                        JSONObject object = specTableList.getJSONObject(t);
                                        JSONArray value = object.getJSONArray("value");

                                        ArrayList<String> values = new ArrayList<String>();

                                        String spec1 = "";
                                        String spec2 = "";

                                        for(int z=0;z<value.length();z++){

                                            values.add(value.getString(z));

                                            if(z == 0){
                                                spec1 = spec1+value.getString(z);
                                                spec2 = spec2+value.getString(z);

                                            }else{
                                                spec1 = spec1+"、"+value.getString(z);
                                                spec2 = spec2+"|"+value.getString(z);
                                            }

                                            // The check runs after each appended value, so a row
                                            // whose leading values alone equal specLimit also
                                            // matches. A later matching row overwrites an earlier
                                            // one.
                                            if(specLimit.equals(spec1)){
                                                selectSpecValue = spec2;
                                                selectPriceValue = object.getDouble("sales_price");
                                            }
                                        }

                                        RestaurantProductSpecValueBean bean = new RestaurantProductSpecValueBean(object.getDouble("sales_price"),values);
                                        specValueArrayList.add(bean);
                                    }
                                }

                                // Shows either the plain sales price or the price of the row
                                // matching the default options.
                                binding.priceView.setText("￥"+selectPriceValue);

                                // Items with specs show the spec entry point and hide the plain
                                // quantity row, so they are added through the spec dialog.
                                if(specList.length() > 0){
                                    binding.specView.setVisibility(View.VISIBLE);
                                    binding.numberParent.setVisibility(View.GONE);
                                }

                                initCart();

                            }else{
                                MToast.makeTextShort(RestaurantProductActivity.this,msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    private void initRxBus(){

        // Each ClearCartEvent posted on RxBus runs clearCartSubmit. onSubscribe stores the
        // Disposable so the subscription can be released in onDestroy. Errors and completion are
        // ignored.
        RxBus.getInstance().toObservable(ClearCartEvent.class).subscribe(new Observer<ClearCartEvent>() {

            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(ClearCartEvent event) {
                clearCartSubmit();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initCart(){

        // Loads this shop's stored cart. An empty string means no cart, and then the sheet, badge
        // and totals are left as they are.
        String key = "cart_"+shopId;
        String data = getSharedPreferences(Constant.SHARED_PREFERENCES_CART,MODE_PRIVATE).getString(key,"");

        if(!data.equals("")){
            ArrayList<RestaurantDetailSheetBean> arrayList = gson.fromJson(data,new TypeToken<ArrayList<RestaurantDetailSheetBean>>(){}.getType());
            sheetArrayList.clear();

            for(int i=0;i<arrayList.size();i++){
                sheetArrayList.add(arrayList.get(i));

                String spec = arrayList.get(i).getSpec();

                // Only a spec-less entry for this item drives the page's quantity stepper. Entries
                // with a spec appear only in the sheet.
                if(arrayList.get(i).getId() == goodId){

                    if(spec.equals("")){
                        binding.specMinusView.setVisibility(View.VISIBLE);
                        binding.specNumberView.setVisibility(View.VISIBLE);
                        binding.specNumberView.setText(String.valueOf(arrayList.get(i).getNumber()));
                    }
                }

            }

            sheetAdapter.notifyDataSetChanged();

            // The badge counts distinct cart entries, not units. Ten or more entries show "9+".
            int number = sheetArrayList.size();
            if(number > 9){
                binding.numberView.setText("9+");
            }else{
                binding.numberView.setText(String.valueOf(number));
            }

            updatePrice();

        }

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if(id == R.id.backImage){

            finish();

        }else if(id == R.id.specView){
            showSpec();

        }else if(id == R.id.specButton){
            addCart();

        }else if(id == R.id.specCloseView){

           if(specDialog != null){
               specDialog.dismiss();
           }

        }else if(id == R.id.specMinusView){
            minusNumber();

        }else if(id == R.id.specAddView){
            addNumber();

        }else if(id == R.id.boxView){
            showBox();

        }else if(id == R.id.sheetClear){
            clearCart();

        }else if(id == R.id.buttonView || id == R.id.sheetButtonView){

            // Checkout needs the shop to be open and the cart non-empty. A mid of 0 in the main
            // preferences means no user is logged in, so LoginActivity opens instead. Otherwise
            // the order screen receives only shop_id.
            if(status == 0){
                MToast.makeTextShort(RestaurantProductActivity.this,"商家未营业");
                return;
            }

            if(sheetArrayList.size() > 0){

                SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,MODE_PRIVATE);
                int mid = sharedPreferences.getInt("mid",0);
                if(mid == 0){
                    startActivity(new Intent(this, LoginActivity.class));
                }else{
                    Intent intent = new Intent(this, SubmitOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("shop_id",shopId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }else{
                MToast.makeTextShort(RestaurantProductActivity.this,"购物车不能为空");
            }

        }
    }

    private void showSpec(){

        // Builds a new dialog on each call but binds the shared specAdapter, so option choices
        // persist between openings. The dialog's close and add buttons go to onClick.
        // specItemClick later looks up the selection and price labels through
        // specDialog.getCustomView().
        specDialog = CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.restaurant_product_spec) {

            @Override
            public void onBind(CustomDialog dialog, View v) {

                TextView specNameView = v.findViewById(R.id.specNameView);
                RecyclerView specListView = v.findViewById(R.id.specListView);
                TextView specSelectView = v.findViewById(R.id.specSelectView);

                ImageView specCloseView = v.findViewById(R.id.specCloseView);

                TextView specPrice = v.findViewById(R.id.specPrice);
                TextView specButton = v.findViewById(R.id.specButton);

                specNameView.setText(goodName);
                specPrice.setText("￥"+selectPriceValue);
                specSelectView.setText(selectSpecValue);

                specCloseView.setOnClickListener(RestaurantProductActivity.this);
                specButton.setOnClickListener(RestaurantProductActivity.this);

                GridLayoutManager linearLayoutManager = new GridLayoutManager(RestaurantProductActivity.this,1);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                specListView.setLayoutManager(linearLayoutManager);
                specListView.setAdapter(specAdapter);

            }

        }).setMaskColor(Color.parseColor("#8D000000"));
        specDialog.show();

    }

    private void showBox(){
        sheetDialog.show();
    }

    private void addCart(){

        // Adds one unit of the current selection. A stored entry's key is its id alone when spec
        // is empty, else id|spec, and the new selection's key is always goodId|selectSpecValue.
        // For goodId 7 and "L|Hot" the key is "7|L|Hot". A stored entry with id 7 and spec "L|Hot"
        // gets one more unit; otherwise a new entry with number 1 is appended.
        RestaurantDetailSheetBean bean = new RestaurantDetailSheetBean(goodId,goodName,goodImage,selectSpecValue,selectPriceValue,1,packFee);

        String key = "cart_"+shopId;
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_CART,MODE_PRIVATE);
        String data = sharedPreferences.getString(key,"");

        // With no stored cart, a one-entry list is written and mirrored into the sheet.
        if(data.equals("")){

            ArrayList<RestaurantDetailSheetBean> arrayList = new ArrayList<RestaurantDetailSheetBean>();
            arrayList.add(bean);

            String cart = gson.toJson(arrayList);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key,cart);
            editor.commit();

            sheetArrayList.clear();
            sheetArrayList.add(bean);
            sheetAdapter.notifyDataSetChanged();

            int number = sheetArrayList.size();
            if(number > 9){
                binding.numberView.setText("9+");
            }else{
                binding.numberView.setText(String.valueOf(number));
            }
            // addCart is only reached from the spec dialog's add button, so specDialog has been
            // built when it is dismissed here.
            specDialog.dismiss();
            MToast.makeTextShort(RestaurantProductActivity.this,"添加成功");

        }else{

            ArrayList<RestaurantDetailSheetBean> arrayList = gson.fromJson(data,new TypeToken<ArrayList<RestaurantDetailSheetBean>>(){}.getType());

            // t is 2 for no match and 1 for a match. When several entries match, index ends on the
            // last one.
            int t = 2;
            String keyValue = goodId+"|"+ selectSpecValue;
            int index = 0;

            for(int i=0;i<arrayList.size();i++){

                String spec = arrayList.get(i).getSpec();
                String name = "";

                if(spec.equals("")){
                    name = String.valueOf(arrayList.get(i).getId());
                }else{
                    name = arrayList.get(i).getId()+"|"+arrayList.get(i).getSpec();
                }

                if(name.equals(keyValue)){
                    index = i;
                    t = 1;
                }
            }

            if(t == 2){

                arrayList.add(bean);
                String cart = gson.toJson(arrayList);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(key,cart);
                editor.commit();

                sheetArrayList.clear();

                for(int k=0;k<arrayList.size();k++){
                    sheetArrayList.add(arrayList.get(k));
                }

                sheetAdapter.notifyDataSetChanged();

                int number = sheetArrayList.size();
                if(number > 9){
                    binding.numberView.setText("9+");
                }else{
                    binding.numberView.setText(String.valueOf(number));
                }
                specDialog.dismiss();
                MToast.makeTextShort(RestaurantProductActivity.this,"添加成功");

            }else{

                int number = arrayList.get(index).getNumber();
                arrayList.get(index).setNumber(number+1);

                String cart = gson.toJson(arrayList);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(key,cart);
                editor.commit();

                sheetArrayList.clear();

                for(int j=0;j<arrayList.size();j++){
                    sheetArrayList.add(arrayList.get(j));
                }

                sheetAdapter.notifyDataSetChanged();

                int number2 = sheetArrayList.size();
                if(number2 > 9){
                    binding.numberView.setText("9+");
                }else{
                    binding.numberView.setText(String.valueOf(number2));
                }
                specDialog.dismiss();
                MToast.makeTextShort(RestaurantProductActivity.this,"添加成功");

            }

        }

        // Runs after every branch to refresh the totals and notify listeners of UpdateCartEvent.
        updatePrice();

    }

    /**
     * Empties this shop's cart by storing an empty string, which initCart and the add and minus
     * methods treat as no cart. It then clears and closes the sheet.
     */
    private void clearCart(){

        String key = "cart_"+shopId;
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_CART,MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key,"");
        editor.commit();

        sheetArrayList.clear();
        sheetAdapter.notifyDataSetChanged();

        binding.numberView.setText("0");
        sheetDialog.dismiss();

        updatePrice();

        MToast.makeTextShort(RestaurantProductActivity.this,"清空成功");

    }

    /**
     * Response to ClearCartEvent. It resets the in-memory sheet and totals only and writes nothing
     * to SharedPreferences.
     */
    private void clearCartSubmit(){
        sheetArrayList.clear();
        sheetAdapter.notifyDataSetChanged();
        binding.numberView.setText("0");
        sheetDialog.dismiss();
        updatePrice();
    }

    /**
     * The total is the sum of price × number over all entries. BigDecimal cuts each product and
     * each running sum down to two decimals. Example: 12.5 × 3 = 37.50 and 8.99 × 2 = 17.98,
     * giving 55.48.
     */
    private void updatePrice(){

        double price = 0.00;
        for(int i=0;i<sheetArrayList.size();i++){

            double goodPrice = sheetArrayList.get(i).getPrice();
            int number = sheetArrayList.get(i).getNumber();

            double value = BigDecimal.valueOf(goodPrice).multiply(BigDecimal.valueOf(number)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
            price = BigDecimal.valueOf(price).add(BigDecimal.valueOf(value)).setScale(2,BigDecimal.ROUND_DOWN).doubleValue();
        }

        // Both badges count entries, not units. This overwrites any count the caller set just
        // before, such as the "0" written in minusClick.
        int number = sheetArrayList.size();
        if(number > 9){
            binding.numberView.setText("9+");
        }else{
            binding.numberView.setText(String.valueOf(number));
        }
        binding.priceView2.setText("￥"+price);

        if(number > 9){
            sheetNumberView.setText("9+");
        }else{
            sheetNumberView.setText(String.valueOf(number));
        }

        sheetPriceView.setText("￥"+price);

        // Posts an UpdateCartEvent carrying the shop id after each recount.
        UpdateCartEvent event = new UpdateCartEvent(shopId);
        RxBus.getInstance().post(event);

    }

    private void addNumber(){

        // Plus button for the spec-less entry. Its search key is the bare goodId, so it only
        // matches a stored entry with that id and an empty spec. A new entry takes
        // selectSpecValue, which is empty when no spec table row matched, so later taps find it by
        // the same key.
        RestaurantDetailSheetBean bean = new RestaurantDetailSheetBean(goodId,goodName,goodImage,selectSpecValue,selectPriceValue,1,packFee);

        String key = "cart_"+shopId;
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_CART,MODE_PRIVATE);
        String data = sharedPreferences.getString(key,"");

        if(data.equals("")){

            ArrayList<RestaurantDetailSheetBean> arrayList = new ArrayList<RestaurantDetailSheetBean>();
            arrayList.add(bean);

            String cart = gson.toJson(arrayList);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key,cart);
            editor.commit();

            sheetArrayList.clear();
            sheetArrayList.add(bean);
            sheetAdapter.notifyDataSetChanged();

            int number = sheetArrayList.size();
            if(number > 9){
                binding.numberView.setText("9+");
            }else{
                binding.numberView.setText(String.valueOf(number));
            }

            binding.specMinusView.setVisibility(View.VISIBLE);
            binding.specNumberView.setVisibility(View.VISIBLE);
            binding.specNumberView.setText("1");

            MToast.makeTextShort(RestaurantProductActivity.this,"添加成功");

        }else{

            ArrayList<RestaurantDetailSheetBean> arrayList = gson.fromJson(data,new TypeToken<ArrayList<RestaurantDetailSheetBean>>(){}.getType());

            int t = 2;
            String keyValue = String.valueOf(goodId);
            int index = 0;

            for(int i=0;i<arrayList.size();i++){

                String spec = arrayList.get(i).getSpec();
                String name = "";

                if(spec.equals("")){
                    name = String.valueOf(arrayList.get(i).getId());
                }else{
                    name = arrayList.get(i).getId()+"|"+arrayList.get(i).getSpec();
                }

                if(name.equals(keyValue)){
                    index = i;
                    t = 1;
                }
            }

            if(t == 2){

                arrayList.add(bean);
                String cart = gson.toJson(arrayList);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(key,cart);
                editor.commit();

                sheetArrayList.clear();

                for(int k=0;k<arrayList.size();k++){
                    sheetArrayList.add(arrayList.get(k));
                }

                sheetAdapter.notifyDataSetChanged();

                int number = sheetArrayList.size();
                if(number > 9){
                    binding.numberView.setText("9+");
                }else{
                    binding.numberView.setText(String.valueOf(number));
                }

                binding.specMinusView.setVisibility(View.VISIBLE);
                binding.specNumberView.setVisibility(View.VISIBLE);
                binding.specNumberView.setText("1");

                MToast.makeTextShort(RestaurantProductActivity.this,"添加成功");

            }else{

                int number = arrayList.get(index).getNumber();
                arrayList.get(index).setNumber(number+1);

                String cart = gson.toJson(arrayList);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(key,cart);
                editor.commit();

                sheetArrayList.clear();

                for(int j=0;j<arrayList.size();j++){
                    sheetArrayList.add(arrayList.get(j));
                }

                sheetAdapter.notifyDataSetChanged();

                binding.specMinusView.setVisibility(View.VISIBLE);
                binding.specNumberView.setVisibility(View.VISIBLE);
                // The stepper shows the entry's new unit count, the old number plus one.
                binding.specNumberView.setText(String.valueOf(number+1));

                MToast.makeTextShort(RestaurantProductActivity.this,"添加成功");

            }

        }

        updatePrice();

    }

    private void minusNumber(){

        String key = "cart_"+shopId;
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_CART,MODE_PRIVATE);
        String data = sharedPreferences.getString(key,"");

        // Gson returns null for an empty string, so a missing cart becomes an empty list here.
        ArrayList<RestaurantDetailSheetBean> arrayList = gson.fromJson(data,new TypeToken<ArrayList<RestaurantDetailSheetBean>>(){}.getType());
        if(arrayList == null){
            arrayList = new ArrayList<RestaurantDetailSheetBean>();
        }

        int index = -1;
        String keyValue = String.valueOf(goodId);

        for(int i=0;i<arrayList.size();i++){

            String spec = arrayList.get(i).getSpec();
            String name = "";

            if(spec.equals("")){
                name = String.valueOf(arrayList.get(i).getId());
            }else{
                name = arrayList.get(i).getId()+"|"+arrayList.get(i).getSpec();
            }

            if(name.equals(keyValue)){
                index = i;
            }
        }

        // With no spec-less entry for this item, the stepper is hidden and nothing is written.
        if(index == -1){
            binding.specMinusView.setVisibility(View.GONE);
            binding.specNumberView.setVisibility(View.GONE);
            binding.specNumberView.setText("0");
            return;
        }

        int number = arrayList.get(index).getNumber();

        // With more than one unit, the entry is decremented in storage and at the same index in
        // sheetArrayList. This relies on both lists sharing order.
        if(number > 1){

            arrayList.get(index).setNumber(number-1);

            String cart = gson.toJson(arrayList);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key,cart);
            editor.commit();

            sheetArrayList.get(index).setNumber(number-1);
            sheetAdapter.notifyDataSetChanged();

            binding.specMinusView.setVisibility(View.VISIBLE);
            binding.specNumberView.setVisibility(View.VISIBLE);
            binding.specNumberView.setText(String.valueOf(number-1));

        }else if(number == 1){

            // Removing the last unit drops the entry. An emptied list is stored as an empty string
            // rather than [], so the other methods see no cart.
            arrayList.remove(index);

            if(arrayList.size() > 0){

                String cart = gson.toJson(arrayList);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(key,cart);
                editor.commit();
            }else{
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(key,"");
                editor.commit();
            }

            // Guards against the in-memory list being shorter than storage, as after a
            // ClearCartEvent cleared only sheetArrayList.
            if(index < sheetArrayList.size()){
                sheetArrayList.remove(index);
                sheetAdapter.notifyDataSetChanged();
            }

            binding.specMinusView.setVisibility(View.GONE);
            binding.specNumberView.setVisibility(View.GONE);
            binding.specNumberView.setText("0");

        }

        updatePrice();

    }

    @Override
    public void OnBannerClick(Object data, int position) {


        // Joins all banner images with commas and passes them with the tapped index, so the viewer
        // can open on the same picture. data is not used.
        String images = "";

        for(int i=0;i<bannerArrayList.size();i++){

            if(i == 0){
                images = images+bannerArrayList.get(i).getImage();
            }else{
                images = images+","+bannerArrayList.get(i).getImage();
            }

        }

        Intent intent = new Intent(this, PhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("images",images);
        bundle.putInt("current_index",position);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public void specItemClick(int parentPosition, int position) {

        // Choosing an option unchecks every option in the same group, which allows one choice per
        // group, and then checks the tapped one.
        for(int i=0;i<specArrayList.size();i++){

            if(i == parentPosition){
                for(int j=0;j<specArrayList.get(i).getList().size();j++){
                    specArrayList.get(i).getList().get(j).setIsCheck(2);
                }
            }

        }

        specArrayList.get(parentPosition).getList().get(position).setIsCheck(1);
        specAdapter.notifyDataSetChanged();

        // Rebuilds the selection across groups in group order, joined with 、, to match the format
        // used for specLimit in initData.
        String select = "";
        for(int i=0;i<specArrayList.size();i++){

            for(int j=0;j<specArrayList.get(i).getList().size();j++){

                String value = specArrayList.get(i).getList().get(j).getName();

                if(specArrayList.get(i).getList().get(j).getIsCheck() == 1){

                    if(i == 0){
                        select = select+value;
                    }else{
                        select = select+"、"+value;
                    }

                }

            }

        }

        // Finds the price table row with the same combination, using the same prefix comparison as
        // initData. On a match the | form becomes selectSpecValue and the page and dialog prices
        // update. With no match, the previous selection and price stay.
        for(int k=0;k<specValueArrayList.size();k++){

            String spec1 = "";
            String spec2 = "";

            for(int z=0;z<specValueArrayList.get(k).getValue().size();z++){

                String value = specValueArrayList.get(k).getValue().get(z);

                if(z == 0){
                    spec1 = spec1+value;
                    spec2 = spec2+value;
                }else{
                    spec1 = spec1+"、"+value;
                    spec2 = spec2+"|"+value;
                }

                if(select.equals(spec1)){

                    selectSpecValue = spec2;
                    selectPriceValue = specValueArrayList.get(k).getSalesPrice();
                    binding.priceView.setText("￥"+selectPriceValue);

                    // specDialog is set here because specAdapter is only bound inside that dialog.
                    TextView specSelectView = specDialog.getCustomView().findViewById(R.id.specSelectView);
                    TextView specPrice = specDialog.getCustomView().findViewById(R.id.specPrice);
                    specSelectView.setText(selectSpecValue);
                    specPrice.setText("￥"+selectPriceValue);

                }

            }

        }

    }

    @Override
    public void addClick(int position) {

        // Plus tap on a sheet row. position indexes both the stored JSON array and sheetArrayList,
        // so both must hold the same entries in the same order.
        String key = "cart_"+shopId;
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_CART,MODE_PRIVATE);
        String data = sharedPreferences.getString(key,"");

        ArrayList<RestaurantDetailSheetBean> arrayList = gson.fromJson(data,new TypeToken<ArrayList<RestaurantDetailSheetBean>>(){}.getType());

        int number = arrayList.get(position).getNumber();
        arrayList.get(position).setNumber(number+1);

        String cart = gson.toJson(arrayList);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key,cart);
        editor.commit();

        sheetArrayList.get(position).setNumber(number+1);
        sheetAdapter.notifyDataSetChanged();

        // If the row is this item's spec-less entry, the page stepper follows the new count.
        if(arrayList.get(position).getSpec().equals("") && arrayList.get(position).getId() == goodId){
            binding.specNumberView.setText(String.valueOf(number+1));
        }

        updatePrice();

    }

    @Override
    public void minusClick(int position) {

        // Minus tap on a sheet row. Above one unit it decrements both lists. At one unit it
        // removes the entry, stores an empty string if none remain, closes the sheet, and hides
        // the page stepper when the removed entry was this item without a spec.
        String key = "cart_"+shopId;
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_CART,MODE_PRIVATE);
        String data = sharedPreferences.getString(key,"");

        ArrayList<RestaurantDetailSheetBean> arrayList = gson.fromJson(data,new TypeToken<ArrayList<RestaurantDetailSheetBean>>(){}.getType());

        int number = arrayList.get(position).getNumber();

        if(number > 1){

            arrayList.get(position).setNumber(number-1);

            String cart = gson.toJson(arrayList);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key,cart);
            editor.commit();

            sheetArrayList.get(position).setNumber(number-1);
            sheetAdapter.notifyDataSetChanged();

            if(arrayList.get(position).getSpec().equals("") && arrayList.get(position).getId() == goodId){
                binding.specNumberView.setText(String.valueOf(number-1));
            }

        }else if(number == 1){

            // spec and id are read before removal because the entry is gone afterwards.
            String spec = arrayList.get(position).getSpec();
            int id = arrayList.get(position).getId();

            arrayList.remove(position);

            if(arrayList.size() > 0){

                String cart = gson.toJson(arrayList);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(key,cart);
                editor.commit();

            }else{
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(key,"");
                editor.commit();
            }

            sheetArrayList.remove(position);
            sheetAdapter.notifyDataSetChanged();
            sheetDialog.dismiss();

            // This 0 is replaced by the real entry count when updatePrice runs below.
            binding.numberView.setText("0");

            if(spec.equals("") && id == goodId){
                binding.specMinusView.setVisibility(View.GONE);
                binding.specNumberView.setVisibility(View.GONE);
                binding.specNumberView.setText("0");
            }

        }

        updatePrice();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands the subscription collected in compositeDisposable to RxBus.rxBusUnbund when the
        // screen is destroyed.
        RxBus.rxBusUnbund(compositeDisposable);
    }
    
}
