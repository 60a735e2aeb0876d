/*
 * Shows one order fetched from the server by id and lets the user cancel it, pay it, confirm
 * receipt, change its delivery address or copy its order number. initData parses the detail
 * response into fields (status, type, paytype, orderno, deliveryPrice) and into the views. onClick
 * checks those fields before the cancel, pay, receive and address actions start their server
 * requests. Payment takes one of three routes by paytype: a password check followed by a direct
 * charge, a WeChat request, or an Alipay call on a worker thread whose result comes back to a
 * main-thread Handler. Paying the delivery fee at receipt reuses the WeChat and Alipay routes with
 * the method picked in a bottom sheet. Status changes made here or received over RxBus are
 * mirrored into the views and re-posted as OrderListStatusEvent.
 */
package com.welrobex.yixiao.activity.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.google.android.material.bottomsheet.BottomSheetDialog;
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
import com.welrobex.yixiao.activity.user.UserAddressActivity;
import com.welrobex.yixiao.adapter.order.OrderDetailProductAdapter;
import com.welrobex.yixiao.adapter.order.OrderSheetPaytypeAdapter;
import com.welrobex.yixiao.bean.order.OrderDetailProductBean;
import com.welrobex.yixiao.bean.order.OrderSheetPaytypeBean;
import com.welrobex.yixiao.databinding.ActivityOrderDetailBinding;
import com.welrobex.yixiao.event.RxBus;
import com.welrobex.yixiao.eventbean.OrderDetailStatusEvent;
import com.welrobex.yixiao.eventbean.OrderListStatusEvent;
import com.welrobex.yixiao.util.Constant;
import com.welrobex.yixiao.util.DateUtil;
import com.welrobex.yixiao.util.DisplayUtil;
import com.welrobex.yixiao.util.WechatUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the main buttons and the sheet's pay button, and its
 * own item listener for the sheet's list, so every tap is dispatched by view id in onClick or by
 * row position in onItemClick.
 */
