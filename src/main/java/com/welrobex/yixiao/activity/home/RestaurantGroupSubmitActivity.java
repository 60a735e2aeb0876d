/*
 * Screen for placing a group-booking order for one product: it loads the product, optional booking
 * dates and time slots and the remaining headcount, then creates the order and runs payment.
 * onCreate wires the views and the pay-type sheet, then initData fetches the product; when is_tuan
 * is 1 it fills the time slots, builds a seven-day date strip and asks the server for remaining
 * places, which date and time taps refresh. selectDate, selectTime, selectTimeId and surplusNumber
 * are shared state read by the capacity lookup, the plus button and order submission. Submitting
 * creates the order, then either verifies a card password or goes straight to startPay, which
 * completes card payments at once or hands off to the WeChat SDK or to Alipay on a worker thread
 * whose result returns through handler.
 */
package com.welrobex.yixiao.activity.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigInput;
import com.mylhyl.circledialog.params.InputParams;
import com.mylhyl.circledialog.view.listener.OnButtonClickListener;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.activity.TabActivity;
import com.welrobex.yixiao.adapter.common.SheetPaytypeAdapter;
import com.welrobex.yixiao.adapter.home.RestaurantGroupSubmitDateAdapter;
import com.welrobex.yixiao.adapter.home.RestaurantGroupSubmitTimeAdapter;
import com.welrobex.yixiao.bean.common.SheetPaytypeBean;
import com.welrobex.yixiao.bean.home.RestaurantGroupSubmitDateBean;
import com.welrobex.yixiao.bean.home.RestaurantGroupSubmitNumberBean;
import com.welrobex.yixiao.bean.home.RestaurantGroupSubmitTimeBean;
import com.welrobex.yixiao.databinding.ActivityRestaurantGroupSubmitBinding;
import com.welrobex.yixiao.event.RxBus;
import com.welrobex.yixiao.eventbean.ClearCartEvent;
import com.welrobex.yixiao.util.Constant;
import com.welrobex.yixiao.util.DateUtil;
import com.welrobex.yixiao.util.DisplayUtil;
import com.welrobex.yixiao.util.WechatUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for its own buttons, the pay-type list in the bottom sheet and the date and
 * time grids, so every user action ends up in a method of this class.
 */
public class RestaurantGroupSubmitActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RestaurantGroupSubmitDateAdapter.RestaurantGroupSubmitDateClickListener, RestaurantGroupSubmitTimeAdapter.RestaurantGroupSubmitTimeClickListener {

    private ActivityRestaurantGroupSubmitBinding binding;
    /**
     * Holds only the product-detail request started in initData; the capacity, submit, password
     * and pay requests are not stored here, so onDestroy can cancel only the first one.
     */
    private Disposable disposable;
    /**
     * The three ids come from the launching intent in setComponentView and stay 0 until then;
     * Bundle.getInt gives 0 for a missing key.
     */
    private int shopId=0;
    private int campusId=0;
    private int productId=0;

    /**
     * Filled from the card-password dialog and then passed to verifyPassword.
     */
    private String password="";
    private double price=0;//单价
    /**
     * 0 means no pay type is chosen, and submitOrder refuses to go on in that case. After the
     * details load it holds the first offered type; onItemClick changes it. The list built in
     * initData uses 1 for card, 2 for WeChat and 3 for Alipay, and startPay branches on the same
     * values.
     */
    private int paytype=0;
    /**
     * Unit price times the headcount, cut down to two decimals, and shown in priceView3 and
     * priceView4.
     */
    private double allPrice=0;

    /**
     * peopleNum and dateData come from the product response and are only forwarded unchanged to
     * the capacity request.
     */
    private int peopleNum=0;
    private String dateData="";
    /**
     * When 1, the date and time pickers are shown and the plus button is capped at surplusNumber.
     */
    private int isTuan=0;//是否支持拼团

