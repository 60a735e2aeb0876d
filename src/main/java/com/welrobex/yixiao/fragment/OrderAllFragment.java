/*
 * Shows the user's orders in a pull-to-refresh list. Pages are loaded from the orderList endpoint,
 * with an optional shop-name filter, and each row can be cancelled, paid, confirmed as received or
 * opened in a detail screen. Row buttons reach the fragment through the adapter's listener
 * callbacks; each action posts to the server and, on success, edits the matching OrderListBean in
 * arrayList in place and redraws the adapter. Payment is by balance after a password check,
 * through the WeChat SDK, or through Alipay on a worker thread whose result returns via handler.
 * Two RxBus subscriptions let other code start a new search or push a status change into the list,
 * while payOrderId, receivePaytype, receivePosition and receiveOrderId carry state from a click to
 * the later server or payment callback.
 */
package com.welrobex.yixiao.fragment;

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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.PayTask;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigInput;
import com.mylhyl.circledialog.params.InputParams;
import com.mylhyl.circledialog.view.listener.OnButtonClickListener;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.constants.Build;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.activity.order.OrderDetailActivity;
import com.welrobex.yixiao.activity.order.OrderGroupDetailActivity;
import com.welrobex.yixiao.adapter.order.OrderListAdapter;
import com.welrobex.yixiao.adapter.order.OrderSheetPaytypeAdapter;
import com.welrobex.yixiao.bean.order.OrderListBean;
import com.welrobex.yixiao.bean.order.OrderSheetPaytypeBean;
import com.welrobex.yixiao.databinding.FragmentOrderAllBinding;
import com.welrobex.yixiao.event.RxBus;
import com.welrobex.yixiao.eventbean.OrderListStatusEvent;
import com.welrobex.yixiao.eventbean.OrderSearchEvent;
import com.welrobex.yixiao.util.Constant;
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
 * The fragment is its own listener for the pay sheet's button, for the item clicks of both list
 * views and for the adapter's cancel, pay, receive and write-off callbacks, so each handler first
 * works out which view or row fired.
 */
public class OrderAllFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        OrderListAdapter.CancelClickListener, OrderListAdapter.PayClickListener, OrderListAdapter.ReceiveClickListener, OrderListAdapter.WriteoffClickListener {

    /**
     * Set in onCreateView and nulled in onDestroy; the list-loading callbacks check it for null
     * because a response can arrive after the view is gone.
     */
    private FragmentOrderAllBinding binding;

    /**
     * Flags that hold 1 or 0. isFirst makes the first successful load replace the list, isRefresh
     * does the same for a pull-down, and isLoadMore marks a request that appends rows and may need
     * page rolled back.
     */
    private int isFirst = 1;
    /**
     * One-based page sent to the server; onLoadMore raises it before the request, so a failure or
     * an empty page lowers it again.
     */
    private int page = 1;
    private int isRefresh = 0;
    private int isLoadMore = 0;
    /**
     * Overwritten from data.total_page on every successful load.
     */
    private int totalPage = 0;
    /**
     * Last keyword from an OrderSearchEvent; empty means no shop_name filter, and both refresh and
     * load-more reuse whatever is stored here.
     */
    private String searchContent = "";  //搜索关键词

    /**
     * Backing list shared with OrderListAdapter; rows are edited in place and the adapter is
     * notified, so this instance must stay the one the adapter holds rather than being replaced.
     */
    private ArrayList<OrderListBean> arrayList;
    private OrderListAdapter adapter;

    //适配器
    private ArrayList<OrderSheetPaytypeBean> paytypeArrayList;
    /**
     * Choices in the delivery-fee bottom sheet; onItemClick checks one entry and copies its type
     * into receivePaytype.
     */
    private OrderSheetPaytypeAdapter paytypeAdapter;

    //弹窗
    private BottomSheetDialog paytypeSheetDialog;

    //支付
    private IWXAPI iwxapi;
    /**
     * The what codes of the messages startAlipay posts to handler. ALIPAY_FLAG is used when paying
     * the order itself and ALIPAY_FLAG_2 when paying a delivery fee, so the handler knows which
     * stored id to match and which status to set.
     */
    private static int ALIPAY_FLAG = 3000;
    private static int ALIPAY_FLAG_2 = 4000;
    /**
     * Built in setComponentView on the looper of the thread running onViewCreated, so Alipay
     * results sent from the worker thread are handled where the list and adapter can be touched.
     */
    private Handler handler;
    /**
     * Order id of the payment in flight, set at the start of payOrder. The Alipay handler and the
     * balance branch match rows against it, so a second payment started before the first returns
     * replaces it.
     */
    private String payOrderId = "";  //支付的订单