public class OrderDetailActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Message.what value tagging an Alipay result from the order payment started in payOrder;
     * handleMessage turns a successful result under this tag into the status 1 display.
     */
    private static int ALIPAY_FLAG = 3000;
    /**
     * Message.what value tagging an Alipay result from the delivery-fee payment started in
     * receivePayOrder; a successful result under this tag switches the screen to the status 5
     * display.
     */
    private static int ALIPAY_FLAG_2 = 4000;

    private ActivityOrderDetailBinding binding;
    /**
     * Created in setComponentView on the thread running onCreate, so the Alipay results posted
     * from the worker thread in startAlipay are handled where the views may be touched.
     */
    private Handler handler;
    /**
     * Registered with the app id in setComponentView and used both for the install and version
     * checks in onClick and for sending PayReq in startWechatPay.
     */
    private IWXAPI iwxapi;

    /**
     * Collects the RxBus subscription made in initRxBus so that onDestroy can release it; it must
     * exist before initRxBus runs.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Read from the launching intent and sent as the id in the detail, cancel, receive,
     * delivery-pay and address requests, and in every OrderListStatusEvent.
     */
    private String orderId = "";
    /**
     * Mirror of the server status. onClick allows cancel and pay only at 0, receipt only at 4 and
     * address editing only at 0. Payment success updates it to 1 locally.
     */
    private int status = 0;
    /**
     * Fulfilment type from the detail response. Only type 2 carries an address object, allows
     * address changes and can ask for a delivery fee at receipt; types 1 and 3 show placeholders
     * and confirm receipt directly.
     */
    private int type = 0;
    /**
     * Payment method saved on the order: 1 asks for a password, 2 goes through WeChat, 3 through
     * Alipay. The same value is sent as pay_type to the pay endpoint.
     */
    private int paytype = 0;
    /**
     * out_trade_no from the detail; payOrder sends it to the pay endpoint and it is also shown in
     * the orderno view that the copy button reads.
     */
    private String orderno = "";
    /**
     * Same value as delivery_price in the detail. For a type 2 order a value above 0 makes the
     * receive button open the fee payment sheet instead of confirming receipt at once.
     */
    private double deliveryPrice = 0;
    /**
     * Payment method for the delivery fee, set by onItemClick to the picked row's type. The
     * default 2 matches the WeChat row, which setComponentView creates already checked.
     */
    private int receivePaytype = 2;

    /**
     * Texts shown before an address change, saved in onActivityResult and restored by editAddress
     * when its request fails.
     */
    private String previousAddress = "";
    private String previousNamePhone = "";

    /**
     * Product rows shared with the adapter by reference, so they are changed in place and followed
     * by notifyDataSetChanged rather than replaced.
     */
    private ArrayList<OrderDetailProductBean> arrayList;
    private OrderDetailProductAdapter adapter;

    /**
     * Rows of the fee payment sheet; their check flag uses 1 for the picked row and 2 for the
     * others, as onItemClick sets it.
     */
    private ArrayList<OrderSheetPaytypeBean> paytypeArrayList;
    private OrderSheetPaytypeAdapter paytypeAdapter;
    /**
     * Built once in setComponentView and shown only from the receive branch of onClick; its pay
     * button dismisses it and starts receivePayOrder.
     */
    private BottomSheetDialog paytypeSheetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: setComponentView creates the disposable set, adapters and
        // listeners that the detail callback in initData and the subscription in initRxBus both
        // use.
        super.onCreate(savedInstanceState);

        binding = ActivityOrderDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setComponentView();
        initData();
        initRxBus();
    }


    private void setComponentView() {
        // The launching intent must carry extras with an order_id string; with no extras at all,
        // getExtras returns null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getString("order_id");

        compositeDisposable = new CompositeDisposable();

        // Looper.myLooper returns the looper of the thread running onCreate, which is the main
        // thread, so handleMessage may update views.
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Result of the order payment. Only the success code changes state; the three
                // other codes handled here only toast, and any other code is ignored.
                if (msg.what == ALIPAY_FLAG) {
                    // The object is the Map returned by PayTask.payV2 in startAlipay; resultStatus
                    // is read as a string and compared with TextUtils.equals, which also copes
                    // with a null value.
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    String resultStatus = map.get("resultStatus");

                    // Success: the screen shows status 1, every action button and the address edit
                    // row are hidden, and the field is updated so later taps fail onClick's status
                    // checks.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MToast.makeTextShort(OrderDetailActivity.this,"支付成功");

                        String statusString = getString(R.string.order_detail_status_1);
                        String remarkString = getString(R.string.order_detail_remark_1);
                        binding.status.setText(statusString);
                        binding.statusRemark.setText(remarkString);

                        binding.buttons.setVisibility(View.GONE);
                        binding.cancel.setVisibility(View.GONE);
                        binding.pay.setVisibility(View.GONE);
                        binding.receive.setVisibility(View.GONE);
                        binding.addreditParent.setVisibility(View.GONE);
                        status = 1;

                        // Tells the order list that this order moved to status 1, so it can update
                        // without reloading.
                        RxBus.getInstance().post(new OrderListStatusEvent(orderId, 1));
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        MToast.makeTextShort(OrderDetailActivity.this,"支付失败");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        MToast.makeTextShort(OrderDetailActivity.this,"正在处理中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        MToast.makeTextShort(OrderDetailActivity.this,"支付已取消");
                    }
                } else if (msg.what == ALIPAY_FLAG_2) {
                    // Result of the delivery-fee payment; the same four codes are handled, but
                    // success shows the status 5 texts and posts status 5 to the order list.
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    String resultStatus = map.get("resultStatus");

                    if (TextUtils.equals(resultStatus, "9000")) {
                        MToast.makeTextShort(OrderDetailActivity.this,"支付成功");

                        String statusString = getString(R.string.order_detail_status_5);
                        String remarkString = getString(R.string.order_detail_remark_5);
                        binding.status.setText(statusString);
                        binding.statusRemark.setText(remarkString);

                        // The address edit row is not touched here, as the receive button is only
                        // shown at status 4 and the status 1 to 4 branch of initData already hides
                        // that row.
                        binding.buttons.setVisibility(View.GONE);
                        binding.cancel.setVisibility(View.GONE);
                        binding.pay.setVisibility(View.GONE);
                        binding.receive.setVisibility(View.GONE);

                        RxBus.getInstance().post(new OrderListStatusEvent(orderId, 5));

                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        MToast.makeTextShort(OrderDetailActivity.this,"支付失败");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        MToast.makeTextShort(OrderDetailActivity.this,"正在处理中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        MToast.makeTextShort(OrderDetailActivity.this,"支付已取消");
                    }
                }
            }
        };

        // The client is created without an app id and then registered with Constant.WECHAT_APPID
        // before it is used.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp(Constant.WECHAT_APPID);

        arrayList = new ArrayList<>();
        adapter = new OrderDetailProductAdapter(this, arrayList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.listView.setLayoutManager(linearLayoutManager);
        // Item spacing is 12 dp converted to pixels for the current screen density by DisplayUtil.
        binding.listView.addItemDecoration(new OrderDetailProductAdapter.SpacesItemDecoration(DisplayUtil.dip2px(this, 12)));
        binding.listView.setAdapter(adapter);
        binding.listView.setHasFixedSize(true);
        // Nested scrolling is turned off, so the list does not take part in nested scrolling with
        // a scrolling parent.
        binding.listView.setNestedScrollingEnabled(false);

        paytypeArrayList = new ArrayList<>();
        paytypeAdapter = new OrderSheetPaytypeAdapter(this, paytypeArrayList);

        // WeChat (type 2) starts checked and Alipay (type 3) unchecked, matching receivePaytype's
        // default of 2; the type values are the pay_type sent by receivePayOrder.
        paytypeArrayList.add(new OrderSheetPaytypeBean(2, R.drawable.icon_wechat, getString(R.string.submit_order_sheet_paytype_wechat), 1));
        paytypeArrayList.add(new OrderSheetPaytypeBean(3, R.drawable.icon_alipay, getString(R.string.submit_order_sheet_paytype_alipay), 2));

        // The sheet layout is inflated without a parent and set as the dialog's content; its
        // ListView and pay button are wired back to this activity.
        LinearLayout linearLayout1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.order_sheet_paytype, null);
        paytypeSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        paytypeSheetDialog.setContentView(linearLayout1);
        ListView listView1 = linearLayout1.findViewById(R.id.listView);
        listView1.setAdapter(paytypeAdapter);
        listView1.setOnItemClickListener(this);

        Button payButton = linearLayout1.findViewById(R.id.payButton);
        payButton.setOnClickListener(this);

        // All these views share this activity as listener; onClick tells them apart by id.
        binding.backImage.setOnClickListener(this);
        binding.cancel.setOnClickListener(this);
        binding.pay.setOnClickListener(this);

        binding.receive.setOnClickListener(this);

        binding.addredit.setOnClickListener(this);

        binding.copyorderno.setOnClickListener(this);
    }

    /**
     * Loads the order detail and fills every field and view; called once from onCreate and again
     * after each editAddress response. It opens no progress dialog itself, so it only dismisses
     * one that is already showing.
     */
    private void initData() {
        SharedPreferences prefs = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        final int mid = prefs.getInt("mid", 0);
        // A missing token is sent as an empty header value; the server's code and msg decide what
        // the user sees.
        final String token = prefs.getString("token", "");

        PostRequest postRequest = EasyHttp.post("/addons/unidrink/order/detail").params("id", orderId).headers("token", token).cacheKey(getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(OrderDetailActivity.this,"查询失败");
            }

            @Override
            public void onSuccess(String response) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Code 1 with non-null data fills the screen; any other code, or a null data,
                    // shows the server msg. A missing key or wrong type throws JSONException,
                    // which is only printed, so views set up to that point keep their new values
                    // and the rest stay as they were.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");

                    if (code == 1) {
                        if (!jsonObject.isNull("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // Kept in the field because onClick rechecks it before cancel, pay,
                            // receive and address actions.
                            status = data.getInt("status");
                            double packfee = data.getDouble("pack_fee");
                            double sendfee = data.getDouble("delivery_price");
                            double price = data.getDouble("total_price");
                            String gettimeText = data.getString("gettime_text");
                            orderno = data.getString("out_trade_no");
                            paytype = data.getInt("pay_type");
                            type = data.getInt("type");
                            // Parsed again into the field so the receive branch of onClick can
                            // decide whether a delivery fee payment is needed.
                            deliveryPrice = data.getDouble("delivery_price");

                            String createtime = data.getString("createtime");
                            // have_paid and have_received are timestamps in which 0 means the
                            // event has not happened; only non-zero values are formatted and their
                            // rows made visible.
                            int have_paid = data.getInt("have_paid");
                            int have_received = data.getInt("have_received");

                            int isTuan = data.getInt("is_tuan");
                            // 0 shows the pack fee, delivery fee and delivery sections and 1 hides
                            // them; any other value leaves their visibility unchanged.
                            if (isTuan == 0) {
                                binding.packfeeLayout.setVisibility(View.VISIBLE);
                                binding.sendfeeLayout.setVisibility(View.VISIBLE);
                                binding.sendParent.setVisibility(View.VISIBLE);
                            } else if (isTuan == 1) {
                                binding.packfeeLayout.setVisibility(View.GONE);
                                binding.sendfeeLayout.setVisibility(View.GONE);
                                binding.sendParent.setVisibility(View.GONE);
                            }

                            String statusString = "";
                            String remarkString = "";

                            // Each status picks its texts and buttons. -1 and 5 hide the whole
                            // button bar, 0 offers cancel and pay, 4 offers receipt only, and 1 to
                            // 3 hide everything. A status outside -1 to 5 leaves both texts empty
                            // and buttons as they were.
                            if (status == -1) {
                                statusString = getString(R.string.order_detail_status_cancel);
                                remarkString = getString(R.string.order_detail_remark_cancel);

                                binding.buttons.setVisibility(View.GONE);
                                binding.addreditParent.setVisibility(View.GONE);
                            } else if (status == 0) {
                                statusString = getString(R.string.order_detail_status_0);
                                remarkString = getString(R.string.order_detail_remark_0);

                                // At status 0 the address edit row keeps its current visibility;
                                // onClick still refuses address edits unless the order is also
                                // type 2.
                                binding.buttons.setVisibility(View.VISIBLE);
                                binding.cancel.setVisibility(View.VISIBLE);
                                binding.pay.setVisibility(View.VISIBLE);
                                binding.receive.setVisibility(View.GONE);
                            } else if (status == 1 || status == 2 || status == 3 || status == 4) {
                                if (status == 1) {
                                    statusString = getString(R.string.order_detail_status_1);
                                    remarkString = getString(R.string.order_detail_remark_1);
                                } else if (status == 2) {
                                    statusString = getString(R.string.order_detail_status_2);
                                    remarkString = getString(R.string.order_detail_remark_2);
                                } else if (status == 3) {
                                    statusString = getString(R.string.order_detail_status_3);
                                    remarkString = getString(R.string.order_detail_remark_3);
                                } else if (status == 4) {
                                    statusString = getString(R.string.order_detail_status_4);
                                    remarkString = getString(R.string.order_detail_remark_4);
                                }

                                // Only status 4 shows the receive button; statuses 1 to 3 hide the
                                // whole bar.
                                if (status == 4) {
                                    binding.buttons.setVisibility(View.VISIBLE);
                                    binding.cancel.setVisibility(View.GONE);
                                    binding.pay.setVisibility(View.GONE);
                                    binding.receive.setVisibility(View.VISIBLE);
                                } else {
                                    binding.buttons.setVisibility(View.GONE);
                                    binding.cancel.setVisibility(View.GONE);
                                    binding.pay.setVisibility(View.GONE);
                                    binding.receive.setVisibility(View.GONE);
                                }
                                binding.addreditParent.setVisibility(View.GONE);
                            } else if (status == 5) {
                                statusString = getString(R.string.order_detail_status_5);
                                remarkString = getString(R.string.order_detail_remark_5);
                                binding.buttons.setVisibility(View.GONE);
                                binding.addreditParent.setVisibility(View.GONE);
                            }

                            binding.status.setText(statusString);
                            binding.statusRemark.setText(remarkString);

                            // The doubles are joined as Java prints them, so 12.5 becomes ￥12.5
                            // and 3 becomes ￥3.0, with no fixed decimal places.
                            binding.packfee.setText("￥" + packfee);
                            binding.sendfee.setText("￥" + sendfee);
                            binding.price.setText("￥" + price);

                            binding.createtime.setText(createtime);

                            if (have_paid != 0) {
                                // DateUtil.stampToDate formats the have_paid value with the given
                                // pattern; the same pattern is used for the completion time below.
                                String paytime = DateUtil.stampToDate(have_paid, "yyyy-MM-dd HH:mm:ss");

                                binding.paytime.setText(paytime);
                                binding.paytimeParent.setVisibility(View.VISIBLE);
                            }

                            if (have_received != 0) {
                                String completetime = DateUtil.stampToDate(have_received, "yyyy-MM-dd HH:mm:ss");

                                binding.completetime.setText(completetime);
                                binding.completetimeParent.setVisibility(View.VISIBLE);
                            }

                            binding.orderno.setText(orderno);

                            // Values other than 1, 2 and 3 leave the payment method text as it
                            // was.
                            if (paytype == 1) {
                                binding.paytype.setText("校园一卡通");
                            } else if (paytype == 2) {
                                binding.paytype.setText("微信");
                            } else if (paytype == 3) {
                                binding.paytype.setText("支付宝");
                            }

                            // Cleared first, because editAddress loads the detail again.
                            arrayList.clear();
                            // Each product needs id, title, image, spec, price and number; one
                            // missing key throws and stops the parse, so neither the list nor the
                            // rest of the screen is updated.
                            JSONArray products = data.getJSONArray("products");
                            for (int j = 0; j < products.length(); j++) {
                                JSONObject jsonObject2 = products.getJSONObject(j);
                                int pid = jsonObject2.getInt("id");
                                String productName = jsonObject2.getString("title");
                                String productImage = jsonObject2.getString("image");
                                String productSpec = jsonObject2.getString("spec");
                                double productPrice = jsonObject2.getDouble("price");
                                int number = jsonObject2.getInt("number");

                                OrderDetailProductBean bean = new OrderDetailProductBean(pid, productName, productImage, productSpec, productPrice, number);

                                arrayList.add(bean);
                            }
                            // One refresh after the loop, because the adapter holds the same list
                            // that was filled above.
                            adapter.notifyDataSetChanged();

                            // The shop object is required; reading it throws when it is absent,
                            // leaving the address and send time views as they were.
                            JSONObject shop = data.getJSONObject("shop");
                            String shopName = shop.getString("name");
                            binding.shopName.setText(shopName);


                            // Only type 2 reads the address object; types 1 and 3 show the 无
                            // placeholder. All three set the send time from gettime_text, and any
                            // other type leaves the three views untouched.
                            if (type == 1) {
                                binding.address.setText("无");
                                binding.namePhone.setText("无");
                                binding.sendtime.setText(gettimeText);
                            } else if (type == 2) {
                                JSONObject address = data.getJSONObject("address");
                                String addressString = address.getString("address");
                                String name = address.getString("name");
                                String phone = address.getString("mobile");
                                binding.address.setText(addressString);
                                // Name and phone are joined by four spaces, the same format
                                // onActivityResult uses, so a restored previous text looks the
                                // same as a loaded one.
                                binding.namePhone.setText(name + "    " + phone);
                                binding.sendtime.setText(gettimeText);
                            } else if (type == 3) {
                                binding.address.setText("无");
                                binding.namePhone.setText("无");
                                binding.sendtime.setText(gettimeText);
                            }
                        } else {
                            MToast.makeTextShort(OrderDetailActivity.this,msg);
                        }
                    } else {
                        MToast.makeTextShort(OrderDetailActivity.this,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Applies order status changes posted elsewhere as OrderDetailStatusEvent, which reach this
     * screen without a server reload. Only statuses 1 and 5 are handled, with the same view
     * changes as the Alipay handler; other values are ignored.
     */
    private void initRxBus() {
        RxBus.getInstance().toObservable(OrderDetailStatusEvent.class)
                .subscribe(new Observer<OrderDetailStatusEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Every subscription is added to the set so onDestroy can release it along
                        // with this activity.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(OrderDetailStatusEvent orderDetailStatusEvent) {
                        // This local variable hides the field of the same name, which is why the
                        // field is written below through OrderDetailActivity.this.
                        int status = orderDetailStatusEvent.getStatus();

                        if (status == 1) {
                            String statusString = getString(R.string.order_detail_status_1);
                            String remarkString = getString(R.string.order_detail_remark_1);
                            binding.status.setText(statusString);
                            binding.statusRemark.setText(remarkString);

                            binding.buttons.setVisibility(View.GONE);
                            binding.cancel.setVisibility(View.GONE);
                            binding.pay.setVisibility(View.GONE);
                            binding.receive.setVisibility(View.GONE);
                            binding.addreditParent.setVisibility(View.GONE);
                            OrderDetailActivity.this.status = 1;

                            // The event is passed on to the order list as OrderListStatusEvent so
                            // both screens show the same state.
                            RxBus.getInstance().post(new OrderListStatusEvent(orderId, 1));
                        } else if (status == 5) {
                            String statusString = getString(R.string.order_detail_status_5);
                            String remarkString = getString(R.string.order_detail_remark_5);
                            binding.status.setText(statusString);
                            binding.statusRemark.setText(remarkString);

                            binding.buttons.setVisibility(View.GONE);
                            binding.cancel.setVisibility(View.GONE);
                            binding.pay.setVisibility(View.GONE);
                            binding.receive.setVisibility(View.GONE);

                            RxBus.getInstance().post(new OrderListStatusEvent(orderId, 5));
                        }
                    }

                    // Stream errors and completion are ignored; the screen keeps whatever state it
                    // already had.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Called only from the confirm dialog, which onClick opens only at status 0. On code 1 it
     * shows fixed cancelled texts, hides the button bar and address row, and posts -1 to the order
     * list; otherwise it only shows the server msg.
     */
    private void cancelOrder() {
        SharedPreferences prefs = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        final int mid = prefs.getInt("mid", 0);
        final String token = prefs.getString("token", "");

        // The progress dialog opened here is dismissed by whichever callback runs first.
        MProgressDialog.showProgress(this, getString(R.string.app_request));
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/order/cancelOrder").params("id", orderId).headers("token", token).cacheKey(getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(OrderDetailActivity.this,"取消失败");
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
                        MToast.makeTextShort(OrderDetailActivity.this,msg);

                        binding.status.setText("已取消");
                        binding.statusRemark.setText("订单已取消");
                        binding.buttons.setVisibility(View.GONE);
                        binding.addreditParent.setVisibility(View.GONE);

                        RxBus.getInstance().post(new OrderListStatusEvent(orderId, -1));
                    } else {
                        MToast.makeTextShort(OrderDetailActivity.this,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * First step of a campus card payment: the trimmed password from the dialog is sent for
     * checking, and only a code 1 reply moves on to payOrder, which opens its own progress dialog
     * after this one closes.
     */
    private void verifyPassword(String password) {
        SharedPreferences prefs = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        final int mid = prefs.getInt("mid", 0);
        final String mobile = prefs.getString("mobile", "");
        final String token = prefs.getString("token", "");

        MProgressDialog.showProgress(this, getString(R.string.app_request));
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/user/verifyPassword").params("password", password).headers("token", token).cacheKey(getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(OrderDetailActivity.this,"提交失败");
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
                        payOrder();
                    } else {
                        MToast.makeTextShort(OrderDetailActivity.this,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Sends paytype and orderno to the pay endpoint and acts on the reply by paytype. For 1 a code
     * 1 reply means the charge is done and the screen moves to status 1. For 2 the data.orderInfo
     * fields start WeChat, and for 3 the data string starts Alipay. Any other paytype does nothing
     * after the dialog closes.
     */
    private void payOrder() {
        SharedPreferences prefs = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        final int mid = prefs.getInt("mid", 0);
        final String token = prefs.getString("token", "");

        MProgressDialog.showProgress(this, getString(R.string.app_request));
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/pay/pay").params("pay_type", String.valueOf(paytype)).params("out_trade_no", orderno).headers("token", token).cacheKey(getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(OrderDetailActivity.this,"请求失败");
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
                        if (paytype == 1) {
                            MToast.makeTextShort(OrderDetailActivity.this,"支付成功");

                            String statusString = getString(R.string.order_detail_status_1);
                            String remarkString = getString(R.string.order_detail_remark_1);
                            binding.status.setText(statusString);
                            binding.statusRemark.setText(remarkString);
                            binding.buttons.setVisibility(View.GONE);
                            binding.cancel.setVisibility(View.GONE);
                            binding.pay.setVisibility(View.GONE);
                            binding.receive.setVisibility(View.GONE);
                            binding.addreditParent.setVisibility(View.GONE);
                            status = 1;

                            RxBus.getInstance().post(new OrderListStatusEvent(orderId, 1));
                        } else if (paytype == 2) {
                            //非空验证
                            if (!jsonObject.isNull("data")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONObject orderInfo = data.getJSONObject("orderInfo");
                                String appid = orderInfo.getString("appid");
                                String partnerid = orderInfo.getString("partnerid");
                                String prepayid = orderInfo.getString("prepayid");
                                String packageValue = orderInfo.getString("package");
                                String noncestr = orderInfo.getString("noncestr");
                                // The timestamp is read as an int here and turned into a string
                                // only when the PayReq is built.
                                int timestamp = orderInfo.getInt("timestamp");

                                // The tag order_detail is put in the request's extData so a WeChat
                                // result for this payment can be told apart from one for the
                                // delivery fee.
                                startWechatPay(appid, partnerid, prepayid, packageValue, noncestr, timestamp, "order_detail");
                            } else {
                                MToast.makeTextShort(OrderDetailActivity.this,"支付参数错误");
                            }
                        } else if (paytype == 3) {
                            //非空验证
                            if (!jsonObject.isNull("data")) {
                                // For Alipay the whole data value is read as one string and passed
                                // unchanged to payV2.
                                final String payInfo = jsonObject.getString("data");

                                // ALIPAY_FLAG makes a successful result show status 1 in
                                // handleMessage.
                                startAlipay(payInfo, ALIPAY_FLAG);
                            } else {
                                MToast.makeTextShort(OrderDetailActivity.this,"支付参数错误");
                            }
                        }
                    } else {
                        MToast.makeTextShort(OrderDetailActivity.this,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Confirms receipt without a fee. On code 1 it shows fixed completed texts, hides the button
     * bar and address row, and posts status 5 to the order list; otherwise it shows the server
     * msg.
     */
    private void receiveOrder() {
        SharedPreferences prefs = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        final int mid = prefs.getInt("mid", 0);
        final String token = prefs.getString("token", "");

        MProgressDialog.showProgress(this, getString(R.string.app_request));
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/order/receive").params("id", orderId).headers("token", token).cacheKey(getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(OrderDetailActivity.this,"取消失败");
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
                        MToast.makeTextShort(OrderDetailActivity.this,msg);

                        binding.status.setText("已完成");
                        binding.statusRemark.setText("客户已确认收货，订单已完成！");
                        binding.buttons.setVisibility(View.GONE);
                        binding.addreditParent.setVisibility(View.GONE);

                        RxBus.getInstance().post(new OrderListStatusEvent(orderId, 5));
                    } else {
                        MToast.makeTextShort(OrderDetailActivity.this,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pays the delivery fee at receipt with receivePaytype and the order id instead of
     * out_trade_no. Only 2 (WeChat) and 3 (Alipay) are handled, which are the only types the sheet
     * offers; a success only starts the payment, and the screen changes when its result arrives.
     */
    private void receivePayOrder() {
        SharedPreferences prefs = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        final int mid = prefs.getInt("mid", 0);
        final String token = prefs.getString("token", "");

        MProgressDialog.showProgress(this, getString(R.string.app_request));
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/pay/deliverPay").params("pay_type", String.valueOf(receivePaytype)).params("order_id", orderId).headers("token", token).cacheKey(getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(OrderDetailActivity.this,"取消失败");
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
                        if (receivePaytype == 2) {
                            //非空验证
                            if (!jsonObject.isNull("data")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONObject orderInfo = data.getJSONObject("orderInfo");
                                String appid = orderInfo.getString("appid");
                                String partnerid = orderInfo.getString("partnerid");
                                String prepayid = orderInfo.getString("prepayid");
                                String packageValue = orderInfo.getString("package");
                                String noncestr = orderInfo.getString("noncestr");
                                int timestamp = orderInfo.getInt("timestamp");

                                // The tag order_detail_receive marks this WeChat request as the
                                // delivery-fee payment.
                                startWechatPay(appid, partnerid, prepayid, packageValue, noncestr, timestamp, "order_detail_receive");
                            } else {
                                MToast.makeTextShort(OrderDetailActivity.this,"支付参数错误");
                            }
                        } else if (receivePaytype == 3) {
                            //非空验证
                            if (!jsonObject.isNull("data")) {
                                final String payInfo = jsonObject.getString("data");

                                // ALIPAY_FLAG_2 makes a successful result show status 5 in
                                // handleMessage.
                                startAlipay(payInfo, ALIPAY_FLAG_2);
                            } else {
                                MToast.makeTextShort(OrderDetailActivity.this,"支付参数错误");
                            }
                        }
                    } else {
                        MToast.makeTextShort(OrderDetailActivity.this,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Builds a PayReq from the server's fields and hands it to the WeChat app. The sign is
     * computed on the device by WechatUtil from the same six values. The result does not come back
     * to any method of this activity.
     */
    private void startWechatPay(String appid, String partnerid, String prepayid, String packageValue, String noncestr, int timestamp, String type) {

        String sign = WechatUtil.wechatSign(appid, partnerid, prepayid, packageValue, noncestr, timestamp);

        PayReq payReq = new PayReq();
        payReq.appId = appid;
        payReq.partnerId = partnerid;
        payReq.prepayId = prepayid;
        payReq.packageValue = packageValue;
        payReq.nonceStr = noncestr;
        // The timestamp goes into the request as a decimal string, for example 1700000000 becomes
        // "1700000000".
        payReq.timeStamp = String.valueOf(timestamp);
        payReq.sign = sign;

        payReq.extData = type;

        iwxapi.sendReq(payReq);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread; the result map
     * is posted to the handler with the given what, which picks the order or delivery-fee branch.
     */
    private void startAlipay(final String info, final int what) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailActivity.this);
                Map<String, String> result = alipay.payV2(info, true);

                Message msg = new Message();
                msg.what = what;
                msg.obj = result;
                // The handler was built on the main looper, so this hands the result from the
                // worker thread to the main thread.
                handler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付，结果交给handler处理
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    public void onClick(View v) {
        // Cancel, pay and receive check the local status field first and only toast when it does
        // not allow the action, so no request is sent for an order in the wrong state.
        int id = v.getId();
        if (id == R.id.backImage) {
            finish();
        } else if (id == R.id.cancel) {
            // Only status 0 can be cancelled; the positive button of the confirm dialog starts
            // cancelOrder and the negative one does nothing more.
            if (status != 0) {
                MToast.makeTextShort(OrderDetailActivity.this,"订单不能取消");
                return;
            }

            new CircleDialog.Builder()
                    .setTitle("提示")
                    .setText("确定取消订单？")
                    .setPositive("确定", new OnButtonClickListener() {
                        @Override
                        public boolean onClick(View view) {
                            cancelOrder();
                            return true;
                        }
                    })
                    .setNegative("取消", new OnButtonClickListener() {
                        @Override
                        public boolean onClick(View view) {
                            return true;
                        }
                    })
                    .show(getSupportFragmentManager());
        } else if (id == R.id.pay) {
            // Only status 0 can be paid. The route depends on the order's paytype, and values
            // other than 1 to 3 do nothing.
            if (status != 0) {
                MToast.makeTextShort(OrderDetailActivity.this,"订单不能支付");
                return;
            }

            if (paytype == 1) {
                ConfigInput configInput = new ConfigInput() {
                    @Override
                    public void onConfig(InputParams params) {
                        // The input is set to a password variation so the typed payment password
                        // is masked.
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
                                String password = editText.getText().toString().trim();
                                // An empty or whitespace-only entry returns false and sends no
                                // request; otherwise the trimmed text goes to verifyPassword.
                                if (password.isEmpty()) {
                                    return false;
                                }
                                verifyPassword(password);
                                return true;
                            }
                        })
                        .setNegative("取消", new OnButtonClickListener() {
                            @Override
                            public boolean onClick(View view) {
                                return true;
                            }
                        })
                        .show(getSupportFragmentManager());
            } else if (paytype == 2) {
                // WeChat must be installed and report an API level of at least
                // Build.PAY_SUPPORTED_SDK_INT before payOrder is called; otherwise only a toast is
                // shown.
                if (!iwxapi.isWXAppInstalled()) {
                    MToast.makeTextShort(OrderDetailActivity.this,"手机未安装微信");
                    return;
                }

                // 微信支付所需的最低SDK版本
                boolean pay = iwxapi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
                if (pay) {
                    //直接支付
                    payOrder();
                } else {
                    MToast.makeTextShort(OrderDetailActivity.this,"微信版本不支持支付");
                }
            } else if (paytype == 3) {
                //直接支付
                payOrder();
            }
        } else if (id == R.id.receive) {
            // Receipt is allowed only at status 4. Example: a type 2 order with deliveryPrice 3.0
            // opens the fee sheet, while the same order with deliveryPrice 0, or any type 1 or 3
            // order, calls receiveOrder directly.
            if (status != 4) {
                MToast.makeTextShort(OrderDetailActivity.this,"订单不能确认收货");
                return;
            }

            if (type == 1) {
                receiveOrder();
            } else if (type == 2) {
                if (deliveryPrice > 0) {
                    //弹出选择支付方式

                    paytypeSheetDialog.show();
                } else {
                    receiveOrder();
                }
            } else if (type == 3) {
                receiveOrder();
            }
        } else if (id == R.id.payButton) {
            // The sheet's pay button closes the sheet and pays the fee with whatever method is
            // checked, WeChat if the user never changed it.
            paytypeSheetDialog.dismiss();
            receivePayOrder();
        } else if (id == R.id.addredit) {
            // Address changes need a type 2 order that is still at status 0; both failures show
            // the same toast.
            if (type != 2) {
                MToast.makeTextShort(OrderDetailActivity.this,"订单不能修改地址");
                return;
            }

            if (status != 0) {
                MToast.makeTextShort(OrderDetailActivity.this,"订单不能修改地址");
                return;
            }

            Intent intent = new Intent(OrderDetailActivity.this, UserAddressActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("fromtype", "order_detail");
            bundle.putInt("campus_id", 0);
            intent.putExtras(bundle);
            // Request code 201 is the one onActivityResult accepts, together with result code
            // 4010, to apply the chosen address.
            startActivityForResult(intent, 201);
        } else if (id == R.id.copyorderno) {
            // The text is read back from the view, so it is the out_trade_no shown by the last
            // detail load, or whatever the layout held before the first load finished.
            String content = binding.orderno.getText().toString().trim();

            ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", content);
            cm.setPrimaryClip(mClipData);

            MToast.makeTextShort(OrderDetailActivity.this,"复制成功");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address picker result (request 201, result 4010) is handled, and its extras
        // must hold address_id, address, name and phone.
        if (requestCode == 201 && resultCode == 4010) {
            Bundle bundle = data.getExtras();
            int address_id = bundle.getInt("address_id");
            String address = bundle.getString("address");
            String name = bundle.getString("name");
            String phone = bundle.getString("phone");

            // The current texts are saved before the new address is shown, so editAddress can put
            // them back if its request fails.
            previousAddress = binding.address.getText().toString();
            previousNamePhone = binding.namePhone.getText().toString();
            binding.address.setText(address);
            binding.namePhone.setText(name + "    " + phone);

            //修改地址
            editAddress(address_id);
        }
    }

    /**
     * Sends the new address id for this order. A network error restores the saved address texts.
     * Any parsed reply shows its msg and reloads the detail whatever its code, while a reply that
     * is not JSON skips the reload and leaves the new address on screen.
     */
    private void editAddress(int address_id) {
        SharedPreferences prefs = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        final String token = prefs.getString("token", "");

        MProgressDialog.showProgress(this, getString(R.string.app_request));
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/order/editAddress").params("order_id", orderId).params("address_id", String.valueOf(address_id)).headers("token", token).cacheKey(getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                binding.address.setText(previousAddress);
                binding.namePhone.setText(previousNamePhone);
                MToast.makeTextShort(OrderDetailActivity.this,"提交失败");
            }

            @Override
            public void onSuccess(String response) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    MToast.makeTextShort(OrderDetailActivity.this,msg);

                    // Loaded again either way, so the screen shows the address and fees the server
                    // now holds.
                    initData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Makes the tapped row the only checked one and takes its type as the fee payment method.
     * Example: tapping position 1 checks the Alipay row and sets receivePaytype to 3.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < paytypeArrayList.size(); i++) {
            // Every row is first set to 2 (unchecked) so that only the tapped row ends up as 1.
            paytypeArrayList.get(i).setIsCheck(2);
        }
        paytypeArrayList.get(position).setIsCheck(1);
        paytypeAdapter.notifyDataSetChanged();


        receivePaytype = paytypeArrayList.get(position).getType();
    }


    /**
     * The RxBus subscription from initRxBus is released here together with the activity, so events
     * stop reaching views that are gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 取消rxbus注册
        RxBus.rxBusUnbund(compositeDisposable);
    }

}
