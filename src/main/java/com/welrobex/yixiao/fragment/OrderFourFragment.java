/*
 * Shows one tab of the user's order list: the orders fetched with status 2, paged ten at a time,
 * with pull-to-refresh, load-more and an optional shop-name search. initData posts to the order
 * list endpoint and fills arrayList, which the adapter shares. The fields isFirst, isRefresh,
 * isLoadMore and page decide whether a response replaces or extends the list and how the refresh
 * layout is closed. Paying an order runs payClick, then verifyPassword for balance payments, then
 * payOrder, which finishes the balance case or starts WeChat Pay or Alipay; Alipay results come
 * back through handler. Confirming receipt of an order with a delivery fee opens a pay-type sheet
 * whose button calls receivePayOrder. RxBus search and status events reset to page one and reload.
 */
package com.welrobex.yixiao.fragment;

import static android.content.Context.MODE_PRIVATE;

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
import com.welrobex.yixiao.adapter.order.OrderListAdapter;
import com.welrobex.yixiao.adapter.order.OrderSheetPaytypeAdapter;
import com.welrobex.yixiao.bean.order.OrderListBean;
import com.welrobex.yixiao.bean.order.OrderSheetPaytypeBean;
import com.welrobex.yixiao.databinding.FragmentOrderFourBinding;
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
 * The fragment is its own click listener for the pay sheet button, its own item listener for two
 * lists, and the cancel, pay and receive listener for each order row, so each callback has to work
 * out which source it came from.
 */
public class OrderFourFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, OrderListAdapter.CancelClickListener, OrderListAdapter.PayClickListener, OrderListAdapter.ReceiveClickListener {

    /**
     * Set in onCreateView and cleared in onDestroy. Network callbacks check it for null before
     * they touch the refresh layout, because a reply can arrive after the fragment is destroyed.
     */
    private FragmentOrderFourBinding binding;

    /**
     * Holds both RxBus subscriptions made in initRxBus and is handed to RxBus in onDestroyView. It
     * is created again in setComponentView each time the view is built.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Created in setComponentView on the thread running onViewCreated, which is the main thread.
     * It turns Alipay results from the worker thread in startAlipay into toasts and list reloads.
     */
    private Handler handler;
    /**
     * Message.what for the Alipay result of an order payment. ALIPAY_FLAG_2 marks the result of a
     * delivery-fee payment, so handleMessage can tell the two apart.
     */
    private static int ALIPAY_FLAG = 3000;

    /**
     * Backing list owned by this fragment and passed by reference to OrderListAdapter. Every
     * change must be followed by adapter.notifyDataSetChanged. Row positions from adapter
     * callbacks index into this list.
     */
    private ArrayList<OrderListBean> arrayList;

    private OrderListAdapter adapter;

    /**
     * Stays 1 until the first successful list reply; while it is 1, the reply clears the list
     * before adding rows.
     */
    private int isFirst = 1;
    /**
     * One-based page number sent with each list request. onLoadMore raises it before the request
     * and it is lowered again when that load fails or returns no rows.
     */
    private int page = 1;
    /**
     * Set to 1 just before a reload from page one, so the reply clears the list and closes the
     * refresh header, then set back to 0.
     */
    private int isRefresh = 0;
    /**
     * Set to 1 by onLoadMore, so the reply appends instead of clearing and closes the load-more
     * footer, then set back to 0.
     */
    private int isLoadMore = 0;
    /**
     * Copied from total_page in each successful list reply.
     */
    private int totalPage = 0;

    /**
     * The two choices in the delivery-fee pay sheet: type 2 for WeChat and type 3 for Alipay. The
     * last constructor value is the check state, where 1 is selected and 2 is not.
     */
    private ArrayList<OrderSheetPaytypeBean> paytypeArrayList;
    private BottomSheetDialog paytypeSheetDialog;
    private OrderSheetPaytypeAdapter paytypeAdapter;

    /**
     * WeChat SDK handle. It is created and registered in setComponentView, used by payClick to
     * check the installed app, and used by startWechatPay to send PayReq.
     */
    private IWXAPI iwxapi;

    private static int ALIPAY_FLAG_2 = 4000;


