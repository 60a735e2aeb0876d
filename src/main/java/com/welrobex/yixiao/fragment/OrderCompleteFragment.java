/*
 * Shows the user's orders as a paged list fetched from the orderList endpoint with status 2,
 * optionally filtered by a shop name, and lets each row be cancelled, paid, confirmed as received
 * or opened in a detail screen. Pull-to-refresh and load-more set the page, isRefresh and
 * isLoadMore fields before calling initData, whose response callback reads them to decide whether
 * to replace or append rows and then resets them. Payment runs through payOrder (after a password
 * check for balance payments) or through receivePayOrder for an unpaid delivery fee chosen in a
 * bottom sheet. Alipay results come back from a worker thread through the main-thread handler,
 * which reloads page 1 on success. setComponentView must run before initData and initRxBus,
 * because it creates the list, adapter, handler and disposable container they use.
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
import com.welrobex.yixiao.databinding.FragmentOrderCompleteBinding;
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
 * Acts as the listener for both ListViews (the order list and the pay-type sheet) and for all four
 * row buttons of OrderListAdapter; onItemClick tells the two lists apart by the type of their
 * adapter.
 */
public class OrderCompleteFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, OrderListAdapter.CancelClickListener, OrderListAdapter.PayClickListener, OrderListAdapter.ReceiveClickListener, OrderListAdapter.WriteoffClickListener {

    /**
     * Created in onCreateView and set to null in onDestroy; network callbacks that can finish
     * after that check it for null before touching any view.
     */
    private FragmentOrderCompleteBinding binding;

    /**
     * The two flags isFirst and isRefresh both make the next successful list response clear
     * arrayList before appending, so the new page replaces the old rows instead of adding to them.
     */
    private int isFirst = 1; /* 1第一次加载 0不是第一次加载*/
    /**
     * Raised by one before a load-more request and lowered again when that page comes back empty
     * or fails, so it stays equal to the last page actually shown.
     */
    private int page = 1;  /* 第几页 */
    private int isRefresh = 0; /*是否刷新 0不刷新1刷新*/
    /**
     * Cleared in the success callback or in finishFailedLoad, which also end the matching refresh
     * or load-more animation.
     */
    private int isLoadMore = 0;  /*是否加载 0不加载1加载*/
    private int totalPage = 0; /*总页数*/
    private CompositeDisposable compositeDisposable;
    /**
     * Kept as an empty string when no search is active; initData sends the shop_name parameter
     * only when this is non-empty.
     */
    private String searchContent = "";

    private ArrayList<OrderListBean> arrayList;
    private OrderListAdapter adapter;

    /**
     * Message codes for the handler: this one marks an Alipay result for an order payment, the
     * next one a result for a delivery-fee payment; both branches of the handler treat them the
     * same way.
     */
    private static int ALIPAY_FLAG = 3000;
    private static int ALIPAY_FLAG_2 = 4000;
    private IWXAPI iwxapi;
    /**
     * Bound to the looper of the thread running setComponentView (the main thread, via
     * onViewCreated), so Alipay results posted from the payment thread are handled where views and
     * arrayList may be touched.
     */
    private Handler handler;
    /**
     * Order id of the order being paid in payOrder; it is appended to the WeChat request's
     * extData.
     */
    private String payOrderId = "";

    private ArrayList<OrderSheetPaytypeBean> paytypeArrayList;
    private OrderSheetPaytypeAdapter paytypeAdapter;

    private BottomSheetDialog paytypeSheetDialog;

    /**
     * Pay type sent to deliverPay for a delivery fee; the default 2 matches the first sheet entry,
     * which starts checked, and each tap on a sheet row overwrites it with that row's type.
     */
    private int receivePaytype = 2;
    /**
     * Row position and order id stashed by receiveClick when the sheet opens, and read back by
     * onClick when the sheet's pay button is pressed.
     */
    private int receivePosition = 0;
    private String receiveOrderId = "";