    /**
     * Current booking choice. selectDate is the date text of the chosen date item, and selectTime
     * and selectTimeId belong to the chosen time slot. All three stay empty or 0 for products
     * without group booking, and that is what submitOrder then sends.
     */
    private String selectDate="";
    private String selectTime="";
    private int selectTimeId=0;

    //选择年月日的数据
    private ArrayList<RestaurantGroupSubmitDateBean> dateArrayList;
    /**
     * Created only in initDateView, which runs only after at least one time slot has loaded, so
     * date clicks can never arrive while timeArrayList is empty.
     */
    private RestaurantGroupSubmitDateAdapter dateAdapter;
    //选择时间的数据
    private ArrayList<RestaurantGroupSubmitTimeBean> timeArrayList;
    private RestaurantGroupSubmitTimeAdapter timeAdapter;

    //最多能选多少个人
    private int surplusNumber=0;

    // 支付方式底部dialog
    private BottomSheetDialog paytypeSheetDialog;
    /**
     * Filled from the server's pay_type string once the details load. Rows use isCheck 1 for the
     * selected row and 2 for the others.
     */
    private ArrayList<SheetPaytypeBean> paytypeArrayList;
    private SheetPaytypeAdapter paytypeAdapter;

    //微信
    private IWXAPI iwxapi;

    //拼团的余量
    private ArrayList<RestaurantGroupSubmitNumberBean> numberArrayList;

