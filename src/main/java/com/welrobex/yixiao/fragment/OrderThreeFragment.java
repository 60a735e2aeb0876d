/*
 * Shows a page-by-page list of the user's orders and lets the user cancel, pay or confirm receipt
 * of an order. The server filters the list by status 1 and, when a search is set, by shop name.
 * Every list load goes through initData, which posts to the order-list endpoint with the stored
 * token. It either replaces arrayList or appends to it, depending on the shared flags isFirst,
 * isRefresh and isLoadMore. Payments run through payOrder or receivePayOrder, which pass the
 * server's payment parameters to the WeChat SDK or to Alipay; Alipay results come back on a worker
 * thread and reach the main thread through handler. Most successful actions, and RxBus search and
 * order-status events, reset to page 1 and reload.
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
import com.welrobex.yixiao.adapter.order.OrderListAdapter;
import com.welrobex.yixiao.adapter.order.OrderSheetPaytypeAdapter;
import com.welrobex.yixiao.bean.order.OrderListBean;
import com.welrobex.yixiao.bean.order.OrderSheetPaytypeBean;
import com.welrobex.yixiao.databinding.FragmentOrderThreeBinding;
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
 * The fragment is the listener for clicks on both the order list and the sheet list, for the
 * sheet's pay button, and for the three per-row buttons the adapter reports by position. Each
 * handler indexes arrayList with that position, so a position is only valid against the list as it
 * is currently loaded.
 */
