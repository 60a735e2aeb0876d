/*
 * Shows the signed-in user's orders as a paged list and lets the user open, cancel, pay for or
 * confirm receipt of each one. onViewCreated builds the views, loads the first page and subscribes
 * to two RxBus events. Pull-to-refresh, load-more and search events all reload through initData,
 * which reads the page and flag fields to decide whether to clear the list, append to it or step
 * the page back. Row buttons arrive through the adapter callbacks, each checked against the row's
 * status, and lead to POST requests that carry the stored token. Payment goes either to WeChat
 * through IWXAPI or to Alipay on a worker thread, whose result returns through the Handler and
 * then updates the row's status in arrayList.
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
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.activity.order.OrderDetailActivity;
import com.welrobex.yixiao.adapter.order.OrderListAdapter;
import com.welrobex.yixiao.adapter.order.OrderSheetPaytypeAdapter;
import com.welrobex.yixiao.bean.order.OrderListBean;
import com.welrobex.yixiao.bean.order.OrderSheetPaytypeBean;
import com.welrobex.yixiao.databinding.FragmentOrderOneBinding;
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
 * One instance listens for several sources at once: the bottom sheet's pay button, item clicks on
 * both the order list and the pay-type list, and the adapter's cancel, pay and receive callbacks.
 * Each handler therefore has to tell its source apart.
 */
public class OrderOneFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        OrderListAdapter.CancelClickListener, OrderListAdapter.PayClickListener, OrderListAdapter.ReceiveClickListener {
    /**
     * Set in onCreateView and cleared in onDestroy. Request callbacks can land after it is
     * cleared, which is why they check it for null before finishing the refresh layout.
     */
    private FragmentOrderOneBinding binding;
    /**
     * Holds the Disposables of the two RxBus subscriptions. It is created in setComponentView, so
     * initRxBus must run after that, and it is handed to RxBus.rxBusUnbund in onDestroyView.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Returns a new fragment with no arguments bundle set.
     */
    public static OrderOneFragment newInstance(String param1, String param2) {
        return new OrderOneFragment();
    }

    /**
     * Backing list of the order ListView, shared with adapter. Every server page and every status
     * change is written here and then announced with notifyDataSetChanged.
     */
    private ArrayList<OrderListBean> arrayList;
    private OrderListAdapter adapter;
    /**
     * Stays 1 until the first successful list response, which clears arrayList before adding;
     * initData then sets it to 0.
     */
    private int isFirst = 1;
    /**
     * 1-based page number sent to orderList. Load-more increments it before the request, and the
     * code steps it back when that page comes back empty or fails, so it stays at the last page
     * that returned rows.
     */
    private int page = 1;
    /**
     * Set to 1 while a pull-to-refresh or search reload is pending. It makes the next successful
     * response clear the list, and it is reset when the refresh layout is finished.
     */
    private int isRefresh = 0;
    /**
     * Set to 1 while a load-more is pending, and reset to 0 once the response or failure finishes
     * the load-more animation.
     */
    private int isLoadMore = 0;
    private int totalPage = 0;
    /**
     * Current search text. An empty string loads all orders; any other value is sent as shop_name.
     * It is kept so that refresh and load-more repeat the same query.
     */
    private String searchContent = "";
    //支付
    private BottomSheetDialog paytypeSheetDialog;
    /**
     * Holds the two pay-type choices for the delivery payment sheet. An isCheck value of 1 marks
     * the selected row and 2 marks the others.
     */
    private ArrayList<OrderSheetPaytypeBean> paytypeArrayList;
    private OrderSheetPaytypeAdapter paytypeAdapter;
    /**
     * Id of the order whose payment payOrder last requested. The ALIPAY_FLAG result looks it up to
     * mark that row as paid.
     */
    private String payOrderId = "";
    //微信支付
    private IWXAPI iwxapi;
    //支付宝
    private static int ALIPAY_FLAG = 3000;
    /**
     * Created on the thread that runs setComponentView, which is the main thread inside
     * onViewCreated. Alipay results posted from the worker thread are therefore handled where
     * toasts and adapter updates can run.
     */
    private Handler handler;
    /**
     * Message what-code for Alipay results of a delivery payment, as opposed to ALIPAY_FLAG (3000)
     * for an order payment. These codes are separate from the resultStatus strings inside the
     * result map.
     */
    private static int ALIPAY_FLAG_2 = 4000;
    /**
     * Pay type used by receivePayOrder: 2 for WeChat and 3 for Alipay, matching the type of the
     * chosen sheet row. It starts at 2 because the WeChat row starts checked, and it keeps the
     * last choice between sheet openings.
     */
    private int receivePaytype = 2;
    /**
     * Row index and order id of the order waiting for delivery payment. receiveClick saves them
     * because the request is only sent later, when the sheet's pay button is clicked.
     */
    private int receivePosition = 0;
    private String receiveOrderId = "";

