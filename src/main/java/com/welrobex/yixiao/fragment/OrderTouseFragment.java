/*
 * Shows one tab of the user's order list (the server's status filter 3) and carries out the list's
 * row actions: cancel, pay, confirm receipt, delivery-fee payment and opening detail screens.
 * initData posts a paged request and parses the JSON into arrayList, which OrderListAdapter
 * renders. The counters page, isFirst, isRefresh and isLoadMore decide whether a reply replaces or
 * extends the list. Row buttons call back into this fragment, which sends the matching request and
 * updates the row's status in place. WeChat and Alipay payments are started from server-signed
 * order data, and RxBus events for search text and status changes arrive from outside.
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
import com.welrobex.yixiao.databinding.FragmentOrderTouseBinding;
import com.welrobex.yixiao.event.RxBus;
import com.welrobex.yixiao.eventbean.OrderListStatusEvent;
import com.welrobex.yixiao.eventbean.OrderSearchEvent;
import com.welrobex.yixiao.util.Constant;
import com.welrobex.yixiao.util.WechatUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is each of the four row-button callbacks handed to OrderListAdapter, and the
 * item-click listener for both the order list and the pay-type sheet list.
 */
public class OrderTouseFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        OrderListAdapter.CancelClickListener, OrderListAdapter.PayClickListener,
        OrderListAdapter.ReceiveClickListener, OrderListAdapter.WriteoffClickListener {

    /**
     * Set to null in onDestroy; the list-loading callbacks and finishFailedLoad check for null
     * before touching views, because replies can arrive after the fragment is gone.
     */
    private FragmentOrderTouseBinding binding;
    /**
     * Holds the RxBus subscriptions made in initRxBus, so onDestroyView can release them together;
     * it is recreated each time the view is set up.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * isRefresh and isLoadMore are 0/1 flags raised before initData and lowered when the reply is
     * handled. isFirst is 1 until the first successful page, and while it is 1 a reply clears the
     * list before adding rows.
     */
    private int isFirst = 1, page = 1, isRefresh = 0, isLoadMore = 0, totalPage = 0;
    /**
     * Shop-name filter for initData; empty means no filter, and the value outlives refreshes until
     * a new search event replaces it.
     */
    private String searchContent = "";
    /**
     * The same list object the adapter shows, so every change is made in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<OrderListBean> arrayList; //订单列表
    private OrderListAdapter adapter;
    /**
     * Order id of the last order sent through payOrder; the Alipay reply for ALIPAY_FLAG uses it
     * to find the row to mark paid.
     */
    private String payOrderId = "";
    /**
     * Receives Alipay results from the worker thread in startAlipay and applies them on the thread
     * that built it.
     */
    private Handler handler;
    /**
     * Message codes that tell the handler which flow a result belongs to: ALIPAY_FLAG for paying
     * an order, ALIPAY_FLAG_2 for paying a delivery fee.
     */
    private static int ALIPAY_FLAG = 3000;
    private static int ALIPAY_FLAG_2 = 4000;
    /**
     * WeChat SDK entry used for the install and version checks in payClick and for sending payment
     * requests.
     */
    private IWXAPI iwxapi;
    /**
     * Bottom sheet for picking how to pay a delivery fee, filled from paytypeArrayList through
     * paytypeAdapter.
     */
    private BottomSheetDialog paytypeSheetDialog;
    private ArrayList<OrderSheetPaytypeBean> paytypeArrayList;
    private OrderSheetPaytypeAdapter paytypeAdapter;
    /**
     * receivePaytype is the pay type picked in the sheet (default 2, the first value given to the
     * first entry). receivePosition and receiveOrderId record which row opened the sheet, because
     * the pay button later reads them back.
     */
    private int receivePaytype = 2,receivePosition = 0;
    private String receiveOrderId = "";

    public static OrderTouseFragment newInstance(){
        return new OrderTouseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        binding = FragmentOrderTouseBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initData and initRxBus: it creates arrayList, the adapter and
        // compositeDisposable, which their callbacks use.
        setComponentView();
        // The list is created empty with the view, so loading starts again from page 1.
        page = 1;
        isFirst = 1;
        initData(searchContent);

        // Subscribes after setComponentView so that onSubscribe can add to the new
        // compositeDisposable.
        initRxBus();
    }

    /**
     * Builds everything the view needs once per view: the payment handler, the WeChat API, the
     * refresh listeners, both lists with their adapters, and the pay-type bottom sheet.
     */
    private void setComponentView(){
        this.compositeDisposable = new CompositeDisposable();

        //支付的Handler
        handler = new Handler(Looper.myLooper()){
            @Override
            public void handleMessage(Message msg) {
                // Looper.myLooper() is the looper of the thread running onViewCreated, the main
                // thread, so this code may touch arrayList and the adapter while startAlipay's
                // worker thread only posts messages.
                if (msg.what == ALIPAY_FLAG){
                    // msg.obj is the Map returned by PayTask.payV2; only its resultStatus entry is
                    // read. Statuses other than the four checked below show no message.
                    String resultStatus = (String) ((Map) msg.obj).get("resultStatus");
                    //判断resultStatus 为“9000” 则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")){
                        //支付成功
                        MToast.makeTextShort(getActivity(), "支付成功");
                        // Every row whose id equals payOrderId is set to status 1, with a redraw
                        // after each match; if the list was reloaded and the order is gone,
                        // nothing changes.
                        for (int i = 0; i < arrayList.size(); i++){
                            if (arrayList.get(i).getOrderId().equals(payOrderId)){
                                arrayList.get(i).setStatus(1);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        //支付失败
                        if (TextUtils.equals(resultStatus, "4000")) {
                            MToast.makeTextShort(getActivity(), "支付失败");
                        } else if (TextUtils.equals(resultStatus, "8000")){
                            MToast.makeTextShort(getActivity(), "正在处理中");
                        } else if (TextUtils.equals(resultStatus, "6001")){
                            MToast.makeTextShort(getActivity(), "支付已取消");
                        }
                    }
                } else if (msg.what == ALIPAY_FLAG_2){
                    String resultStatus = (String) ((Map) msg.obj).get("resultStatus");
                    //判断resultStatus 为“9000” 则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")){
                        //支付成功
                        MToast.makeTextShort(getActivity(), "支付成功");
                        // Indexes by the receivePosition saved in receiveClick and sets status 5,
                        // the same status receiveOrder gives a row after receipt is confirmed.
                        arrayList.get(receivePosition).setStatus(5);
                        adapter.notifyDataSetChanged();
                    } else {
                        //支付失败
                        if (TextUtils.equals(resultStatus, "4000")) {
                            MToast.makeTextShort(getActivity(), "支付失败");
                        } else if (TextUtils.equals(resultStatus, "8000")){
                            MToast.makeTextShort(getActivity(), "正在处理中");
                        } else if (TextUtils.equals(resultStatus, "6001")){
                            MToast.makeTextShort(getActivity(), "支付已取消");
                        }
                    }
                }
            }
        };

        //微Api Id 注册
        iwxapi = WXAPIFactory.createWXAPI(getActivity(), null);
        // The API object is created without an app id and then registered with
        // Constant.WECHAT_APPID, which must happen before sendReq.
        iwxapi.registerApp(Constant.WECHAT_APPID);

        // Pull-to-refresh restarts at page 1, and isRefresh = 1 makes the reply replace the list
        // instead of extending it.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = 1;
                page = 1;
                initData(searchContent);
            }
        });

        // Load-more asks for the next page up front; if that page comes back empty or fails, page
        // is stepped back so the next attempt asks for the same page again.
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = 1;
                page = page + 1;
                initData(searchContent);
            }
        });

        //订单列表
        arrayList = new ArrayList<>();
        // The four trailing arguments are this fragment as cancel, pay, receive and write-off
        // listener.
        adapter = new OrderListAdapter(getActivity(), arrayList, this, this, this, this);
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(this);

        //支付方式
        paytypeArrayList = new ArrayList<>();
        // The entries are added after the adapter is built; they are in the list before the sheet
        // can first show. The last argument, 1 for the first entry and 2 for the second, matches
        // the 1 (picked) and 2 (not picked) values onItemClick writes, so the first entry starts
        // picked.
        paytypeAdapter = new OrderSheetPaytypeAdapter(getActivity(), paytypeArrayList);
        paytypeArrayList.add(new OrderSheetPaytypeBean(2,
                R.drawable.icon_wechat,
                getString(R.string.submit_order_sheet_paytype_wechat),
                1));
        paytypeArrayList.add(new OrderSheetPaytypeBean(3,
                R.drawable.icon_alipay,
                getString(R.string.submit_order_sheet_paytype_alipay),
                2));

        //支付方式弹窗
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.order_sheet_paytype, null);
        // Built and filled now but shown only from receiveClick, once an order needs a delivery
        // fee paid.
        paytypeSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        paytypeSheetDialog.setContentView(layout);
        ListView listView = layout.findViewById(R.id.listView);
        listView.setAdapter(paytypeAdapter);
        // Shares onItemClick with the order list; onItemClick tells the two lists apart by adapter
        // type.
        listView.setOnItemClickListener(this);

        Button payButton = layout.findViewById(R.id.payButton);
        // The sheet's pay button calls onClick, which starts the delivery-fee payment.
        payButton.setOnClickListener(this);
    }

    //获取订单列表
    private void initData(String content){
        // Loads page `page` of orders with status 3 and 10 rows per page, sending the stored token
        // as a header. An empty content sends no shop_name; any other text adds it as a filter.
        // Both branches parse the reply the same way.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int mid = sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");

        if (content.equals("")){
            // Example: first load sends page=1, limit=10, status=3; after two load-mores, page=3.
            EasyHttp.post("/addons/unidrink/user/orderList")
                    .params("page", String.valueOf(page)) //当前页
                    .params("limit", String.valueOf(10)) //每页数量
                    .params("status", String.valueOf(3)) //状态
                    .headers("token", token)
                    .cacheKey(this.getClass().getSimpleName())
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            // initData never shows the progress dialog, but payment and cancel
                            // calls do, so a list reply can close a dialog left open by them.
                            if (MProgressDialog.isShowing()){
                                MProgressDialog.dismissProgress();
                            }
                            MToast.makeTextShort(getActivity(), "查询失败");
                            // Stops the refresh or load-more spinner and undoes the page step of a
                            // failed load-more.
                            finishFailedLoad();
                        }

                        @Override
                        public void onSuccess(String s) {
                            if (MProgressDialog.isShowing()){
                                MProgressDialog.dismissProgress();
                            }
                            // The view may already be gone when the reply arrives; without this
                            // check binding.refreshLayout would throw.
                            if (binding == null){
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int code = jsonObject.getInt("code");
                                String msg = jsonObject.getString("msg");
                                if (code == 1){
                                    // The first load and a refresh replace the list; a load-more
                                    // reply is appended after the existing rows.
                                    if (isFirst == 1 || isRefresh == 1){
                                        arrayList.clear();
                                    }
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // Read from each reply and kept in totalPage; the requests
                                    // themselves are driven by page alone.
                                    totalPage = data.getInt("total_page");
                                    JSONArray datas = data.getJSONArray("datas");
                                    if (datas.length() > 0){
                                        for (int i = 0; i < datas.length(); i++){
                                            JSONObject object = datas.getJSONObject(i);
                                            // A null gettime becomes 0; a missing key would
                                            // instead throw from getInt and end the parse.
                                            int gettime = 0;
                                            if (object.isNull("gettime")){
                                                gettime = 0;
                                            } else {
                                                gettime = object.getInt("gettime");
                                            }
                                            //商品
                                            JSONArray productArray = object.getJSONArray("products");
                                            // Only the first entry of products is kept for the
                                            // row; an empty products array throws JSONException
                                            // here.
                                            JSONObject productObject = productArray.getJSONObject(0);
                                            OrderListBean.Product product = new OrderListBean.Product(
                                                    productObject.getInt("id"),
                                                    productObject.getString("title"),
                                                    productObject.getString("image"),
                                                    productObject.getInt("number"),
                                                    productObject.getDouble("price"),
                                                    object.getDouble("total_price")
                                            );
                                            //门店
                                            JSONObject shopObject = object.getJSONObject("shop");
                                            OrderListBean.Shop shop = new OrderListBean.Shop(
                                                    shopObject.getInt("id"),
                                                    shopObject.getString("name"),
                                                    shopObject.getString("image")
                                            );
                                            //总订单
                                            OrderListBean orderListBean = new OrderListBean(
                                                    object.getString("order_id"),
                                                    object.getInt("type"),
                                                    object.getDouble("total_price"),
                                                    object.getInt("status"),
                                                    object.getInt("pay_type"),
                                                    object.getString("out_trade_no"),
                                                    object.getDouble("delivery_price"),
                                                    object.getInt("delivery_paid"),
                                                    object.getInt("is_tuan"),
                                                    gettime,
                                                    shop,
                                                    product
                                            );
                                            // Rows are appended in server order, so page 2 follows
                                            // page 1 in the list.
                                            arrayList.add(orderListBean);
                                        }
                                    } else {
                                        // An empty page on load-more undoes the page step.
                                        // Example: page went 3 to 4, page 4 is empty, page returns
                                        // to 3.
                                        if (isLoadMore == 1){
                                            page = page - 1;
                                        }
                                    }
                                    // Redraws once for the whole page after every row has been
                                    // added.
                                    adapter.notifyDataSetChanged();
                                    if (isFirst == 1){
                                        isFirst = 0;
                                    }

                                    if (isRefresh == 1){
                                        // 2000 is the delay in milliseconds before the refresh
                                        // header closes; the flag is reset so the next reply is
                                        // not treated as a refresh.
                                        binding.refreshLayout.finishRefresh(2000);
                                        isRefresh = 0;
                                    }
                                    if (isLoadMore == 1){
                                        binding.refreshLayout.finishLoadMore(2000);
                                        isLoadMore = 0;
                                    }

                                    // Runs after the list is updated, so the empty layout shows
                                    // only when no rows are left.
                                    updateView();
                                } else {
                                    // A code other than 1 shows the server's msg, and the list and
                                    // flags keep their values.
                                    MToast.makeTextShort(getActivity(), msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            // Same request and parsing as above, with the search text added as shop_name.
            EasyHttp.post("/addons/unidrink/user/orderList")
                    .params("page", String.valueOf(page))
                    .params("limit", String.valueOf(10))
                    .params("status", String.valueOf(3))
                    .params("shop_name", content)
                    .headers("token", token)
                    .cacheKey(this.getClass().getSimpleName())
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            if (MProgressDialog.isShowing()){
                                MProgressDialog.dismissProgress();
                            }
                            MToast.makeTextShort(getActivity(), "查询失败");
                            finishFailedLoad();
                        }

                        @Override
                        public void onSuccess(String s) {
                            if (MProgressDialog.isShowing()){
                                MProgressDialog.dismissProgress();
                            }
                            if (binding == null){
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int code = jsonObject.getInt("code");
                                String msg = jsonObject.getString("msg");
                                if (code == 1){
                                    if (isFirst == 1 || isRefresh == 1){
                                        arrayList.clear();
                                    }
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    totalPage = data.getInt("total_page");
                                    JSONArray datas = data.getJSONArray("datas");
                                    if (datas.length() > 0){
                                        for (int i = 0; i < datas.length(); i++){
                                            JSONObject object = datas.getJSONObject(i);
                                            int gettime = 0;
                                            if (object.isNull("gettime")){
                                                gettime = 0;
                                            } else {
                                                gettime = object.getInt("gettime");
                                            }
                                            //商品
                                            JSONArray productArray = object.getJSONArray("products");
                                            JSONObject productObject = productArray.getJSONObject(0);
                                            OrderListBean.Product product = new OrderListBean.Product(
                                                    productObject.getInt("id"),
                                                    productObject.getString("title"),
                                                    productObject.getString("image"),
                                                    productObject.getInt("number"),
                                                    productObject.getDouble("price"),
                                                    object.getDouble("total_price")
                                            );
                                            //门店
                                            JSONObject shopObject = object.getJSONObject("shop");
                                            OrderListBean.Shop shop = new OrderListBean.Shop(
                                                    shopObject.getInt("id"),
                                                    shopObject.getString("name"),
                                                    shopObject.getString("image")
                                            );
                                            //总订单
                                            OrderListBean orderListBean = new OrderListBean(
                                                    object.getString("order_id"),
                                                    object.getInt("type"),
                                                    object.getDouble("total_price"),
                                                    object.getInt("status"),
                                                    object.getInt("pay_type"),
                                                    object.getString("out_trade_no"),
                                                    object.getDouble("delivery_price"),
                                                    object.getInt("delivery_paid"),
                                                    object.getInt("is_tuan"),
                                                    gettime,
                                                    shop,
                                                    product
                                            );
                                            arrayList.add(orderListBean);
                                        }
                                    } else {
                                        if (isLoadMore == 1){
                                            page = page - 1;
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    if (isFirst == 1){
                                        isFirst = 0;
                                    }

                                    if (isRefresh == 1){
                                        binding.refreshLayout.finishRefresh(2000);
                                        isRefresh = 0;
                                    }
                                    if (isLoadMore == 1){
                                        binding.refreshLayout.finishLoadMore(2000);
                                        isLoadMore = 0;
                                    }

                                    updateView();
                                } else {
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
     * Listens for two events on the shared RxBus: search text for the order tabs, and status
     * changes for single orders.
     */
    private void initRxBus(){
        RxBus.getInstance().toObservable(OrderSearchEvent.class).subscribe(new Observer<OrderSearchEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeping each Disposable lets onDestroyView end both subscriptions together.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(OrderSearchEvent orderSearchEvent) {
                int position = orderSearchEvent.getTabPosition();
                // searchContent is stored for every tab position, but only position 3 reloads at
                // once. For other positions the new text is used on this tab's next refresh or
                // load-more.
                searchContent = orderSearchEvent.getContent();
                if (position == 3){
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

        // Lets other screens change the status of a row shown here without reloading the list.
        RxBus.getInstance().toObservable(OrderListStatusEvent.class).subscribe(new Observer<OrderListStatusEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(OrderListStatusEvent orderListStatusEvent) {
                String orderId = orderListStatusEvent.getOrderId();
                int status = orderListStatusEvent.getStatus();
                // All rows with the matching order id are updated, so duplicate ids all change; an
                // unknown id leaves the list as it is.
                for (int i = 0; i < arrayList.size(); i++){
                    if (arrayList.get(i).getOrderId().equals(orderId)){
                        arrayList.get(i).setStatus(status);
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

    //end a refresh or load-more whose page could not be loaded
    private void finishFailedLoad() {
        // Called from onError, which may run after onDestroy has cleared binding.
        if (binding == null) {
            return;
        }
        if (isRefresh == 1) {
            // A delay of 0 closes the refresh header at once, since no new data came.
            binding.refreshLayout.finishRefresh(0);
            isRefresh = 0;
        }
        if (isLoadMore == 1) {
            // Undoes the page + 1 made in onLoadMore. Example: page 2 to 3 fails, so page goes
            // back to 2 and the next load-more asks for 3 again.
            page = page - 1;
            binding.refreshLayout.finishLoadMore(0);
            isLoadMore = 0;
        }
    }

    /**
     * Swaps the data and empty layouts on the row count alone, so a refresh that returns no rows
     * shows the empty layout.
     */
    private void updateView(){
        if (arrayList.size() > 0){
            binding.dataLayout.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
        } else {
            binding.dataLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    //订单取消
    private void cancelOrder(int position, String orderId){
        // Sends the cancel request for orderId and, on code 1, marks the row at position with
        // status -1. Only cancelClick calls it, and only for rows with status 0.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int mid = sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");

        // The progress dialog opened here is closed in both callbacks before anything else runs.
        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        EasyHttp.post("/addons/unidrink/order/cancelOrder")
                .params("id", orderId)
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()){
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(getActivity(), "取消失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (MProgressDialog.isShowing()){
                            MProgressDialog.dismissProgress();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 1){
                                MToast.makeTextShort(getActivity(), msg);
                                // position is the index the user tapped; the row is changed in
                                // place rather than reloaded.
                                arrayList.get(position).setStatus(-1);
                                adapter.notifyDataSetChanged();
                            } else {
                                MToast.makeTextShort(getActivity(), msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //独立验证支付密码
    private void verifyPassword(int position, int paytype, String orderno, String password){
        // Sends the typed password for a server check and only on code 1 goes on to payOrder with
        // the same position, pay type and order number.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int mid = sharedPreferences.getInt("mid", 0);
        String mobile = sharedPreferences.getString("mobile", "");
        String token = sharedPreferences.getString("token", "");

        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        EasyHttp.post("/addons/unidrink/user/verifyPassword")
                .params("password", password)
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()){
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(getActivity(), "提交失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (MProgressDialog.isShowing()){
                            MProgressDialog.dismissProgress();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 1){
                                // Balance payment thus takes two requests: verification first,
                                // then the pay call.
                                payOrder(position, paytype, orderno);
                            } else {
                                MToast.makeTextShort(getActivity(), msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //订单支付
    private void payOrder(int position, int paytype, String orderno){
        // Saved before the request so the Alipay result handler can find this order's row by id.
        payOrderId = arrayList.get(position).getOrderId();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int mid = sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");

        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        // The server reply depends on pay_type: for 2 it carries WeChat orderInfo fields, for 3
        // the data string is handed to the Alipay SDK unchanged.
        EasyHttp.post("/addons/unidrink/pay/pay")
                .params("pay_type", String.valueOf(paytype)) //支付方式
                .params("out_trade_no", orderno) //订单号
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()){
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(getActivity(), "请求失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (MProgressDialog.isShowing()){
                            MProgressDialog.dismissProgress();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 1){
                                if (paytype == 1){ //余额

                                } else if (paytype == 2){ //微信
                                    // A null data object means no payment parameters were
                                    // returned, and no payment is started.
                                    if (!jsonObject.isNull("data")){
                                        JSONObject orderInfo = jsonObject.getJSONObject("data").getJSONObject("orderInfo");
                                        String appid = orderInfo.getString("appid");
                                        String partnerid = orderInfo.getString("partnerid");
                                        String prepayid = orderInfo.getString("prepayid");
                                        String packageStr = orderInfo.getString("package");
                                        String noncestr = orderInfo.getString("noncestr");
                                        int timestamp = orderInfo.getInt("timestamp");
                                        // The attach text is the prefix order_one_pay, a bar, then
                                        // the order id; it travels to WeChat as extData. The
                                        // WeChat path changes no row here.
                                        startWechatPay(appid, partnerid, prepayid, packageStr, noncestr, timestamp, "order_one_pay|" + payOrderId);
                                    } else {
                                        MToast.makeTextShort(getActivity(), "支付参数错误");
                                    }
                                } else if (paytype == 3){
                                    if (!jsonObject.isNull("data")){
                                        // The whole data value, read as a string, is the order
                                        // text that PayTask.payV2 takes.
                                        String orderInfo = jsonObject.getString("data");
                                        // ALIPAY_FLAG routes the result to the branch that marks
                                        // the row with payOrderId as paid.
                                        startAlipay(orderInfo, ALIPAY_FLAG);
                                    } else {
                                        MToast.makeTextShort(getActivity(), "支付参数错误");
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

    //确认收货
    private void receiveOrder(int position, String orderId){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int mid = sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");

        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        EasyHttp.post("/addons/unidrink/order/receive")
                .params("id", orderId)
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()){
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(getActivity(), "取消失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (MProgressDialog.isShowing()){
                            MProgressDialog.dismissProgress();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 1){
                                MToast.makeTextShort(getActivity(), msg);
                                arrayList.get(position).setStatus(5);
                                adapter.notifyDataSetChanged();
                            } else {
                                MToast.makeTextShort(getActivity(), msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //配送费支付
    private void receivePayOrder(int position, String orderId){
        // Pays the delivery fee of orderId using the pay type chosen in the bottom sheet. It is
        // reached from onClick with the position and id that receiveClick saved.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int mid = sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");

        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        // Uses the receivePaytype field, not a parameter, so the sheet choice must be made before
        // the pay button is pressed.
        EasyHttp.post("/addons/unidrink/pay/deliverPay")
                .params("pay_type", String.valueOf(receivePaytype))
                .params("order_id", orderId)
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()){
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(getActivity(), "取消失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (MProgressDialog.isShowing()){
                            MProgressDialog.dismissProgress();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 1){
                                if (receivePaytype == 2){  //微信
                                    if (!jsonObject.isNull("data")){
                                        JSONObject orderInfo = jsonObject.getJSONObject("data").getJSONObject("orderInfo");
                                        String appid = orderInfo.getString("appid");
                                        String partnerid = orderInfo.getString("partnerid");
                                        String prepayid = orderInfo.getString("prepayid");
                                        String packageStr = orderInfo.getString("package");
                                        String noncestr = orderInfo.getString("noncestr");
                                        int timestamp = orderInfo.getInt("timestamp");
                                        // Same WeChat call as in payOrder, but tagged
                                        // order_one_receive with the order id.
                                        startWechatPay(appid, partnerid, prepayid, packageStr, noncestr, timestamp, "order_one_receive|" + orderId);
                                    } else {
                                        MToast.makeTextShort(getActivity(), "支付参数错误");
                                    }
                                } else if (receivePaytype == 3){ //支付宝
                                    if (!jsonObject.isNull("data")){
                                        String orderInfo = jsonObject.getString("data");
                                        // ALIPAY_FLAG_2 makes the handler mark the row at
                                        // receivePosition with status 5 on success.
                                        startAlipay(orderInfo, ALIPAY_FLAG_2);
                                    } else {
                                        MToast.makeTextShort(getActivity(), "支付参数错误");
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

    //调起微信支付
    private void startWechatPay(String appId, String partnerId, String prepayId, String packageStr, String nonceStr, int timestamp, String attach){
        //重新签名
        String sign = WechatUtil.wechatSign(appId, partnerId, prepayId, packageStr, nonceStr, timestamp);

        // The fields come from the server reply, while sign is the value WechatUtil computed from
        // those same six values.
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageStr;
        req.nonceStr = nonceStr;
        // PayReq takes the timestamp as a string, so the int from the JSON is converted here.
        req.timeStamp = String.valueOf(timestamp);
        req.sign = sign;
        // The WeChat SDK sends extData back with the payment response, so whoever handles that
        // response can tell which order and flow it belongs to.
        req.extData = attach;
        // Opens the WeChat app for payment; nothing in this method waits for the outcome.
        iwxapi.sendReq(req);
    }

    //调起支付宝支付
    private void startAlipay(String orderInfo, int alipayFlag){
        // PayTask.payV2 blocks until the payment screen closes, so it runs on a new thread rather
        // than the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The true argument asks the SDK to show its own loading indicator while it works.
                Map<String, String> result = new PayTask(getActivity()).payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = alipayFlag;
                msg.obj = result;
                // Passes the result map to the main-thread handler, with alipayFlag choosing which
                // branch reads it.
                handler.sendMessage(msg);
            }
        };
        // A new plain thread is started for each payment; the fragment does not keep it.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists send clicks here; the adapter type decides whether a click opens an order or
        // picks a pay type.
        if (parent.getAdapter() instanceof OrderListAdapter){
            String orderId = arrayList.get(position).getOrderId();
            int isTuan = arrayList.get(position).getIsTuan();
            // Plain orders (isTuan 0) always open OrderDetailActivity; isTuan values other than 0
            // and 1 do nothing.
            if (isTuan == 0){ //普通订单
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_id", orderId);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (isTuan == 1){
                int status = arrayList.get(position).getStatus();
                // For isTuan 1, statuses 4 and 5 open OrderGroupDetailActivity, and every other
                // status opens the plain detail screen.
                if (status == 4 || status == 5){
                    Intent intent = new Intent(getActivity(), OrderGroupDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", orderId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", orderId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        } else if (parent.getAdapter() instanceof OrderSheetPaytypeAdapter){
            // Works like a radio group: every entry is set to 2, then the tapped one to 1, so
            // exactly one stays picked.
            for (int i = 0; i < paytypeArrayList.size(); i++){
                paytypeArrayList.get(i).setIsCheck(2);
            }
            paytypeArrayList.get(position).setIsCheck(1);
            paytypeAdapter.notifyDataSetChanged();

            // Stores the picked entry's type for receivePayOrder; the sheet stays open until the
            // pay button is pressed.
            receivePaytype = paytypeArrayList.get(position).getType();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing binding here is what the null checks in the list callbacks and finishFailedLoad
        // look for.
        binding = null;
    }

    @Override
    public void cancelClick(int position) {
        // Asks for confirmation, then cancels; rows with any status other than 0 only show a
        // message.
        int status = arrayList.get(position).getStatus();
        String orderId = arrayList.get(position).getOrderId();
        // The status is read when the button is pressed, so a row already cancelled (-1) goes to
        // the else branch.
        if (status == 0){
            //询问取消订单
            new CircleDialog.Builder()
                    .setTitle("提示")
                    .setText("确定取消订单？")
                    .setPositive("确定", new OnButtonClickListener() {
                        @Override
                        public boolean onClick(View v) {
                            cancelOrder(position, orderId);
                            return true;
                        }
                    })
                    .setNegative("取消", new OnButtonClickListener() {
                        @Override
                        public boolean onClick(View v) {
                            return true;
                        }
                    })
                    .show(getActivity().getSupportFragmentManager());
        } else {
            MToast.makeTextShort(getActivity(), "订单不能取消");
        }
    }


    @Override
    public void payClick(int position) {
        // Status 0 rows start payment by their stored pay type: 1 asks for a password, 2 checks
        // WeChat first, 3 goes straight to Alipay. A pay type not in that set does nothing.
        int status = arrayList.get(position).getStatus();
        int paytype = arrayList.get(position).getPaytype();
        String orderno = arrayList.get(position).getOrderno();
        if (status == 0){
            if (paytype == 1){ //余额支付
                //询问支付密码
                ConfigInput configInput = new ConfigInput() {
                    @Override
                    public void onConfig(InputParams params) {
                        // 这里允许你配置 EditText 属性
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
                            public boolean onClick(String text, EditText v) {
                                // The text is trimmed, so an input of only spaces counts as empty
                                // and verifyPassword is not called.
                                String newText = v.getText().toString().trim();
                                if (newText.isEmpty()){
                                    return false;
                                }
                                // The password goes to verifyPassword, which calls payOrder only
                                // if the server accepts it.
                                verifyPassword(position, paytype, orderno, newText);
                                return true;
                            }
                        })
                        .setNegative("取消", new OnButtonClickListener() {
                            @Override
                            public boolean onClick(View v) {
                                return true;
                            }
                        })
                        .show(getActivity().getSupportFragmentManager());

            } else if (paytype == 2){ //微信支付
                // Without WeChat installed no request is sent, so no server order is created for a
                // payment that cannot start.
                if (!iwxapi.isWXAppInstalled()) {
                    MToast.makeTextShort(getActivity(), "手机未安装微信");
                    return;
                }
                // The installed app's supported API level is compared with the minimum the SDK
                // sets for payments.
                int wxSdkVersion = iwxapi.getWXAppSupportAPI();
                //微信支付所需的最低 SDK 版本
                boolean isPaySupported = wxSdkVersion >= Build.PAY_SUPPORTED_SDK_INT;
                if (isPaySupported) {
                    payOrder(position, paytype, orderno);
                } else {
                    MToast.makeTextShort(getActivity(), "微信版本不支持支付");
                }
            } else if (paytype == 3){ //支付宝支付
                // Alipay needs no local check; the Alipay SDK itself handles the case where its
                // app is missing.
                payOrder(position, paytype, orderno);
            }
        } else {
            MToast.makeTextShort(getActivity(), "订单不能支付");
        }
    }

    @Override
    public void receiveClick(int position) {
        // Status 4 confirms receipt. Delivery types 1 and 3 confirm at once; type 2 first checks
        // deliveryPaid. Any other status shows a message, and any other delivery type does
        // nothing.
        int status = arrayList.get(position).getStatus();
        int deliveryType = arrayList.get(position).getType();
        double deliveryPrice = arrayList.get(position).getDeliveryPrice();
        int deliveryPaid = arrayList.get(position).getDeliveryPaid();
        String orderId = arrayList.get(position).getOrderId();
        //查看配送方式，判断是否需要支付配送费

        if (status == 4){ //确定收货
            // For types 1 and 3 only receiveOrder is called, with no fee step.
            if (deliveryType == 1 || deliveryType == 3){
                receiveOrder(position, orderId);
            } else if (deliveryType == 2){ //配送
                //判断订单是否需要支付配送费
                if (deliveryPaid == 0){
                    //有配送费需要支付，调起配送费支付
                    this.receivePosition = position;
                    this.receiveOrderId = orderId;
                    // deliveryPaid 0 means a fee is still owed. The row is saved in
                    // receivePosition and receiveOrderId, then the sheet opens, and the pay button
                    // in onClick continues from those saved values.
                    paytypeSheetDialog.show();
                } else {
                    //已经支付配送费或者无需支付配送费，直接确认收货
                    receiveOrder(position, orderId);
                }
            }
        } else {
            MToast.makeTextShort(getActivity(), "订单不能确认收货");
        }
    }

    @Override
    public void writeoffClick(int position) {
        // Always opens OrderGroupDetailActivity, whatever the row's isTuan or status.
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

        // Ends both RxBus subscriptions when the view goes, so events no longer reach arrayList or
        // an adapter left from the old view.
        RxBus.rxBusUnbund(this.compositeDisposable);
    }

    @Override
    public void onClick(View v) {
        // Only the sheet's pay button is handled; the sheet closes before the fee request starts.
        if (v.getId() == R.id.payButton){
            //调起配送费支付
            paytypeSheetDialog.dismiss();
            // Uses the row saved by receiveClick and the pay type last picked in the sheet.
            receivePayOrder(receivePosition, receiveOrderId);
        }
    }
}