    //配送费用
    private int receivePaytype = 2;
    /**
     * receiveClick stores the row and order id here before showing the pay sheet, because the
     * sheet's button is handled later in onClick; receiveOrderId also tells the ALIPAY_FLAG_2
     * branch of the handler which row to set to status 5.
     */
    private int receivePosition = 0;
    private String receiveOrderId = "";

    //关闭流
    private CompositeDisposable compositeDisposable;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public OrderAllFragment() {

    }

    /**
     * Sets no arguments Bundle, so every instance starts with an empty search keyword.
     */
    public static OrderAllFragment newInstance() {
        OrderAllFragment fragment = new OrderAllFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to
        // container itself.
        binding = FragmentOrderAllBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // setComponentView has to run first: it creates arrayList, the adapter, handler and
        // compositeDisposable, which initData's callbacks and initRxBus's subscriptions rely on.
        super.onViewCreated(view, savedInstanceState);

        //组件初始化
        setComponentView();

        //初始化数据
        initData(searchContent);

        //初始化事件总线
        initRxBus();
    }

    private void setComponentView(){
        // A new container is made each time a view is created, and onDestroyView hands it to
        // RxBus.rxBusUnbund.
        compositeDisposable = new CompositeDisposable();
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Both branches read resultStatus from the payV2 result map. Only 9000 changes a
                // row; 4000, 8000 and 6001 just show a toast (failed, processing, cancelled), and
                // any other code is ignored silently.
                if(msg.what == ALIPAY_FLAG){
                    Map<String,String> map = (Map<String,String>) msg.obj;
                    String resultStatus = map.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MToast.makeTextShort(getActivity(), "支付成功");

                        //更新支付状态
                        for(int a = 0; a < arrayList.size(); a++){
                            // Every row with the paid order id moves to status 1, the same value
                            // the balance branch in payOrder sets; the loop continues after a
                            // match, so duplicate ids would all change.
                            if(arrayList.get(a).getOrderId().equals(payOrderId)){
                                arrayList.get(a).setStatus(1);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if(TextUtils.equals(resultStatus, "4000")){
                        MToast.makeTextShort(getActivity(), "支付失败");
                    } else if(TextUtils.equals(resultStatus, "8000")){
                        MToast.makeTextShort(getActivity(), "正在处理中");
                    } else if(TextUtils.equals(resultStatus, "6001")){
                        MToast.makeTextShort(getActivity(), "支付已取消");
                    }
                } else if(msg.what == ALIPAY_FLAG_2){
                    Map<String,String> map = (Map<String,String>) msg.obj;
                    String resultStatus = map.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MToast.makeTextShort(getActivity(), "支付成功");

                        //更新支付状态
                        for(int a = 0; a < arrayList.size(); a++){
                            // Delivery-fee success: rows matching receiveOrderId become status 5,
                            // the same value receiveOrder sets after a confirmed receipt.
                            if(arrayList.get(a).getOrderId().equals(receiveOrderId)){
                                arrayList.get(a).setStatus(5);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if(TextUtils.equals(resultStatus, "4000")){
                        MToast.makeTextShort(getActivity(), "支付失败");
                    } else if(TextUtils.equals(resultStatus, "8000")){
                        MToast.makeTextShort(getActivity(), "正在处理中");
                    } else if(TextUtils.equals(resultStatus, "6001")){
                        MToast.makeTextShort(getActivity(), "支付已取消");
                    }
                }
            }
        };

        //初始化微信支付
        iwxapi = WXAPIFactory.createWXAPI(getActivity(), null);
        // Registration happens once per view creation; later sendReq, isWXAppInstalled and
        // getWXAppSupportAPI calls all go through this iwxapi.
        iwxapi.registerApp(Constant.WECHAT_APPID);

        //下拉刷新
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down restarts at page 1 and keeps the current keyword; isRefresh makes
                // the success path clear the list before adding the new rows.
                isRefresh = 1;
                page = 1;
                initData(searchContent);
            }
        });

