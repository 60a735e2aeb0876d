/*
 * Builds an order for one shop from the saved cart, lets the user choose the order type, time,
 * address and payment method, and then submits the order and starts payment by account balance,
 * WeChat or Alipay. On creation it wires the views and builds four bottom sheets for dine-in time,
 * pickup time, delivery time and payment method. It then runs a strict chain of requests: shop
 * info, then the cart and the building fee list, then the current delivery price and delivery
 * slots, then the default address, which finally computes the delivery fee. The fee parts, totals,
 * ordertype, paytype and the comma-joined product strings are shared fields written by these
 * callbacks, the tab clicks, the sheets and the address picker, and read when the order is
 * submitted. Submitting checks that state, posts the order, asks for a payment password for
 * balance payment, then fetches payment parameters and hands them to the chosen payment SDK.
 * Alipay's result returns to the main thread through a Handler.
 */
package com.welrobex.yixiao.activity.home;

import android.content.Intent;
import android.content.SharedPreferences;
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

import com.alipay.sdk.app.PayTask;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.tencent.mm.opensdk.constants.Build;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.activity.TabActivity;
import com.welrobex.yixiao.activity.user.UserAddressActivity;
import com.welrobex.yixiao.adapter.common.SheetPaytypeAdapter;
import com.welrobex.yixiao.adapter.home.SubmitOrderProductAdapter;
import com.welrobex.yixiao.adapter.home.SubmitOrderSheetSendtimeAdapter;
import com.welrobex.yixiao.adapter.home.SubmitOrderSheetTaketimeAdapter;
import com.welrobex.yixiao.adapter.home.SubmitOrderSheetTimeAdapter;
import com.welrobex.yixiao.bean.common.SchoolSendPriceBean;
import com.welrobex.yixiao.bean.common.SheetPaytypeBean;
import com.welrobex.yixiao.bean.common.TimeSendPriceBean;
import com.welrobex.yixiao.bean.home.RestaurantDetailSheetBean;
import com.welrobex.yixiao.bean.home.SubmitOrderProductBean;
import com.welrobex.yixiao.bean.home.SubmitOrderSheetSendtimeBean;
import com.welrobex.yixiao.bean.home.SubmitOrderSheetTaketimeBean;
import com.welrobex.yixiao.bean.home.SubmitOrderSheetTimeBean;
import com.welrobex.yixiao.databinding.ActivitySubmitOrderBinding;
import com.welrobex.yixiao.event.RxBus;
import com.welrobex.yixiao.eventbean.ClearCartEvent;
import com.welrobex.yixiao.util.Constant;
import com.welrobex.yixiao.util.DateUtil;
import com.welrobex.yixiao.util.WechatUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrderActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Message code that tags the Alipay result posted from the worker thread in startAlipay, so
     * handleMessage can tell it apart from other messages.
     */
    private static int ALIPAY_FLAG = 3000;
    private Gson gson;
    private Handler handler;
    private IWXAPI iwxapi;
    private ActivitySubmitOrderBinding binding;
    /**
     * one, two and three hold the dine-in, pickup and delivery time lists; paytypeSheetDialog
     * holds the payment method list.
     */
    private BottomSheetDialog oneSheetDialog, twoSheetDialog, threeSheetDialog, paytypeSheetDialog;
    /**
     * Cart lines shown in the order list, filled once by initCart.
     */
    private ArrayList<SubmitOrderProductBean> arrayList;
    private SubmitOrderProductAdapter adapter;
    /**
     * Per-building delivery fees for the shop's campus, filled by initSendfeeSchool and searched
     * by buildingId in calculateSendfee.
     */
    private ArrayList<SchoolSendPriceBean> schooleArrayList;
    private ArrayList<TimeSendPriceBean> timeArrayList;
    /**
     * Dine-in time slots, rebuilt from the clock each time the sheet opens.
     */
    private ArrayList<SubmitOrderSheetTimeBean> oneTimeArrayList;
    private SubmitOrderSheetTimeAdapter oneTimeAdapter;
    /**
     * Pickup time slots, rebuilt the same way as the dine-in slots.
     */
    private ArrayList<SubmitOrderSheetTaketimeBean> twoTimeArrayList;
    private SubmitOrderSheetTaketimeAdapter twoTimeAdapter;
    /**
     * Delivery slots from the server, with a today or tomorrow label, filled once by
     * initSendfeeTime.
     */
    private ArrayList<SubmitOrderSheetSendtimeBean> threeTimeArrayList;
    private SubmitOrderSheetSendtimeAdapter threeTimeAdapter;
    /**
     * Payment methods the shop accepts, filled from pay_type in initShop.
     */
    private ArrayList<SheetPaytypeBean> paytypeArrayList;
    private SheetPaytypeAdapter paytypeAdapter;

    /**
     * Shop id from the launching intent, sent with shop info and the order and used to build the
     * cart key.
     */
    private int shopId = 0;
    /**
     * Campus of the shop, set by initShop and sent with every later campus, address and order
     * request.
     */
    private int theCampusId = 0;
    /**
     * 1 is pickup (twoContent, twoTimeView), 2 is delivery (threeContent, address and send time)
     * and 3 is dine-in (oneContent, oneTimeView); 0 means initShop has not set a type, and
     * submitOrder rejects that.
     */
    private int ordertype = 0;
    /**
     * 1 is account balance, 2 is WeChat and 3 is Alipay, matching the entries added in initShop;
     * it stays 0 until shop info loads, and submitOrder rejects 0.
     */
    private int paytype = 0;
    /**
     * Sum of price × number over the cart lines, each product and each running sum cut to 2
     * decimals.
     */
    private double productPrice = 0;
    /**
     * Products plus pack fee for pickup and delivery, or products only for dine-in; it is also the
     * amount checked against startDeliveryFee.
     */
    private double allPrice = 0;
    /**
     * Delivery total shown on screen: allPrice plus sendfee.
     */
    private double allPrice2 = 0;
    /**
     * Id of the chosen address; 0 means none, which blocks a delivery order.
     */
    private int addressId = 0;
    /**
     * Building of the chosen address, matched against the ids in schooleArrayList; 0 means the
     * address has no building and blocks a delivery order.
     */
    private int buildingId = 0;
    /**
     * Last password typed in the balance payment dialog, stored just before verifyPassword is
     * called.
     */
    private String password = "";

    //todo 提交参数
    private String productIds = "";
    /**
     * Built in the same order as productIds, so the i-th spec and the i-th number belong to the
     * i-th product id in the submitted lists.
     */
    private String specs = "";
    private String numbers = "";

    //todo 计算外卖
    private double deliveryPrice = 0;
    /**
     * Fee of the chosen building; calculateSendfee adds it to sendfeeTime and the shop's
     * deliveryPrice to get sendfee.
     */
    private double sendfeeSchool = 0;
    /**
     * Current time-based delivery price from getNowDeliverPrice, 0 if the server returns an empty
     * object.
     */
    private double sendfeeTime = 0;
    /**
     * Total delivery fee, sent as deliveryPrice with every order type and added to the delivery
     * total.
     */
    private double sendfee = 0;
    /**
     * Sum of packFee × number over the cart lines, cut to 2 decimals like productPrice.
     */
    private double packfee = 0;
    /**
     * Minimum order amount from start_delivery_fee, 0 when the field is null; submitOrder compares
     * it with allPrice.
     */
    private double startDeliveryFee = 0;

    /**
     * Raw start time of the chosen delivery slot, without the today/tomorrow label, sent as
     * gettime for delivery; an empty value blocks a delivery order.
     */
    private String threeSendtime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must exist before the setup steps below write to the binding.
        super.onCreate(savedInstanceState);
        binding = ActivitySubmitOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Runs before the sheets are built and before initShop, because it creates the Gson,
        // Handler, lists and adapters that the shop info callback and the later chain use.
        setComponentView();
        setBottomSheetDialog();
        // Starts the request chain last; its callbacks fill the lists and adapters created by the
        // two steps above.
        initShop();
    }

    private void setComponentView() {
        // Assumes the intent carries extras; a missing shop_id reads as 0.
        shopId = getIntent().getExtras().getInt("shop_id");
        gson = new Gson();
        // Bound to the looper of the thread running onCreate, so the Alipay result sent from the
        // worker thread is handled on the UI thread, where toasts and startActivity can run.
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                /** 支付宝支付回调 */
                if (msg.what == ALIPAY_FLAG){
                    // The map is the one returned by PayTask.payV2 in startAlipay; only its
                    // resultStatus entry is read.
                    Map<String,String> map = (Map<String,String>)msg.obj;
                    String resultStatus = map.get("resultStatus");
                    // 9000 counts as success and opens the tab screen as a fresh task with
                    // fromtype submit_order; 4000, 8000 and 6001 only show a toast, and any other
                    // status shows nothing.
                    if (TextUtils.equals(resultStatus,"9000")){
                        MToast.makeTextShort(SubmitOrderActivity.this,"支付成功");
                        Intent intent = new Intent(SubmitOrderActivity.this, TabActivity.class);
                        // NEW_TASK with CLEAR_TASK removes this screen and everything under it, so
                        // Back from the tab screen cannot return to a paid order.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putString("fromtype","submit_order");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (TextUtils.equals(resultStatus,"4000")){
                        MToast.makeTextShort(SubmitOrderActivity.this,"支付失败");
                    } else if (TextUtils.equals(resultStatus,"8000")){
                        MToast.makeTextShort(SubmitOrderActivity.this,"正在处理中");
                    } else if (TextUtils.equals(resultStatus,"6001")){
                        MToast.makeTextShort(SubmitOrderActivity.this,"支付已取消");
                    }
                }
            }
        };
        /** 微信 */
        iwxapi = WXAPIFactory.createWXAPI(this,null);
        // The app id is registered once here, so later isWXAppInstalled checks and the sendReq in
        // startWechatPay run against this app.
        iwxapi.registerApp(Constant.WECHAT_APPID);
        arrayList = new ArrayList<>();
        // The adapter holds the same list that initCart fills, so initCart only has to call
        // notifyDataSetChanged.
        adapter = new SubmitOrderProductAdapter(this,arrayList);
        binding.listView.setAdapter(adapter);
        // Every clickable view below reports to this activity's onClick, which branches on the
        // view id.
        binding.backImage.setOnClickListener(this);
        // The shoptype4xx to shoptype7xx views are the tabs of the multi-type headers; onClick
        // groups their ids into delivery, pickup and dine-in.
        binding.shoptype411.setOnClickListener(this);
        binding.shoptype412.setOnClickListener(this);
        binding.shoptype421.setOnClickListener(this);
        binding.shoptype422.setOnClickListener(this);
        binding.shoptype511.setOnClickListener(this);
        binding.shoptype512.setOnClickListener(this);
        binding.shoptype521.setOnClickListener(this);
        binding.shoptype522.setOnClickListener(this);
        binding.shoptype611.setOnClickListener(this);
        binding.shoptype612.setOnClickListener(this);
        binding.shoptype621.setOnClickListener(this);
        binding.shoptype622.setOnClickListener(this);
        binding.shoptype711.setOnClickListener(this);
        binding.shoptype712.setOnClickListener(this);
        binding.shoptype713.setOnClickListener(this);
        binding.shoptype721.setOnClickListener(this);
        binding.shoptype722.setOnClickListener(this);
        binding.shoptype723.setOnClickListener(this);
        binding.shoptype731.setOnClickListener(this);
        binding.shoptype732.setOnClickListener(this);
        binding.shoptype733.setOnClickListener(this);
        binding.oneTimeView.setOnClickListener(this);
        binding.twoTimeView.setOnClickListener(this);
        binding.threeAddressParentOne.setOnClickListener(this);
        binding.threeAddressParentTwo.setOnClickListener(this);
        binding.threeSendtimeParent.setOnClickListener(this);
        binding.paytypeParent.setOnClickListener(this);
        binding.buttonView.setOnClickListener(this);

        // Created before initShop so the building fee callback can append to it.
        schooleArrayList = new ArrayList<>();
        timeArrayList = new ArrayList<>();
    }

    private void setBottomSheetDialog() {
        //todo 堂食时间弹窗
        long currentTime = System.currentTimeMillis();
        // Only hours and minutes are kept, so a slot past midnight keeps no date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        oneTimeArrayList = new ArrayList<>();
        oneTimeAdapter = new SubmitOrderSheetTimeAdapter(this,oneTimeArrayList);
        // Five dine-in slots at 20-minute steps (1,200,000 ms). For example, at 11:50 they are
        // 12:10, 12:30, 12:50, 13:10 and 13:30, and at 23:50 the first slot is 00:10.
        for (int i = 0; i < 5; i++) {
            Date date = new Date(currentTime + 1200000 * (i + 1));
            String time = simpleDateFormat.format(date);
            // isCheck 2 marks an unselected row and 1 the selected row, so no row starts checked
            // even though the first time is shown below.
            oneTimeArrayList.add(new SubmitOrderSheetTimeBean(time,2));
        }
        // One layout holding a ListView is inflated separately for each of the three time sheets,
        // so each sheet gets its own list.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.submit_order_sheet_time,null);
        oneSheetDialog = new BottomSheetDialog(this,R.style.BottomSheetDialog);
        oneSheetDialog.setContentView(layout);
        ListView listView = layout.findViewById(R.id.listView);
        listView.setAdapter(oneTimeAdapter);
        listView.setOnItemClickListener(this);
        // This text is what submitOrderThree sends as gettime, so a dine-in order has a time even
        // if the sheet is never opened.
        binding.oneTimeView.setText(oneTimeArrayList.get(0).getTime());

        //todo 取货时间弹窗
        twoTimeArrayList = new ArrayList<>();
        twoTimeAdapter = new SubmitOrderSheetTaketimeAdapter(this, twoTimeArrayList);
        // Pickup slots use the same five 20-minute steps from the same start time as the dine-in
        // slots.
        for (int i = 0; i < 5; i++) {
            Date date = new Date(currentTime + 1200000 * (i + 1));
            String time = simpleDateFormat.format(date);
            twoTimeArrayList.add(new SubmitOrderSheetTaketimeBean(time,2));
        }
        LinearLayout layout2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.submit_order_sheet_time,null);
        twoSheetDialog = new BottomSheetDialog(this,R.style.BottomSheetDialog);
        twoSheetDialog.setContentView(layout2);
        ListView listView2 = layout2.findViewById(R.id.listView);
        listView2.setAdapter(twoTimeAdapter);
        listView2.setOnItemClickListener(this);
        // submitOrderOne sends this text as the pickup time.
        binding.twoTimeView.setText(twoTimeArrayList.get(0).getTime());

        //todo 送货时间弹窗
        threeTimeArrayList = new ArrayList<>();
        // Starts empty; initSendfeeTime fills it, and threeSheetDialogShow refuses to open while
        // it is empty.
        threeTimeAdapter = new SubmitOrderSheetSendtimeAdapter(this,threeTimeArrayList);
        LinearLayout layout3 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.submit_order_sheet_time,null);
        threeSheetDialog = new BottomSheetDialog(this,R.style.BottomSheetDialog);
        threeSheetDialog.setContentView(layout3);
        ListView listView3 = layout3.findViewById(R.id.listView);
        listView3.setAdapter(threeTimeAdapter);
        listView3.setOnItemClickListener(this);

        //todo 支付方式弹窗
        paytypeArrayList = new ArrayList<>();
        // Starts empty; initShop adds one entry per accepted payment method and preselects the
        // first.
        paytypeAdapter = new SheetPaytypeAdapter(this,paytypeArrayList);
        LinearLayout layout4 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.submit_order_sheet_paytype,null);
        paytypeSheetDialog = new BottomSheetDialog(this,R.style.BottomSheetDialog);
        paytypeSheetDialog.setContentView(layout4);
        ListView listView4 = layout4.findViewById(R.id.listView);
        listView4.setAdapter(paytypeAdapter);
        // All four lists report to the same onItemClick, which tells them apart by adapter class.
        listView4.setOnItemClickListener(this);
    }

    private void initShop() {
        // Loads shop data; only a success with code 1 continues the chain into initCart and
        // initSendfeeSchool, so a failed or rejected request leaves the order type, payment method
        // and totals unset.
        EasyHttp.post("/addons/unidrink/shop/shopInfo")
                .params("shop_id",String.valueOf(shopId))
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Dismisses a progress dialog left open by another request; this request
                        // never opens one.
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(SubmitOrderActivity.this,"查询失败");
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
                            // Code 1 means success in every response this screen reads; any other
                            // code shows the server's msg.
                            if (code == 1) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // Every later campus, address and order request depends on this
                                // value.
                                theCampusId = data.getInt("campus_id");
                                deliveryPrice = data.getDouble("delivery_price");
                                String name = data.getString("name");
                                String mobile = data.getString("mobile");
                                String address = data.getString("address");
                                // This local shadows the paytype field, which is why the field is
                                // set through SubmitOrderActivity.this below.
                                String paytype = data.getString("pay_type");
                                String shoptype = data.getString("shop_type");

                                // A null minimum becomes 0, and the minimum row stays hidden
                                // unless it is above 0.
                                startDeliveryFee = data.isNull("start_delivery_fee") ? 0 : data.getDouble("start_delivery_fee");
                                if (startDeliveryFee > 0) {
                                    binding.threeStartView.setText("￥" + startDeliveryFee);
                                    binding.threeLine2.setVisibility(View.VISIBLE);
                                    binding.threeStartParent.setVisibility(View.VISIBLE);
                                }

                                binding.oneAddressView.setText(address);
                                binding.onePhoneView.setText(mobile);
                                binding.twoAddressView.setText(address);
                                binding.twoPhoneView.setText(mobile);
                                binding.shopNameView.setText(name);

                                // pay_type is searched as text for the digits 1, 2 and 3, so a
                                // value such as "1,3" adds balance and then Alipay, in that order.
                                if (paytype.indexOf("1") != -1) {
                                    paytypeArrayList.add(new SheetPaytypeBean(1,R.drawable.icon_card,getString(R.string.submit_order_sheet_paytype_card),2));
                                }
                                if (paytype.indexOf("2") != -1) {
                                    paytypeArrayList.add(new SheetPaytypeBean(2,R.drawable.icon_wechat,getString(R.string.submit_order_sheet_paytype_wechat),2));
                                }
                                if (paytype.indexOf("3") != -1) {
                                    paytypeArrayList.add(new SheetPaytypeBean(3,R.drawable.icon_alipay,getString(R.string.submit_order_sheet_paytype_alipay),2));
                                }
                                // The first added method is preselected and becomes paytype, so
                                // the list order above sets the default.
                                paytypeArrayList.get(0).setIsCheck(1);
                                SubmitOrderActivity.this.paytype = paytypeArrayList.get(0).getType();
                                binding.paytypeView.setText(paytypeArrayList.get(0).getName());

                                // shop_type is also searched as text for 1, 2 and 3, and seven
                                // combinations choose a header. A single type gets a fixed header
                                // (shoptype1, 2 or 3) with no tabs. A mixed type gets a tab header
                                // and defaults to delivery if 2 is present, otherwise to pickup.
                                // If no digit matches, ordertype stays 0.
                                if (shoptype.indexOf("2") != -1 && shoptype.indexOf("1") == -1 && shoptype.indexOf("3") == -1) { //外卖
                                    ordertype = 2;
                                    binding.shoptype1.setVisibility(View.VISIBLE);
                                    binding.threeContent.setVisibility(View.VISIBLE);
                                    binding.packfeeParent.setVisibility(View.VISIBLE);
                                    binding.sendfeeParent.setVisibility(View.VISIBLE);
                                } else if (shoptype.indexOf("3") == -1 && shoptype.indexOf("1") != -1 && shoptype.indexOf("2") == -1) { //自取
                                    ordertype = 1;
                                    binding.shoptype2.setVisibility(View.VISIBLE);
                                    binding.twoContent.setVisibility(View.VISIBLE);
                                    binding.packfeeParent.setVisibility(View.VISIBLE);
                                    binding.sendfeeParent.setVisibility(View.GONE);
                                } else if (shoptype.indexOf("2") == -1 && shoptype.indexOf("1") == -1 && shoptype.indexOf("3") != -1) { //堂食
                                    ordertype = 3;
                                    binding.shoptype3.setVisibility(View.VISIBLE);
                                    binding.oneContent.setVisibility(View.VISIBLE);
                                    binding.packfeeParent.setVisibility(View.GONE);
                                    binding.sendfeeParent.setVisibility(View.GONE);
                                } else if (shoptype.indexOf("2") != -1 && shoptype.indexOf("1") != -1 && shoptype.indexOf("3") == -1) {
                                    ordertype = 2;
                                    binding.shoptype41.setVisibility(View.VISIBLE);
                                    binding.threeContent.setVisibility(View.VISIBLE);
                                    binding.packfeeParent.setVisibility(View.VISIBLE);
                                    binding.sendfeeParent.setVisibility(View.VISIBLE);
                                } else if (shoptype.indexOf("2") != -1 && shoptype.indexOf("1") == -1 && shoptype.indexOf("3") != -1) {
                                    ordertype = 2;
                                    binding.shoptype51.setVisibility(View.VISIBLE);
                                    binding.threeContent.setVisibility(View.VISIBLE);
                                    binding.packfeeParent.setVisibility(View.VISIBLE);
                                    binding.sendfeeParent.setVisibility(View.VISIBLE);
                                } else if (shoptype.indexOf("2") == -1 && shoptype.indexOf("1") != -1 && shoptype.indexOf("3") != -1) {
                                    ordertype = 1;
                                    binding.shoptype61.setVisibility(View.VISIBLE);
                                    binding.twoContent.setVisibility(View.VISIBLE);
                                    binding.packfeeParent.setVisibility(View.VISIBLE);
                                    binding.sendfeeParent.setVisibility(View.GONE);
                                } else if (shoptype.indexOf("2") != -1 && shoptype.indexOf("1") != -1 && shoptype.indexOf("3") != -1) {
                                    ordertype = 2;
                                    binding.shoptype71.setVisibility(View.VISIBLE);
                                    binding.threeContent.setVisibility(View.VISIBLE);
                                    binding.packfeeParent.setVisibility(View.VISIBLE);
                                    binding.sendfeeParent.setVisibility(View.VISIBLE);
                                }

                                // Runs after ordertype is set, because initCart picks its total
                                // formula by ordertype.
                                initCart();
                                // Starts the rest of the chain: building fees, then time fee and
                                // slots, then the default address.
                                initSendfeeSchool();
                            } else {
                                MToast.makeTextShort(SubmitOrderActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged, so the screen stays without
                            // shop data and shows no message.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initAddress() {
        // The login token stored in shared preferences goes in the request header; an empty token
        // is still sent.
        SharedPreferences preferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        int memberId = preferences.getInt("mid",0);
        String token = preferences.getString("token","");
        // Asks for the user's default address on this campus; it runs only at the end of
        // initSendfeeTime, after theCampusId is known.
        EasyHttp.post("/addons/unidrink/address/getDefaultAddress")
                .params("campus_id",String.valueOf(theCampusId))
                .headers("token",token)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(SubmitOrderActivity.this,"查询失败");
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
                                // A null data means the user has no default address, so addressId
                                // stays 0 and the prompt row stays visible.
                                if (!jsonObject.isNull("data")) {
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                    addressId = jsonObject1.getInt("id");
                                    // A null building id becomes 0, and the building name is read
                                    // only when a building exists, so it is blank otherwise.
                                    buildingId = jsonObject1.isNull("deliver_address_id") ? 0 : jsonObject1.getInt("deliver_address_id");
                                    String buildingName = buildingId != 0 ? jsonObject1.getString("deliver_address") : "";
                                    String name = jsonObject1.getString("name");
                                    String mobile = jsonObject1.getString("mobile");
                                    String address = jsonObject1.getString("address");
                                    // Shown as building name, a space, then the street address.
                                    binding.threeAddressView.setText(buildingName + " " + address);
                                    binding.threeNameView.setText(name);
                                    binding.threePhoneView.setText(mobile);
                                    binding.threeAddressParentOne.setVisibility(View.GONE);
                                    binding.threeAddressParentTwo.setVisibility(View.VISIBLE);
                                }
                                // The fee is computed only when the address has a building;
                                // otherwise sendfee stays at 0 until an address with a building is
                                // picked.
                                if (buildingId != 0) {
                                    calculateSendfee();
                                }
                            } else {
                                MToast.makeTextShort(SubmitOrderActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initCart() {
        // The cart is stored per shop under "cart_" plus the shop id, for example "cart_12" for
        // shop 12.
        String key = "cart_" + shopId;
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_CART,MODE_PRIVATE);
        String cart = sharedPreferences.getString(key,"");
        // A missing cart leaves the list empty and every total at 0.
        if (!cart.equals("")) {
            // The stored JSON is a list of RestaurantDetailSheetBean; each entry becomes one order
            // line with the same id, name, image, spec, price and number.
            ArrayList<RestaurantDetailSheetBean> arrayList2 = gson.fromJson(cart,new TypeToken<ArrayList<RestaurantDetailSheetBean>>(){}.getType());
            for (int i = 0; i < arrayList2.size(); i++) {
                RestaurantDetailSheetBean bean = arrayList2.get(i);
                SubmitOrderProductBean bean1 = new SubmitOrderProductBean(bean.getId(),bean.getName(),bean.getImage(),bean.getSpec(),bean.getPrice(),bean.getNumber());
                arrayList.add(bean1);

                //todo 计算商品总价
                double price = BigDecimal.valueOf(bean.getPrice()).multiply(BigDecimal.valueOf(bean.getNumber())).setScale(2,BigDecimal.ROUND_DOWN).doubleValue();
                productPrice = BigDecimal.valueOf(productPrice).add(BigDecimal.valueOf(price)).setScale(2,BigDecimal.ROUND_DOWN).doubleValue();

                //todo 计算打包费
                double price2 = BigDecimal.valueOf(bean.getPackFee()).multiply(BigDecimal.valueOf(bean.getNumber())).setScale(2,BigDecimal.ROUND_DOWN).doubleValue();
                packfee = BigDecimal.valueOf(packfee).add(BigDecimal.valueOf(price2)).setScale(2,BigDecimal.ROUND_DOWN).doubleValue();
                // Only the first line has no leading comma. For example, lines (5, "L", 2) and (9,
                // "M", 1) give productIds "5,9", specs "L,M" and numbers "2,1".
                if (i == 0) {
                    productIds = productIds + bean1.getId();
                    specs = specs + bean1.getSpec();
                    numbers = numbers + bean1.getNumber();
                } else {
                    productIds = productIds + "," + bean1.getId();
                    specs = specs + "," + bean1.getSpec();
                    numbers = numbers + "," + bean1.getNumber();
                }
            }

            // One refresh after the loop shows every line at once.
            adapter.notifyDataSetChanged();
            binding.packfee.setText("￥" + packfee);
            // Totals follow ordertype as set by initShop; an order type of 0 leaves the price
            // views unchanged.
            if (ordertype == 1) {
                allPrice = BigDecimal.valueOf(productPrice).add(BigDecimal.valueOf(packfee)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
                binding.toppriceView.setText("￥" + allPrice);
                binding.priceView.setText("￥" + allPrice);
            } else if (ordertype == 2) {
                allPrice = BigDecimal.valueOf(productPrice).add(BigDecimal.valueOf(packfee)).setScale(2,BigDecimal.ROUND_DOWN).doubleValue();
                // At this point sendfee is normally still 0, because calculateSendfee runs later
                // at the end of the chain, so the delivery total first equals allPrice and is
                // refreshed when the fee is known.
                allPrice2 = BigDecimal.valueOf(allPrice).add(BigDecimal.valueOf(sendfee)).setScale(2,BigDecimal.ROUND_DOWN).doubleValue();
                binding.toppriceView.setText("￥" + allPrice2);
                binding.priceView.setText("￥" + allPrice2);
            } else if (ordertype == 3) {
                // Dine-in leaves out the pack fee, unlike pickup and delivery.
                allPrice = productPrice;
                binding.toppriceView.setText("￥" + allPrice);
                binding.priceView.setText("￥" + allPrice);
            }
        }
    }

    private void initSendfeeSchool() { //todo 查询大学送货费用列表
        // Loads the list of buildings on the campus and the delivery fee for each.
        EasyHttp.post("/addons/unidrink/campus/deliverAddress")
                .params("campus_id",String.valueOf(theCampusId))
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(SubmitOrderActivity.this,"查询失败");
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
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Each entry's id is what buildingId is matched against in
                                // calculateSendfee.
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        SchoolSendPriceBean bean = new SchoolSendPriceBean(jsonObject1.getInt("id"), jsonObject1.getInt("campus_id"), jsonObject1.getString("address"), jsonObject1.getDouble("price"));
                                        schooleArrayList.add(bean);
                                    }
                                }
                                // Runs only on success, which keeps the order: the building list
                                // is loaded before the default address triggers calculateSendfee.
                                initSendfeeTime();
                            } else {
                                MToast.makeTextShort(SubmitOrderActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initSendfeeTime() {
        // Loads the current time-based delivery price and the delivery time slots for the campus.
        EasyHttp.post("/addons/unidrink/campus/getNowDeliverPrice")
                .params("campus_id",String.valueOf(theCampusId))
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(SubmitOrderActivity.this,"查询失败");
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
                                JSONObject data = jsonObject.getJSONObject("data");
                                // length() counts the keys of data, so an empty object skips the
                                // fee and the slots, but initAddress still runs below.
                                if (data.length() > 0) {
                                    sendfeeTime = data.getDouble("price");
                                    JSONArray receiveTime = data.getJSONArray("receive_time");
                                    if (receiveTime.length() > 0) {
                                        // Today's date, used to place each slot's start time on
                                        // today.
                                        String time = DateUtil.getNowDate("yyyy-MM-dd");

                                        String time2 = DateUtil.getNowDate("yyyy-MM-dd HH:mm:ss");
                                        // The current time as a number, used to compare each
                                        // slot's start against now.
                                        long timestamp2 = Long.valueOf(DateUtil.dateToStamp(time2, "yyyy-MM-dd HH:mm:ss"));

                                        for (int i = 0; i < receiveTime.length(); i++) {
                                            JSONObject jsonObject1 = receiveTime.getJSONObject(i);
                                            // The first slot is preselected, matching the text
                                            // shown below.
                                            int ischoose = i == 0 ? 1 : 2;
                                            String timeStart = jsonObject1.getString("start");

                                            // For example, at 14:30 a slot starting "18:00"
                                            // becomes today 18:00 and one starting "11:00" becomes
                                            // tomorrow 11:00, because today's 11:00 has already
                                            // passed.
                                            long timestamp1 = Long.valueOf(DateUtil.dateToStamp(time + " " + timeStart, "yyyy-MM-dd HH:mm"));
                                            String content = timestamp1 > timestamp2 ? "今日" + timeStart : "明日" + timeStart;

                                            threeTimeArrayList.add(new SubmitOrderSheetSendtimeBean(content, timeStart, ischoose));
                                        }
                                        // The view shows the labelled text, while threeSendtime
                                        // keeps the raw start that is sent as gettime.
                                        binding.threeSendtimeView.setText(threeTimeArrayList.get(0).getTime());
                                        threeSendtime = threeTimeArrayList.get(0).getTime2();
                                    }
                                }
                                // The last step of the chain: the default address can now compute
                                // the fee with the building list and sendfeeTime both loaded.
                                initAddress();
                            } else {
                                MToast.makeTextShort(SubmitOrderActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Rebuilds sendfee from the selected building's fee, the time fee and the shop's
     * delivery_price, and refreshes the delivery total. It is called after the default address
     * loads and after an address is picked.
     */
    private void calculateSendfee() {
        if (schooleArrayList.size() > 0) {
            for (int i = 0; i < schooleArrayList.size(); i++) {
                // Only a matching id changes sendfeeSchool, and if ids repeat the last match wins.
                if (schooleArrayList.get(i).getId() == buildingId) {
                    sendfeeSchool = schooleArrayList.get(i).getPrice();
                }
            }
        }
        // For example, a building fee of 2.0, a time fee of 1.0 and a delivery_price of 0.5 give a
        // sendfee of 3.5.
        sendfee = BigDecimal.valueOf(sendfeeSchool).add(BigDecimal.valueOf(sendfeeTime)).add(BigDecimal.valueOf(deliveryPrice)).setScale(2,BigDecimal.ROUND_DOWN).doubleValue();

        binding.sendfee.setText("￥" + sendfee);
        // The total is redrawn only for delivery, because the other types leave out sendfee; the
        // sendfee label above is updated either way.
        if (ordertype == 2) {
            // For example, 25.0 in products plus 3.0 pack fee gives allPrice 28.0, and with
            // sendfee 3.5 the delivery total is 31.5.
            allPrice = BigDecimal.valueOf(productPrice).add(BigDecimal.valueOf(packfee)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
            allPrice2 = BigDecimal.valueOf(allPrice).add(BigDecimal.valueOf(sendfee)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
            binding.toppriceView.setText("￥" + allPrice2);
            binding.priceView.setText("￥" + allPrice2);
        }
    }

    private void oneSheetDialogShow() {
        // Slots are rebuilt from the current time on each open, so they never lie in the past. All
        // marks reset to unselected, while oneTimeView keeps the last chosen time until a row is
        // tapped.
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        oneTimeArrayList.clear();
        for (int i = 0; i < 5; i++) {
            Date date = new Date(currentTime + 1200000 * (i + 1));
            String time = simpleDateFormat.format(date);
            oneTimeArrayList.add(new SubmitOrderSheetTimeBean(time,2));
        }
        oneTimeAdapter.notifyDataSetChanged();
        oneSheetDialog.show();
    }

    private void twoSheetDialogShow() {
        // Same rebuild as the dine-in sheet: five slots at 20-minute steps from now, all
        // unselected.
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        twoTimeArrayList.clear();
        for (int i = 0; i < 5; i++) {
            Date date = new Date(currentTime + 1200000 * (i + 1));
            String time = simpleDateFormat.format(date);
            twoTimeArrayList.add(new SubmitOrderSheetTaketimeBean(time,2));
        }
        twoTimeAdapter.notifyDataSetChanged();
        twoSheetDialog.show();
    }

    private void threeSheetDialogShow() {
        // Without slots from the server the sheet does not open, and threeSendtime stays empty, so
        // a delivery order cannot be placed.
        if (threeTimeArrayList.size() == 0) {
            return;
        }
        threeSheetDialog.show();
    }

    private void paytypeSheetDialogShow() {
        paytypeSheetDialog.show();
    }

    /**
     * Checks run in this order: payment method, order type, then for delivery the address, send
     * time and building, then the minimum amount. The first failure shows a message and nothing is
     * sent.
     */
    private void submitOrder() {
        if (paytype == 0) {
            MToast.makeTextShort(this,"支付方式错误");
            return;
        }
        if (ordertype == 0) {
            MToast.makeTextShort(this,"订单类型错误，请重试");
            return;
        }
        if (ordertype == 2) {
            if (addressId == 0) {
                MToast.makeTextShort(this,"请选择收货地址");
                return;
            } else if (threeSendtime.equals("")) {
                MToast.makeTextShort(this,"请选择送达时间");
                return;
            } else if (buildingId == 0) {
                // An address without a building cannot be priced by calculateSendfee, so the user
                // is told to edit the address; the dialog only closes.
                CircleDialog.Builder builder = new CircleDialog.Builder()
                        .setTitle("提示")
                        .setText("收货地址没有楼栋信息，请修改收货地址")
                        .setPositive("确定", new OnButtonClickListener() {
                            @Override
                            public boolean onClick(View v) {
                                return true;
                            }
                        });
                builder.show(getSupportFragmentManager());
                return;
            }
        }

        // The minimum applies to every order type and uses allPrice, which leaves out the delivery
        // fee. For example, with a minimum of 20, products of 18 and a pack fee of 1.5 give 19.5,
        // which is rejected even if sendfee would push the total past 20.
        if (allPrice < startDeliveryFee) {
            MToast.makeTextShort(this,"最低下单金额为" + startDeliveryFee + "元");
            return;
        }
        // All three payment methods create the order with the same submit method for the order
        // type; they differ only after the order exists, in the submit callbacks and startPay.
        if (paytype == 1) { //todo 账户支付
            if (ordertype == 1) {
                submitOrderOne();
            } else if (ordertype == 2) {
                submitOrderTwo();
            } else if (ordertype == 3) {
                submitOrderThree();
            }
        } else if (paytype == 2) { //todo 微信支付
            // WeChat is checked before any request, so no order is created when the installed
            // WeChat cannot pay.
            boolean isInstalled = iwxapi.isWXAppInstalled();
            if (!isInstalled) {
                MToast.makeTextShort(this,"手机未安装微信");
                return;
            }
            // minimum WeChat SDK version that supports payment
            boolean isPaySupported = iwxapi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
            if (!isPaySupported) {
                MToast.makeTextShort(this,"微信版本不支持支付");
                return;
            }
            if (ordertype == 1) {
                submitOrderOne();
            } else if (ordertype == 2) {
                submitOrderTwo();
            } else if (ordertype == 3) {
                submitOrderThree();
            }
        } else if (paytype == 3) { //todo 支付宝支付
            // Alipay needs no local check; its SDK runs later in startAlipay.
            if (ordertype == 1) {
                submitOrderOne();
            } else if (ordertype == 2) {
                submitOrderTwo();
            } else if (ordertype == 3) {
                submitOrderThree();
            }
        }
    }

    /**
     * Checks the balance payment password with the server; only on code 1 does it go on to
     * startPay with the same trade number.
     */
    private void verifyPassword(final String outTradeNo, String password) {
        SharedPreferences preferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        int memberId = preferences.getInt("mid",0);
        String mobile = preferences.getString("mobile","");
        String token = preferences.getString("token","");
        // The progress dialog opened here is dismissed in this request's callbacks.
        MProgressDialog.showProgress(this,getString(R.string.app_request));
        EasyHttp.post("/addons/unidrink/user/verifyPassword")
                .params("password",password)
                .headers("token",token)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(SubmitOrderActivity.this,"提交失败");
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
                                // The trade number comes from the order created in a submit
                                // method, so payment applies to that order.
                                startPay(outTradeNo);
                            } else {
                                MToast.makeTextShort(SubmitOrderActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Submits a pickup order: address_id is empty and gettime is the time shown in twoTimeView.
     */
    private void submitOrderOne() {
        SharedPreferences preferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        int memberId = preferences.getInt("mid",0);
        String mobile = preferences.getString("mobile","");
        String token = preferences.getString("token","");

        // The remark is trimmed, so a remark of only spaces is sent as empty.
        String remark = binding.remark.getText().toString().trim();

        MProgressDialog.showProgress(this,getString(R.string.app_request));
        // product_id, spec and number are the parallel comma-joined lists from initCart;
        // deliveryPrice sends the current sendfee.
        EasyHttp.post("/addons/unidrink/order/submit")
                .params("type",String.valueOf(ordertype))
                .params("shop_id",String.valueOf(shopId))
                .params("address_id","")
                .params("campus_id",String.valueOf(theCampusId))
                .params("mobile",mobile)
                .params("gettime",binding.twoTimeView.getText().toString())
                .params("pay_type",String.valueOf(paytype))
                .params("remark",remark)
                .params("product_id",productIds)
                .params("spec",specs)
                .params("number",numbers)
                .params("deliveryPrice",String.valueOf(sendfee))
                .headers("token",token)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(SubmitOrderActivity.this,"提交失败");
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
                                // The cart-clear event is posted as soon as the server creates the
                                // order, before any payment, so the cart is emptied even if
                                // payment is later cancelled.
                                ClearCartEvent event = new ClearCartEvent(shopId);
                                RxBus.getInstance().post(event);

                                JSONObject data = jsonObject.getJSONObject("data");
                                String orderId = data.getString("order_id");
                                // out_trade_no identifies this order for verifyPassword and
                                // startPay.
                                String outTradeNo = data.getString("out_trade_no");
                                // Balance payment first asks for the password; WeChat and Alipay
                                // go straight to fetching payment parameters.
                                if (paytype == 1) {
                                    ConfigInput configInput = new ConfigInput() {
                                        @Override
                                        public void onConfig(InputParams params) {
                                            // Asks the dialog's input to use the password input
                                            // type.
                                            params.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD;
                                        }
                                    };
                                    CircleDialog.Builder builder = new CircleDialog.Builder()
                                            .setTitle("支付密码")
                                            .setInputHint("支付密码")
                                            .setInputShowKeyboard(true)
                                            .configInput(configInput)
                                            .setPositiveInput("确定", new OnInputClickListener() {
                                                @Override
                                                public boolean onClick(String text, EditText v) {
                                                    String string = v.getText().toString().trim();
                                                    // An empty or blank entry returns false and sends
                                                    // nothing.
                                                    if (string.isEmpty()) return false;
                                                    password = string;
                                                    verifyPassword(outTradeNo,password);
                                                    return true;
                                                }
                                            })
                                            .setNegative("取消", new OnButtonClickListener() {
                                                @Override
                                                public boolean onClick(View v) {
                                                    // Cancel only closes the dialog; the created order
                                                    // is not paid and nothing else is sent.
                                                    return true;
                                                }
                                            });
                                    builder.show(getSupportFragmentManager());
                                } else {
                                    startPay(outTradeNo);
                                }
                            } else {
                                MToast.makeTextShort(SubmitOrderActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Submits a delivery order with the chosen address id and the raw delivery slot start time;
     * submitOrder has already required an address, a building and a slot.
     */
    private void submitOrderTwo() {
        SharedPreferences preferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        int memberId = preferences.getInt("mid",0);
        String mobile = preferences.getString("mobile","");
        String token = preferences.getString("token","");

        String remark = binding.remark.getText().toString().trim();

        MProgressDialog.showProgress(this,getString(R.string.app_request));
        EasyHttp.post("/addons/unidrink/order/submit")
                .params("type",String.valueOf(ordertype))
                .params("shop_id",String.valueOf(shopId))
                .params("address_id",String.valueOf(addressId))
                .params("campus_id",String.valueOf(theCampusId))
                .params("mobile",mobile)
                .params("gettime",threeSendtime)
                .params("pay_type",String.valueOf(paytype))
                .params("remark",remark)
                .params("product_id",productIds)
                .params("spec",specs)
                .params("number",numbers)
                .params("deliveryPrice",String.valueOf(sendfee))
                .headers("token",token)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(SubmitOrderActivity.this,"提交失败");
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
                                // Same flow as the pickup order: the cart is cleared once the
                                // order exists, then balance asks for the password and other
                                // methods go to startPay.
                                ClearCartEvent event = new ClearCartEvent(shopId);
                                RxBus.getInstance().post(event);

                                JSONObject data = jsonObject.getJSONObject("data");
                                String orderId = data.getString("order_id");
                                String outTradeNo = data.getString("out_trade_no");
                                // The password dialog mirrors the one in submitOrderOne, with an
                                // empty entry refused and Cancel leaving the order unpaid.
                                if (paytype == 1) {
                                    ConfigInput configInput = new ConfigInput() {
                                        @Override
                                        public void onConfig(InputParams params) {
                                            params.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD;
                                        }
                                    };
                                    CircleDialog.Builder builder = new CircleDialog.Builder()
                                            .setTitle("支付密码")
                                            .setInputHint("支付密码")
                                            .setInputShowKeyboard(true)
                                            .configInput(configInput)
                                            .setPositiveInput("确定", new OnInputClickListener() {
                                                @Override
                                                public boolean onClick(String text, EditText v) {
                                                    String string = v.getText().toString().trim();
                                                    if (string.isEmpty()) return false;
                                                    password = string;
                                                    verifyPassword(outTradeNo,password);
                                                    return true;
                                                }
                                            })
                                            .setNegative("取消", new OnButtonClickListener() {
                                                @Override
                                                public boolean onClick(View v) {
                                                    return true;
                                                }
                                            });
                                    builder.show(getSupportFragmentManager());
                                } else {
                                    startPay(outTradeNo);
                                }
                            } else {
                                MToast.makeTextShort(SubmitOrderActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Submits a dine-in order: address_id is empty and gettime is the time shown in oneTimeView.
     */
    private void submitOrderThree() {
        SharedPreferences preferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        int memberId = preferences.getInt("mid",0);
        String mobile = preferences.getString("mobile","");
        String token = preferences.getString("token","");

        String remark = binding.remark.getText().toString().trim();

        MProgressDialog.showProgress(this,getString(R.string.app_request));
        EasyHttp.post("/addons/unidrink/order/submit")
                .params("type",String.valueOf(ordertype))
                .params("shop_id",String.valueOf(shopId))
                .params("address_id","")
                .params("campus_id",String.valueOf(theCampusId))
                .params("mobile",mobile)
                .params("gettime",binding.oneTimeView.getText().toString())
                .params("pay_type",String.valueOf(paytype))
                .params("remark",remark)
                .params("product_id",productIds)
                .params("spec",specs)
                .params("number",numbers)
                .params("deliveryPrice",String.valueOf(sendfee))
                .headers("token",token)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(SubmitOrderActivity.this,"提交失败");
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
                                // Same post-creation flow as the other two submit methods.
                                ClearCartEvent event = new ClearCartEvent(shopId);
                                RxBus.getInstance().post(event);

                                JSONObject data = jsonObject.getJSONObject("data");
                                String orderId = data.getString("order_id");
                                String outTradeNo = data.getString("out_trade_no");
                                // The password dialog mirrors the one in submitOrderOne.
                                if (paytype == 1) {
                                    ConfigInput configInput = new ConfigInput() {
                                        @Override
                                        public void onConfig(InputParams params) {
                                            params.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD;
                                        }
                                    };
                                    CircleDialog.Builder builder = new CircleDialog.Builder()
                                            .setTitle("支付密码")
                                            .setInputHint("支付密码")
                                            .setInputShowKeyboard(true)
                                            .configInput(configInput)
                                            .setPositiveInput("确定", new OnInputClickListener() {
                                                @Override
                                                public boolean onClick(String text, EditText v) {
                                                    String string = v.getText().toString().trim();
                                                    if (string.isEmpty()) return false;
                                                    password = string;
                                                    verifyPassword(outTradeNo,password);
                                                    return true;
                                                }
                                            })
                                            .setNegative("取消", new OnButtonClickListener() {
                                                @Override
                                                public boolean onClick(View v) {
                                                    return true;
                                                }
                                            });
                                    builder.show(getSupportFragmentManager());
                                } else {
                                    startPay(outTradeNo);
                                }
                            } else {
                                MToast.makeTextShort(SubmitOrderActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks the server to pay the order identified by the trade number with the current paytype.
     * Balance completes on the server, WeChat gets orderInfo fields and Alipay gets an order
     * string.
     */
    private void startPay(String outTradeno) {
        SharedPreferences preferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        int memberId = preferences.getInt("mid",0);
        String mobile = preferences.getString("mobile","");
        String token = preferences.getString("token","");
        EasyHttp.post("/addons/unidrink/pay/pay")
                .params("pay_type",String.valueOf(paytype))
                .params("out_trade_no",outTradeno)
                .headers("token",token)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(SubmitOrderActivity.this,"提交失败");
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
                                // paytype is read when the response arrives, not when the request
                                // was sent.
                                if (paytype == 1) { //todo 余额支付
                                    MToast.makeTextShort(SubmitOrderActivity.this, "支付成功");
                                    Intent intent = new Intent(SubmitOrderActivity.this, TabActivity.class);
                                    // As with Alipay success, the tab screen becomes the only
                                    // task, so this screen is gone.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("fromtype", "submit_order");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else if (paytype == 2) { //todo 微信支付
                                    // A null data for WeChat or Alipay shows an error and starts
                                    // no SDK.
                                    if (!jsonObject.isNull("data")) {
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        // These six fields are what startWechatPay copies into the
                                        // PayReq and signs.
                                        JSONObject orderInfo = data.getJSONObject("orderInfo");
                                        String appId = orderInfo.getString("appid");
                                        String partnerId = orderInfo.getString("partnerid");
                                        String prepayId = orderInfo.getString("prepayid");
                                        String packages = orderInfo.getString("package");
                                        String nonceStr = orderInfo.getString("noncestr");
                                        // timestamp is read as an int and turned back into a
                                        // string for the request.
                                        int timestamp = orderInfo.getInt("timestamp");
                                        // "submit_order" is passed on as the request's extData.
                                        startWechatPay(appId, partnerId, prepayId, packages, nonceStr, timestamp,"submit_order");
                                    } else {
                                        MToast.makeTextShort(SubmitOrderActivity.this, "支付参数错误");
                                    }
                                } else if (paytype == 3) { //todo 支付宝支付
                                    if (!jsonObject.isNull("data")) {
                                        // The whole data value is used as the Alipay order string
                                        // without being parsed.
                                        String data = jsonObject.getString("data");
                                        startAlipay(data);
                                    } else {
                                        MToast.makeTextShort(SubmitOrderActivity.this, "支付参数错误");
                                    }
                                }
                            } else {
                                MToast.makeTextShort(SubmitOrderActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /** 微信支付 */
    private void startWechatPay(String appid,String partnerid,String prepayid,String packageValue,String noncestr,int timestamp,String extdata) {
        // The signature is computed by WechatUtil from the six request fields in this order; the
        // values passed in must match those set on the request below.
        String sign = WechatUtil.wechatSign(appid,partnerid,prepayid,packageValue,noncestr,timestamp);
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.packageValue = packageValue;
        request.nonceStr = noncestr;
        request.timeStamp = String.valueOf(timestamp);
        request.sign = sign;
        request.extData = extdata;
        // sendReq hands the request to WeChat and returns; this method does not wait for or read
        // the payment result.
        iwxapi.sendReq(request);
    }

    /** 支付宝支付 */
    private void startAlipay(final String orderinfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread instead of the UI
        // thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(SubmitOrderActivity.this);
                String orderString = orderinfo;
                // The second argument asks the SDK to show its own loading view during payment.
                Map<String,String> map = payTask.payV2(orderString,true);
                Message message = new Message();
                message.what = ALIPAY_FLAG;
                message.obj = map;
                // The result is handed to the main-thread Handler, which shows the outcome and
                // navigates.
                handler.sendMessage(message);
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }


    @Override
    public void onClick(View v) {
        // Each tab header has one tab view for each type it offers, and the tab ids are grouped
        // below into delivery, pickup and dine-in.
        if (v.getId() == R.id.backImage) {
            finish();
        } else if (v.getId() == R.id.shoptype411 || v.getId() == R.id.shoptype421 || v.getId() == R.id.shoptype511 || v.getId() == R.id.shoptype521 || v.getId() == R.id.shoptype711 || v.getId() == R.id.shoptype721 || v.getId() == R.id.shoptype731) {
            //todo 外卖
            binding.oneContent.setVisibility(View.GONE);
            // Switching to delivery shows the address and send time section and both fee rows.
            binding.twoContent.setVisibility(View.GONE);
            binding.threeContent.setVisibility(View.VISIBLE);
            binding.packfeeParent.setVisibility(View.VISIBLE);
            binding.sendfeeParent.setVisibility(View.VISIBLE);
            // ordertype picks the submit method and the checks in submitOrder, so it must change
            // together with the visible section.
            ordertype = 2;
            // Each header shows its delivery variant and hides the others, for example shoptype41
            // shown and shoptype42 hidden for the pickup and delivery header.
            if (v.getId() == R.id.shoptype411 || v.getId() == R.id.shoptype421) {
                binding.shoptype41.setVisibility(View.VISIBLE);
                binding.shoptype42.setVisibility(View.GONE);
            } else if (v.getId() == R.id.shoptype511 || v.getId() == R.id.shoptype521) {
                binding.shoptype51.setVisibility(View.VISIBLE);
                binding.shoptype52.setVisibility(View.GONE);
            } else if (v.getId() == R.id.shoptype711 || v.getId() == R.id.shoptype721 || v.getId() == R.id.shoptype731) {
                binding.shoptype71.setVisibility(View.VISIBLE);
                binding.shoptype72.setVisibility(View.GONE);
                binding.shoptype73.setVisibility(View.GONE);
            }

            // Delivery total is products plus pack fee plus the current sendfee, which is 0 until
            // a building is known.
            allPrice = BigDecimal.valueOf(productPrice).add(BigDecimal.valueOf(packfee)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
            allPrice2 = BigDecimal.valueOf(allPrice).add(BigDecimal.valueOf(sendfee)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
            binding.toppriceView.setText("￥" + allPrice2);
            binding.priceView.setText("￥" + allPrice2);
        } else if (v.getId() == R.id.shoptype412 || v.getId() == R.id.shoptype422 || v.getId() == R.id.shoptype611 || v.getId() == R.id.shoptype621 || v.getId() == R.id.shoptype712 || v.getId() == R.id.shoptype722 || v.getId() == R.id.shoptype732) {
            //todo 自取
            binding.oneContent.setVisibility(View.GONE);
            // Switching to pickup shows the pickup time section and the pack fee row, and hides
            // the delivery fee.
            binding.twoContent.setVisibility(View.VISIBLE);
            binding.threeContent.setVisibility(View.GONE);
            binding.packfeeParent.setVisibility(View.VISIBLE);
            binding.sendfeeParent.setVisibility(View.GONE);
            ordertype = 1;
            // Each header shows its pickup variant and hides the others.
            if (v.getId() == R.id.shoptype412 || v.getId() == R.id.shoptype422) {
                binding.shoptype41.setVisibility(View.GONE);
                binding.shoptype42.setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.shoptype611 || v.getId() == R.id.shoptype621) {
                binding.shoptype61.setVisibility(View.VISIBLE);
                binding.shoptype62.setVisibility(View.GONE);
            } else if (v.getId() == R.id.shoptype712 || v.getId() == R.id.shoptype722 || v.getId() == R.id.shoptype732) {
                binding.shoptype71.setVisibility(View.GONE);
                binding.shoptype72.setVisibility(View.VISIBLE);
                binding.shoptype73.setVisibility(View.GONE);
            }

            // Pickup total leaves out sendfee.
            allPrice = BigDecimal.valueOf(productPrice).add(BigDecimal.valueOf(packfee)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
            binding.toppriceView.setText("￥" + allPrice);
            binding.priceView.setText("￥" + allPrice);
        } else if (v.getId() == R.id.shoptype512 || v.getId() == R.id.shoptype522 || v.getId() == R.id.shoptype612 || v.getId() == R.id.shoptype622 || v.getId() == R.id.shoptype713 || v.getId() == R.id.shoptype723 || v.getId() == R.id.shoptype733) {
            //todo 堂食用
            binding.oneContent.setVisibility(View.VISIBLE);
            // Switching to dine-in shows only the dine-in time section, with both fee rows hidden.
            binding.twoContent.setVisibility(View.GONE);
            binding.threeContent.setVisibility(View.GONE);
            binding.packfeeParent.setVisibility(View.GONE);
            binding.sendfeeParent.setVisibility(View.GONE);
            ordertype = 3;
            // Each header shows its dine-in variant and hides the others.
            if (v.getId() == R.id.shoptype512 || v.getId() == R.id.shoptype522) {
                binding.shoptype51.setVisibility(View.GONE);
                binding.shoptype52.setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.shoptype612 || v.getId() == R.id.shoptype622) {
                binding.shoptype61.setVisibility(View.GONE);
                binding.shoptype62.setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.shoptype713 || v.getId() == R.id.shoptype723 || v.getId() == R.id.shoptype733) {
                binding.shoptype71.setVisibility(View.GONE);
                binding.shoptype72.setVisibility(View.GONE);
                binding.shoptype73.setVisibility(View.VISIBLE);
            }

            // Dine-in total is products only, matching initCart.
            allPrice = productPrice;
            binding.toppriceView.setText("￥" + allPrice);
            binding.priceView.setText("￥" + allPrice);
        } else if (v.getId() == R.id.oneTimeView) {
            oneSheetDialogShow();
        } else if (v.getId() == R.id.twoTimeView) {
            twoSheetDialogShow();
        } else if (v.getId() == R.id.threeSendtimeParent) {
            threeSheetDialogShow();
        } else if (v.getId() == R.id.threeAddressParentOne || v.getId() == R.id.threeAddressParentTwo) {
            // Both the empty prompt row and the filled address row open the address list, scoped
            // to this campus and tagged with fromtype submit_order.
            Intent intent6 = new Intent(this, UserAddressActivity.class);
            Bundle bundle6 = new Bundle();
            bundle6.putString("fromtype","submit_order");
            bundle6.putInt("campus_id",theCampusId);
            intent6.putExtras(bundle6);
            // Request code 401 is matched in onActivityResult together with result code 4010.
            startActivityForResult(intent6,401);
        } else if (v.getId() == R.id.paytypeParent) {
            paytypeSheetDialogShow();
        } else if (v.getId() == R.id.buttonView) {
            submitOrder();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // One handler serves all four sheets; the adapter class tells which list was tapped, and i
        // indexes that list.
        if (adapterView.getAdapter() instanceof SubmitOrderSheetTimeAdapter) {
            for (int j = 0; j < oneTimeArrayList.size(); j++) {
                oneTimeArrayList.get(j).setIsCheck(2);
            }
            // Clearing every mark and then setting one keeps exactly one row selected.
            oneTimeArrayList.get(i).setIsCheck(1);
            oneTimeAdapter.notifyDataSetChanged();
            // The chosen time goes into the view that submitOrderThree reads.
            binding.oneTimeView.setText(oneTimeArrayList.get(i).getTime());
            oneSheetDialog.dismiss();
        } else if (adapterView.getAdapter() instanceof SubmitOrderSheetTaketimeAdapter) {
            for (int j = 0; j < twoTimeArrayList.size(); j++) {
                twoTimeArrayList.get(j).setIsCheck(2);
            }
            twoTimeArrayList.get(i).setIsCheck(1);
            twoTimeAdapter.notifyDataSetChanged();
            // The chosen time goes into the view that submitOrderOne reads.
            binding.twoTimeView.setText(twoTimeArrayList.get(i).getTime());
            twoSheetDialog.dismiss();
        } else if (adapterView.getAdapter() instanceof SubmitOrderSheetSendtimeAdapter) {
            for (int j = 0; j < threeTimeArrayList.size(); j++) {
                threeTimeArrayList.get(j).setIsCheck(2);
            }
            threeTimeArrayList.get(i).setIsCheck(1);
            threeTimeAdapter.notifyDataSetChanged();

            // The labelled text is shown, while the raw start in threeSendtime is what gets
            // submitted.
            binding.threeSendtimeView.setText(threeTimeArrayList.get(i).getTime());
            threeSendtime = threeTimeArrayList.get(i).getTime2();
            threeSheetDialog.dismiss();
        } else if (adapterView.getAdapter() instanceof SheetPaytypeAdapter) {
            for (int j = 0; j < paytypeArrayList.size(); j++) {
                paytypeArrayList.get(j).setIsCheck(2);
            }
            paytypeArrayList.get(i).setIsCheck(1);
            paytypeAdapter.notifyDataSetChanged();

            binding.paytypeView.setText(paytypeArrayList.get(i).getName());
            paytypeSheetDialog.dismiss();
            // The choice takes effect for the next submit; an order already sent is paid with the
            // paytype current when its response arrives.
            paytype = paytypeArrayList.get(i).getType();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a pick from the address list started with request 401 and returned with 4010 is
        // used; that result must carry extras.
        if (requestCode == 401 && resultCode == 4010) {
            Bundle bundle = data.getExtras();
            addressId = bundle.getInt("address_id");
            // A building id of 0 here still blocks a delivery order in submitOrder.
            buildingId = bundle.getInt("building_id");
            String buildingName = bundle.getString("building_name");
            String address = bundle.getString("address");
            String name = bundle.getString("name");
            String phone = bundle.getString("phone");

            binding.threeAddressView.setText(buildingName + " " + address);
            binding.threeNameView.setText(name);
            binding.threePhoneView.setText(phone);
            binding.threeAddressParentOne.setVisibility(View.GONE);
            binding.threeAddressParentTwo.setVisibility(View.VISIBLE);

            // Recomputes sendfee and the delivery total for the new building right away.
            calculateSendfee();
        }
    }
}