    public OrderOneFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOrderOneBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first: it creates arrayList, adapter and compositeDisposable, which the list
        // request callbacks and the RxBus subscriptions both use.
        setComponentView();
        // The first load uses page 1 with isFirst set to 1, so the response replaces whatever
        // arrayList holds.
        initData(searchContent);
        initRxBus();
    }

    /**
     * Builds everything needed before the first request: the Alipay result handler, the WeChat API
     * object, the refresh listeners, the order list adapter and the pay-type bottom sheet. It runs
     * again each time the view is created, which resets the list and the page to 1.
     */
    private void setComponentView() {
        compositeDisposable = new CompositeDisposable();
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Order payment result. On status 9000, every row whose id equals payOrderId is
                // set to status 1, a status that cancelClick and payClick no longer accept. Codes
                // 4000, 8000 and 6001 only show the failure, processing or cancelled toast, and
                // any other code shows nothing.
                if (msg.what == ALIPAY_FLAG) {
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    String resultStatus = map.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MToast.makeTextShort(getActivity(), "支付成功");
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (arrayList.get(i).getOrderId().equals(payOrderId)) {
                                arrayList.get(i).setStatus(1);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        MToast.makeTextShort(getActivity(), "支付失败");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        MToast.makeTextShort(getActivity(), "正在处理中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        MToast.makeTextShort(getActivity(), "支付已取消");
                    }
                } else if (msg.what == ALIPAY_FLAG_2) {
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    String resultStatus = map.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MToast.makeTextShort(getActivity(), "支付成功");
                        arrayList.get(receivePosition).setStatus(5);
                        adapter.notifyDataSetChanged();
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
        // Registered with Constant.WECHAT_APPID each time the view is built. payClick's install
        // and version checks and startWechatPay all use this same instance.
        iwxapi = WXAPIFactory.createWXAPI(getActivity(), null);
        iwxapi.registerApp(Constant.WECHAT_APPID);
        // Pull-to-refresh restarts at page 1 with the current searchContent, and isRefresh makes
        // the response replace the list instead of extending it.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = 1;
                page = 1;
                initData(searchContent);
            }
        });
        // Load-more asks for the next page, for example page 2 after the first load. initData
        // steps page back to 1 if page 2 is empty or the request fails.
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = 1;
                page = page + 1;
                initData(searchContent);
            }
        });
        arrayList = new ArrayList<>();
        page = 1;
        isFirst = 1;
        // The fragment passes itself three times, once each as the cancel, pay and receive
        // listener.
        adapter = new OrderListAdapter(getActivity(), arrayList, this, this, this);
        binding.listView.setAdapter(adapter);
        // This is the same listener as the pay-type list's, and onItemClick separates the two by
        // adapter class.
        binding.listView.setOnItemClickListener(this);
        paytypeArrayList = new ArrayList<>();
        paytypeAdapter = new OrderSheetPaytypeAdapter(getActivity(), paytypeArrayList);
        // Type 2 is WeChat and type 3 is Alipay, the pay_type values later sent to deliverPay. The
        // last argument is the initial check state, so WeChat starts selected, which matches
        // receivePaytype's default of 2.
        paytypeArrayList.add(new OrderSheetPaytypeBean(2, R.drawable.icon_wechat, getString(R.string.submit_order_sheet_paytype_wechat), 1));
        paytypeArrayList.add(new OrderSheetPaytypeBean(3, R.drawable.icon_alipay, getString(R.string.submit_order_sheet_paytype_alipay), 2));
        // The sheet layout is inflated once here and reused; receiveClick only calls show on the
        // dialog.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.order_sheet_paytype, null);
        paytypeSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        paytypeSheetDialog.setContentView(layout);
        ListView paytypeListView = layout.findViewById(R.id.listView);
        paytypeListView.setAdapter(paytypeAdapter);
        // Tapping a row of this list only changes the selection. The payment itself starts from
        // payButton.
        paytypeListView.setOnItemClickListener(this);
        Button payButton = layout.findViewById(R.id.payButton);
        payButton.setOnClickListener(this);
    }

    /**
     * Requests page `page` of 10 orders, filtered by shop_name when it is non-empty, and merges
     * the result into arrayList according to isFirst, isRefresh and isLoadMore. The two branches
     * differ only in the shop_name parameter. Both finish any pending refresh or load-more, and
     * hand off to finishListLoadFailed on a network error, a code other than 1, or a JSON error.
     */
    private void initData(String shop_name) {
        // The token saved in the app's private preferences goes into the token header; a missing
        // token is sent as an empty string.
        SharedPreferences share = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int member_id = share.getInt("mid", 0);
        String token = share.getString("token", "");
        // An empty shop_name means no filter, so this branch leaves the parameter out of the
        // request.
        if (shop_name.equals("")) {
            PostRequest request = EasyHttp.post("/addons/unidrink/user/orderList");
            request.params("page", String.valueOf(page));
            request.params("limit", String.valueOf(10));
            request.headers("token", token);
            request.cacheKey(getClass().getSimpleName());
            request.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    // initData opens no progress dialog itself; this closes one shown by another
                    // request in this class, if any is showing.
                    if (MProgressDialog.isShowing()) {
                        MProgressDialog.dismissProgress();
                    }
                    MToast.makeTextShort(getActivity(), "查询失败");
                    finishListLoadFailed();
                }

                @Override
                public void onSuccess(String s) {
                    if (MProgressDialog.isShowing()) {
                        MProgressDialog.dismissProgress();
                    }
                    try {
                        JSONObject object = new JSONObject(s);
                        int code = object.getInt("code");
                        String msg = object.getString("msg");
                        // Code 1 is the success value. Any other code shows the server's msg and
                        // is treated like a failed load.
                        if (code == 1) {
                            // The first load and refreshes replace the list, while a load-more
                            // appends to it. The clear happens before parsing, so a JSON error
                            // afterwards leaves the list empty.
                            if (isFirst == 1 || isRefresh == 1) {
                                arrayList.clear();
                            }
                            JSONObject data = object.getJSONObject("data");
                            totalPage = data.getInt("total_page");
                            JSONArray datas = data.getJSONArray("datas");
                            // Rows are added only when the page has any. An empty page during
                            // load-more steps page back: asking for page 3 when only 2 pages exist
                            // leaves page at 2.
                            if (datas.length() > 0) {
                                ArrayList<OrderListBean> parsed = new ArrayList<>();
                                for (int i = 0; i < datas.length(); i++) {
                                    JSONObject obj = datas.getJSONObject(i);
                                    JSONArray productsArray = obj.getJSONArray("products");
                                    // Only the first product of each order is kept. An empty
                                    // products array or a missing field throws JSONException. Rows
                                    // are collected first, so none of that page reach the list.
                                    JSONObject productsObj = productsArray.getJSONObject(0);
                                    OrderListBean.Product product = new OrderListBean.Product(productsObj.getInt("id"), productsObj.getString("title"), productsObj.getString("image"), productsObj.getInt("number"), productsObj.getDouble("price"));
                                    JSONObject shopObj = obj.getJSONObject("shop");
                                    OrderListBean.Shop shop = new OrderListBean.Shop(shopObj.getInt("id"), shopObj.getString("name"), shopObj.getString("image"));
                                    // status, pay_type and type are stored on the bean and later
                                    // gate cancelClick, payClick and receiveClick. out_trade_no
                                    // becomes the Orderno that payOrder sends.
                                    OrderListBean orderListBean = new OrderListBean(obj.getString("order_id"), obj.getInt("type"), obj.getDouble("order_price"), obj.getInt("status"), obj.getInt("pay_type"), obj.getString("out_trade_no"), obj.getDouble("delivery_price"), shop, product);
                                    parsed.add(orderListBean);
                                }
                                arrayList.addAll(parsed);
                                adapter.notifyDataSetChanged();
                            } else {
                                if (isLoadMore == 1) {
                                    page = page - 1;
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // From here on, a success without isRefresh or isLoadMore set appends
                            // to the list rather than replacing it.
                            if (isFirst == 1) {
                                isFirst = 0;
                            }
                            if (isRefresh == 1) {
                                if (binding != null) {
                                    // The 2000 passed to finishRefresh and finishLoadMore delays
                                    // closing the header or footer. The failure path passes 0
                                    // instead.
                                    binding.refreshLayout.finishRefresh(2000);
                                }
                                isRefresh = 0;
                            }
                            if (isLoadMore == 1) {
                                if (binding != null) {
                                    binding.refreshLayout.finishLoadMore(2000);
                                }
                                isLoadMore = 0;
                            }
                        } else {
                            MToast.makeTextShort(getActivity(), msg);
                            finishListLoadFailed();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        finishListLoadFailed();
                    }
                }
            });
        } else {
            PostRequest request = EasyHttp.post("/addons/unidrink/user/orderList");
            request.params("page", String.valueOf(page));
            request.params("limit", String.valueOf(10));
            // Same request and parsing as the unfiltered branch, plus the shop_name filter.
            request.params("shop_name", shop_name);
            request.headers("token", token);
            request.cacheKey(getClass().getSimpleName());
            request.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    if (MProgressDialog.isShowing()) {
                        MProgressDialog.dismissProgress();
                    }
                    MToast.makeTextShort(getActivity(), "查询失败");
                    finishListLoadFailed();
                }

                @Override
                public void onSuccess(String s) {
                    if (MProgressDialog.isShowing()) {
                        MProgressDialog.dismissProgress();
                    }
                    try {
                        JSONObject object = new JSONObject(s);
                        int code = object.getInt("code");
                        String msg = object.getString("msg");
                        if (code == 1) {
                            if (isFirst == 1 || isRefresh == 1) {
                                arrayList.clear();
                            }
                            JSONObject data = object.getJSONObject("data");
                            totalPage = data.getInt("total_page");
                            JSONArray datas = data.getJSONArray("datas");
                            if (datas.length() > 0) {
                                // Rows are parsed into a separate list first, as in the unfiltered
                                // branch, so one malformed row keeps the whole page out of
                                // arrayList.
                                ArrayList<OrderListBean> parsed = new ArrayList<>();
                                for (int i = 0; i < datas.length(); i++) {
                                    JSONObject obj = datas.getJSONObject(i);
                                    JSONArray productsArray = obj.getJSONArray("products");
                                    JSONObject productsObj = productsArray.getJSONObject(0);
                                    OrderListBean.Product product = new OrderListBean.Product(productsObj.getInt("id"), productsObj.getString("title"), productsObj.getString("image"), productsObj.getInt("number"), productsObj.getDouble("price"));
                                    JSONObject shopObj = obj.getJSONObject("shop");
                                    OrderListBean.Shop shop = new OrderListBean.Shop(shopObj.getInt("id"), shopObj.getString("name"), shopObj.getString("image"));
                                    OrderListBean orderListBean = new OrderListBean(obj.getString("order_id"), obj.getInt("type"), obj.getDouble("order_price"), obj.getInt("status"), obj.getInt("pay_type"), obj.getString("out_trade_no"), obj.getDouble("delivery_price"), shop, product);
                                    parsed.add(orderListBean);
                                }
                                arrayList.addAll(parsed);
                                adapter.notifyDataSetChanged();
                            } else {
                                // As above, an empty page during load-more moves page back to the
                                // last page that had rows.
                                if (isLoadMore == 1) {
                                    page = page - 1;
                                }
                            }
                            adapter.notifyDataSetChanged();
                            if (isFirst == 1) {
                                isFirst = 0;
                            }
                            if (isRefresh == 1) {
                                if (binding != null) {
                                    binding.refreshLayout.finishRefresh(2000);
                                }
                                isRefresh = 0;
                            }
                            if (isLoadMore == 1) {
                                if (binding != null) {
                                    binding.refreshLayout.finishLoadMore(2000);
                                }
                                isLoadMore = 0;
                            }
                        } else {
                            MToast.makeTextShort(getActivity(), msg);
                            finishListLoadFailed();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        finishListLoadFailed();
                    }
                }
            });
        }
    }

    /**
     * Closes a pending refresh or load-more after a failed list load and steps page back on
     * load-more.
     */
    private void finishListLoadFailed() {
        // Redraws whatever arrayList currently holds. After a JSON error that follows the clear in
        // initData, that is an empty list.
        adapter.notifyDataSetChanged();
        if (isRefresh == 1) {
            if (binding != null) {
                // Passing 0 closes the refresh header at once.
                binding.refreshLayout.finishRefresh(0);
            }
            isRefresh = 0;
        }
        if (isLoadMore == 1) {
            // Undoes the increment from onLoadMore, so the next load-more asks for the same page
            // again.
            page = page - 1;
            if (binding != null) {
                binding.refreshLayout.finishLoadMore(0);
            }
            isLoadMore = 0;
        }
    }

    /**
     * Listens for two events for as long as the view exists, and adds both Disposables to
     * compositeDisposable.
     */
    private void initRxBus() {
        RxBus.getInstance().toObservable(OrderSearchEvent.class).subscribe(new Observer<OrderSearchEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(OrderSearchEvent orderSearchEvent) {
                // Only tab position 0 reloads this list. searchContent is stored for any position,
                // though, so the next refresh or load-more here uses the latest search text,
                // whichever tab sent it.
                int position = orderSearchEvent.getTabPosition();
                searchContent = orderSearchEvent.getContent();
                if (position == 0) {
                    // A search runs as a refresh from page 1, so its results replace the current
                    // list.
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
        RxBus.getInstance().toObservable(OrderListStatusEvent.class).subscribe(new Observer<OrderListStatusEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(OrderListStatusEvent orderListStatusEvent) {
                // Sets the new status on each row whose id matches. Orders outside the loaded
                // pages are not touched.
                String order_id = orderListStatusEvent.getOrderId();
                int status = orderListStatusEvent.getStatus();
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).getOrderId().equals(order_id)) {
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

    /**
     * Sends cancelOrder for order_id and, on code 1, marks the row at position with status -1. A
     * failure only shows a toast and leaves the row unchanged. position is the index captured when
     * the confirm dialog was built.
     */
    private void cancelOrder(int position, String order_id) {
        SharedPreferences share = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int member_id = share.getInt("mid", 0);
        String token = share.getString("token", "");
        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        PostRequest request = EasyHttp.post("/addons/unidrink/order/cancelOrder");
        request.params("id", order_id);
        request.headers("token", token);
        request.cacheKey(getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(), "取消失败");
            }

            @Override
            public void onSuccess(String s) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if (code == 1) {
                        MToast.makeTextShort(getActivity(), msg);
                        // Status -1 is not the status 0 that cancelClick and payClick accept, so
                        // this row can no longer be cancelled or paid.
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

    /**
     * Checks the entered password against the server. Only on code 1 does it call payOrder with
     * the same position, pay type and trade number; any other code shows the server's msg.
     */
    private void verifyPassword(int position, int paytype, String out_trade_no, String password) {
        SharedPreferences share = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int member_id = share.getInt("mid", 0);
        String standby_phone = share.getString("mobile", "");
        String token = share.getString("token", "");
        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        PostRequest request = EasyHttp.post("/addons/unidrink/user/verifyPassword");
        // The password is sent as typed (trimmed by payClick), in the request parameters.
        request.params("password", password);
        request.headers("token", token);
        request.cacheKey(getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(), "提交失败");
            }

            @Override
            public void onSuccess(String s) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if (code == 1) {
                        payOrder(position, paytype, out_trade_no);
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
     * Requests payment parameters from pay/pay for out_trade_no and hands them to WeChat (paytype
     * 2) or Alipay (paytype 3). payOrderId is set before the request, so the Alipay result handler
     * finds the row by id rather than by position.
     */
    private void payOrder(int position, int paytype, String out_trade_no) {
        payOrderId = arrayList.get(position).getOrderId();
        SharedPreferences share = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int member_id = share.getInt("mid", 0);
        String token = share.getString("token", "");
        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        PostRequest request = EasyHttp.post("/addons/unidrink/pay/pay");
        request.params("pay_type", String.valueOf(paytype));
        request.params("out_trade_no", out_trade_no);
        request.headers("token", token);
        request.cacheKey(getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(), "请求失败");
            }

            @Override
            public void onSuccess(String s) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if (code == 1) {
                        if (paytype == 1) {

                        } else if (paytype == 2) {
                            // A null or absent data field means the server returned no payment
                            // parameters, which is reported with a toast.
                            if (!object.isNull("data")) {
                                JSONObject data = object.getJSONObject("data");
                                JSONObject orderInfo = data.getJSONObject("orderInfo");
                                String appid = orderInfo.getString("appid");
                                String partnerid = orderInfo.getString("partnerid");
                                String prepayid = orderInfo.getString("prepayid");
                                String package1 = orderInfo.getString("package");
                                String noncestr = orderInfo.getString("noncestr");
                                int timestamp = orderInfo.getInt("timestamp");
                                // extData carries a tag and the order id, for example
                                // order_one_pay|<id>, and is returned with WeChat's response.
                                // Nothing in this method changes the row afterwards.
                                String extData = "order_one_pay" + "|" + payOrderId;
                                startWechatPay(appid, partnerid, prepayid, package1, noncestr, timestamp, extData);
                            } else {
                                MToast.makeTextShort(getActivity(), "支付参数错误");
                            }
                        } else if (paytype == 3) {
                            if (!object.isNull("data")) {
                                // For Alipay, data is the order string itself, passed unchanged to
                                // PayTask.payV2.
                                String orderInfo = object.getString("data");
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

    /**
     * Confirms receipt without any payment through order/receive. On code 1, the row at position
     * gets status 5.
     */
    private void receiveOrder(int position, String order_id) {
        SharedPreferences share = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int member_id = share.getInt("mid", 0);
        String token = share.getString("token", "");
        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        PostRequest request = EasyHttp.post("/addons/unidrink/order/receive");
        request.params("id", order_id);
        request.headers("token", token);
        request.cacheKey(getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(), "取消失败");
            }

            @Override
            public void onSuccess(String s) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if (code == 1) {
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

    /**
     * Starts the delivery payment for order_id with the pay type chosen in the sheet, then
     * launches WeChat or Alipay as payOrder does. The Alipay result uses ALIPAY_FLAG_2, so the
     * handler updates the row at receivePosition instead of looking up payOrderId.
     */
    private void receivePayOrder(int position, String order_id) {
        SharedPreferences share = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int member_id = share.getInt("mid", 0);
        String token = share.getString("token", "");
        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        PostRequest request = EasyHttp.post("/addons/unidrink/pay/deliverPay");
        request.params("pay_type", String.valueOf(receivePaytype));
        request.params("order_id", order_id);
        request.headers("token", token);
        request.cacheKey(getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(), "取消失败");
            }

            @Override
            public void onSuccess(String s) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if (code == 1) {
                        // Only 2 and 3 can occur here, since receivePaytype only ever takes its
                        // default or the type of a sheet row.
                        if (receivePaytype == 2) {//微信支付
                            if (!object.isNull("data")) {
                                JSONObject data = object.getJSONObject("data");
                                JSONObject orderInfo = data.getJSONObject("orderInfo");
                                String appid = orderInfo.getString("appid");
                                String partnerid = orderInfo.getString("partnerid");
                                String prepayid = orderInfo.getString("prepayid");
                                String package1 = orderInfo.getString("package");
                                String noncestr = orderInfo.getString("noncestr");
                                int timestamp = orderInfo.getInt("timestamp");
                                // Tagged order_one_receive so that a WeChat result for a delivery
                                // payment can be told apart from an order payment.
                                String extData = "order_one_receive" + "|" + order_id;
                                startWechatPay(appid, partnerid, prepayid, package1, noncestr, timestamp, extData);
                            } else {
                                MToast.makeTextShort(getActivity(), "支付参数错误");
                            }
                        } else if (receivePaytype == 3) {
                            if (!object.isNull("data")) {
                                String orderInfo = object.getString("data");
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

    /**
     * 启动微信支付
     */
    private void startWechatPay(String appid, String partnerid, String prepayid, String packag, String nonceStr, int timestamp, String extData) {
        // The sign is computed by WechatUtil.wechatSign from the six values rather than read from
        // the server response.
        String sign = WechatUtil.wechatSign(appid, partnerid, prepayid, packag, nonceStr, timestamp);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.packageValue = packag;
        req.nonceStr = nonceStr;
        // PayReq takes the timestamp as a string, so the int from the response is converted.
        req.timeStamp = String.valueOf(timestamp);
        req.sign = sign;
        req.extData = extData;
        // sendReq hands off to the WeChat app and returns; the payment result does not come back
        // to this method.
        iwxapi.sendReq(req);
    }

    /**
     * 启动支付宝支付
     */
    private void startAlipay(final String orderInfo, final int handleWhat) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result
        // map is posted to handler with handleWhat: 3000 for an order payment or 4000 for a
        // delivery payment.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                // The true argument asks the SDK to show its own loading indicator during the
                // call.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = handleWhat;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getAdapter() instanceof OrderListAdapter) {
            String order_id = arrayList.get(position).getOrderId();
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("order_id", order_id);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (parent.getAdapter() instanceof OrderSheetPaytypeAdapter) {
            for (int i = 0; i < paytypeArrayList.size(); i++) {
                // Every row is reset to 2 first, so exactly one row ends up with isCheck 1.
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
        binding = null;
    }

    @Override
    public void cancelClick(int position) {
        int status = arrayList.get(position).getStatus();
        String order_id = arrayList.get(position).getOrderId();
        if (status != 0) {
            MToast.makeTextShort(getActivity(), "订单不能取消");
            return;
        }
        new CircleDialog.Builder()
                .setTitle("提示")
                .setText("确定取消订单？")
                .setPositive("确定", new OnButtonClickListener() {
                    @Override
                    public boolean onClick(View v) {
                        // position and order_id were fixed when the cancel button was tapped; they
                        // are not read again when the user confirms.
                        cancelOrder(position, order_id);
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
        int status = arrayList.get(position).getStatus();
        int paytype = arrayList.get(position).getPaytype();
        String out_trade_no = arrayList.get(position).getOrderno();
        if (status != 0) {
            MToast.makeTextShort(getActivity(), "订单不能支付");
            return;
        }
        if (paytype == 1) {
            ConfigInput configInput = new ConfigInput() {
                @Override
                public void onConfig(InputParams params) {
                    // Applies the password input type to the dialog's text field.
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
                            String password = v.getText().toString().trim();
                            // An empty or whitespace-only entry returns false and sends no
                            // request.
                            if (password.isEmpty()) {
                                return false;
                            }
                            verifyPassword(position, paytype, out_trade_no, password);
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
        } else if (paytype == 2) {
            boolean isInstallWechat = iwxapi.isWXAppInstalled();
            if (!isInstallWechat) {
                MToast.makeTextShort(getActivity(), "手机未安装微信");
                return;
            }
            // Compares the API level that the installed WeChat supports with the minimum that
            // payment needs, taken from the OpenSDK's Build constants.
            int wxSdkVersion = iwxapi.getWXAppSupportAPI();
            boolean isSupportWechatPay = wxSdkVersion >= Build.PAY_SUPPORTED_SDK_INT;
            if (!isSupportWechatPay) {
                MToast.makeTextShort(getActivity(), "微信版本不支持支付");
                return;
            }
            payOrder(position, paytype, out_trade_no);
        } else if (paytype == 3) {
            payOrder(position, paytype, out_trade_no);
        }
    }

    @Override
    public void receiveClick(int position) {
        int status = arrayList.get(position).getStatus();
        int type = arrayList.get(position).getType();//配送方式
        double delivery_price = arrayList.get(position).getDeliveryPrice();
        String order_id = arrayList.get(position).getOrderId();
        if (status != 4) {
            MToast.makeTextShort(getActivity(), "订单不能确认收货");
            return;
        }
        if (type == 1 || type == 3) {
            receiveOrder(position, order_id);
        } else if (type == 2) {
            if (delivery_price > 0) {
                // Saved for onClick, which runs later when the sheet's pay button is pressed.
                receivePosition = position;
                receiveOrderId = order_id;
                paytypeSheetDialog.show();
            } else {
                receiveOrder(position, order_id);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passes the subscriptions collected in initRxBus to RxBus.rxBusUnbund. A recreated view
        // subscribes again through onViewCreated, with a new compositeDisposable.
        RxBus.rxBusUnbund(compositeDisposable);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.payButton) {
            receivePayOrder(receivePosition, receiveOrderId);
        }
    }
}