public class OrderThreeFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener, OrderListAdapter.CancelClickListener,
        OrderListAdapter.PayClickListener, OrderListAdapter.ReceiveClickListener{

    /**
     * Set in onCreateView and cleared in onDestroy. Network and handler callbacks check it for
     * null before touching views, because they can arrive after the fragment is gone.
     */
    private FragmentOrderThreeBinding binding;
    /**
     * Holds both RxBus subscriptions from initRxBus so onDestroyView can release them together. A
     * new instance is made each time setComponentView runs.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Message.what tags for Alipay results. ALIPAY_FLAG marks an order payment started by
     * payOrder; ALIPAY_FLAG_2 marks a delivery-fee payment started by receivePayOrder.
     */
    private static int ALIPAY_FLAG = 3000;
    private static int ALIPAY_FLAG_2 = 4000;
    /**
     * Built in setComponentView on the looper of the calling thread, which is the main thread in
     * onViewCreated. This lets startAlipay's worker thread post results back for UI work.
     */
    private Handler handler;
    /**
     * Paging state shared by all loads. page is the 1-based page sent to the server, and isFirst
     * stays 1 until the first successful load. isRefresh and isLoadMore are 1 only while a
     * pull-to-refresh or load-more request is pending; they tell initData whether to clear the
     * list and which indicator to finish.
     */
    private int isFirst = 1,page = 1,isRefresh = 0,isLoadMore = 0,totalPage = 0;
    private IWXAPI iwxapi;
    /**
     * searchContent is the last shop-name filter taken from an OrderSearchEvent, empty for no
     * filter, and every reload reuses it. payOrderId is the id of the order most recently passed
     * to payOrder.
     */
    private String searchContent = "",payOrderId = "";
    private OrderListAdapter adapter;
    /**
     * Backing list of OrderListAdapter. It is cleared and refilled in place and never replaced, so
     * the adapter keeps seeing the same list.
     */
    private ArrayList<OrderListBean> arrayList;
    private BottomSheetDialog paytypeSheetDialog;
    private OrderSheetPaytypeAdapter paytypeAdapter;
    private ArrayList<OrderSheetPaytypeBean> paytypeArrayList;
    /**
     * The delivery-fee payment choice from the bottom sheet. receivePaytype starts at 2, matching
     * the preselected WeChat row, and becomes 3 if the Alipay row is tapped. receivePosition and
     * receiveOrderId hold the order picked in receiveClick until the sheet's pay button is
     * pressed.
     */
    private int receivePaytype = 2,receivePosition = 0;
    private String receiveOrderId = "";

    public static OrderThreeFragment newInstance(String param1, String param2) {
        return new OrderThreeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOrderThreeBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: setComponentView must create compositeDisposable, arrayList and the
        // adapter before initData writes to the list and before initRxBus adds subscriptions.
        setComponentView();
        // First load, with isFirst still 1, so the success path clears the list even though no
        // refresh is running.
        initData(searchContent);
        initRxBus();
    }

    private void setComponentView(){

        compositeDisposable = new CompositeDisposable();

        handler = new Handler(Looper.myLooper()){
            public void handleMessage(Message msg) {
                // Alipay results arrive only after the pay thread finishes, which may be after the
                // fragment is destroyed; the null checks drop them in that case.
                if(binding == null || getActivity() == null){
                    return;
                }
                // Both tags are handled the same way, with resultStatus matched as an exact
                // string. "9000" shows a toast and reloads from page 1, "4000", "8000" and "6001"
                // only show toasts, and any other value is ignored without a message.
                if(msg.what == ALIPAY_FLAG){
                    // msg.obj is the Map that PayTask.payV2 returned in startAlipay.
                    Map<String,String> resultObj = (Map<String, String>) msg.obj;
                    String resultStatus = resultObj.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MToast.makeTextShort(getActivity(),"支付成功");
                        // Setting isRefresh before initData makes the success path clear the list
                        // and finish the refresh indicator, so page 1 replaces the whole list
                        // instead of being appended.
                        isRefresh = 1;
                        page = 1;
                        initData(searchContent);

                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        MToast.makeTextShort(getActivity(),"支付失败");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        MToast.makeTextShort(getActivity(),"正在处理中");
                    }else if(TextUtils.equals(resultStatus,"6001")){
                        MToast.makeTextShort(getActivity(),"支付已取消");
                    }
                }else if(msg.what == ALIPAY_FLAG_2){
                    Map<String,String> resultObj = (Map<String, String>) msg.obj;
                    String resultStatus = resultObj.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MToast.makeTextShort(getActivity(),"支付成功");
                        isRefresh = 1;
                        page = 1;
                        initData(searchContent);

                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        MToast.makeTextShort(getActivity(),"支付失败");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        MToast.makeTextShort(getActivity(),"正在处理中");
                    }else if(TextUtils.equals(resultStatus,"6001")){
                        MToast.makeTextShort(getActivity(),"支付已取消");
                    }
                }
            }
        };

        // The WeChat API object is created with the host activity and registered with the app id
        // once per view creation. payClick's install and version checks and startWechatPay both
        // use this instance.
        iwxapi = WXAPIFactory.createWXAPI(getActivity(), null);
        iwxapi.registerApp(Constant.WECHAT_APPID);

        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh resets to page 1 and flags the request so the list is replaced.
                isRefresh = 1;
                page = 1;
                initData(searchContent);
            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request. If the server returns no items or the
                // request fails, initData or finishLoadOnError rolls it back. For example, on page
                // 3 a load-more asks for page 4; an empty result sets page back to 3, so the next
                // load-more asks for page 4 again.
                isLoadMore = 1;
                page += 1;
                initData(searchContent);
            }
        });

        arrayList = new ArrayList<>();
        // The fragment is passed three times, as the cancel, pay and receive listener; the adapter
        // calls back with row positions into arrayList.
        adapter = new OrderListAdapter(getActivity(),arrayList,this,this,this);
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(this);

        paytypeArrayList = new ArrayList<>();
        paytypeAdapter = new OrderSheetPaytypeAdapter(getActivity(), paytypeArrayList);
        // The sheet offers two rows: WeChat with type 2 and Alipay with type 3. The WeChat row's
        // last argument is 1, the value onItemClick uses to mark the selected row, which agrees
        // with receivePaytype's default of 2.
        paytypeArrayList.add(new OrderSheetPaytypeBean(2,R.drawable.
                icon_wechat,getString(R.string.submit_order_sheet_paytype_wechat),1));
        paytypeArrayList.add(new OrderSheetPaytypeBean(3,R.drawable.icon_alipay,
                getString(R.string.submit_order_sheet_paytype_alipay),2));

        // Inflated with no parent because the BottomSheetDialog supplies its own container once
        // setContentView is called.
        LinearLayout sheetView = (LinearLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.order_sheet_paytype,null);
        paytypeSheetDialog = new BottomSheetDialog(getActivity(),R.style.BottomSheetDialog);
        paytypeSheetDialog.setContentView(sheetView);

        // The sheet's list also uses this fragment as its item listener; onItemClick tells the two
        // lists apart by adapter class.
        ListView listView = (ListView) sheetView.findViewById(R.id.listView);
        listView.setAdapter(paytypeAdapter);
        listView.setOnItemClickListener(this);

        // The pay button is handled in onClick, which closes the sheet and starts receivePayOrder.
        Button button = (Button) sheetView.findViewById(R.id.payButton);
        button.setOnClickListener(this);

    }

    /**
     * Loads page number page (10 orders, status 1) and merges it into arrayList. The two branches
     * send the same request except that a non-empty search adds shop_name, and both parse the
     * reply identically. search must not be null, since equals is called on it.
     */
    private void initData(String search){
        SharedPreferences sp = getActivity().getSharedPreferences(Constant.
                SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int mid = sp.getInt("mid",0);
        String token = sp.getString("token","");

        if(search.equals("")){
            // Every request in this fragment uses the class's simple name as its EasyHttp cache
            // key, so they all share one key.
            PostRequest request = EasyHttp.post("/addons/unidrink/user/orderList").
                    params("page", String.valueOf(page)).params("limit", String.valueOf(10)).
                    params("status",String.valueOf(1)).headers("token",token).
                    cacheKey(this.getClass().getSimpleName());
            request.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    // The progress dialog is closed through its static API before the binding
                    // check, so it closes even when the fragment is gone.
                    if(MProgressDialog.isShowing()){
                        MProgressDialog.dismissProgress();
                    }
                    if(binding == null || getActivity() == null){
                        return;
                    }
                    MToast.makeTextShort(getActivity(),"查询失败");
                    // finishLoadOnError clears whichever flag is set and, for a load-more, steps
                    // page back.
                    finishLoadOnError();
                }

                @Override
                public void onSuccess(String response) {
                    if(MProgressDialog.isShowing()){
                        MProgressDialog.dismissProgress();
                    }
                    if(binding == null || getActivity() == null){
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(response);
                        int code = object.getInt("code");
                        String msg = object.getString("msg");
                        // Only code 1 counts as success. Any other code shows the server's msg and
                        // leaves the list, page and flags unchanged.
                        if(code == 1){
                            // A first load or a refresh replaces the list; a load-more keeps the
                            // existing rows and appends after them.
                            if(isFirst == 1 || isRefresh == 1){
                                arrayList.clear();
                            }
                            JSONObject dataObject = object.getJSONObject("data");
                            totalPage = dataObject.getInt("total_page");
                            JSONArray datasArray = dataObject.getJSONArray("datas");
                            if(datasArray.length() > 0){
                                for(int i = 0;i < datasArray.length();i++){
                                    JSONObject itemObject = datasArray.getJSONObject(i);

                                    // Only the first product of each order is kept for display. An
                                    // empty products array or a missing key makes the getters
                                    // throw JSONException, which the catch below prints; parsing
                                    // stops at that order.
                                    JSONArray itemsArray = itemObject.getJSONArray("products");
                                    JSONObject proObject = itemsArray.getJSONObject(0);
                                    OrderListBean.Product product = new OrderListBean
                                            .Product(proObject.getInt("id"),proObject.
                                            getString("title"),proObject.getString("image"),
                                            proObject.getInt("number"),proObject.getDouble("price"));

                                    JSONObject shopObject = itemObject.getJSONObject("shop");
                                    OrderListBean.Shop shop = new OrderListBean.
                                            Shop(shopObject.getInt("id"),shopObject.getString("name"),
                                            shopObject.getString("image"));

                                    // Each bean combines the order's own fields with the nested
                                    // shop and first product. Its status, pay_type and type later
                                    // drive cancelClick, payClick and receiveClick.
                                    OrderListBean bean = new OrderListBean(itemObject.getString("order_id"),
                                            itemObject.getInt("type"),itemObject.getDouble("order_price"),
                                            itemObject.getInt("status"),itemObject.getInt("pay_type"),
                                            itemObject.getString("out_trade_no"),itemObject.
                                            getDouble("delivery_price"),shop,product);
                                    arrayList.add(bean);
                                }
                                adapter.notifyDataSetChanged();
                            }else{
                                // During a load-more, an empty page means there is nothing
                                // further, so page steps back to the last page that returned data.
                                if(isLoadMore == 1){
                                    page -= 1;
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // isFirst drops to 0 after the first success, so later loads clear the
                            // list only when isRefresh is set.
                            if(isFirst == 1){
                                isFirst = 0;
                            }
                            if(isRefresh == 1){
                                // finishRefresh and finishLoadMore get a 2000 ms delay here and 0
                                // in finishLoadOnError. Each flag is reset once its indicator is
                                // finished, so the next request starts from a clean state.
                                binding.refreshLayout.finishRefresh(2000);
                                isRefresh = 0;
                            }
                            if(isLoadMore == 1){
                                binding.refreshLayout.finishLoadMore(2000);
                                isLoadMore = 0;
                            }
                        }else{
                            MToast.makeTextShort(getActivity(),msg);
                        }
                    } catch (JSONException  e) {
                        e.printStackTrace();
                    }
                }
            });
        }else{
            // Same request as above with shop_name added. The reply handling below mirrors the
            // unfiltered branch, so any change to the parsing has to be made in both places.
            PostRequest request = EasyHttp.post("/addons/unidrink/user/orderList").
                    params("page", String.valueOf(page)).params("limit", String.valueOf(10)).
                    params("status",String.valueOf(1)).params("shop_name",search).headers("token",token).
                    cacheKey(this.getClass().getSimpleName());
            request.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    if(MProgressDialog.isShowing()){
                        MProgressDialog.dismissProgress();
                    }
                    if(binding == null || getActivity() == null){
                        return;
                    }
                    MToast.makeTextShort(getActivity(),"查询失败");
                    finishLoadOnError();
                }

                @Override
                public void onSuccess(String response) {
                    if(MProgressDialog.isShowing()){
                        MProgressDialog.dismissProgress();
                    }
                    if(binding == null || getActivity() == null){
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(response);
                        int code = object.getInt("code");
                        String msg = object.getString("msg");
                        if(code == 1){
                            if(isFirst == 1 || isRefresh == 1){
                                arrayList.clear();
                            }
                            JSONObject dataObject = object.getJSONObject("data");
                            totalPage = dataObject.getInt("total_page");
                            JSONArray datasArray = dataObject.getJSONArray("datas");
                            if(datasArray.length() > 0){
                                for(int i = 0;i < datasArray.length();i++){
                                    JSONObject itemObject = datasArray.getJSONObject(i);

                                    JSONArray itemsArray = itemObject.getJSONArray("products");
                                    JSONObject proObject = itemsArray.getJSONObject(0);
                                    OrderListBean.Product product = new OrderListBean
                                            .Product(proObject.getInt("id"),proObject.
                                            getString("title"),proObject.getString("image"),
                                            proObject.getInt("number"),proObject.getDouble("price"));

                                    JSONObject shopObject = itemObject.getJSONObject("shop");
                                    OrderListBean.Shop shop = new OrderListBean.
                                            Shop(shopObject.getInt("id"),shopObject.getString("name"),
                                            shopObject.getString("image"));

                                    OrderListBean bean = new OrderListBean(itemObject.getString("order_id"),
                                            itemObject.getInt("type"),itemObject.getDouble("order_price"),
                                            itemObject.getInt("status"),itemObject.getInt("pay_type"),
                                            itemObject.getString("out_trade_no"),itemObject.
                                            getDouble("delivery_price"),shop,product);
                                    arrayList.add(bean);
                                }
                                adapter.notifyDataSetChanged();
                            }else{
                                if(isLoadMore == 1){
                                    page -= 1;
                                }
                            }
                            adapter.notifyDataSetChanged();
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
                        }else{
                            MToast.makeTextShort(getActivity(),msg);
                        }
                    } catch (JSONException  e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Called from both onError handlers. For a refresh it closes the indicator at once. For a
     * load-more it undoes the increment made in onLoadMore, so page 4 goes back to 3 and a retry
     * asks for page 4 again.
     */
    private void finishLoadOnError(){
        if(isRefresh == 1){
            binding.refreshLayout.finishRefresh(0);
            isRefresh = 0;
        }
        if(isLoadMore == 1){
            page -= 1;
            binding.refreshLayout.finishLoadMore(0);
            isLoadMore = 0;
        }
    }

    private void initRxBus(){
        // Search events from RxBus. Each subscription's Disposable is added to compositeDisposable
        // in onSubscribe so onDestroyView can end it.
        RxBus.getInstance().toObservable(OrderSearchEvent.class).subscribe(new Observer<OrderSearchEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(OrderSearchEvent busEvent) {
                int position = busEvent.getTabPosition();
                // searchContent is stored for every event, whatever its tab, so later reloads of
                // this list use the latest search text. Only events for tab position 2 start a
                // reload right away, from page 1 with the list replaced.
                searchContent = busEvent.getContent();
                if(position == 2){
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
            public void onNext(OrderListStatusEvent busEvent) {
                // Order status events: if the event's order id matches any order in the loaded
                // list, the list is reloaded from page 1 with replacement. Events for orders not
                // shown here cause no request.
                String orderId = busEvent.getOrderId();
                int status = busEvent.getStatus();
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

    /**
     * Sends the order id to the cancel endpoint with the stored token and shows the progress
     * dialog until a reply arrives. On code 1 it shows the server's message and reloads from page
     * 1 so the order's new state is fetched; otherwise it only shows the message.
     */
    private void cancelOrder(int position, String orderId){
        SharedPreferences sp = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,Context.MODE_PRIVATE);
        int mid = sp.getInt("mid",0);
        String token = sp.getString("token","");
        MProgressDialog.showProgress(getActivity(),getString(R.string.app_request));
        PostRequest request = EasyHttp.post("/addons/unidrink/order/cancelOrder").
                params("id",orderId).headers("token",token).cacheKey(this.getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(),"取消失败");
            }

            @Override
            public void onSuccess(String response) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if(code == 1){
                        MToast.makeTextShort(getActivity(),msg);
                        isRefresh = 1;
                        page = 1;
                        initData(searchContent);
                    }else{
                        MToast.makeTextShort(getActivity(),msg);
                    }
                } catch (JSONException  e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * First step of a balance payment: the server checks the entered password. Only a code 1 reply
     * continues to payOrder with the same position, pay type and order number. A rejected password
     * shows the server's msg and sends no payment request.
     */
    private void verifyPassword(int position, int paytype, String orderno, String pwdString){
        SharedPreferences sp = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,Context.MODE_PRIVATE);
        int mid = sp.getInt("mid",0);
        String mobile = sp.getString("mobile","");
        String token = sp.getString("token","");
        MProgressDialog.showProgress(getActivity(),getString(R.string.app_request));
        PostRequest request = EasyHttp.post("/addons/unidrink/user/verifyPassword").
                params("password",pwdString).headers("token",token).cacheKey(this.getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(),"提交失败");
            }

            @Override
            public void onSuccess(String response) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if(code == 1){
                        payOrder(position, paytype, orderno);
                    }else{
                        MToast.makeTextShort(getActivity(),msg);
                    }
                } catch (JSONException  e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Requests payment of order number orderno with the given pay type (1 balance, 2 WeChat, 3
     * Alipay) and handles the reply by type. payOrderId is read from arrayList at position first,
     * so position must still refer to the same order when this runs, for example after
     * verifyPassword's round trip.
     */
    private void payOrder(int position, int paytype, String orderno){
        payOrderId = arrayList.get(position).getOrderId();

        SharedPreferences sp = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,Context.MODE_PRIVATE);
        int mid = sp.getInt("mid",0);
        String token = sp.getString("token","");
        MProgressDialog.showProgress(getActivity(),getString(R.string.app_request));
        PostRequest request = EasyHttp.post("/addons/unidrink/pay/pay").
                params("pay_type",String.valueOf(paytype)).params("out_trade_no",orderno).
                headers("token",token).cacheKey(this.getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(),"请求失败");
            }

            @Override
            public void onSuccess(String response) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }

                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if(code == 1){
                        // For a balance payment the server settles the order itself, so success
                        // only needs a toast and a reload from page 1.
                        if(paytype == 1){
                            MToast.makeTextShort(getActivity(),"支付成功");
                            isRefresh = 1;
                            page = 1;
                            initData(searchContent);
                        }else if(paytype == 2){
                            // data holds orderInfo with the WeChat prepay fields. A missing or
                            // null data shows a parameter-error toast instead of starting the SDK,
                            // since isNull is true in both cases.
                            if(!object.isNull("data")){
                                JSONObject dataObject = object.getJSONObject("data");
                                JSONObject paySignObject = dataObject.getJSONObject("orderInfo");
                                String appId = paySignObject.getString("appid");
                                String partnerId = paySignObject.getString("partnerid");
                                String prepayId = paySignObject.getString("prepayid");
                                String packageValue = paySignObject.getString("package");
                                String nonceStr = paySignObject.getString("noncestr");
                                int timeStamp = paySignObject.getInt("timestamp");
                                // extData joins a fixed prefix, a "|" and the order id. The WeChat
                                // SDK returns it with the payment response, so that response can
                                // be matched to this screen and order.
                                String extData = "order_three_pay|"+ payOrderId;
                                startWechatPay(appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, extData);
                            }else{
                                MToast.makeTextShort(getActivity(),"支付参数错误");
                            }
                        }else if(paytype == 3){
                            if(!object.isNull("data")){
                                // For Alipay, data is the full order string and is passed
                                // unchanged to PayTask. The result comes back through handler
                                // tagged ALIPAY_FLAG.
                                String info = object.getString("data");
                                startAlipay(info, ALIPAY_FLAG);
                            }else{
                                MToast.makeTextShort(getActivity(),"支付参数错误");
                            }
                        }
                    }else{
                        MToast.makeTextShort(getActivity(),msg);
                    }
                } catch (JSONException  e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Confirms receipt with no payment step, then reloads from page 1 on code 1. receiveClick uses
     * it for type 1 and type 3 orders, and for type 2 orders with no delivery fee.
     */
    private void receiveOrder(int position,String orderId){
        SharedPreferences sp = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,Context.MODE_PRIVATE);
        int mid = sp.getInt("mid",0);
        String token = sp.getString("token","");
        MProgressDialog.showProgress(getActivity(),getString(R.string.app_request));
        PostRequest request = EasyHttp.post("/addons/unidrink/order/receive").
                params("id",orderId).headers("token",token).cacheKey(this.getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(),"取消失败");
            }

            @Override
            public void onSuccess(String response) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if(code == 1){
                        MToast.makeTextShort(getActivity(),msg);
                        isRefresh = 1;
                        page = 1;
                        initData(searchContent);
                    }else{
                        MToast.makeTextShort(getActivity(),msg);
                    }
                } catch (JSONException  e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Pays the delivery fee that must be settled before a type 2 order is confirmed. It uses
     * receivePaytype from the sheet rather than the order's own pay type. The reply is handled
     * like payOrder's WeChat and Alipay branches, but with the "order_three_receive|" prefix and
     * ALIPAY_FLAG_2; any other receivePaytype does nothing on success.
     */
    private void receivePayOrder(int position,String orderId){
        SharedPreferences sp = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,Context.MODE_PRIVATE);
        int mid = sp.getInt("mid",0);
        String token = sp.getString("token","");
        MProgressDialog.showProgress(getActivity(),getString(R.string.app_request));
        PostRequest request = EasyHttp.post("/addons/unidrink/pay/deliverPay").
                params("pay_type",String.valueOf(receivePaytype)).params("order_id",orderId).
                headers("token",token).cacheKey(this.getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(),"取消失败");
            }

            @Override
            public void onSuccess(String response) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if(code == 1){
                        if(receivePaytype == 2){
                            if(!object.isNull("data")){
                                JSONObject dataObject = object.getJSONObject("data");
                                JSONObject paySignObject = dataObject.getJSONObject("orderInfo");
                                String appId = paySignObject.getString("appid");
                                String partnerId = paySignObject.getString("partnerid");
                                String prepayId = paySignObject.getString("prepayid");
                                String packageValue = paySignObject.getString("package");
                                String nonceStr = paySignObject.getString("noncestr");
                                int timeStamp = paySignObject.getInt("timestamp");
                                String extData = "order_three_receive|"+ orderId;
                                startWechatPay(appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, extData);
                            }else{
                                MToast.makeTextShort(getActivity(),"支付参数错误");
                            }
                        }else if(receivePaytype == 3){
                            if(!object.isNull("data")){
                                String info = object.getString("data");
                                startAlipay(info, ALIPAY_FLAG_2);
                            }else{
                                MToast.makeTextShort(getActivity(),"支付参数错误");
                            }
                        }
                    }else{
                        MToast.makeTextShort(getActivity(),msg);
                    }
                } catch (JSONException  e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Builds a WeChat PayReq from the server's prepay fields and sends it to the WeChat app
     * through iwxapi. WechatUtil.wechatSign computes the signature locally over the same six
     * values that are then placed in the request.
     */
    private void startWechatPay(String appId,String partnerId,String prepayId,String packageValue,
                                String nonceStr,int timeStamp,String extData){

        String sign = WechatUtil.wechatSign(appId, partnerId, prepayId, packageValue, nonceStr, timeStamp);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        // PayReq's timeStamp field is a string, so the integer from the server is converted here.
        req.timeStamp = String.valueOf(timeStamp);
        req.sign = sign;
        req.extData = extData;

        // sendReq only launches the request; the payment outcome is not returned to this method.
        iwxapi.sendReq(req);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so each payment runs on a new thread. The
     * result map is wrapped in a Message tagged with flag and posted to handler, which processes
     * it on the main thread.
     */
    private void startAlipay(String data,int flag){
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // getActivity() is read when the thread runs, not when startAlipay is called.
                PayTask pay = new PayTask(getActivity());
                Map<String,String> result = pay.payV2(data,true);

                Message msg = new Message();
                msg.what = flag;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Shared by the order list and the sheet's list; the adapter's class shows which one was
     * clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(parent.getAdapter() instanceof OrderListAdapter){
            // Opens OrderDetailActivity with the tapped order's id in the "order_id" extra.
            String orderId = arrayList.get(position).getOrderId();
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("order_id",orderId);
            intent.putExtras(bundle);
            startActivity(intent);
        }else if(parent.getAdapter() instanceof OrderSheetPaytypeAdapter){
            // Single selection: every row is set to 2, then the tapped row to 1, and that row's
            // type becomes receivePaytype. For example, tapping the Alipay row sets receivePaytype
            // to 3.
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
        // Clearing binding here makes late network and handler callbacks return early through
        // their null checks.
        binding = null;
    }

    @Override
    public void cancelClick(int position) {
        // Only orders with status 0 can be cancelled; any other status shows a toast. The cancel
        // request is sent only after the user confirms in the dialog.
        int status = arrayList.get(position).getStatus();
        String orderId = arrayList.get(position).getOrderId();
        if(status != 0){
            MToast.makeTextShort(getActivity(),"订单不能取消");
            return;
        }
        new CircleDialog.Builder()
                .setTitle("提示")
                .setText("确定取消订单？")
                .setPositive("确定", new OnButtonClickListener() {
                    @Override
                    public boolean onClick(View v) {
                        // position and orderId were read when the row button was pressed, so the
                        // dialog cancels that order even if the list reloads while it is open.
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
        // Only status 0 orders can be paid, and the order's own pay type picks the route. Type 1
        // asks for a payment password and goes through verifyPassword. Type 2 first checks that
        // WeChat is installed and supports payment, then calls payOrder. Type 3 calls payOrder
        // directly, and any other type does nothing.
        int status = arrayList.get(position).getStatus();
        int paytype = arrayList.get(position).getPaytype();
        String orderno = arrayList.get(position).getOrderno();
        if(status != 0){
            MToast.makeTextShort(getActivity(),"订单不能支付");
            return;
        }

        if(paytype == 1){//余额
            ConfigInput configInput = new ConfigInput() {//config完成后回掉
                @Override
                public void onConfig(InputParams params) {
                    // Sets the input to the password variation so the typed text is masked.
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
                            String pwdString = editText.getText().toString().trim();
                            // An empty or whitespace-only password sends nothing, and the listener
                            // returns false instead of true.
                            if(pwdString.isEmpty()){
                                return false;
                            }
                            verifyPassword(position, paytype, orderno, pwdString);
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
        }else if(paytype == 2){//微信
            if(!(iwxapi.isWXAppInstalled())){
                MToast.makeTextShort(getActivity(),"手机未安装微信");
                return;
            }
            // minimum WeChat SDK API level that supports payment
            boolean isPaySupported = iwxapi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
            if(!isPaySupported){
                MToast.makeTextShort(getActivity(),"微信版本不支持支付");
                return;
            }
            payOrder(position, paytype, orderno);
        }else if(paytype == 3){//支付宝
            payOrder(position, paytype, orderno);
        }
    }

    @Override
    public void receiveClick(int position) {
        // Only status 4 orders can be confirmed. The order's type field, not its pay type, picks
        // the flow. Types 1 and 3 confirm at once. Type 2 also confirms at once when the delivery
        // price is 0 or less, but otherwise asks for a delivery-fee payment first. For example, a
        // type 2 order with delivery price 5.0 opens the sheet, while one with 0.0 calls
        // receiveOrder.
        int status = arrayList.get(position).getStatus();
        int paytype = arrayList.get(position).getType();
        double deliveryPrice = arrayList.get(position).getDeliveryPrice();
        String orderId = arrayList.get(position).getOrderId();
        if(status != 4){
            MToast.makeTextShort(getActivity(),"订单不能确认收货");
            return;
        }

        if(paytype == 1 || paytype == 3){
            receiveOrder(position, orderId);
        }else if(paytype == 2){
            if(deliveryPrice > 0){
                // The sheet's pay button is handled later in onClick, so the order is kept in
                // fields until then.
                receivePosition = position;
                receiveOrderId = orderId;
                paytypeSheetDialog.show();
            }else{
                receiveOrder(position, orderId);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the RxBus subscriptions made in initRxBus for this view, so events stop
        // reaching a fragment that has no view.
        RxBus.rxBusUnbund(compositeDisposable);
    }

    @Override
    public void onClick(View v) {
        // Only the sheet's pay button is registered here. It closes the sheet and pays the
        // delivery fee for the order saved by receiveClick, using the type chosen in the sheet.
        if (v.getId() == R.id.payButton) {
            paytypeSheetDialog.dismiss();
            receivePayOrder(receivePosition,receiveOrderId);
        }
    }
}