    /**
     * binding must be set before setComponentView touches views. initData runs last because its
     * callback writes into the lists and adapters that setComponentView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRestaurantGroupSubmitBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this).statusBarColor(R.color.color_theme).statusBarDarkFont(false).navigationBarColor(R.color.color_navigation_bar).fitsSystemWindows(true).init();

        setComponentView();
        initData();
    }

    /**
     * Disposing the stored request stops its callback from touching views after the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }



    private void setComponentView() {
        // The launching intent is expected to carry extras with campus_id, shop_id and product_id.
        Bundle bundle = getIntent().getExtras();
        campusId=bundle.getInt("campus_id");
        shopId=bundle.getInt("shop_id");
        productId=bundle.getInt("product_id");

        //支付宝支付结果
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only messages tagged ALIPAY_FLAG are handled; their obj is the map that payV2
                // returned in startAlipay.
                if (msg.what == ALIPAY_FLAG) {
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultInfo = result.get("resultStatus");
                    // resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        MToast.makeTextShort(RestaurantGroupSubmitActivity.this,"支付成功");

                        // On success the task is cleared and TabActivity opens with fromtype
                        // "submit_order", so Back cannot return to this order screen.
                        Intent intent1 = new Intent(RestaurantGroupSubmitActivity.this, TabActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        Bundle bundle=new Bundle();
                        bundle.putString("fromtype","submit_order");
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                    } else {
                        // Each of these three statuses gets its own toast; any other non-success
                        // status shows nothing.
                        if (TextUtils.equals(resultInfo, "4000")) {
                            MToast.makeTextShort(RestaurantGroupSubmitActivity.this,"支付失败");
                        }else if (TextUtils.equals(resultInfo, "8000")) {
                            MToast.makeTextShort(RestaurantGroupSubmitActivity.this,"正在处理中");
                        }else if (TextUtils.equals(resultInfo, "6001")) {
                            MToast.makeTextShort(RestaurantGroupSubmitActivity.this,"支付已取消");
                        }
                    }
                }
            }
        };
        // Registered once here with the app id from Constant; startWechatPay sends through this
        // instance.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp(Constant.WECHAT_APPID);

        binding.backImage.setOnClickListener(this);
        binding.minusView.setOnClickListener(this);
        binding.addView.setOnClickListener(this);
        binding.paytypeParent.setOnClickListener(this);
        binding.button.setOnClickListener(this);

        timeArrayList=new ArrayList<>();
        timeAdapter=new RestaurantGroupSubmitTimeAdapter(this,timeArrayList,this);
        // Time slots are shown three per row with 8dp gaps.
        GridLayoutManager mLayoutManager1 = new GridLayoutManager(this, 3);
        mLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        binding.timeRecyclerView.setLayoutManager(mLayoutManager1);
        binding.timeRecyclerView.addItemDecoration(new RestaurantGroupSubmitTimeAdapter.SpacesItemDecoration(DisplayUtil.dip2px(this, 8)));
        binding.timeRecyclerView.setAdapter(timeAdapter);

        // Per-slot remaining counts for the selected day, replaced on each capacity response.
        numberArrayList=new ArrayList<>();

        paytypeArrayList=new ArrayList<>();
        paytypeAdapter=new SheetPaytypeAdapter(this,paytypeArrayList);
        // The sheet layout is inflated with no parent because BottomSheetDialog takes it as
        // content.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.submit_order_sheet_paytype, null);
        paytypeSheetDialog = new BottomSheetDialog(this,R.style.BottomSheetDialog);
        paytypeSheetDialog.setContentView(layout);
        ListView listView1=layout.findViewById(R.id.listView);
        listView1.setAdapter(paytypeAdapter);
        // Row taps go to onItemClick, which moves the check mark and updates paytype.
        listView1.setOnItemClickListener(this);
    }

    //初始化选择日期的样式
    private void initDateView(){
        // Rebuilds the date list and adapter from scratch; it is called once, after the details
        // load.
        dateArrayList=new ArrayList<>();
        dateAdapter=new RestaurantGroupSubmitDateAdapter(this,dateArrayList,this);
        String nowDate= DateUtil.getNowDate("yyyy-MM-dd");
        String weekDay= DateUtil.dateToWeek(nowDate);
        // Parsing today's "yyyy-MM-dd" back to a timestamp gives the start of today, so each later
        // day is an exact number of days ahead of it.
        long beginTimes= Long.valueOf(DateUtil.dateToStamp(nowDate,"yyyy-MM-dd"));
        String nowDate1= DateUtil.longToDate(beginTimes,"MM-dd");
        // Today is the first item and is pre-checked (1); the other six are added unchecked (2).
        dateArrayList.add(new RestaurantGroupSubmitDateBean(weekDay,nowDate1,1));

        for(int i=1;i<7;i++){
            // Adds i whole days in milliseconds. For example, i = 3 gives beginTimes +
            // 259,200,000; the largest offset, 6 days = 518,400,000, still fits in an int.
            long sumTime=beginTimes+(1 * i) * (1000 * 60 * 60 * 24);
            weekDay= DateUtil.dateToWeek(DateUtil.longToDate(sumTime,"yyyy-MM-dd"));
            nowDate1=DateUtil.longToDate(sumTime,"MM-dd");
            dateArrayList.add(new RestaurantGroupSubmitDateBean(weekDay,nowDate1,2));
        }

        // The first two labels are replaced with relative names; the rest keep their weekday.
        dateArrayList.get(0).setWeek("今天");
        dateArrayList.get(1).setWeek("明天");

        // Seven columns, so the whole week sits in one row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 7);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.dateRecyclerView.setLayoutManager(mLayoutManager);
        binding.dateRecyclerView.setAdapter(dateAdapter);

        // Today is the default date, matching the pre-checked first item.
        selectDate=dateArrayList.get(0).getDate();
    }


    private void initData() {
        String currentUrl = "/addons/unidrink/pink/confirmOrder";
        // Sends only product_id, with no token header. Every request on this screen shares the
        // same cache key, the class's simple name.
        PostRequest request = EasyHttp.post(currentUrl).params("product_id",String.valueOf(productId)).cacheKey(getClass().getSimpleName());
        disposable = request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(RestaurantGroupSubmitActivity.this, "查询失败");
            }

            @Override
            public void onSuccess(String response) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Code 1 means success, and the product data is read from "data"; any other
                    // code shows the server's msg.
                    if (code == 1) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        String image= object.getString("image");
                        String title= object.getString("title");
                        price=object.getDouble("sales_price");//销售价格
                        // Totals start at one person's price, the same value the capacity view
                        // resets to.
                        allPrice=price;
                        double market_price=object.getDouble("market_price");//市场价格
                        //折扣
                        double discount=0;
                        // A null discount counts as 0, which hides the discount row; for example,
                        // 8.5 shows "8.5折".
                        if(object.isNull("discount")){
                            discount=0;
                        }else{
                            discount=object.getDouble("discount");
                        }
                        String pay_type=object.getString("pay_type");
                        peopleNum=object.getInt("people_num");
                        dateData=object.getString("date_data");

                        isTuan=object.getInt("is_tuan");

                        Glide.with(RestaurantGroupSubmitActivity.this).load(Constant.IMAGE_URL + image).into(binding.imageView);
                        binding.nameView.setText(title);
                        binding.priceView.setText(String.valueOf(price));
                        // A market price of 0 hides the original-price label; otherwise it is
                        // shown struck through.
                        if(market_price==0){
                            binding.priceView2.setVisibility(View.GONE);
                        }else{
                            binding.priceView2.setVisibility(View.VISIBLE);
                            binding.priceView2.setText("￥"+market_price);
                            // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's other flags.
                            binding.priceView2.getPaint().setFlags(binding.priceView2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                        binding.priceView3.setText(String.valueOf(allPrice));
                        binding.priceView4.setText(String.valueOf(allPrice));


                        if(discount!=0){
                            binding.discountView.setText(discount+"折");
                        }else{
                            binding.discountViewParent.setVisibility(View.GONE);
                        }
                        //初始化支付方式
                        if(pay_type.indexOf("1")!=-1){
                            paytypeArrayList.add(new SheetPaytypeBean(1, R.drawable.icon_card, getString(R.string.submit_order_sheet_paytype_card),2));
                        }if(pay_type.indexOf("2")!=-1){
                            paytypeArrayList.add(new SheetPaytypeBean(2, R.drawable.icon_wechat, getString(R.string.submit_order_sheet_paytype_wechat), 2));
                        }if(pay_type.indexOf("3")!=-1){
                            paytypeArrayList.add(new SheetPaytypeBean(3, R.drawable.icon_alipay, getString(R.string.submit_order_sheet_paytype_alipay), 2));
                        }
                        // Requires at least one type to have been added above, because index 0 is
                        // read. The first offered type becomes the default.
                        paytypeArrayList.get(0).setIsCheck(1);
                        paytype=paytypeArrayList.get(0).getType();
                        binding.paytypeView.setText(paytypeArrayList.get(0).getName());

                        //如果支持拼团
                        if(isTuan==1){
                            //选择时间
                            JSONArray jsonArray=object.getJSONArray("date_arr");
                            // The first slot is pre-checked (1) and every other slot starts
                            // unchecked (2).
                            if(jsonArray.length()>0){
                                for(int i=0;i<jsonArray.length();i++){
                                    JSONObject jsonObject1=jsonArray.getJSONObject(i);
                                    int id=jsonObject1.getInt("id");
                                    String time=jsonObject1.getString("title");
                                    int isCheck=2;
                                    if(i==0){
                                        isCheck=1;
                                    }
                                    RestaurantGroupSubmitTimeBean restaurantGroupSubmitTimeBean=new RestaurantGroupSubmitTimeBean(id,time,isCheck);
                                    timeArrayList.add(restaurantGroupSubmitTimeBean);
                                }
                            }
                            timeAdapter.notifyDataSetChanged();



                            // The date grid, time grid, slot label and capacity text appear only
                            // for group-booking products.
                            binding.selectTimeLayout.setVisibility(View.VISIBLE);
                            binding.dateRecyclerView.setVisibility(View.VISIBLE);
                            binding.timeRecyclerView.setVisibility(View.VISIBLE);
                            binding.totalView.setVisibility(View.VISIBLE);
                        }else{
                            binding.selectTimeLayout.setVisibility(View.GONE);
                            binding.dateRecyclerView.setVisibility(View.GONE);
                            binding.timeRecyclerView.setVisibility(View.GONE);
                            binding.totalView.setVisibility(View.GONE);
                        }

                        // Order matters here. The time and date must be set before
                        // initSurplusNumber, because that request sends selectDate and the result
                        // is matched against selectTimeId. Index 0 is read only when date_arr was not empty.
                        if(isTuan==1 && !timeArrayList.isEmpty()){
                            //初始化时间
                            selectTime=timeArrayList.get(0).getTime();
                            // Picks the first slot, the same one pre-checked in the grid, so the
                            // capacity result can be matched by its id.
                            selectTimeId=timeArrayList.get(0).getId();

                            initDateView();

                            //获取余量
                            initSurplusNumber();
                        }

                    } else {
                        MToast.makeTextShort(RestaurantGroupSubmitActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取余量
    private void initSurplusNumber(){
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        final int mid = sharedPreferences.getInt("mid", 0);
        final String token = sharedPreferences.getString("token", "");

        String currentUrl = "/addons/unidrink/pink/surplusNumber";
        // Asks for the remaining places on selectDate. dateData and peopleNum are passed through
        // as the product response gave them, and the token from shared preferences goes in the
        // header.
        PostRequest request = EasyHttp.post(currentUrl).params("product_id",String.valueOf(productId)).params("day",String.valueOf(selectDate)).params("date_data",String.valueOf(dateData)).params("people_num",String.valueOf(peopleNum)).headers("token",token).cacheKey(getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(RestaurantGroupSubmitActivity.this, "查询失败");
            }

            @Override
            public void onSuccess(String response) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // An empty data array leaves the previous counts and cap untouched.
                        if(jsonArray.length()>0){
                            numberArrayList.clear();
                            // The cap is reset to 0 before matching. If no entry matches the
                            // selected slot, it stays 0; then even going from 1 to 2 people is
                            // refused by the plus button, since 2 > 0.
                            surplusNumber=0;
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject1=jsonArray.getJSONObject(i);
                                int id=jsonObject1.getInt("id");
                                int num=jsonObject1.getInt("num");
                                RestaurantGroupSubmitNumberBean restaurantGroupSubmitNumberBean=new RestaurantGroupSubmitNumberBean(id,num);
                                numberArrayList.add(restaurantGroupSubmitNumberBean);
                            }

                            // The response holds counts for every slot of the day, so later time
                            // taps can reuse it without a new request.
                            initSurplusNumberView();
                        }
                    } else {
                        MToast.makeTextShort(RestaurantGroupSubmitActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Needs both a date and a time; otherwise it leaves the screen as it is.
     */
    private void initSurplusNumberView(){
        if(selectDate.equals("") || selectTime.equals("")){
            return;
        }

        for(int i=0;i<timeArrayList.size();i++){
            for(int j=0;j<numberArrayList.size();j++){
                // Matches the selected slot id against the count entries. For example,
                // selectTimeId 7 with counts [(5,10),(7,4)] sets the cap to 4, shows "（最多可选4人）",
                // resets the headcount to 1 and the totals to one unit price. With no match,
                // nothing on screen changes.
                if(timeArrayList.get(i).getId()==selectTimeId && timeArrayList.get(i).getId()==numberArrayList.get(j).getId()){
                    surplusNumber=numberArrayList.get(j).getNum();
                    binding.totalView.setText("（最多可选" + surplusNumber + "人）");

                    binding.timeView.setText(selectDate+" "+selectTime);
                    binding.numberInput.setText("1");
                    allPrice=price;
                    binding.priceView3.setText(String.valueOf(allPrice));
                    binding.priceView4.setText(String.valueOf(allPrice));
                }
            }
        }
    }