        //上拉加载
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request and lowered again if it fails or returns no
                // rows. For example, at page 3 a failed pull-up leaves page at 3, and the next
                // attempt asks for page 4 again.
                isLoadMore = 1;
                page++;
                initData(searchContent);
            }
        });

        //初始化列表
        isFirst = 1;
        // isFirst and page are reset here because a recreated view gets a new empty arrayList and
        // must start over from page 1.
        page = 1;
        arrayList = new ArrayList<>();
        // The fragment itself is passed for each of the adapter's listener parameters, so button
        // taps in a row land in cancelClick, payClick, receiveClick or writeoffClick.
        adapter = new OrderListAdapter(getActivity(),arrayList, this,this, this, this);
        binding.listView.setAdapter(adapter);
        // The same onItemClick also serves the pay sheet's list; it tells the two apart by adapter
        // type.
        binding.listView.setOnItemClickListener(this);

        //初始化支付方式
        paytypeArrayList = new ArrayList<>();
        paytypeAdapter = new OrderSheetPaytypeAdapter(getActivity(),paytypeArrayList);
        // receivePayOrder only starts a payment for receivePaytype 2 (WeChat) or 3 (Alipay), so an
        // entry with any other type would send the request but open no payment.
        paytypeArrayList.add(new OrderSheetPaytypeBean(2,R.drawable.icon_wechat, getString(R.string.submit_order_sheet_paytype_wechat), 1));
        paytypeArrayList.add(new OrderSheetPaytypeBean(3,R.drawable.icon_alipay,getString(R.string.submit_order_sheet_paytype_alipay),2));
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.order_sheet_paytype, null);

        // One dialog is built per view and reused: receiveClick shows it and the pay button in
        // onClick dismisses it.
        paytypeSheetDialog = new BottomSheetDialog(getActivity(),R.style.BottomSheetDialog);
        paytypeSheetDialog.setContentView(layout);

        //设置listview
        ListView listView = layout.findViewById(R.id.listView);
        listView.setAdapter(paytypeAdapter);
        listView.setOnItemClickListener(this);

        //设置按钮
        Button payBtn = layout.findViewById(R.id.payButton);
        // Clicks land in onClick, which pays the delivery fee for the stored receiveOrderId with
        // the type selected in the sheet.
        payBtn.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData(String content){
        // Each request reads the token from the app's shared preferences and sends it as a header;
        // an absent token becomes an empty string.
        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int mid = preferences.getInt("mid", 0);
        String token = preferences.getString("token", "");

        // The two branches differ only in the shop_name parameter, so any change to the parsing
        // must be made in both.
        if(content.equals("")) {
            // limit is fixed at 10 rows per page.
            PostRequest request = EasyHttp.post("/addons/unidrink/user/orderList")
                    .params("page", String.valueOf(page))
                    .params("limit", String.valueOf(10))
                    .headers("token", token)
                    .cacheKey(this.getClass().getSimpleName());
            request.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    // On failure, load-more paging is rolled back and any refresh or load-more
                    // animation is stopped; the rows already shown are kept.
                    if (MProgressDialog.isShowing()) MProgressDialog.dismissProgress();
                    resetLoadState();
                    MToast.makeTextShort(getActivity(), "查询失败");
                }

                @Override
                public void onSuccess(String response) {
                    if (MProgressDialog.isShowing()) MProgressDialog.dismissProgress();
                    // If onDestroy has already nulled the binding, nothing is parsed or shown.
                    if (binding == null) return;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // code 1 marks success; any other code shows the server's msg and rolls
                        // back the load state the same way a network error does.
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");

                        if (code == 1) {
                            // The first load and a pull-down replace the list; load-more keeps it
                            // and appends.
                            if (isFirst == 1 || isRefresh == 1) {
                                arrayList.clear();
                            }

                            //解析数据
                            JSONObject dataJson = jsonObject.getJSONObject("data");
                            totalPage = dataJson.getInt("total_page");
                            JSONArray datasArray = dataJson.getJSONArray("datas");

                            if (datasArray.length() > 0) {
                                for (int a = 0; a < datasArray.length(); a++) {
                                    JSONObject itemJson = datasArray.getJSONObject(a);
                                    int gettime = 0;
                                    // isNull is true both for a missing key and for JSON null, and
                                    // either case leaves gettime at 0.
                                    if (!itemJson.isNull("gettime")) {
                                        gettime = itemJson.getInt("gettime");
                                    }

                                    JSONArray productsArray = itemJson.getJSONArray("products");
                                    // Only the first product of each order is kept for the row,
                                    // and the order's total_price is carried into that product.
                                    JSONObject productJson = productsArray.getJSONObject(0);
                                    OrderListBean.Product productBean = new OrderListBean.Product(productJson.getInt("id"), productJson.getString("title"), productJson.getString("image"), productJson.getInt("number"), productJson.getDouble("price"), itemJson.getDouble("total_price"));

                                    JSONObject shopJson = itemJson.getJSONObject("shop");
                                    OrderListBean.Shop shopBean = new OrderListBean.Shop(shopJson.getInt("id"), shopJson.getString("name"), shopJson.getString("image"));

                                    // Every other field uses a getter that throws on a missing
                                    // key, so one malformed order stops the loop with a
                                    // JSONException caught below, and rows added before it stay in
                                    // the list.
                                    OrderListBean bean = new OrderListBean(itemJson.getString("order_id"), itemJson.getInt("type"), itemJson.getDouble("total_price"), itemJson.getInt("status"), itemJson.getInt("pay_type"), itemJson.getString("out_trade_no"), itemJson.getDouble("delivery_price"), itemJson.getInt("delivery_paid"), itemJson.getInt("is_tuan"), gettime, shopBean, productBean);
                                    arrayList.add(bean);
                                }
                            } else {
                                // An empty page during load-more means there is no further page,
                                // so page steps back; for example, page 4 returns nothing and page
                                // goes back to 3.
                                if(isLoadMore == 1) {
                                    page--;
                                }
                            }

                            adapter.notifyDataSetChanged();

                            // The flags are cleared only after the list has been updated; the
                            // refresh and load-more animations finish after a 2000 ms delay.
                            if (isFirst == 1) isFirst = 0;
                            if (isRefresh == 1) {
                                binding.refreshLayout.finishRefresh(2000);
                                isRefresh = 0;
                            }

                            if (isLoadMore == 1) {
                                binding.refreshLayout.finishLoadMore(2000);
                                isLoadMore = 0;
                            }

                            //更新
                            updateView();
                        } else {
                            resetLoadState();
                            MToast.makeTextShort(getActivity(), msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Same request, with the keyword sent as shop_name; no filtering is done on the
            // device.
            PostRequest request = EasyHttp.post("/addons/unidrink/user/orderList")
                    .params("page", String.valueOf(page))
                    .params("limit", String.valueOf(10))
                    .params("shop_name",content)
                    .headers("token", token)
                    .cacheKey(this.getClass().getSimpleName());
            request.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    if (MProgressDialog.isShowing()) MProgressDialog.dismissProgress();
                    resetLoadState();
                    MToast.makeTextShort(getActivity(), "查询失败");
                }

                @Override
                public void onSuccess(String response) {
                    if (MProgressDialog.isShowing()) MProgressDialog.dismissProgress();
                    if (binding == null) return;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");

                        if (code == 1) {
                            if (isFirst == 1 || isRefresh == 1) {
                                arrayList.clear();
                            }

                            //解析数据
                            JSONObject dataJson = jsonObject.getJSONObject("data");
                            totalPage = dataJson.getInt("total_page");
                            JSONArray datasArray = dataJson.getJSONArray("datas");

                            if (datasArray.length() > 0) {
                                for (int a = 0; a < datasArray.length(); a++) {
                                    JSONObject itemJson = datasArray.getJSONObject(a);
                                    int gettime = 0;
                                    if (!itemJson.isNull("gettime")) {
                                        gettime = itemJson.getInt("gettime");
                                    }

                                    JSONArray productsArray = itemJson.getJSONArray("products");
                                    JSONObject productJson = productsArray.getJSONObject(0);
                                    OrderListBean.Product productBean = new OrderListBean.Product(productJson.getInt("id"), productJson.getString("title"), productJson.getString("image"), productJson.getInt("number"), productJson.getDouble("price"), itemJson.getDouble("total_price"));

                                    JSONObject shopJson = itemJson.getJSONObject("shop");
                                    OrderListBean.Shop shopBean = new OrderListBean.Shop(shopJson.getInt("id"), shopJson.getString("name"), shopJson.getString("image"));

                                    OrderListBean bean = new OrderListBean(itemJson.getString("order_id"), itemJson.getInt("type"), itemJson.getDouble("total_price"), itemJson.getInt("status"), itemJson.getInt("pay_type"), itemJson.getString("out_trade_no"), itemJson.getDouble("delivery_price"), itemJson.getInt("delivery_paid"), itemJson.getInt("is_tuan"), gettime, shopBean, productBean);
                                    arrayList.add(bean);
                                }
                            } else {
                                if(isLoadMore == 1) {
                                    page--;
                                }
                            }

                            adapter.notifyDataSetChanged();

                            if (isFirst == 1) isFirst = 0;
                            if (isRefresh == 1) {
                                binding.refreshLayout.finishRefresh(2000);
                                isRefresh = 0;
                            }

                            if (isLoadMore == 1) {
                                binding.refreshLayout.finishLoadMore(2000);
                                isLoadMore = 0;
                            }

                            //更新
                            updateView();
                        } else {
                            resetLoadState();
                            MToast.makeTextShort(getActivity(), msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 初始化事件总线
     */
    private void initRxBus(){
        // Search events carry a tab position. The keyword is stored for any tab, but only tab 0
        // reloads this list right away, so a later refresh here uses a keyword set from another
        // tab.
        RxBus.getInstance().toObservable(OrderSearchEvent.class)
                .subscribe(new Observer<OrderSearchEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each subscription is added to compositeDisposable so that onDestroyView
                        // can pass them all to RxBus.rxBusUnbund.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(OrderSearchEvent bean) {
                        int type = bean.getTabPosition();
                        searchContent = bean.getContent();
                        if(type == 0){
                            isRefresh = 1;
                            page = 1;
                            initData(searchContent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        RxBus.getInstance().toObservable(OrderListStatusEvent.class)
                .subscribe(new Observer<OrderListStatusEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(OrderListStatusEvent orderListDeleteEvent) {
                        String orderid = orderListDeleteEvent.getOrderId();
                        int status = orderListDeleteEvent.getStatus();

                        //更新状态
                        for(int a = 0; a < arrayList.size(); a++){
                            if(arrayList.get(a).getOrderId().equals(orderid)){
                                arrayList.get(a).setStatus(status);
                                adapter.notifyDataSetChanged();
                            }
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

    //请求失败时复位加载状态
    private void resetLoadState(){
        // This undoes the page++ from onLoadMore before the flags are cleared; the order matters
        // because the flags decide what to undo.
        if(isLoadMore == 1) page--;
        // After onDestroy only the counters are reset; a finish call with 0 ends the animation at
        // once instead of after the success path's delay.
        if(binding != null){
            if(isRefresh == 1) binding.refreshLayout.finishRefresh(0);
            if(isLoadMore == 1) binding.refreshLayout.finishLoadMore(0);
        }
        isRefresh = 0;
        isLoadMore = 0;
    }

    //更新布局
    private void updateView(){
        // Runs after every successful load and shows the empty layout when no rows remain, for
        // example when a search on page 1 matches nothing.
        if(arrayList.size() > 0){
            binding.dataLayout.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
        } else {
            binding.dataLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder(int position, String orderid){
        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int mid = preferences.getInt("mid", 0);
        String token = preferences.getString("token", "");

        //显示进度框
        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));

        // The order id goes to the server as id; the row changes only after the server answers
        // with code 1.
        PostRequest request = EasyHttp.post("/addons/unidrink/order/cancelOrder")
                .params("id", orderid)
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if(MProgressDialog.isShowing()) MProgressDialog.dismissProgress();
                MToast.makeTextShort(getActivity(),"取消失败");
            }

            @Override
            public void onSuccess(String response) {
                if(MProgressDialog.isShowing()) MProgressDialog.dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");

                    if(code == 1){
                        MToast.makeTextShort(getActivity(),msg);

                        // position was captured when the button was tapped; the row is set to
                        // status -1 in place without reloading the list.
                        arrayList.get(position).setStatus(-1);
                        adapter.notifyDataSetChanged();
                    } else {
                        MToast.makeTextShort(getActivity(),msg);
                    }
                } catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 验证支付密码
     */
    private void verifyPassword(int position, int paytype, String outTradeNo, String password){
        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int mid = preferences.getInt("mid",0);
        String mobile = preferences.getString("mobile","");
        String token = preferences.getString("token", "");

        //显示进度框
        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));

        // The password goes to the server for checking; payOrder runs only after a code 1 reply,
        // using the order's own paytype and out_trade_no.
        PostRequest request = EasyHttp.post("/addons/unidrink/user/verifyPassword")
                .params("password",password)
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                //关闭进度框
                if (MProgressDialog.isShowing()) MProgressDialog.dismissProgress();
                MToast.makeTextShort(getActivity(), "提交失败");
            }

            @Override
            public void onSuccess(String response) {
                //关闭进度框
                if (MProgressDialog.isShowing()) MProgressDialog.dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");

                    if (code == 1) {
                        //支付密码正确、支付
                        payOrder(position,paytype,outTradeNo);
                    } else {
                        MToast.makeTextShort(getActivity(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 再次支付
     */
    private void payOrder(int position, int paytype, String outTradeNo){
        //更新
        payOrderId = arrayList.get(position).getOrderId();

        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int mid = preferences.getInt("mid", 0);
        String token = preferences.getString("token", "");

        //显示进度框
        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));

        // out_trade_no from the row identifies the order to the server. For pay_type 2 the reply
        // holds WeChat parameters in data.orderInfo, and for 3 an Alipay order string in data;
        // payOrderId, set above, is what the result handlers match rows against.
        PostRequest request = EasyHttp.post("/addons/unidrink/pay/pay")
                .params("pay_type", String.valueOf(paytype))
                .params("out_trade_no", outTradeNo)
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                //关闭进度框
                if (MProgressDialog.isShowing()) MProgressDialog.dismissProgress();
                MToast.makeTextShort(getActivity(), "请求失败");
            }

            @Override
            public void onSuccess(String response) {
                //关闭进度框
                if (MProgressDialog.isShowing()) MProgressDialog.dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");

                    if (code == 1) {
                        // The switch uses the pay type stored on the order, which is not the sheet
                        // selection. Type 1 (balance) only marks the row paid once the server
                        // accepts it.
                        switch (paytype){
                            case 1: {  //余额支付
                                MToast.makeTextShort(getActivity(), "支付成功");
                                for(int a = 0; a < arrayList.size(); a++){
                                    if(arrayList.get(a).getOrderId().equals(payOrderId)){
                                        arrayList.get(a).setStatus(1);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                break;
                            }
                            case 2: {  //微信支付
                                // data is checked with isNull, so a missing or null value shows a
                                // parameter error instead of throwing.
                                if(!jsonObject.isNull("data")) {
                                    JSONObject dataJson = jsonObject.getJSONObject("data");
                                    JSONObject infoJson = dataJson.getJSONObject("orderInfo");

                                    String appid = infoJson.getString("appid");
                                    String partnerid = infoJson.getString("partnerid");
                                    String prepayid = infoJson.getString("prepayid");
                                    String packageValue = infoJson.getString("package");
                                    String noncestr = infoJson.getString("noncestr");
                                    // timestamp is read as an int and turned back into a string in
                                    // startWechatPay.
                                    int timestamp = infoJson.getInt("timestamp");

                                    // extData is set to order_one_pay| followed by payOrderId,
                                    // while receivePayOrder uses order_one_receive|, so the two
                                    // flows send different tags.
                                    startWechatPay(appid, partnerid, prepayid, packageValue, noncestr, timestamp, "order_one_pay|" + payOrderId);
                                } else {
                                    MToast.makeTextShort(getActivity(), "支付参数错误");
                                }
                                break;
                            }
                            case 3: {  //支付宝支付
                                if (!jsonObject.isNull("data")) {
                                    // Here data is read as a plain string and passed unchanged to
                                    // payV2.
                                    String info = jsonObject.getString("data");
                                    // ALIPAY_FLAG makes the handler set the row with payOrderId to
                                    // status 1 on success.
                                    startAlipay(info, ALIPAY_FLAG);
                                } else {
                                    MToast.makeTextShort(getActivity(), "支付参数错误");
                                }
                                break;
                            }
                        }
                    } else {
                        MToast.makeTextShort(getActivity(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 收货
     */
    private void receiveOrder(int position, String orderid){
        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int mid = preferences.getInt("mid", 0);
        String token = preferences.getString("token", "");

        //显示进度框
        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));

        PostRequest request = EasyHttp.post("/addons/unidrink/order/receive")
                .params("id", orderid)
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if(MProgressDialog.isShowing()) MProgressDialog.dismissProgress();
                MToast.makeTextShort(getActivity(),"取消失败");
            }

            @Override
            public void onSuccess(String response) {
                if(MProgressDialog.isShowing()) MProgressDialog.dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");

                    if(code == 1){
                        MToast.makeTextShort(getActivity(),msg);

                        // A confirmed receipt moves the row to status 5, the same value the Alipay
                        // delivery-fee success sets.
                        arrayList.get(position).setStatus(5);
                        adapter.notifyDataSetChanged();
                    } else {
                        MToast.makeTextShort(getActivity(),msg);
                    }
                } catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 送货费用
     */
    private void receivePayOrder(int position, String orderid){
        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int mid = preferences.getInt("mid", 0);
        String token = preferences.getString("token", "");

        //显示进度框
        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));

        // pay_type is the sheet choice in receivePaytype, not the order's stored pay type;
        // order_id names the order whose delivery fee is being paid.
        PostRequest request = EasyHttp.post("/addons/unidrink/pay/deliverPay")
                .params("pay_type", String.valueOf(receivePaytype))
                .params("order_id", orderid)
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if(MProgressDialog.isShowing()) MProgressDialog.dismissProgress();
                MToast.makeTextShort(getActivity(),"取消失败");
            }

            @Override
            public void onSuccess(String response) {
                if(MProgressDialog.isShowing()) MProgressDialog.dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");

                    if(code == 1){
                        // Only types 2 and 3 start a payment. This method changes no row itself;
                        // the Alipay result does that later in the ALIPAY_FLAG_2 branch of the
                        // handler.
                        if(receivePaytype == 2){  //微信支付
                            if(!jsonObject.isNull("data")) {
                                JSONObject dataJson = jsonObject.getJSONObject("data");
                                JSONObject infoJson = dataJson.getJSONObject("orderInfo");

                                String appid = infoJson.getString("appid");
                                String partnerid = infoJson.getString("partnerid");
                                String prepayid = infoJson.getString("prepayid");
                                String packageValue = infoJson.getString("package");
                                String noncestr = infoJson.getString("noncestr");
                                int timestamp = infoJson.getInt("timestamp");

                                // extData is tagged order_one_receive| followed by the order id.
                                startWechatPay(appid, partnerid, prepayid, packageValue, noncestr, timestamp, "order_one_receive|" + orderid);
                            } else {
                                MToast.makeTextShort(getActivity(), "支付参数错误");
                            }
                        } else if(receivePaytype == 3){  //支付宝支付
                            if (!jsonObject.isNull("data")) {
                                String info = jsonObject.getString("data");
                                // ALIPAY_FLAG_2 makes the handler match receiveOrderId and set the
                                // row to status 5.
                                startAlipay(info, ALIPAY_FLAG_2);
                            } else {
                                MToast.makeTextShort(getActivity(), "支付参数错误");
                            }
                        }
                    } else {
                        MToast.makeTextShort(getActivity(),msg);
                    }
                } catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    //起微信支付
    private void startWechatPay(String appid, String partnerid, String prepayid, String packageValue, String noncestr, int timestamp, String ext){
        // The sign is computed on the device from the same six values that are placed in the
        // PayReq below, so the request carries exactly what was signed; PayReq takes timeStamp as
        // a string.
        String sign = WechatUtil.wechatSign(appid, partnerid, prepayid, packageValue, noncestr, timestamp);

        //封装参数结构体
        PayReq payReq = new PayReq();
        payReq.appId = appid;
        payReq.partnerId = partnerid;
        payReq.prepayId = prepayid;
        payReq.packageValue = packageValue;
        payReq.nonceStr = noncestr;
        payReq.timeStamp = String.valueOf(timestamp);
        payReq.sign = sign;
        payReq.extData = ext;

        //发送支付请求
        iwxapi.sendReq(payReq);
    }

    //起支付宝支付
    private void startAlipay(String info, int flag){
        //进行同步请求
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until Alipay returns, which is why it runs on its own thread;
                // passing true lets the SDK show its loading view.
                PayTask alipay = new PayTask(getActivity());
                Map<String,String> result = alipay.payV2(info,true);
                Message msg = new Message();
                msg.what = flag;
                msg.obj = result;
                // The result map is sent to handler instead of touching views from this thread;
                // flag, as what, selects the order-payment or delivery-fee branch.
                handler.sendMessage(msg);
            }
        };

        //启动线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        // Both list views share this listener; the adapter type tells an order row from a
        // pay-sheet row.
        if(parent.getAdapter() instanceof OrderListAdapter){  //订单列表
            String orderid = arrayList.get(position).getOrderId();
            int is_tuan = arrayList.get(position).getIsTuan();

            // Plain orders always open OrderDetailActivity. Group-buy orders (is_tuan 1) open
            // OrderGroupDetailActivity only at status 4 or 5 and otherwise OrderDetailActivity,
            // and any other is_tuan value opens nothing.
            if(is_tuan == 0){  //不是团购
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_id",orderid);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if(is_tuan == 1) {
                int status = arrayList.get(position).getStatus();
                if (status == 4 || status == 5) {
                    Intent intent = new Intent(getActivity(), OrderGroupDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", orderid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", orderid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

        } else if(parent.getAdapter() instanceof OrderSheetPaytypeAdapter){  //支付方式
            // Every entry is set to 2 and the tapped one to 1, so exactly one is checked; its type
            // becomes receivePaytype for the next press of the pay button.
            for(int a = 0; a < paytypeArrayList.size(); a++){
                paytypeArrayList.get(a).setIsCheck(2);
            }
            paytypeArrayList.get(position).setIsCheck(1);
            paytypeAdapter.notifyDataSetChanged();

            receivePaytype = paytypeArrayList.get(position).getType();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the binding here lets the list-loading callbacks detect that the view is gone
        // and return early.
        binding = null;
    }

    @Override
    public void cancelClick(int position) {
        // Only status 0 allows cancelling, and cancelOrder runs only after the confirm button is
        // pressed.
        int status = arrayList.get(position).getStatus();
        String orderid = arrayList.get(position).getOrderId();

        if(status != 0){
            MToast.makeTextShort(getActivity(),"订单不能取消");
            return;
        }

        new CircleDialog.Builder()
                .setTitle("提示")
                .setText("确定取消订单？")
                .setPositive("确定", (OnButtonClickListener) v -> {
                    cancelOrder(position, orderid);
                    return true;
                })
                .setNegative("取消", (OnButtonClickListener) v -> true)
                .show(getActivity().getSupportFragmentManager());
    }

    @Override
    public void payClick(int position) {
        // paytype comes from the order, so the order fixes the route: 1 asks for a password first,
        // 2 checks the WeChat app first, 3 goes straight to payOrder, and any other value does
        // nothing.
        int status = arrayList.get(position).getStatus();
        int paytype = arrayList.get(position).getPaytype();
        String orderno = arrayList.get(position).getOrderno();

        if(status != 0){
            MToast.makeTextShort(getActivity(), "订单不能支付");
            return;
        }

        if(paytype == 1){  //余额支付
            ConfigInput configInput = new ConfigInput() {
                @Override
                public void onConfig(InputParams params) {
                    params.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD;
                }
            };

            new CircleDialog.Builder()
                    .setTitle("支付密码")
                    .setInputHint("支付密码")
                    .setInputShowKeyboard(true)
                    .configInput(configInput)
                    .setPositiveInput("确定", (OnInputClickListener) (text, v) -> {
                        String password = v.getText().toString().trim();
                        // The input is trimmed, and an empty entry returns false without sending
                        // anything.
                        if (password.isEmpty()) return false;
                        verifyPassword(position, paytype, orderno, password);
                        return true;
                    })
                    .setNegative("取消", (OnButtonClickListener) v -> true)
                    .show(getActivity().getSupportFragmentManager());
        } else if(paytype == 2){  //微信支付
            if(!iwxapi.isWXAppInstalled()){
                MToast.makeTextShort(getActivity(), "手机未安装微信");
                return;
            }

            //微信客户端支持支付的最低版本
            boolean isPaySupported = iwxapi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
            if(!isPaySupported){
                MToast.makeTextShort(getActivity(), "微信版本不支持支付");
                return;
            }

            //起支付
            payOrder(position, paytype, orderno);
        } else if(paytype == 3){  //支付宝支付
            //起支付
            payOrder(position, paytype, orderno);
        }
    }

    @Override
    public void receiveClick(int position) {
        int status = arrayList.get(position).getStatus();
        int type = arrayList.get(position).getType();
        double deliveryPrice = arrayList.get(position).getDeliveryPrice();
        int deliveryPaid = arrayList.get(position).getDeliveryPaid();
        String orderid = arrayList.get(position).getOrderId();

        // Receipt requires status 4. Types 1 and 3 confirm at once, type 2 with delivery_paid 0
        // first opens the pay sheet, type 2 with the fee paid confirms directly, and other types
        // do nothing.
        if(status != 4){
            MToast.makeTextShort(getActivity(), "订单不能确认收货");
            return;
        }

        if(type == 1 || type == 3){  //店内
            receiveOrder(position, orderid);
        } else if(type == 2) {
            if(deliveryPaid == 0) {  //派单费用未支付
                // Stored before the sheet is shown because onClick reads them when the pay button
                // is pressed.
                receivePosition = position;
                receiveOrderId = orderid;
                paytypeSheetDialog.show();
            } else {
                receiveOrder(position, orderid);
            }
        }
    }

    @Override
    public void writeoffClick(int position) {
        // Write-off always opens OrderGroupDetailActivity, whatever the row's status or is_tuan.
        String orderId = arrayList.get(position).getOrderId();
        Intent intent = new Intent(getActivity(), OrderGroupDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with initRxBus in onViewCreated: the subscriptions collected for this view are
        // passed to RxBus.rxBusUnbund when the view is destroyed.
        RxBus.rxBusUnbund(compositeDisposable);
    }

    @Override
    public void onClick(View v) {
        // Only the pay sheet's button is registered with this listener; it closes the sheet and
        // pays the delivery fee for the order receiveClick stored.
        switch (v.getId()){
            case R.id.payButton: {
                paytypeSheetDialog.dismiss();
                receivePayOrder(receivePosition, receiveOrderId);
                break;
            }
        }
    }
}