    /**
     * Returns a new fragment with no arguments bundle. The tab's behaviour is fixed in code, so
     * nothing from param1 or param2 reaches the instance.
     */
    public static OrderFourFragment newInstance(String param1, String param2) {
        OrderFourFragment fragment = new OrderFourFragment();
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = FragmentOrderFourBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The order matters here. setComponentView creates arrayList, adapter, handler and
        // compositeDisposable, which initData and initRxBus use right after. The first initData
        // call runs with isFirst still 1, so its reply fills an empty list.
        super.onViewCreated(view, savedInstanceState);

        //组件设置
        setComponentView();
        //初始化数据
        initData(searchContent);

        //rxbus注册监听
        initRxBus();

    }



    /**
     * Builds every object the rest of the fragment depends on: the Alipay result handler, the
     * WeChat API, the refresh and load-more listeners, the order list adapter, and the
     * delivery-fee pay sheet with its list and button.
     */
    private void setComponentView(){
        compositeDisposable = new CompositeDisposable();

        handler = new Handler(Looper.myLooper()){
            @Override
            public void handleMessage(@NonNull Message msg) {
                // msg.obj is the Map returned by PayTask.payV2 in startAlipay. Only resultStatus
                // is read. Any status other than the four listed shows nothing.
                if (msg.what == ALIPAY_FLAG){
                    Map<String,String> map = (Map<String, String>) msg.obj;


                    String resultStatus = map.get("resultStatus");

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        MToast.makeTextShort(getActivity(),"支付成功");
                        // A successful payment reloads from page one with isRefresh set, so the
                        // reply clears the list and the paid order is shown with its new
                        // server-side state.
                        isRefresh = 1;
                        page = 1;
                        initData(searchContent);

                    } else if (TextUtils.equals(resultStatus, "4000")){
                        MToast.makeTextShort(getActivity(),"支付失败");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        MToast.makeTextShort(getActivity(),"正在处理中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        MToast.makeTextShort(getActivity(),"支付已取消");
                    }
                } else if (msg.what == ALIPAY_FLAG_2){
                    Map<String,String> map = (Map<String, String>) msg.obj;


                    String resultStatus = map.get("resultStatus");

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        MToast.makeTextShort(getActivity(),"支付成功");
                        isRefresh = 1;
                        page = 1;
                        initData(searchContent);

                    } else if (TextUtils.equals(resultStatus, "4000")){
                        MToast.makeTextShort(getActivity(),"支付失败");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        MToast.makeTextShort(getActivity(),"正在处理中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        MToast.makeTextShort(getActivity(),"支付已取消");
                    }
                }
            }
        };

        //实例化微信
        iwxapi = WXAPIFactory.createWXAPI(getActivity(),null);
        // Registration has to happen before sendReq in startWechatPay, which depends on this
        // handle having the app id.
        iwxapi.registerApp(Constant.WECHAT_APPID);//注册appId



        // Pull-to-refresh starts again at page one. isRefresh makes the reply clear the list and
        // call finishRefresh.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = 1;
                page = 1;
                initData(searchContent);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request. Example: on page 3, load-more asks for
                // page 4. If page 4 comes back empty or the request fails, page drops back to 3,
                // so the next load-more asks for 4 again.
                isLoadMore = 1;
                page++;
                initData(searchContent);
            }
        });

        arrayList = new ArrayList<>();
        // The fragment is passed three times as the cancel, pay and receive listener, so
        // cancelClick, payClick and receiveClick all get row positions into arrayList.
        adapter = new OrderListAdapter(getActivity(),arrayList,this,this,this);
        binding.listView.setAdapter(adapter);
        // The same onItemClick also serves the pay-sheet list. It tells them apart by adapter
        // type.
        binding.listView.setOnItemClickListener(this);



        paytypeArrayList = new ArrayList<>();
        paytypeAdapter = new OrderSheetPaytypeAdapter(getActivity(),paytypeArrayList);

        // The WeChat row starts checked (state 1), which matches the default receivePaytype of 2.
        // A sheet opened before any tap therefore pays by WeChat.
        paytypeArrayList.add(new OrderSheetPaytypeBean(2,R.drawable.icon_wechat,getString(R.string.submit_order_sheet_paytype_wechat),1));
        paytypeArrayList.add(new OrderSheetPaytypeBean(3,R.drawable.icon_alipay,getString(R.string.submit_order_sheet_paytype_alipay),2));


        // Inflated once with no parent, and the one dialog is reused every time receiveClick shows
        // the sheet. The check state and receivePaytype carry over between openings.
        LinearLayout parent = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.order_sheet_paytype,null);
        paytypeSheetDialog = new BottomSheetDialog(getActivity(),R.style.BottomSheetDialog);
        paytypeSheetDialog.setContentView(parent);
        ListView parentListview = (ListView) parent.findViewById(R.id.listView);

        parentListview.setAdapter(paytypeAdapter);
        // Row taps go to onItemClick, where the OrderSheetPaytypeAdapter branch updates the check
        // marks and receivePaytype.
        parentListview.setOnItemClickListener(this);



        // The sheet's pay button routes to onClick, which closes the sheet and calls
        // receivePayOrder with the saved receivePosition and receiveOrderId.
        Button payButton = parent.findViewById(R.id.payButton);
        payButton.setOnClickListener(this);


    }

    /**
     * Current search text. When it is empty, initData sends no shop_name filter. It is replaced by
     * every OrderSearchEvent, whichever tab the event names.
     */
    private String searchContent = "";

    /** Ends a refresh or load-more that brought no list, and takes back the page it raised. */
    private void finishFailedLoad() {
        if (isRefresh == 1) {
            if (binding != null) {
                // A zero delay closes the header at once. The binding check covers errors that
                // arrive after onDestroy.
                binding.refreshLayout.finishRefresh(0);
            }
            isRefresh = 0;
        }
        if (isLoadMore == 1) {
            // Takes back the increment from onLoadMore so the failed page is requested again next
            // time.
            page--;
            if (binding != null) {
                binding.refreshLayout.finishLoadMore(0);
            }
            isLoadMore = 0;
        }
    }

    /**
     * Requests page page of the status-2 list, ten per page. An empty shopName sends no filter;
     * any other value is sent as shop_name. Both branches parse the reply the same way. The mode
     * flags decide whether rows replace or extend arrayList, and how the refresh layout is closed.
     */
    private void initData(String shopName){
        // The mid value is read here but only token is sent, as a request header.
        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,MODE_PRIVATE);
        int mid = preferences.getInt("mid",0);
        String token = preferences.getString("token","");

        if (shopName.equals("")) {
            PostRequest postRequest = EasyHttp.post("/addons/unidrink/user/orderList");
            postRequest.params("page",String.valueOf(page));
            postRequest.params("limit",String.valueOf(10));
            postRequest.params("status",String.valueOf(2));
            postRequest.headers("token",token);

            // Every request in this fragment uses the same cache key, the class's simple name.
            postRequest.cacheKey(this.getClass().getSimpleName());
            postRequest.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {

                    if (MProgressDialog.isShowing()){
                        MProgressDialog.dismissProgress();
                    }
                    // On a network or API error the list is left as it was. Only the refresh or
                    // load-more state is rolled back and closed.
                    finishFailedLoad();
                    MToast.makeTextShort(getActivity(),"查询失败");
                }

                @Override
                public void onSuccess(String response) {

                    if (MProgressDialog.isShowing()){
                        MProgressDialog.dismissProgress();
                    }
                    // If the view was destroyed while the request was running, the reply is
                    // dropped without touching arrayList or the layout.
                    if (binding == null) {
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        // Only code 1 is treated as success. Any other code just shows the
                        // server's msg. The flags and the page number are left as they are.
                        if (code == 1) {

                            // A first load or a refresh replaces the list. A load-more keeps the
                            // earlier pages and appends.
                            if (isFirst == 1 || isRefresh == 1) {
                                arrayList.clear();
                            }

                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            totalPage = dataObject.getInt("total_page");


                            JSONArray dataArray = dataObject.getJSONArray("datas");
                            if (dataArray.length() > 0) {
                                for (int i = 0; i < dataArray.length(); i++) {

                                    JSONObject orderObject = dataArray.getJSONObject(i);

                                    JSONArray productsArray = orderObject.getJSONArray("products");


                                    // Each row keeps only the first product of its order. An order
                                    // with an empty products array throws JSONException here,
                                    // which stops parsing the rest of the page at the catch below.
                                    JSONObject productObject = productsArray.getJSONObject(0);
                                    OrderListBean.Product product = new OrderListBean.Product(
                                            productObject.getInt("id"),
                                            productObject.getString("title"),
                                            productObject.getString("image"),
                                            productObject.getInt("number"),
                                            productObject.getDouble("price")
                                    );


                                    JSONObject shopObject = orderObject.getJSONObject("shop");
                                    OrderListBean.Shop shop = new OrderListBean.Shop(
                                            shopObject.getInt("id"),
                                            shopObject.getString("name"),
                                            shopObject.getString("image")
                                    );

                                    // Argument order: order_id, type, order_price, status,
                                    // pay_type, out_trade_no, delivery_price, then the shop and
                                    // product built above. The getters used later, such as getType
                                    // and getPaytype, read these values back.
                                    OrderListBean orderListBean = new OrderListBean(
                                            orderObject.getString("order_id"),
                                            orderObject.getInt("type"),
                                            orderObject.getDouble("order_price"),
                                            orderObject.getInt("status"),
                                            orderObject.getInt("pay_type"),
                                            orderObject.getString("out_trade_no"),
                                            orderObject.getDouble("delivery_price"),
                                            shop,
                                            product
                                    );



                                    arrayList.add(orderListBean);

                                }

                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page during load-more means there are no rows past the
                                // previous page, so the page number goes back to it.
                                if (isLoadMore == 1) {
                                    page--;
                                }
                            }

                            adapter.notifyDataSetChanged();

                            if (isFirst == 1) {
                                isFirst = 0;
                            }

                            if (isRefresh == 1) {
                                // Closes the header after a 2000 ms delay.
                                binding.refreshLayout.finishRefresh(2000);
                                isRefresh = 0;
                            }

                            if (isLoadMore == 1) {
                                binding.refreshLayout.finishLoadMore(2000);
                                isLoadMore = 0;
                            }

                        } else {
                            MToast.makeTextShort(getActivity(),msg);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged. The partly updated list is not shown
                        // until the next notify.
                        e.printStackTrace();
                    }

                }
            });
        } else {
            // Same request and parsing as the branch above, with shop_name added, so the server
            // filters the list by the search text.
            PostRequest postRequest = EasyHttp.post("/addons/unidrink/user/orderList");
            postRequest.params("page",String.valueOf(page));
            postRequest.params("limit",String.valueOf(10));
            postRequest.params("status",String.valueOf(2));
            postRequest.params("shop_name",shopName);
            postRequest.headers("token",token);

            postRequest.cacheKey(this.getClass().getSimpleName());
            postRequest.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {

                    if (MProgressDialog.isShowing()){
                        MProgressDialog.dismissProgress();
                    }
                    finishFailedLoad();
                    MToast.makeTextShort(getActivity(),"查询失败");
                }

                @Override
                public void onSuccess(String response) {

                    if (MProgressDialog.isShowing()){
                        MProgressDialog.dismissProgress();
                    }
                    if (binding == null) {
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        if (code == 1) {

                            if (isFirst == 1 || isRefresh == 1) {
                                arrayList.clear();
                            }

                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            totalPage = dataObject.getInt("total_page");


                            JSONArray dataArray = dataObject.getJSONArray("datas");
                            if (dataArray.length() > 0) {
                                for (int i = 0; i < dataArray.length(); i++) {

                                    JSONObject orderObject = dataArray.getJSONObject(i);

                                    JSONArray productsArray = orderObject.getJSONArray("products");


                                    JSONObject productObject = productsArray.getJSONObject(0);
                                    OrderListBean.Product product = new OrderListBean.Product(
                                            productObject.getInt("id"),
                                            productObject.getString("title"),
                                            productObject.getString("image"),
                                            productObject.getInt("number"),
                                            productObject.getDouble("price")
                                    );


                                    JSONObject shopObject = orderObject.getJSONObject("shop");
                                    OrderListBean.Shop shop = new OrderListBean.Shop(
                                            shopObject.getInt("id"),
                                            shopObject.getString("name"),
                                            shopObject.getString("image")
                                    );

                                    OrderListBean orderListBean = new OrderListBean(
                                            orderObject.getString("order_id"),
                                            orderObject.getInt("type"),
                                            orderObject.getDouble("order_price"),
                                            orderObject.getInt("status"),
                                            orderObject.getInt("pay_type"),
                                            orderObject.getString("out_trade_no"),
                                            orderObject.getDouble("delivery_price"),
                                            shop,
                                            product
                                    );



                                    arrayList.add(orderListBean);

                                }

                                adapter.notifyDataSetChanged();
                            } else {
                                if (isLoadMore == 1) {
                                    page--;
                                }
                            }

                            adapter.notifyDataSetChanged();

                            if (isFirst == 1) {
                                isFirst = 0;
                            }

                            if (isRefresh == 1) {
                                binding.refreshLayout.finishRefresh(2000);
                                isRefresh = 0;
                            }

                            if (isLoadMore == 1) {
                                binding.refreshLayout.finishLoadMore(2000);
                                isLoadMore = 0;
                            }

                        } else {
                            MToast.makeTextShort(getActivity(),msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Subscribes to two RxBus event types. The Disposables go into compositeDisposable, so
     * onDestroyView can release them together.
     */
    private void initRxBus(){
        RxBus.getInstance().toObservable(OrderSearchEvent.class).subscribe(new Observer<OrderSearchEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeps the subscription in compositeDisposable so it is released with the view.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(OrderSearchEvent orderSearchEvent) {
                int tabPosition = orderSearchEvent.getTabPosition();
                // The search text is stored for every event, even one meant for another tab. A
                // later pull-to-refresh here will then use that text.
                searchContent = orderSearchEvent.getContent();

                // Tab position 3 is the position this fragment responds to. Events for other tabs
                // do not reload this list.
                if(tabPosition == 3) {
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
                String orderId = orderListStatusEvent.getOrderId();
                int status = orderListStatusEvent.getStatus();

                // Reloads from page one when a changed order is in the current list. If the same
                // orderId appears in more than one row, a reload starts for each match.
                for (int i = 0; i < arrayList.size(); i++) {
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

    /**
     * Posts the order id to the cancel endpoint. On code 1 it shows the server's message and
     * reloads from page one, so the cancelled order's new state replaces the stale row.
     */
    private void cancelOrder(int cancelPosition,String orderId){
        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,MODE_PRIVATE);
        int mid = preferences.getInt("mid",0);
        String token = preferences.getString("token","");

        // The progress dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        MProgressDialog.showProgress(getActivity(),getString(R.string.app_request));

        PostRequest postRequest = EasyHttp.post("/addons/unidrink/order/cancelOrder");
        postRequest.params("id",orderId);
        postRequest.headers("token",token);


        postRequest.cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(),"取消失败");
            }

            @Override
            public void onSuccess(String response) {

                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 1) {
                        MToast.makeTextShort(getActivity(),msg);
                        isRefresh = 1;
                        page = 1;
                        initData(searchContent);
                    }  else {
                        MToast.makeTextShort(getActivity(),msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends the typed password for a server-side check. Only code 1 goes on to payOrder with the
     * same position, pay type and order number. A wrong password shows the server's msg and stops
     * there.
     */
    private void verifyPassword(int verifyPosition,int paytype,String orderno,String password){
        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,MODE_PRIVATE);
        int mid = preferences.getInt("mid",0);
        String mobile = preferences.getString("mobile","");
        String token = preferences.getString("token","");

        MProgressDialog.showProgress(getActivity(),getString(R.string.app_request));

        PostRequest postRequest = EasyHttp.post("/addons/unidrink/user/verifyPassword");
        postRequest.params("password",password);
        postRequest.headers("token",token);


        postRequest.cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(),"提交失败");
            }

            @Override
            public void onSuccess(String response) {

                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 1) {


                        payOrder(verifyPosition,paytype,orderno);

                    }  else {
                        MToast.makeTextShort(getActivity(),msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Asks the pay endpoint to pay out_trade_no with the given pay type. The reply either finishes
     * the payment (balance) or carries the data needed to start WeChat Pay or Alipay.
     */
    private void payOrder(int payPosition,int paytype,String orderno){
        // The order id is taken from the row before the request, because the list may be reloaded
        // before the WeChat extData below is built. payPosition must still be a valid index into
        // arrayList at this point.
        payOrderId = arrayList.get(payPosition).getOrderId();

        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,MODE_PRIVATE);
        int mid = preferences.getInt("mid",0);
        String token = preferences.getString("token","");

        MProgressDialog.showProgress(getActivity(),getString(R.string.app_request));

        PostRequest postRequest = EasyHttp.post("/addons/unidrink/pay/pay");
        postRequest.params("pay_type",String.valueOf(paytype));
        postRequest.params("out_trade_no",orderno);
        postRequest.headers("token",token);


        postRequest.cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(),"请求失败");
            }

            @Override
            public void onSuccess(String response) {

                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 1) {

                        // Balance payment (1) is complete once the server returns code 1, so the
                        // list reloads at once. WeChat (2) and Alipay (3) only start the
                        // third-party payment here, and their results arrive later.
                        if (paytype == 1) {
                            MToast.makeTextShort(getActivity(),"支付成功");
                            isRefresh = 1;
                            page = 1;
                            initData(searchContent);
                        } else if (paytype == 2) {
                            // A code 1 reply with null data cannot start a payment, so the user
                            // sees a parameter error instead.
                            if (!jsonObject.isNull("data")) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                JSONObject orderObject = dataObject.getJSONObject("orderInfo");
                                String sign_appid = orderObject.getString("appid");
                                String sign_partnerid = orderObject.getString("partnerid");
                                String sign_prepayid = orderObject.getString("prepayid");
                                String sign_package = orderObject.getString("package");
                                String sign_noncestr = orderObject.getString("noncestr");
                                int sign_timestamp = orderObject.getInt("timestamp");

                                // extData carries this tag and the order id into the WeChat
                                // request. The WeChat SDK returns extData with its pay response.
                                String orderData = "order_four_pay|"+payOrderId;

                                startWechatPay(sign_appid,sign_partnerid,sign_prepayid,sign_package,sign_noncestr,sign_timestamp,orderData);
                            } else {
                                MToast.makeTextShort(getActivity(),"支付参数错误");
                            }

                        } else if (paytype == 3) {
                            if (!jsonObject.isNull("data")) {
                                // For Alipay, data is the order string that PayTask.payV2 takes as
                                // it is.
                                String orderData = jsonObject.getString("data");

                                startAlipay(orderData,ALIPAY_FLAG);
                            } else {
                                MToast.makeTextShort(getActivity(),"支付参数错误");
                            }

                        }

                    }  else {
                        MToast.makeTextShort(getActivity(),msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Shared state for the delivery-fee flow. receiveClick stores the position and order id before
     * it opens the sheet, and onItemClick updates the pay type. The default of 2 matches the
     * pre-checked WeChat row.
     */
    private int receivePaytype = 2;
    private int receivePosition = 0;
    private String receiveOrderId = "";
    /**
     * Posts the order id to the receive endpoint and reloads from page one on code 1. The
     * parameter receivePosition hides the field of the same name, which this method does not
     * change.
     */
    private void receiveOrder(int receivePosition,String orderId){
        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,MODE_PRIVATE);
        int mid = preferences.getInt("mid",0);
        String token = preferences.getString("token","");

        MProgressDialog.showProgress(getActivity(),getString(R.string.app_request));

        PostRequest postRequest = EasyHttp.post("/addons/unidrink/order/receive");
        postRequest.params("id",orderId);
        postRequest.headers("token",token);


        postRequest.cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(),"取消失败");
            }

            @Override
            public void onSuccess(String response) {

                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 1) {
                        MToast.makeTextShort(getActivity(),msg);
                        isRefresh = 1;
                        page = 1;
                        initData(searchContent);
                    }  else {
                        MToast.makeTextShort(getActivity(),msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Pays an order's delivery fee with the pay type picked in the sheet, through WeChat (2) or
     * Alipay (3). The WeChat request is tagged with a different extData prefix, and the Alipay
     * result comes back under ALIPAY_FLAG_2, so both can be told apart from order payments.
     */
    private void receivePayOrder(int receivePayPosition,String orderId){
        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,MODE_PRIVATE);
        int mid = preferences.getInt("mid",0);
        String token = preferences.getString("token","");

        MProgressDialog.showProgress(getActivity(),getString(R.string.app_request));

        PostRequest postRequest = EasyHttp.post("/addons/unidrink/pay/deliverPay");
        postRequest.params("pay_type",String.valueOf(receivePaytype));
        postRequest.params("order_id",orderId);
        postRequest.headers("token",token);


        postRequest.cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(),"取消失败");
            }

            @Override
            public void onSuccess(String response) {

                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 1) {

                        // Only types 2 and 3 start a payment. receivePaytype always holds one of
                        // these two, because the sheet offers no other type.
                        if (receivePaytype == 2) {
                            if (!jsonObject.isNull("data")) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                JSONObject orderObject = dataObject.getJSONObject("orderInfo");
                                String sign_appid = orderObject.getString("appid");
                                String sign_partnerid = orderObject.getString("partnerid");
                                String sign_prepayid = orderObject.getString("prepayid");
                                String sign_package = orderObject.getString("package");
                                String sign_noncestr = orderObject.getString("noncestr");
                                int sign_timestamp = orderObject.getInt("timestamp");

                                String orderData = "order_four_receive|"+ orderId;

                                startWechatPay(sign_appid,sign_partnerid,sign_prepayid,sign_package,sign_noncestr,sign_timestamp,orderData);
                            } else {
                                MToast.makeTextShort(getActivity(),"支付参数错误");
                            }

                        } else if (receivePaytype == 3) {
                            if (!jsonObject.isNull("data")) {
                                String orderData = jsonObject.getString("data");

                                startAlipay(orderData,ALIPAY_FLAG_2);
                            } else {
                                MToast.makeTextShort(getActivity(),"支付参数错误");
                            }

                        }

                    }  else {
                        MToast.makeTextShort(getActivity(),msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //微信支付申请订单生成信息
    private void startWechatPay(String sign_appid,String sign_partnerid,String sign_prepayid,String sign_package,String sign_noncestr,int sign_timestamp,final String orderData){
        // The pay signature is computed on the device by WechatUtil from the same six values
        // placed in the request, so the two must match exactly.
        String paySign = WechatUtil.wechatSign(sign_appid,sign_partnerid,sign_prepayid,sign_package,sign_noncestr,sign_timestamp);

        PayReq req = new PayReq();
        req.appId = sign_appid;
        req.partnerId = sign_partnerid;
        req.prepayId = sign_prepayid;
        req.packageValue = sign_package;
        req.nonceStr = sign_noncestr;
        // PayReq expects the timestamp as a string, so the integer from the server reply is
        // converted here.
        req.timeStamp = String.valueOf(sign_timestamp);
        req.sign = paySign;
        req.extData = orderData;


        // Hands the request to the WeChat app. The result does not come back to this method.
        iwxapi.sendReq(req);
    }

    /**
     * PayTask.payV2 blocks until the user finishes in Alipay, so it runs on a new thread. The
     * result Map is posted to handler with what set to flat, which chooses the order-payment or
     * delivery-fee branch in handleMessage.
     */
    private void startAlipay(final String data,int flat){
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                // The second argument asks the SDK to show its own loading indicator while it
                // prepares the payment.
                Map<String, String> result = alipay.payV2(data,true);


                Message msg = new Message();
                msg.what = flat;
                msg.obj = result;
                // Sending the result through the handler moves the toasts and initData back onto
                // the main thread.
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Order id of the last order passed to payOrder, used to build the WeChat extData.
     */
    private String payOrderId = "";

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both the order list and the pay-sheet list use this listener. Order rows open
        // OrderDetailActivity with the order_id extra.
        if (parent.getAdapter() instanceof OrderListAdapter){
            String orderId = arrayList.get(position).getOrderId();

            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("order_id",orderId);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (parent.getAdapter() instanceof OrderSheetPaytypeAdapter){
            // Single choice: every row is marked unchecked (2), then the tapped row is checked
            // (1). Example: tapping the Alipay row sets receivePaytype to 3, which receivePayOrder
            // will send as pay_type.
            for (int i = 0; i < paytypeArrayList.size(); i++) {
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
        // Clearing the binding lets late network callbacks see that the view is gone and skip
        // their layout calls.
        binding = null;
    }

    @Override
    public void cancelClick(int cancelPosition) {
        // Only orders with status 0 can be cancelled. Any other status gets a toast, and no dialog
        // is shown.
        int status = arrayList.get(cancelPosition).getStatus();
        String orderId = arrayList.get(cancelPosition).getOrderId();

        if (status != 0) {
            MToast.makeTextShort(getActivity(),"订单不能取消");
            return;
        }

        new CircleDialog.Builder()
                .setTitle("提示")
                .setText("确定取消订单？")
                .setPositive("确定", new OnButtonClickListener() {
                    @Override
                    public boolean onClick(View v) {
                        // cancelPosition and orderId are captured when the click happens, so the
                        // request targets the order that was tapped even if the list changes while
                        // the dialog is open.
                        cancelOrder(cancelPosition,orderId);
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
    public void payClick(int payPosition) {
        // Only orders with status 0 can be paid. The order's own pay_type decides the route: 1
        // asks for a password and goes through verifyPassword, 2 checks the WeChat app first, and
        // 3 goes straight to payOrder. Any other pay type does nothing.
        int status = arrayList.get(payPosition).getStatus();
        int paytype = arrayList.get(payPosition).getPaytype();
        String orderno = arrayList.get(payPosition).getOrderno();

        if (status != 0) {
            MToast.makeTextShort(getActivity(),"订单不能支付");
            return;
        }

        if (paytype == 1) {
            //余额支付
            ConfigInput config = new ConfigInput() {
                @Override
                public void onConfig(InputParams params) {
                    // Password input type masks the text in the dialog's EditText.
                    params.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD;
                }
            };


            new CircleDialog.Builder()
                    .setTitle("支付密码")
                    .setInputHint("支付密码")
                    .setInputShowKeyboard(true)
                    .configInput(config)
                    .setPositiveInput("确定",  new OnInputClickListener() {
                        @Override
                        public boolean onClick(String text, EditText editText) {
                            String password = editText.getText().toString().trim();

                            // An empty or all-space password returns false, so verifyPassword is
                            // not called.
                            if (password.isEmpty()) {
                                return false;
                            }

                            verifyPassword(payPosition,paytype,orderno,password);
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
            //微信支付
            //判断支付条件
            boolean isPaySupported = iwxapi.isWXAppInstalled(); //判断手机是否安装微信
            if (!isPaySupported) {
                MToast.makeTextShort(getActivity(),"手机未安装微信");
                return;
            }

            // The installed WeChat app must report an API level of at least PAY_SUPPORTED_SDK_INT,
            // or payOrder is not called.
            boolean isPaySupported2 = iwxapi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT; //判断手机微信的版本是否支持支付功能
            if (!isPaySupported2) {
                MToast.makeTextShort(getActivity(),"微信版本不支持支付");
                return;
            }

            payOrder(payPosition,paytype,orderno);
        } else if (paytype == 3) {
            //支付宝支付
            payOrder(payPosition,paytype,orderno);
        }
    }

    @Override
    public void receiveClick(int receivePosition) {
        // Only orders with status 4 can be confirmed as received. The route is chosen by the
        // order's type (getType), not by its pay_type. Types 1 and 3 confirm directly. Type 2
        // opens the pay sheet when deliveryPrice is above zero; for example, 5.0 opens the sheet
        // and 0 confirms directly.
        int status = arrayList.get(receivePosition).getStatus();
        int paytype = arrayList.get(receivePosition).getType();
        double deliveryPrice = arrayList.get(receivePosition).getDeliveryPrice();
        String orderId = arrayList.get(receivePosition).getOrderId();

        if (status != 4) {
            MToast.makeTextShort(getActivity(),"订单不能确认收货");
            return;
        }

        if (paytype == 1 || paytype == 3) {
            receiveOrder(receivePosition,orderId);
        } else if (paytype == 2) {
            // 有配送费时先选择支付方式再收货
            if (deliveryPrice > 0) {
                // The position and order id go into fields because the sheet's button handler,
                // onClick, receives only the button view.
                this.receivePosition = receivePosition;
                receiveOrderId = orderId;

                paytypeSheetDialog.show();
            } else {
                receiveOrder(receivePosition,orderId);
            }

        }

    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Releases the RxBus subscriptions from initRxBus when the view goes away. onViewCreated
        // subscribes again with a new compositeDisposable.
        RxBus.rxBusUnbund(compositeDisposable);
    }

    @Override
    public void onClick(View v) {
        // payButton is the only view registered with this listener, in setComponentView. The sheet
        // is closed before the delivery-fee request starts.
        if (v.getId() == R.id.payButton) {
            paytypeSheetDialog.dismiss();
            receivePayOrder(receivePosition,receiveOrderId);
        }
    }
}