    public OrderCompleteFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments; all state is set up from onViewCreated.
     */
    public static OrderCompleteFragment newInstance() {
        OrderCompleteFragment fragment = new OrderCompleteFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the view binding with attachToRoot false and returns its root; the binding stays in
     * the field for later view access.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentOrderCompleteBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        return view;
    }

    /**
     * setComponentView runs first because initData fills arrayList through adapter and initRxBus
     * adds to compositeDisposable, both created there.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setComponentView();
        // The list is created empty with the view, so loading starts again from page 1.
        page = 1;
        isFirst = 1;
        initData(searchContent);
        initRxBus();
    }

    private void setComponentView() {
        compositeDisposable = new CompositeDisposable();
        // Alipay's payV2 result map arrives here in msg.obj. Status 9000 shows success and reloads
        // page 1 in refresh mode so the paid order's new state replaces the old row; 4000, 8000
        // and 6001 only show a toast; any other status does nothing.
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == ALIPAY_FLAG) {
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    String resultStatus = resultMap.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        /* 检查支付结果 */
                        MToast.makeTextShort(getActivity(), "支付成功");
                        // With isRefresh 1 and page 1, the list response clears arrayList before
                        // refilling it.
                        isRefresh = 1;
                        page = 1;
                        initData(searchContent);
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        MToast.makeTextShort(getActivity(), "支付失败");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        MToast.makeTextShort(getActivity(), "正在处理中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        MToast.makeTextShort(getActivity(), "支付已取消");
                    }
                } else if (msg.what == ALIPAY_FLAG_2) {
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    String resultStatus = resultMap.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        /* 检查支付结果 */
                        MToast.makeTextShort(getActivity(), "支付成功");
                        isRefresh = 1;
                        page = 1;
                        initData(searchContent);
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        MToast.makeTextShort(getActivity(), "支付失败");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        MToast.makeTextShort(getActivity(), "正在处理中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        MToast.makeTextShort(getActivity(), "支付已取消");
                    }
                }
            }
        };
        // The same API object is used by payClick to check that WeChat is installed and supports
        // payment, and by startWechatPay to send the request.
        iwxapi = WXAPIFactory.createWXAPI(getActivity(), null);
        iwxapi.registerApp(Constant.WECHAT_APPID);
        // A pull resets to page 1 and marks a refresh, so the response replaces every row.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = 1;
                page = 1;
                initData(searchContent);
            }
        });
        // Example: with page 3 shown, load-more requests page 4; if page 4 has no rows or the
        // request fails, page is set back to 3 so the next attempt asks for page 4 again.
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = 1;
                page = page + 1;
                initData(searchContent);
            }
        });
        arrayList = new ArrayList<>();
        // The fragment is passed four times, once for each of the cancel, pay, receive and
        // write-off click callbacks.
        adapter = new OrderListAdapter(
                getActivity(),
                arrayList,
                this,
                this,
                this,
                this
        );
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(this);

        // Sheet entries carry the pay types 2 and 3 that are later sent as pay_type; the last
        // argument 1 marks the first entry as checked, matching the default receivePaytype.
        paytypeArrayList = new ArrayList<>();
        paytypeAdapter = new OrderSheetPaytypeAdapter(getActivity(), paytypeArrayList);
        paytypeArrayList.add(new OrderSheetPaytypeBean(2, R.drawable.icon_wechat, getString(R.string.submit_order_sheet_paytype_wechat), 1));
        paytypeArrayList.add(new OrderSheetPaytypeBean(3, R.drawable.icon_alipay, getString(R.string.submit_order_sheet_paytype_alipay), 2));

        /* 配送费底部选择支付框 */
        LinearLayout paytypeSheetView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.order_sheet_paytype, null);
        paytypeSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        paytypeSheetDialog.setContentView(paytypeSheetView);

        ListView paytypeList = (ListView) paytypeSheetView.findViewById(R.id.listView);
        paytypeList.setAdapter(paytypeAdapter);
        // Shares onItemClick with the order list; the adapter type check there routes taps on this
        // list to the pay-type selection branch.
        paytypeList.setOnItemClickListener(this);

        Button payBtn = (Button) paytypeSheetView.findViewById(R.id.payButton);
        // Pressing the sheet's pay button goes to onClick, which starts the delivery-fee payment.
        payBtn.setOnClickListener(this);

    }

    /**
     * Posts page, a fixed limit of 10 and status 2 with the saved token, and shop_name only when
     * keywords is non-empty. On code 1 it turns every element of data.datas into an OrderListBean,
     * clears first when loading for the first time or refreshing, refreshes the adapter, resets
     * the loading flags, ends the animations and switches between list and empty views. Any other
     * code only shows the server's msg.
     */
    private void initData(String keywords) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int mid = sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");


        // keywords must be non-null, since equals is called on it; an empty string selects the
        // request without shop_name.
        if(keywords.equals("")){
            PostRequest request = EasyHttp.post("/addons/unidrink/user/orderList")
                    .params("page", String.valueOf(page))
                    .params("limit", String.valueOf(10))
                    .params("status", String.valueOf(2))
                    .headers("token", token)
                    .cacheKey(this.getClass().getSimpleName());
            request.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    // initData never shows a progress dialog itself; this dismisses one left open
                    // by another request.
                    if(MProgressDialog.isShowing()){
                        MProgressDialog.dismissProgress();
                    }
                    MToast.makeTextShort(getActivity(), "查询失败");
                    // Ends the pending refresh or load-more and rolls back a page raised for
                    // load-more.
                    finishFailedLoad();
                }

                @Override
                public void onSuccess(String s) {
                    if(MProgressDialog.isShowing()){
                        MProgressDialog.dismissProgress();
                    }
                    // The progress dialog is dismissed before this check, so it closes even when
                    // the response arrives after onDestroy has cleared binding; the list and views
                    // are then left alone.
                    if(binding == null){
                        return;
                    }
                    try{
                        JSONObject jsonObject = new JSONObject(s);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        if(code == 1){ //请求成功
                            // A load-more response with neither flag set is appended after the
                            // rows already shown.
                            if(isFirst == 1 || isRefresh == 1){
                                arrayList.clear();
                            }

                            JSONObject data = jsonObject.getJSONObject("data");
                            totalPage = data.getInt("total_page");
                            JSONArray datas = data.getJSONArray("datas");
                            /* 存在数据 */
                            if(datas.length() > 0){
                                for(int i = 0; i < datas.length(); i++){
                                    JSONObject orderItem = datas.getJSONObject(i);
                                    // A JSON null gettime is stored as 0 rather than making getInt
                                    // throw.
                                    int getTime = orderItem.isNull("gettime") ? 0 : orderItem.getInt("gettime");
                                    JSONArray productJsonArray = orderItem.getJSONArray("products");
                                    // Only the first product of each order is kept for the row; an
                                    // order whose products array is empty makes getJSONObject(0)
                                    // throw JSONException, which stops parsing in the catch below.
                                    JSONObject product = productJsonArray.getJSONObject(0);
                                    OrderListBean.Product productModel = new OrderListBean.Product(
                                            product.getInt("id"),
                                            product.getString("title"),
                                            product.getString("image"),
                                            product.getInt("number"),
                                            product.getDouble("price"),
                                            orderItem.getDouble("total_price")
                                    );
                                    JSONObject shop = orderItem.getJSONObject("shop");
                                    OrderListBean.Shop shopModel = new OrderListBean.Shop(
                                            shop.getInt("id"),
                                            shop.getString("name"),
                                            shop.getString("image")
                                    );
                                    OrderListBean arrayModel = new OrderListBean(
                                            orderItem.getString("order_id"),
                                            orderItem.getInt("type"),
                                            orderItem.getDouble("total_price"),
                                            orderItem.getInt("status"),
                                            orderItem.getInt("pay_type"),
                                            orderItem.getString("out_trade_no"),
                                            orderItem.getDouble("delivery_price"),
                                            orderItem.getInt("delivery_paid"),
                                            orderItem.getInt("is_tuan"),
                                            getTime,
                                            shopModel,
                                            productModel
                                    );
                                    arrayList.add(arrayModel);
                                }
                            }else{
                                // An empty page during load-more means the end was reached, so
                                // page goes back by one; an empty page on refresh or first load
                                // keeps page 1 and leaves the list empty.
                                if(isLoadMore == 1){
                                    page = page - 1;
                                }
                            }
                            // Called after all rows are added, and before the flags are reset, so
                            // the adapter sees the final list.
                            adapter.notifyDataSetChanged();

                            /* 设置第一次加载等于 0 */
                            if(isFirst == 1){
                                isFirst = 0;
                            }
                            if(isRefresh == 1){
                                // The 2000 argument delays the end of the refresh animation by
                                // that many milliseconds; the flag is cleared so the next append
                                // is not treated as a refresh.
                                binding.refreshLayout.finishRefresh(2000);
                                isRefresh = 0;
                            }
                            if(isLoadMore == 1){
                                binding.refreshLayout.finishLoadMore(2000);
                                isLoadMore = 0;
                            }

                            // With no rows after this load, the empty layout is shown instead of
                            // the data layout.
                            updateView();
                        }else{
                            MToast.makeTextShort(getActivity(), msg);
                        }
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }
            });
        }else{
            // Same request plus shop_name; the callback below parses the response exactly like the
            // one above, so any change to row parsing has to be made in both places.
            PostRequest request = EasyHttp.post("/addons/unidrink/user/orderList")
                    .params("page", String.valueOf(page))
                    .params("limit", String.valueOf(10))
                    .params("status", String.valueOf(2))
                    .params("shop_name", keywords)
                    .headers("token", token)
                    .cacheKey(this.getClass().getSimpleName());
            request.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    if(MProgressDialog.isShowing()){
                        MProgressDialog.dismissProgress();
                    }
                    MToast.makeTextShort(getActivity(), "查询失败");
                    finishFailedLoad();
                }

                @Override
                public void onSuccess(String s) {
                    if(MProgressDialog.isShowing()){
                        MProgressDialog.dismissProgress();
                    }
                    if(binding == null){
                        return;
                    }
                    try{
                        JSONObject jsonObject = new JSONObject(s);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        if(code == 1){ //请求成功
                            if(isFirst == 1 || isRefresh == 1){
                                arrayList.clear();
                            }

                            JSONObject data = jsonObject.getJSONObject("data");
                            totalPage = data.getInt("total_page");
                            JSONArray datas = data.getJSONArray("datas");
                            /* 存在数据 */
                            if(datas.length() > 0){
                                for(int i = 0; i < datas.length(); i++){
                                    JSONObject orderItem = datas.getJSONObject(i);
                                    int getTime = orderItem.isNull("gettime") ? 0 : orderItem.getInt("gettime");
                                    JSONArray productJsonArray = orderItem.getJSONArray("products");
                                    JSONObject product = productJsonArray.getJSONObject(0);
                                    OrderListBean.Product productModel = new OrderListBean.Product(
                                            product.getInt("id"),
                                            product.getString("title"),
                                            product.getString("image"),
                                            product.getInt("number"),
                                            product.getDouble("price"),
                                            orderItem.getDouble("total_price")
                                    );
                                    JSONObject shop = orderItem.getJSONObject("shop");
                                    OrderListBean.Shop shopModel = new OrderListBean.Shop(
                                            shop.getInt("id"),
                                            shop.getString("name"),
                                            shop.getString("image")
                                    );
                                    OrderListBean arrayModel = new OrderListBean(
                                            orderItem.getString("order_id"),
                                            orderItem.getInt("type"),
                                            orderItem.getDouble("total_price"),
                                            orderItem.getInt("status"),
                                            orderItem.getInt("pay_type"),
                                            orderItem.getString("out_trade_no"),
                                            orderItem.getDouble("delivery_price"),
                                            orderItem.getInt("delivery_paid"),
                                            orderItem.getInt("is_tuan"),
                                            getTime,
                                            shopModel,
                                            productModel
                                    );
                                    arrayList.add(arrayModel);
                                }
                            }else{
                                if(isLoadMore == 1){
                                    page = page - 1;
                                }
                            }
                            adapter.notifyDataSetChanged();

                            /* 设置第一次加载等于 0 */
                            if(isFirst == 1){
                                isFirst = 0;
                            }
                            if(isRefresh == 1){
                                binding.refreshLayout.finishRefresh(2000);
                                isRefresh = 0;
                            }
                            if(isLoadMore == 1){
                                binding.refreshLayout.finishLoadMore(2000);
                                isLoadMore = 0;
                            }

                            updateView();
                        }else{
                            MToast.makeTextShort(getActivity(), msg);
                        }
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Subscribes to the search and order-status events from RxBus; both disposables go into
     * compositeDisposable and are released in onDestroyView, and a new pair is created each time
     * onViewCreated runs.
     */
    private void initRxBus(){
        /**
         * 查询
         */
        RxBus.getInstance()
                .toObservable(OrderSearchEvent.class)
                .subscribe(new Observer<OrderSearchEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collected so onDestroyView can dispose this subscription together with
                        // the order-status one.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(OrderSearchEvent orderSearchEvent) {
                        int position = orderSearchEvent.getTabPosition();
                        // The keyword is stored even when the event targets another tab, so this
                        // tab's next reload (refresh, payment, cancel, receipt) filters by it.
                        // Only tab position 4 triggers a reload right away.
                        searchContent = orderSearchEvent.getContent();
                        if(position == 4){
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

        /**
         * 更改订单状态
         */
        RxBus.getInstance()
                .toObservable(OrderListStatusEvent.class)
                .subscribe(new Observer<OrderListStatusEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(OrderListStatusEvent orderListStatusEvent) {
                        // The loop does not stop at a match, so each loaded row with this order id
                        // starts its own reload from page 1; an id not in the loaded rows causes
                        // no request.
                        String orderId = orderListStatusEvent.getOrderId();
                        int status = orderListStatusEvent.getStatus();
                        for(int i = 0; i < arrayList.size(); i++){
                            if(arrayList.get(i).getOrderId().equals(orderId)){
                                isRefresh = 1;
                                page = 1;
                                initData(searchContent);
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
        // A failure that arrives after onDestroy leaves the refresh layout and the flags as they
        // are.
        if (binding == null) {
            return;
        }
        // A failed refresh ends without delay and keeps the rows already shown. A failed load-more
        // also undoes the page increment: a load-more from page 2 set page to 3, and failure sets
        // it back to 2.
        if (isRefresh == 1) {
            binding.refreshLayout.finishRefresh(0);
            isRefresh = 0;
        }
        if (isLoadMore == 1) {
            page = page - 1;
            binding.refreshLayout.finishLoadMore(0);
            isLoadMore = 0;
        }
    }

    /**
     * Needs a non-null binding; both list callbacks check it before reaching this call.
     */
    private void updateView() {
        if(arrayList.size() > 0) {
            binding.dataLayout.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
        }else{
            binding.dataLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the order id to cancelOrder with a progress dialog shown. On code 1 it shows the
     * server's msg and reloads page 1 in refresh mode so the cancelled order's row is replaced; on
     * any other code it only shows msg.
     */
    private void cancelOrder(int positon, String id){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int mid = sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");

        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        PostRequest request = EasyHttp.post(
                "/addons/unidrink/order/cancelOrder")
                .params(
                        "id",
                        id
                ).headers("token", token)
                .cacheKey(this.getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(), "取消失败");
            }

            @Override
            public void onSuccess(String s) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                try{
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if(code == 1){
                        MToast.makeTextShort(getActivity(), msg);
                        isRefresh = 1;
                        page = 1;
                        initData(searchContent);
                    }else{
                        MToast.makeTextShort(getActivity(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Checks the balance-payment password with the server; only a code 1 answer continues to
     * payOrder with the same position, pay type and trade number, and any other code shows the
     * server's msg without paying.
     */
    private void verifyPassword(int position, int paytype, String outTradeno, String password){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int mid = sharedPreferences.getInt("mid", 0);
        String mobile = sharedPreferences.getString("mobile", "");
        String token = sharedPreferences.getString("token", "");

        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        PostRequest postRequest = EasyHttp.post(
                "/addons/unidrink/user/verifyPassword")
                .params(
                        "password",
                        password
                ).headers("token", token)
                .cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(), "提交失败");
            }

            @Override
            public void onSuccess(String s) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                try{
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if(code == 1){
                        payOrder(position, paytype, outTradeno);
                    }else{
                        MToast.makeTextShort(getActivity(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends the row's pay type and out_trade_no to the pay endpoint, then acts on the type: 1 is
     * settled by the server and reloads, 2 hands data.orderInfo to WeChat, 3 hands the data string
     * to Alipay. position is read against arrayList as it stands when this runs.
     */
    private void payOrder(int position, int paytype, String outTradeno){
        payOrderId = arrayList.get(position).getOrderId();

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int mid = sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");

        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/pay/pay")
                .params("pay_type", String.valueOf(paytype))
                .params("out_trade_no", outTradeno)
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(), "请求失败");
            }

            @Override
            public void onSuccess(String s) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if(code == 1){ //请求成功
                        // A balance payment needs no client SDK, so success reloads page 1 in
                        // refresh mode straight away.
                        if(paytype == 1){ //余额支付
                            MToast.makeTextShort(getActivity(), "支付成功");
                            isRefresh = 1;
                            page = 1;
                            initData(searchContent);
                        }else if(paytype == 2){ //微信支付
                            if(!jsonObject.isNull("data")){
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONObject orderInfo = data.getJSONObject("orderInfo");
                                String appId = orderInfo.getString("appid");
                                String partnerId = orderInfo.getString("partnerid");
                                String prepayId = orderInfo.getString("prepayid");
                                String packageValue = orderInfo.getString("package");
                                String nonceStr = orderInfo.getString("noncestr");
                                int timeStamp = orderInfo.getInt("timestamp");
                                // extData tags the WeChat request with the prefix order_four_pay
                                // and the paid order id, joined by a vertical bar.
                                startWechatPay(appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, "order_four_pay|" + payOrderId);
                            }else{
                                MToast.makeTextShort(getActivity(), "支付参数错误");
                            }
                        }else if(paytype == 3){
                            if(!jsonObject.isNull("data")){
                                String orderInfo = jsonObject.getString("data");
                                startAlipay(orderInfo, ALIPAY_FLAG);
                            }else{
                                MToast.makeTextShort(getActivity(), "支付参数错误");
                            }
                        }

                    }else{ //请求失败
                        MToast.makeTextShort(getActivity(), msg);
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * Confirms receipt of the order; on code 1 it shows the server's msg and reloads page 1 in
     * refresh mode, otherwise it only shows msg.
     */
    private void receiveOrder(int position, String id){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int mid = sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");

        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        PostRequest request = EasyHttp.post(
                "/addons/unidrink/order/receive")
                .params(
                        "id",
                        id
                ).headers("token", token)
                .cacheKey(this.getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(), "取消失败");
            }

            @Override
            public void onSuccess(String s) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                try{
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if(code == 1){
                        MToast.makeTextShort(getActivity(), msg);
                        isRefresh = 1;
                        page = 1;
                        initData(searchContent);
                    }else{
                        MToast.makeTextShort(getActivity(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pays the delivery fee of the order stashed by receiveClick using receivePaytype from the
     * sheet: 2 starts WeChat with extData order_four_receive plus the order id, 3 starts Alipay
     * whose result returns under ALIPAY_FLAG_2. No reload happens here; after Alipay, a 9000
     * status in the handler reloads.
     */
    private void receivePayOrder(int position, String id) {

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int mid = sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");

        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/pay/deliverPay")
                .params("pay_type", String.valueOf(receivePaytype))
                .params("order_id", id)
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(), "取消失败");
            }

            @Override
            public void onSuccess(String s) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                try{
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if(code == 1){ //请求成功
                        if(receivePaytype == 2){ //微信支付
                            if(!jsonObject.isNull("data")){
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONObject orderInfo = data.getJSONObject("orderInfo");
                                String appId = orderInfo.getString("appid");
                                String partnerId = orderInfo.getString("partnerid");
                                String prepayId = orderInfo.getString("prepayid");
                                String packageValue = orderInfo.getString("package");
                                String nonceStr = orderInfo.getString("noncestr");
                                int timeStamp = orderInfo.getInt("timestamp");
                                startWechatPay(appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, "order_four_receive|" + id);
                            }else{
                                MToast.makeTextShort(getActivity(), "支付参数错误");
                            }
                        }else if(receivePaytype == 3){ //支付宝
                            if(!jsonObject.isNull("data")){
                                String orderInfo = jsonObject.getString("data");
                                startAlipay(orderInfo, ALIPAY_FLAG_2);
                            }else{
                                MToast.makeTextShort(getActivity(), "支付参数错误");
                            }
                        }

                    }else{ //请求失败
                        MToast.makeTextShort(getActivity(), msg);
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /* 调用微信支付 */
    private void startWechatPay(String appId, String partnerId, String prepayId, String packageValue, String nonceStr, int timeStamp, String extData){
        // The signature is computed on the device from the same six values that fill the request;
        // the int timestamp is turned into the string PayReq expects.
        String wechatSign = WechatUtil.wechatSign(appId, partnerId, prepayId, packageValue, nonceStr, timeStamp);
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = String.valueOf(timeStamp);
        request.sign = wechatSign;
        request.extData = extData;
        iwxapi.sendReq(request);
    }

    /* 调用支付宝支付 */
    private void startAlipay(String orderInfo, int resultFlag){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = resultFlag;
                msg.obj = result;
                // Queued on the main-thread handler because the result map is read and the list
                // reloaded there.
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Order rows open OrderDetailActivity when isTuan is 0; when isTuan is 1 they open
        // OrderGroupDetailActivity only for status 4 or 5 and OrderDetailActivity otherwise. Other
        // isTuan values open nothing.
        if(parent.getAdapter() instanceof OrderListAdapter){
            String orderId = arrayList.get(position).getOrderId();
            int isTuan = arrayList.get(position).getIsTuan();
            /* 普通订单 */
            if(isTuan == 0){
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_id", orderId);
                intent.putExtras(bundle);
                startActivity(intent);
            }else if(isTuan == 1){ //拼团
                int tuanStatus = arrayList.get(position).getStatus();
                if(tuanStatus == 4 || tuanStatus == 5){
                    Intent intent = new Intent(getActivity(), OrderGroupDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", orderId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else{
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", orderId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }else if(parent.getAdapter() instanceof OrderSheetPaytypeAdapter){
            // Single choice: every entry is marked 2 first, then the tapped one is marked 1, so
            // exactly one entry stays checked; its type becomes receivePaytype.
            for(int i = 0; i < paytypeArrayList.size(); i++){
                paytypeArrayList.get(i).setIsCheck(2);
            }
            paytypeArrayList.get(position).setIsCheck(1);
            paytypeAdapter.notifyDataSetChanged();
            receivePaytype = paytypeArrayList.get(position).getType();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here rather than in onDestroyView; callbacks that finish later see null and skip
        // view work.
        binding = null;
    }

    @Override
    public void cancelClick(int position) {
        // Only status 0 orders can be cancelled; the request is sent only after the confirm
        // dialog's positive button.
        int status = arrayList.get(position).getStatus();
        String orderId = arrayList.get(position).getOrderId();
        if(status != 0){
            MToast.makeTextShort(getActivity(), "订单不能取消");
            return;
        }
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

    }

    @Override
    public void payClick(int position) {
        // Only status 0 orders can be paid. The row's stored pay type chooses the route: 1 asks
        // for a password and goes through verifyPassword, 2 first checks that WeChat is installed
        // and new enough for payment, 3 goes straight to payOrder. Any other pay type does
        // nothing.
        int status = arrayList.get(position).getStatus();
        int paytype = arrayList.get(position).getPaytype();
        String outTradeno = arrayList.get(position).getOrderno();
        if(status != 0){ //非待付款状态
            MToast.makeTextShort(getActivity(), "订单不能支付");
            return;
        }
        ConfigInput mConfigInput = new ConfigInput() {
            @Override
            public void onConfig(InputParams params) {
                params.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        };
        if(paytype == 1){ //余额支付
            new CircleDialog.Builder()
                    .setTitle("支付密码")
                    .setInputHint("支付密码")
                    .setInputShowKeyboard(true)
                    .configInput(mConfigInput)
                    .setPositiveInput("确定", new OnInputClickListener() {
                        @Override
                        public boolean onClick(String text, EditText editText) {
                            String inputPassword = editText.getText().toString().trim();
                            // Input that is empty after trimming is refused, and verifyPassword is
                            // not called.
                            if(inputPassword.isEmpty()){
                                return false;
                            }
                            verifyPassword(position, paytype, outTradeno, inputPassword);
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
        }else if(paytype == 2){ //微信支付
            //判断手机是否安装微信
            if (!iwxapi.isWXAppInstalled()) {
                MToast.makeTextShort(getActivity(), "手机未安装微信");
                return;
            }
            // Example: a WeChat whose supported API level is below Build.PAY_SUPPORTED_SDK_INT
            // gets the unsupported toast and no pay request.
            int wxSdkVersion = iwxapi.getWXAppSupportAPI();
            boolean isPaySupported = wxSdkVersion >= Build.PAY_SUPPORTED_SDK_INT;
            if (!isPaySupported) {
                MToast.makeTextShort(getActivity(), "微信版本不支持支付");
                return;
            }
            payOrder(position, paytype, outTradeno);
        }else if(paytype == 3){//支付宝支付
            payOrder(position, paytype, outTradeno);
        }
    }

    @Override
    public void receiveClick(int position) {
        int receivePositon = position;
        // Receipt can only be confirmed for status 4. Types 1 and 3 are confirmed at once; type 2
        // first needs its delivery fee paid, so with deliveryPaid 0 the pay-type sheet opens and
        // the position and id are stashed for onClick, otherwise receipt is confirmed directly.
        // Other types do nothing.
        int status = arrayList.get(receivePositon).getStatus();
        int type = arrayList.get(receivePositon).getType();
        double deliveryPrice = arrayList.get(receivePositon).getDeliveryPrice();
        int deliveryPaid = arrayList.get(receivePositon).getDeliveryPaid();
        String id = arrayList.get(receivePositon).getOrderId();

        if(status != 4){
            MToast.makeTextShort(getActivity(), "订单不能确认收货");
            return;
        }

        if(type == 1 || type == 3){
            receiveOrder(receivePositon, id);
        } else if(type == 2){
            if(deliveryPaid == 0){
                this.receivePosition = receivePositon;
                this.receiveOrderId = id;
                paytypeSheetDialog.show();
            }else{
                receiveOrder(receivePositon, id);
            }
        }
    }

    @Override
    public void writeoffClick(int position) {
        // Opens the group detail screen for any row, whatever its isTuan value.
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
        // Disposes both RxBus subscriptions so events no longer reach this view; onViewCreated
        // subscribes again when the view is recreated.
        RxBus.rxBusUnbund(compositeDisposable);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the sheet's pay button is handled; the sheet is dismissed and the delivery fee is
        // paid with the last chosen type, or type 2 if no entry was tapped.
        if (id == R.id.payButton) {
            paytypeSheetDialog.dismiss();
            receivePayOrder(receivePosition, receiveOrderId);
        }
    }

}