    private void paytypeSheetDialogShow(){
        paytypeSheetDialog.show();
    }

    private void submitOrder() {
        // Checks run in order: a pay type is set, the headcount field is not empty, and the parsed
        // headcount is positive. Each failure shows its own toast and sends nothing.
        if(paytype==0){
            MToast.makeTextShort(this,"支付方式错误");
            return;
        }
        String data = binding.numberInput.getText().toString().trim();
        if (data.isEmpty()) {
            MToast.makeTextShort(this, "请选择人数");
            return;
        }
        // The field is expected to hold digits only; other text makes Integer.valueOf throw.
        int number = Integer.valueOf(data);
        if (number <= 0) {
            MToast.makeTextShort(this, "人数错误");
            return;
        }

        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        final int mid = sharedPreferences.getInt("mid", 0);
        final String mobile = sharedPreferences.getString("mobile", "");
        final String token = sharedPreferences.getString("token", "");

        MProgressDialog.showProgress(this, getString(R.string.app_request));
        String currentUrl = "/addons/unidrink/order/submit";
        // Sends type 3 with empty address, pickup time, spec and remark. product_time_id and day
        // carry the chosen slot; for a product without group booking these are "0" and "".
        PostRequest request = EasyHttp.post(currentUrl).params("type",String.valueOf(3)).params("shop_id",String.valueOf(shopId)).params("address_id","").params("campus_id",String.valueOf(campusId)).params("mobile",mobile).params("gettime","").params("pay_type",String.valueOf(paytype)).params("remark","").params("product_id",String.valueOf(productId)).params("spec","").params("number",String.valueOf(number)).params("product_time_id",String.valueOf(selectTimeId)).params("day",selectDate).headers("token",token).cacheKey(getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(RestaurantGroupSubmitActivity.this, "提交失败");
            }

            @Override
            public void onSuccess(String response) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 1) {

                        // Once the order exists, a ClearCartEvent for this shop is posted on
                        // RxBus, before any payment starts.
                        ClearCartEvent eventbus=new ClearCartEvent(shopId);
                        RxBus.getInstance().post(eventbus);

                        JSONObject object = jsonObject.getJSONObject("data");
                        String order_id= object.getString("order_id");
                        String out_trade_no= object.getString("out_trade_no");

                        //开始调用支付
                        if(paytype==1){//如果是面值卡支付，需要弹出输入密码的框
                            ConfigInput configInput = new ConfigInput() {
                                @Override
                                public void onConfig(InputParams params) {
                                    // Masks the typed password.
                                    params.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD;
                                }
                            };

                            new CircleDialog.Builder()
                                    .setTitle("支付密码")
                                    .setInputHint("支付密码")
                                    .setInputShowKeyboard(true)
                                    .configInput(configInput)
                                    .setPositiveInput("确定", new OnInputClickListener() {
                                        @Override
                                        public boolean onClick(String text, EditText editText) {
                                            String key=editText.getText().toString().trim();
                                            // An empty entry is ignored, and verifyPassword is not
                                            // called.
                                            if(key.isEmpty()){
                                                return false;
                                            }else{
                                                password=key;

                                                //校验密码的合法性
                                                verifyPassword(out_trade_no,password);
                                                return true;
                                            }
                                        }
                                    })
                                    .setNegative("取消", new OnButtonClickListener() {
                                        @Override
                                        public boolean onClick(View v) {
                                            return true;
                                        }
                                    })
                                    .show(getSupportFragmentManager());
                        }else{
                            startPay(out_trade_no);
                        }
                    } else {
                        MToast.makeTextShort(RestaurantGroupSubmitActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 验证密码是否合法
     */
    private void verifyPassword(String out_trade_no,String password){
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        final int mid = sharedPreferences.getInt("mid", 0);
        final String mobile = sharedPreferences.getString("mobile", "");
        final String token = sharedPreferences.getString("token", "");

        // Shows the progress dialog; each callback of the request dismisses it.
        MProgressDialog.showProgress(this, getString(R.string.app_request));
        String currentUrl = "/addons/unidrink/user/verifyPassword";
        // Sends the typed password with the login token; only code 1 goes on to startPay with the
        // same out_trade_no.
        PostRequest request = EasyHttp.post(currentUrl).params("password",password).headers("token",token).cacheKey(getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(RestaurantGroupSubmitActivity.this, "提交失败");
            }

            @Override
            public void onSuccess(String response) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 1) {
                        startPay(out_trade_no);
                    } else {
                        MToast.makeTextShort(RestaurantGroupSubmitActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * 开始提交支付
     */
    private void startPay(String out_trade_no){
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        final int mid = sharedPreferences.getInt("mid", 0);
        final String mobile = sharedPreferences.getString("mobile", "");
        final String token = sharedPreferences.getString("token", "");

        String currentUrl = "/addons/unidrink/pay/pay";
        // Asks the server to start payment for out_trade_no with the currently selected paytype;
        // how the response is used depends on that type.
        PostRequest request = EasyHttp.post(currentUrl).params("pay_type",String.valueOf(paytype)).params("out_trade_no",out_trade_no).headers("token",token).cacheKey(getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(RestaurantGroupSubmitActivity.this, "提交失败");
            }

            @Override
            public void onSuccess(String response) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 1) {


                        //开始调用支付
                        if(paytype==1){//如果是面值卡支付
                            MToast.makeTextShort(RestaurantGroupSubmitActivity.this,"支付成功");

                            Intent intent1 = new Intent(RestaurantGroupSubmitActivity.this, TabActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            Bundle bundle=new Bundle();
                            bundle.putString("fromtype","submit_order");
                            intent1.putExtras(bundle);
                            startActivity(intent1);

                        }else if(paytype==2){//微信支付
                            // WeChat needs data.orderInfo with appid, partnerid, prepayid,
                            // package, noncestr and an integer timestamp. A missing data field
                            // shows a parameter-error toast.
                            if(!jsonObject.isNull("data")){
                                JSONObject object = jsonObject.getJSONObject("data");
                                object=object.getJSONObject("orderInfo");

                                String appid=object.getString("appid");
                                String partnerid=object.getString("partnerid");
                                String prepayid=object.getString("prepayid");
                                String package1=object.getString("package");
                                String noncestr=object.getString("noncestr");
                                int timestamp=object.getInt("timestamp");
                                startWechatPay(appid,partnerid,prepayid,package1,noncestr,timestamp,"submit_order");
                            }else{
                                MToast.makeTextShort(RestaurantGroupSubmitActivity.this,"支付参数错误");
                            }
                        }else if(paytype==3){//支付宝支付
                            // For Alipay, data is the order string, handed unchanged to payV2.
                            if(!jsonObject.isNull("data")){
                                String data = jsonObject.getString("data");
                                startAlipay(data);
                            }else{
                                MToast.makeTextShort(RestaurantGroupSubmitActivity.this,"支付参数错误");
                            }
                        }


                    } else {
                        MToast.makeTextShort(RestaurantGroupSubmitActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void startWechatPay(String appid,String partnerid,String prepayid,String package1,String noncestr,int timestamp,String extData){
        // The signature is built on the device by WechatUtil from the six order fields, and
        // timestamp is sent as text.
        String sign=WechatUtil.wechatSign(appid,partnerid,prepayid,package1,noncestr,timestamp);
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId= prepayid;
        request.packageValue = package1;
        request.nonceStr= noncestr;
        request.timeStamp= String.valueOf(timestamp);
        request.sign= sign;
        request.extData= extData;
        // This class gets no callback from the WeChat SDK; it only sends the request, with extData
        // "submit_order" carried along.
        iwxapi.sendReq(request);
    }

    /**
     * Created in setComponentView on the looper of the thread that runs onCreate, so Alipay
     * results are handled there.
     */
    private Handler handler;
    /**
     * Tag that handleMessage checks to recognise Alipay results.
     */
    private static int ALIPAY_FLAG=3000;
    /**
     * payV2 blocks until payment ends, so it runs on a new thread, and its result map is posted
     * back to handler for the UI work.
     */
    private void startAlipay(String data){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(RestaurantGroupSubmitActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(data, true);

                Message msg = new Message();
                msg.what = ALIPAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            };
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backImage) {
            finish();
        } else if (id == R.id.minusView) {
            // The minus button stops at 1 person.
            int number = Integer.parseInt(binding.numberInput.getText().toString());
            if (number == 1) {
                return;
            }
            number--;
            binding.numberInput.setText(String.valueOf(number));
            // Total is unit price × headcount, cut down to 2 decimals. For example, a price of
            // 9.995 with 3 people gives 29.985, shown as 29.98.
            allPrice = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(number)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
            binding.priceView3.setText(String.valueOf(allPrice));
            binding.priceView4.setText(String.valueOf(allPrice));
        } else if (id == R.id.addView) {
            int number = Integer.parseInt(binding.numberInput.getText().toString());
            ++number;

            // Only group-booking products are capped. For example, with a cap of 4 and 4 chosen,
            // pressing plus shows "最多可选4人" and the count stays 4.
            if(isTuan==1){
                if (number > surplusNumber) {
                    MToast.makeTextShort(this, "最多可选" + surplusNumber + "人");
                    return;
                }
            }

            binding.numberInput.setText(String.valueOf(number));
            allPrice = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(number)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
            binding.priceView3.setText(String.valueOf(allPrice));
            binding.priceView4.setText(String.valueOf(allPrice));
        }else if (id == R.id.paytypeParent) {
            paytypeSheetDialogShow();
        }else if (id == R.id.button) {
            submitOrder();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Single selection: every row is set to 2 (unchecked) and the tapped row to 1, then the
        // label and paytype follow the tapped row.
        for (int i = 0; i < paytypeArrayList.size(); i++) {
            paytypeArrayList.get(i).setIsCheck(2);
        }
        paytypeArrayList.get(position).setIsCheck(1);

        paytypeAdapter.notifyDataSetChanged();

        binding.paytypeView.setText(paytypeArrayList.get(position).getName());
        paytypeSheetDialog.dismiss();

        paytype=paytypeArrayList.get(position).getType();
    }



    /**日期被点击*/
    @Override
    public void restaurantGroupSubmitDateClick(int position) {
        // Changing the day moves the time selection back to the first slot and refetches capacity,
        // because the counts belong to one day. Index 0 always exists here, since the date grid is
        // only built once slots have loaded.
        for(int i=0;i<dateArrayList.size();i++){
            dateArrayList.get(i).setIsCheck(2);
        }
        dateArrayList.get(position).setIsCheck(1);
        dateAdapter.notifyDataSetChanged();

        for(int i=0;i<timeArrayList.size();i++){
            timeArrayList.get(i).setIsCheck(2);
        }
        timeArrayList.get(0).setIsCheck(1);
        timeAdapter.notifyDataSetChanged();

        selectDate=dateArrayList.get(position).getDate();
        selectTime=timeArrayList.get(0).getTime();
        selectTimeId=timeArrayList.get(0).getId();

        //获取余量
        initSurplusNumber();
    }

    /**时间被点击*/
    @Override
    public void restaurantGroupSubmitTimeClick(int position) {
        // Changing only the time needs no request: initSurplusNumberView looks up the new slot in
        // the counts already fetched for the current day, sets the cap and resets the headcount to
        // 1.
        for(int i=0;i<timeArrayList.size();i++){
            timeArrayList.get(i).setIsCheck(2);
        }

        timeArrayList.get(position).setIsCheck(1);
        timeAdapter.notifyDataSetChanged();

        selectTime=timeArrayList.get(position).getTime();
        selectTimeId=timeArrayList.get(position).getId();

        //初始化余量
        initSurplusNumberView();
    }
}
