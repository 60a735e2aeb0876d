/*
 * Shows a paged list of the signed-in user's orders and lets the user open, cancel, pay or confirm
 * receipt of each one. Orders are requested with status fixed at 1, optionally filtered by a shop
 * name. onViewCreated builds the views and starts the first load; pull-to-refresh, load-more,
 * search events, status events and finished actions all call initData again. Its callbacks merge
 * rows into arrayList, steered by the shared page, isFirst, isRefresh and isLoadMore fields.
 * Payments go through payOrder for unpaid orders and receivePayOrder for an unpaid delivery fee,
 * then pass to WeChat through iwxapi or to Alipay on a worker thread that replies through handler.
 * Every request sends the token kept in shared preferences as a header.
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
import com.welrobex.yixiao.databinding.FragmentOrderReceiveBinding;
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
 * Registers itself as all four row-action listeners of OrderListAdapter and as the item-click
 * listener of both the order list and the pay-type sheet list, so onItemClick must tell the two
 * lists apart by their adapter class.
 */
public class OrderReceiveFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener,OrderListAdapter.CancelClickListener,OrderListAdapter.PayClickListener,OrderListAdapter.ReceiveClickListener,OrderListAdapter.WriteoffClickListener {
    /**
     * Set in onCreateView and cleared in onDestroy; asynchronous callbacks treat null here as a
     * sign that the view is gone and skip their view work.
     */
    private FragmentOrderReceiveBinding binding;
    /**
     * Collects the RxBus subscriptions made in initRxBus so that onDestroyView can hand them to
     * RxBus.rxBusUnbund together.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Paging state shared by every load path. page is the 1-based page requested next. isFirst,
     * isRefresh and isLoadMore are 0/1 flags: they tell a successful response whether to clear
     * arrayList and which refresh-layout animation to finish, and each is set back to 0 once
     * handled. totalPage keeps the last total_page value from the server.
     */
    private int isFirst=1,page=1,isRefresh=0,isLoadMore=0,totalPage=0;
    private OrderListAdapter adapter;
    /**
     * Backing list of adapter, which was built with this same instance, so parsing fills it in
     * place and then notifies the adapter instead of replacing it.
     */
    private ArrayList<OrderListBean> arrayList;
    /**
     * Last text received in an OrderSearchEvent; an empty string means no shop_name filter. Every
     * reload passes it to initData.
     */
    private String searchContent="";

    /**
     * Message.what codes that tell handler whether an Alipay result belongs to an order payment
     * (ALIPAY_FLAG) or to a delivery-fee payment (ALIPAY_FLAG_2).
     */
    private static int ALIPAY_FLAG=3000,ALIPAY_FLAG_2=4000;
    /**
     * Bound to the looper of the thread that runs setComponentView, which is the main thread
     * during onViewCreated, so results posted from the Alipay worker thread are handled where
     * views may be touched.
     */
    private Handler handler;
    /**
     * Created and registered in setComponentView; payClick uses it for the install and version
     * checks and startWechatPay uses it to send the PayReq.
     */
    private IWXAPI iwxapi;

    private OrderSheetPaytypeAdapter paytypeAdapter;
    private ArrayList<OrderSheetPaytypeBean> paytypeArrayList;
    /**
     * Bottom sheet offering WeChat or Alipay for the delivery fee; its list rows reach onItemClick
     * and its payButton reaches onClick.
     */
    private BottomSheetDialog paytypeSheetDialog;

    /**
     * Order id of the row being paid through payOrder, appended to the WeChat extData tag.
     */
    private String payOrderId="";
    /**
     * Pay type chosen in the sheet for the delivery fee. It starts at 2, the value given to the
     * WeChat entry, and onItemClick replaces it when a sheet row is tapped.
     */
    private int receivePaytype=2;
    /**
     * Row and order saved by receiveClick before it opens the sheet, because the sheet's button
     * click in onClick has no row of its own.
     */
    private int receivePosition=0;
    private String receiveOrderId="";
    /**
     * Takes no arguments; all state starts from the field initialisers and later search events.
     */
    public static OrderReceiveFragment newInstance() {
        OrderReceiveFragment fragment = new OrderReceiveFragment();
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment manager adds the returned root.
        binding= FragmentOrderReceiveBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initData, which relies on binding, adapter and arrayList being set up
        // there.
        setComponentView();
        // The list is created empty with the view, so loading starts again from page 1.
        page=1;
        isFirst=1;
        // isFirst is set, so the response replaces any rows instead of appending to them.
        initData(searchContent);
        //initialize rxbus
        initRxBus();
    }

    private void setComponentView() {
        // A fresh container for each view; initRxBus, called right after, fills it, and
        // onDestroyView releases it.
        compositeDisposable=new CompositeDisposable();

        handler=new Handler(Looper.myLooper()){
            @Override
            public void handleMessage(@NonNull Message msg) {
                // A result can arrive after the view is destroyed or the fragment detached; toasts
                // and reloads are skipped then.
                if (binding==null||getActivity()==null){
                    return;
                }
                // Both flags take the same steps. resultStatus is compared as a string. Only the
                // branch that shows the success toast also reloads page 1 with isRefresh set, so
                // the list is rebuilt from the server. A status not listed produces no message at
                // all.
                if (msg.what==ALIPAY_FLAG){
                    // msg.obj is the map returned by PayTask.payV2 in startAlipay.
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    String resultStatus = map.get("resultStatus");

                    if (TextUtils.equals(resultStatus, "9000")) {
                        MToast.makeTextShort(getActivity(),"支付成功");
                        isRefresh=1;
                        page=1;
                        initData(searchContent);
                    } else if (TextUtils.equals(resultStatus, "4000")){
                        MToast.makeTextShort(getActivity(),"支付失败");
                    } else if (TextUtils.equals(resultStatus, "8000")){
                        MToast.makeTextShort(getActivity(),"正在处理中");
                    } else if (TextUtils.equals(resultStatus, "6001")){
                        MToast.makeTextShort(getActivity(),"支付已取消");
                    }
                }else if (msg.what==ALIPAY_FLAG_2){
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    String resultStatus = map.get("resultStatus");

                    if (TextUtils.equals(resultStatus, "9000")) {
                        MToast.makeTextShort(getActivity(),"支付成功");
                        isRefresh=1;
                        page=1;
                        initData(searchContent);
                    } else if (TextUtils.equals(resultStatus, "4000")){
                        MToast.makeTextShort(getActivity(),"支付失败");
                    } else if (TextUtils.equals(resultStatus, "8000")){
                        MToast.makeTextShort(getActivity(),"正在处理中");
                    } else if (TextUtils.equals(resultStatus, "6001")){
                        MToast.makeTextShort(getActivity(),"支付已取消");
                    }
                }
            }
        };

        // iwxapi exists only after this runs, so payClick and startWechatPay depend on
        // setComponentView having been called first.
        iwxapi= WXAPIFactory.createWXAPI(getActivity(),null);
        iwxapi.registerApp(Constant.WECHAT_APPID);

        // Refresh restarts at page 1; isRefresh makes a successful response clear arrayList and
        // finish the refresh animation.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh=1;
                page=1;
                initData(searchContent);
            }
        });

        // page is advanced before the request, and initData's callbacks step it back if no rows
        // come back or the request fails. Example: with pages 1 and 2 shown, load-more asks for
        // page 3; an empty datas array returns page to 2, so the next pull asks for 3 again.
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore=1;
                page++;
                initData(searchContent);
            }
        });

        arrayList=new ArrayList<>();
        // this is passed as each of the four row-action listeners, which lead to cancelClick,
        // payClick, receiveClick and writeoffClick.
        adapter=new OrderListAdapter(getActivity(),arrayList,this,this,this,this);
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(this);

        // The two sheet entries are built with the same 2 and 3 values that receivePayOrder
        // branches on for WeChat and Alipay.
        paytypeArrayList=new ArrayList<>();
        paytypeAdapter=new OrderSheetPaytypeAdapter(getActivity(),paytypeArrayList);
        paytypeArrayList.add(new OrderSheetPaytypeBean(2,R.drawable.icon_wechat,getString(R.string.submit_order_sheet_paytype_wechat),1));
        paytypeArrayList.add(new OrderSheetPaytypeBean(3,R.drawable.icon_alipay,getString(R.string.submit_order_sheet_paytype_alipay),2));

        // The sheet layout is inflated once with no parent and reused each time receiveClick shows
        // the sheet.
        LinearLayout dialogPaytypeLayout= (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.order_sheet_paytype,null);
        paytypeSheetDialog=new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        paytypeSheetDialog.setContentView(dialogPaytypeLayout);

        ListView paytypeListView= (ListView) dialogPaytypeLayout.findViewById(R.id.listView);
        paytypeListView.setAdapter(paytypeAdapter);
        // Shares onItemClick with the order list; the adapter class decides which branch runs.
        paytypeListView.setOnItemClickListener(this);

        Button payButton= (Button) dialogPaytypeLayout.findViewById(R.id.payButton);
        payButton.setOnClickListener(this);
    }

    //加载数据
    private void initData(String shopName) {
        // Loads triggered by late events or callbacks after the view is gone return here and do
        // nothing.
        if (binding==null||getActivity()==null){
            return;
        }
        SharedPreferences sharedPreferences= getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,Context.MODE_PRIVATE);
        int mid=sharedPreferences.getInt("mid",0);
        String token=sharedPreferences.getString("token","");

        // An empty search sends no shop_name; otherwise the same request carries shop_name. Both
        // branches parse the response the same way.
        if (shopName.equals("")){
            // Asks for 10 orders per page, with status fixed at 1 and the current page number.
            PostRequest postRequest=EasyHttp.post("/addons/unidrink/user/orderList")
                    .params("page", String.valueOf(page))
                    .params("limit", String.valueOf(10))
                    .params("status", String.valueOf(1))
                    .headers("token",token)
                    .cacheKey(this.getClass().getSimpleName());

            postRequest.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    // The progress dialog is driven through static MProgressDialog calls rather
                    // than this view, so it is dismissed before the view check.
                    if (MProgressDialog.isShowing()){
                        MProgressDialog.dismissProgress();
                    }
                    if (binding==null||getActivity()==null){
                        return;
                    }
                    // failed=true makes stopLoading undo a load-more page increment, so the same
                    // page is asked for next time.
                    stopLoading(true);
                    MToast.makeTextShort(getActivity(),"查询失败");
                }
                @Override
                public void onSuccess(String str) {
                    if (MProgressDialog.isShowing()){
                        MProgressDialog.dismissProgress();
                    }
                    if (binding==null||getActivity()==null){
                        return;
                    }
                    try {
                        JSONObject jsonObject1=new JSONObject(str);
                        // Only code 1 changes the list; for any other code the server message is
                        // shown and the list and paging fields are left unchanged.
                        int code=jsonObject1.getInt("code");
                        String msg=jsonObject1.getString("msg");
                        if (code==1){
                            // A first load or a refresh replaces the list, while a load-more
                            // appends. Clearing happens only after a successful code, so a refresh
                            // that fails keeps the old rows on screen.
                            if (isFirst==1||isRefresh==1){
                                arrayList.clear();
                            }

                            JSONObject data0Object=jsonObject1.getJSONObject("data");
                            // Stored for every successful page, replacing the previous value.
                            totalPage=data0Object.getInt("total_page");
                            JSONArray data0Array=data0Object.getJSONArray("datas");
                            if (data0Array.length()>0){
                                for (int i=0;i<data0Array.length();i++){
                                    JSONObject data1Object=data0Array.getJSONObject(i);

                                    // gettime may be null in the response; the row then gets 0.
                                    int getTime=0;
                                    if (!data1Object.isNull("gettime")) {
                                        getTime=data1Object.getInt("gettime");
                                    }

                                    JSONArray products=data1Object.getJSONArray("products");
                                    // Only the first product of each order is kept for the row. An
                                    // empty products array throws JSONException, which ends
                                    // parsing of the whole page in the catch below. Notify, flag
                                    // resets and updateView then run there with the rows parsed
                                    // so far.
                                    JSONObject productObject=products.getJSONObject(0);
                                    // The product part carries the order's total_price next to the
                                    // first product's own price and number.
                                    OrderListBean.Product product=new OrderListBean.Product(productObject.getInt("id"),productObject.getString("title"),productObject.getString("image"),productObject.getInt("number"),productObject.getDouble("price"),data1Object.getDouble("total_price"));

                                    JSONObject shopObject=data1Object.getJSONObject("shop");
                                    OrderListBean.Shop shop=new OrderListBean.Shop(shopObject.getInt("id"),shopObject.getString("name"),shopObject.getString("image"));

                                    // Each getX call here throws JSONException on a missing or
                                    // mistyped field, which stops parsing at this order while the
                                    // earlier orders of the page stay in arrayList.
                                    OrderListBean orderListBean=new OrderListBean(data1Object.getString("order_id"),data1Object.getInt("type"),data1Object.getDouble("total_price"),data1Object.getInt("status"),data1Object.getInt("pay_type"),data1Object.getString("out_trade_no"),data1Object.getDouble("delivery_price"),data1Object.getInt("delivery_paid"),data1Object.getInt("is_tuan"),getTime,shop,product);
                                    arrayList.add(orderListBean);
                                }
                            }else {
                                // An empty page on load-more means nothing lies past the last
                                // page, so page is stepped back. An empty first load or refresh
                                // leaves arrayList empty, and updateView shows the empty layout.
                                if (isLoadMore==1){
                                    page--;
                                }
                            }
                            // Runs after all rows are added, so the list redraws once per page.
                            adapter.notifyDataSetChanged();
                            if (isFirst==1){
                                isFirst=0;
                            }
                            if (isRefresh==1){
                                // Success finishes the animations with a 2000 ms delay, while
                                // stopLoading finishes them at once on failure.
                                binding.refreshLayout.finishRefresh(2000);
                                isRefresh=0;
                            }
                            if (isLoadMore==1){
                                binding.refreshLayout.finishLoadMore(2000);
                                isLoadMore=0;
                            }
                            // Picks the data or empty layout from the final arrayList size.
                            updateView();
                        }else {
                            MToast.makeTextShort(getActivity(),msg);
                        }
                    }catch (JSONException e){
                        // On a parse failure the rows added so far are shown. failed=false leaves
                        // a load-more page advanced, so the next load-more asks for the page after
                        // it.
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                        stopLoading(false);
                        updateView();
                    }
                }
            });
        }else {
            // Same request as the unfiltered one plus shop_name, the current search text.
            PostRequest postRequest=EasyHttp.post("/addons/unidrink/user/orderList")
                    .params("page", String.valueOf(page))
                    .params("limit", String.valueOf(10))
                    .params("status", String.valueOf(1))
                    .params("shop_name", shopName)
                    .headers("token",token)
                    .cacheKey(this.getClass().getSimpleName());

            postRequest.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    if (MProgressDialog.isShowing()){
                        MProgressDialog.dismissProgress();
                    }
                    if (binding==null||getActivity()==null){
                        return;
                    }
                    stopLoading(true);
                    MToast.makeTextShort(getActivity(),"查询失败");
                }
                @Override
                public void onSuccess(String str) {
                    if (MProgressDialog.isShowing()){
                        MProgressDialog.dismissProgress();
                    }
                    if (binding==null||getActivity()==null){
                        return;
                    }
                    try {
                        JSONObject jsonObject1=new JSONObject(str);
                        int code=jsonObject1.getInt("code");
                        String msg=jsonObject1.getString("msg");
                        if (code==1){
                            if (isFirst==1||isRefresh==1){
                                arrayList.clear();
                            }

                            JSONObject data0Object=jsonObject1.getJSONObject("data");
                            totalPage=data0Object.getInt("total_page");
                            JSONArray data0Array=data0Object.getJSONArray("datas");
                            if (data0Array.length()>0){
                                for (int i=0;i<data0Array.length();i++){
                                    JSONObject data1Object=data0Array.getJSONObject(i);

                                    int getTime=0;
                                    if (!data1Object.isNull("gettime")) {
                                        getTime=data1Object.getInt("gettime");
                                    }

                                    JSONArray products=data1Object.getJSONArray("products");
                                    JSONObject productObject=products.getJSONObject(0);
                                    OrderListBean.Product product=new OrderListBean.Product(productObject.getInt("id"),productObject.getString("title"),productObject.getString("image"),productObject.getInt("number"),productObject.getDouble("price"),data1Object.getDouble("total_price"));

                                    JSONObject shopObject=data1Object.getJSONObject("shop");
                                    OrderListBean.Shop shop=new OrderListBean.Shop(shopObject.getInt("id"),shopObject.getString("name"),shopObject.getString("image"));

                                    OrderListBean orderListBean=new OrderListBean(data1Object.getString("order_id"),data1Object.getInt("type"),data1Object.getDouble("total_price"),data1Object.getInt("status"),data1Object.getInt("pay_type"),data1Object.getString("out_trade_no"),data1Object.getDouble("delivery_price"),data1Object.getInt("delivery_paid"),data1Object.getInt("is_tuan"),getTime,shop,product);
                                    arrayList.add(orderListBean);
                                }
                            }else {
                                if (isLoadMore==1){
                                    page--;
                                }
                            }
                            adapter.notifyDataSetChanged();
                            if (isFirst==1){
                                isFirst=0;
                            }
                            if (isRefresh==1){
                                binding.refreshLayout.finishRefresh(2000);
                                isRefresh=0;
                            }
                            if (isLoadMore==1){
                                binding.refreshLayout.finishLoadMore(2000);
                                isLoadMore=0;
                            }
                            updateView();
                        }else {
                            MToast.makeTextShort(getActivity(),msg);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                        stopLoading(false);
                        updateView();
                    }
                }
            });
        }
    }

    //RxBus监听
    private void initRxBus(){
        //订单搜索
        RxBus.getInstance().toObservable(OrderSearchEvent.class)
                .subscribe(new Observer<OrderSearchEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each subscription is stored so onDestroyView can release it through
                        // RxBus.rxBusUnbund.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(OrderSearchEvent orderSearchEvent) {
                        int tabPosition=orderSearchEvent.getTabPosition();
                        String content=orderSearchEvent.getContent();
                        // searchContent is updated for every tab position, but only position 2
                        // reloads now; a search made for another tab takes effect here on the next
                        // refresh or load-more.
                        searchContent=content;
                        if (tabPosition==2){
                            isRefresh=1;
                            page=1;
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

        //订单状态监听
        RxBus.getInstance().toObservable(OrderListStatusEvent.class)
                .subscribe(new Observer<OrderListStatusEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(OrderListStatusEvent orderListStatusEvent) {
                        String orderId=orderListStatusEvent.getOrderId();
                        int status=orderListStatusEvent.getStatus();

                        // Reloads from page 1 when the event names an order now in arrayList;
                        // events for other orders are ignored, and the event's status value is not
                        // consulted.
                        for (int i=0;i<arrayList.size();i++){
                            if (arrayList.get(i).getOrderId().equals(orderId)){
                                isRefresh=1;
                                page=1;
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
     * Reads binding without a null check, so callers must make sure the view exists first, as
     * initData's callbacks do.
     */
    private void updateView(){
        if (arrayList.size()>0){
            binding.dataLayout.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
        }else {
            binding.dataLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends whichever pull is in progress without delay. failed=true also undoes the load-more page
     * increment; for example, a failed request for page 3 sets page back to 2. With neither flag
     * set nothing happens.
     */
    private void stopLoading(boolean failed){
        if (isRefresh==1){
            binding.refreshLayout.finishRefresh(0);
            isRefresh=0;
        }
        if (isLoadMore==1){
            binding.refreshLayout.finishLoadMore(0);
            if (failed){
                page--;
            }
            isLoadMore=0;
        }
    }

    //取消订单
    private void cancelOrder(int position,String orderId){
        SharedPreferences sharedPreferences= getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,Context.MODE_PRIVATE);
        int mid=sharedPreferences.getInt("mid",0);
        String token=sharedPreferences.getString("token","");

        // Shown before the request and dismissed by both callbacks.
        MProgressDialog.showProgress(getActivity(),getString(R.string.app_request));

        // Reached only after the user confirms in cancelClick; the order is sent by id.
        PostRequest postRequest=EasyHttp.post("/addons/unidrink/order/cancelOrder")
                .params("id",orderId)
                .headers("token",token)
                .cacheKey(this.getClass().getSimpleName());

        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(),"取消失败");
            }
            @Override
            public void onSuccess(String str) {
                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject jsonObject1=new JSONObject(str);
                    int code=jsonObject1.getInt("code");
                    String msg=jsonObject1.getString("msg");
                    // On success the whole list is reloaded from page 1, so the cancelled order's
                    // new state comes from the server.
                    if (code==1){
                        MToast.makeTextShort(getActivity(),msg);
                        isRefresh=1;
                        page=1;
                        initData(searchContent);
                    }else {
                        MToast.makeTextShort(getActivity(),msg);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    //校验支付密码
    private void verifyPassword(int position,int paytype,String orderno,String password){
        SharedPreferences sharedPreferences= getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,Context.MODE_PRIVATE);
        int mid=sharedPreferences.getInt("mid",0);
        String mobile=sharedPreferences.getString("mobile","");
        String token=sharedPreferences.getString("token","");

        MProgressDialog.showProgress(getActivity(),getString(R.string.app_request));

        // Server-side check of the payment password entered in payClick's dialog.
        PostRequest postRequest=EasyHttp.post("/addons/unidrink/user/verifyPassword")
                .params("password",password)
                .headers("token",token)
                .cacheKey(this.getClass().getSimpleName());

        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                if (binding==null||getActivity()==null){
                    return;
                }
                MToast.makeTextShort(getActivity(),"提交失败");
            }
            @Override
            public void onSuccess(String str) {
                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                if (binding==null||getActivity()==null){
                    return;
                }
                try {
                    JSONObject jsonObject1=new JSONObject(str);
                    int code=jsonObject1.getInt("code");
                    String msg=jsonObject1.getString("msg");
                    // Only code 1 goes on to payOrder with the same row, pay type and order
                    // number; a rejected password stops here with the server message.
                    if (code==1){
                        payOrder(position,paytype,orderno);
                    }else {
                        MToast.makeTextShort(getActivity(),msg);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    //执行支付
    private void payOrder(int position,int paytype,String orderno){
        // The row is read now, before the request, so the id used in the WeChat tag is fixed even
        // if arrayList is reloaded while the request runs.
        payOrderId=arrayList.get(position).getOrderId();

        SharedPreferences sharedPreferences= getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,Context.MODE_PRIVATE);
        int mid=sharedPreferences.getInt("mid",0);
        String token=sharedPreferences.getString("token","");

        MProgressDialog.showProgress(getActivity(),getString(R.string.app_request));

        // pay_type selects the flow and out_trade_no names the order on the server; the shape of
        // data in the response depends on pay_type.
        PostRequest postRequest=EasyHttp.post("/addons/unidrink/pay/pay")
                .params("pay_type",String.valueOf(paytype))
                .params("out_trade_no",orderno)
                .headers("token",token)
                .cacheKey(this.getClass().getSimpleName());

        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                if (binding==null||getActivity()==null){
                    return;
                }
                MToast.makeTextShort(getActivity(),"请求失败");
            }
            @Override
            public void onSuccess(String str) {
                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                if (binding==null||getActivity()==null){
                    return;
                }
                try {
                    JSONObject jsonObject1=new JSONObject(str);
                    int code=jsonObject1.getInt("code");
                    String msg=jsonObject1.getString("msg");
                    if (code==1){
                        // Pay type 1 is settled on the server, so success reloads at once. For 2,
                        // the orderInfo fields inside data go to startWechatPay; for 3, data is
                        // read as a string and passed to Alipay unchanged. Any other pay type does
                        // nothing.
                        if (paytype==1){//虚拟支付
                            MToast.makeTextShort(getActivity(),"支付成功");
                            isRefresh=1;
                            page=1;
                            initData(searchContent);
                        }else if (paytype==2){//微信支付
                            if (!jsonObject1.isNull("data")){
                                JSONObject jsonData=jsonObject1.getJSONObject("data");
                                JSONObject jsonOrderInfo=jsonData.getJSONObject("orderInfo");

                                String appid=jsonOrderInfo.getString("appid");
                                String partnerid=jsonOrderInfo.getString("partnerid");
                                String prepayid=jsonOrderInfo.getString("prepayid");
                                String packageValue=jsonOrderInfo.getString("package");
                                String noncestr=jsonOrderInfo.getString("noncestr");
                                int  timestamp = jsonOrderInfo.getInt("timestamp");

                                // This class receives no WeChat result directly; the list reloads
                                // here only through a matching OrderListStatusEvent, a refresh or
                                // another action.
                                startWechatPay(appid,partnerid,prepayid,packageValue,noncestr,timestamp,"order_three_pay|"+payOrderId);
                            }else {
                                MToast.makeTextShort(getActivity(),"支付参数错误");
                            }
                        }else if (paytype==3){//支付宝支付
                            if (!jsonObject1.isNull("data")){
                                String info=jsonObject1.getString("data");
                                // ALIPAY_FLAG marks the result as an order payment when it comes
                                // back through handler.
                                startAlipay(info,ALIPAY_FLAG);
                            }else {
                                MToast.makeTextShort(getActivity(),"支付参数错误");
                            }
                        }
                    }else {
                        MToast.makeTextShort(getActivity(),msg);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    //确认收货
    private void receiveOrder(int position,String orderId){
        // Confirms receipt without any payment; receiveClick calls it when no delivery fee is due
        // or the fee is already paid.
        SharedPreferences sharedPreferences= getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,Context.MODE_PRIVATE);
        int mid=sharedPreferences.getInt("mid",0);
        String token=sharedPreferences.getString("token","");

        MProgressDialog.showProgress(getActivity(),getString(R.string.app_request));

        PostRequest postRequest=EasyHttp.post("/addons/unidrink/order/receive")
                .params("id",orderId)
                .headers("token",token)
                .cacheKey(this.getClass().getSimpleName());

        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                if (binding==null||getActivity()==null){
                    return;
                }
                MToast.makeTextShort(getActivity(),"取消失败");
            }
            @Override
            public void onSuccess(String str) {
                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                if (binding==null||getActivity()==null){
                    return;
                }
                try {
                    JSONObject jsonObject1=new JSONObject(str);
                    int code=jsonObject1.getInt("code");
                    String msg=jsonObject1.getString("msg");
                    // Success reloads the list from page 1 so the confirmed order's new state is
                    // shown.
                    if (code==1){
                        MToast.makeTextShort(getActivity(),msg);
                        isRefresh=1;
                        page=1;
                        initData(searchContent);
                    }else {
                        MToast.makeTextShort(getActivity(),msg);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    //支付配送费
    private void receivePayOrder(int position,String orderId){
        // Pays the delivery fee of the order saved by receiveClick, using the type chosen in the
        // sheet. Only types 2 and 3 are handled; a successful response for any other type does
        // nothing.
        SharedPreferences sharedPreferences= getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,Context.MODE_PRIVATE);
        int mid=sharedPreferences.getInt("mid",0);
        String token=sharedPreferences.getString("token","");

        MProgressDialog.showProgress(getActivity(),getString(R.string.app_request));

        // Reads receivePaytype at call time, so the sheet row chosen just before pressing the
        // button is used.
        PostRequest postRequest=EasyHttp.post("/addons/unidrink/pay/deliverPay")
                .params("pay_type",String.valueOf(receivePaytype))
                .params("order_id",orderId)
                .headers("token",token)
                .cacheKey(this.getClass().getSimpleName());

        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                if (binding==null||getActivity()==null){
                    return;
                }
                MToast.makeTextShort(getActivity(),"取消失败");
            }
            @Override
            public void onSuccess(String str) {
                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                if (binding==null||getActivity()==null){
                    return;
                }
                try {
                    JSONObject jsonObject1=new JSONObject(str);
                    int code=jsonObject1.getInt("code");
                    String msg=jsonObject1.getString("msg");
                    if (code==1){
                        if (receivePaytype==2){//微信支付
                            if (!jsonObject1.isNull("data")){
                                JSONObject jsonData=jsonObject1.getJSONObject("data");
                                JSONObject jsonOrderInfo=jsonData.getJSONObject("orderInfo");

                                String appid=jsonOrderInfo.getString("appid");
                                String partnerid=jsonOrderInfo.getString("partnerid");
                                String prepayid=jsonOrderInfo.getString("prepayid");
                                String packageValue=jsonOrderInfo.getString("package");
                                String noncestr=jsonOrderInfo.getString("noncestr");
                                int  timestamp = jsonOrderInfo.getInt("timestamp");

                                // Uses the order id passed in, under a prefix that differs from
                                // payOrder's, so the two kinds of WeChat payment carry different
                                // extData.
                                startWechatPay(appid,partnerid,prepayid,packageValue,noncestr,timestamp,"order_three_receive|"+orderId);
                            }else {
                                MToast.makeTextShort(getActivity(),"支付参数错误");
                            }
                        }else if (receivePaytype==3){//支付宝支付
                            if (!jsonObject1.isNull("data")){
                                String info=jsonObject1.getString("data");
                                // ALIPAY_FLAG_2 marks a delivery-fee result; handler takes the
                                // same steps for it as for ALIPAY_FLAG.
                                startAlipay(info,ALIPAY_FLAG_2);
                            }else {
                                MToast.makeTextShort(getActivity(),"支付参数错误");
                            }
                        }
                    }else {
                        MToast.makeTextShort(getActivity(),msg);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    //执行微信支付
    private void startWechatPay(String appId,String partnerId,String prepayId,String packageValue,String nonceStr,int timeStamp,String orderId){
        String strPartnerId=partnerId;
        String strPrepayId=prepayId;
        String strPackage=packageValue;
        String strNonceStr=nonceStr;
        int mTimeStamp=timeStamp;

        // The signature is computed on the device by WechatUtil.wechatSign from the same six
        // values put in the request; the timestamp is signed as an int and sent as its decimal
        // string.
        String strSign= WechatUtil.wechatSign(appId,strPartnerId,strPrepayId,strPackage,strNonceStr,mTimeStamp);

        PayReq req=new PayReq();
        req.appId=appId;
        req.partnerId=strPartnerId;
        req.prepayId=strPrepayId;
        req.packageValue=strPackage;
        req.nonceStr=strNonceStr;
        req.timeStamp= String.valueOf(mTimeStamp);
        req.sign=strSign;

        // extData is a free-form field that the WeChat SDK hands back with the payment response;
        // the caller's prefix|id string goes here.
        req.extData=orderId;
        iwxapi.sendReq(req);
    }

    //执行alipay
    private void startAlipay(String info,int flag){
        int alipay_flag=flag;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs on this worker thread; its
                // result map is posted to handler, which handles it on the thread that created it.
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(info ,true);

                Message msg = new Message();
                // Carries the caller's flag through so handler knows which payment the result
                // belongs to.
                msg.what = alipay_flag;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread alipayThread = new Thread(payRunnable);
        alipayThread.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists call this method, and the adapter's class picks the branch.
        if (parent.getAdapter() instanceof OrderListAdapter) {
            String orderId=arrayList.get(position).getOrderId();
            int isTuan=arrayList.get(position).getIsTuan();
            // isTuan 0 always opens OrderDetailActivity; isTuan 1 opens OrderGroupDetailActivity
            // only for statuses 4 and 5 and the plain detail screen otherwise. Any other isTuan
            // value opens nothing.
            if (isTuan==0){
                Intent intent=new Intent(getActivity(), OrderDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("order_id",orderId);
                intent.putExtras(bundle);
                startActivity(intent);
            }else if (isTuan==1){
                int status=arrayList.get(position).getStatus();
                if (status==4||status==5){
                    Intent intent=new Intent(getActivity(), OrderGroupDetailActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("order_id",orderId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(getActivity(), OrderDetailActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("order_id",orderId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }else if (parent.getAdapter() instanceof OrderSheetPaytypeAdapter){
            // Marks every entry 2 and then the tapped one 1, so exactly one row shows as chosen.
            for (int i=0;i<paytypeArrayList.size();i++){
                paytypeArrayList.get(i).setIsCheck(2);
            }
            paytypeArrayList.get(position).setIsCheck(1);
            paytypeAdapter.notifyDataSetChanged();

            // The chosen type waits here until the sheet's pay button calls receivePayOrder.
            receivePaytype=paytypeArrayList.get(position).getType();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding=null;
    }

    @Override
    public void cancelClick(int position) {
        // Only status 0 may be cancelled; other statuses get a toast and no dialog.
        int status=arrayList.get(position).getStatus();
        String orderId=arrayList.get(position).getOrderId();

        if (status!=0){
            MToast.makeTextShort(getActivity(),"订单不能取消");
            return;
        }

        new CircleDialog.Builder()
                .setTitle("提示")
                .setText("确定取消订单？")
                .setPositive("确定", new OnButtonClickListener() {
                    @Override
                    public boolean onClick(View v) {
                        // The request starts only from the positive button; cancelOrder then shows
                        // progress and reloads on success.
                        cancelOrder(position,orderId);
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
        // Only status 0 rows can be paid. The row's stored pay type decides the flow, and any
        // value other than 1, 2 or 3 does nothing.
        int status=arrayList.get(position).getStatus();
        int  paytype=arrayList.get(position).getPaytype();
        String orderno=arrayList.get(position).getOrderno();
        if (status!=0){
            MToast.makeTextShort(getActivity(),"订单不能支付");
            return;
        }

        // Pay type 1 asks for a password first; verifyPassword goes on to payOrder only if the
        // server accepts it.
        if (paytype==1){//虚拟支付
            ConfigInput configInput = new ConfigInput() {
                @Override
                public void onConfig(InputParams params) {
                    // The input is configured as a password variation so the text is masked.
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
                            String strPassword=v.getText().toString().trim();
                            // An empty or all-space entry returns false and sends no request.
                            if (strPassword.isEmpty()){
                                return false;
                            }else {
                                verifyPassword(position,paytype,orderno,strPassword);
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
                    .show(getActivity().getSupportFragmentManager());
        }else if (paytype==2){//微信支付
            // WeChat must be installed and report an API level of at least
            // Build.PAY_SUPPORTED_SDK_INT before the server is asked for payment parameters.
            if(!iwxapi.isWXAppInstalled()) {
                MToast.makeTextShort(getActivity(),"手机未安装微信");
                return;
            }
            int supportApi = iwxapi.getWXAppSupportAPI();
            boolean support = supportApi >= Build.PAY_SUPPORTED_SDK_INT;

            if (!support){
                MToast.makeTextShort(getActivity(),"微信版本不支持支付");
                return;
            }

            payOrder(position,paytype,orderno);
        }else if (paytype==3){//支付宝支付
            // Alipay needs no local check before the server request.
            payOrder(position,paytype,orderno);
        }
    }

    @Override
    public void receiveClick(int receivePosition) {
        // The parameter shadows the receivePosition field, hence this.receivePosition below.
        int status=arrayList.get(receivePosition).getStatus();
        int type=arrayList.get(receivePosition).getType();
        double deliveryPrice=arrayList.get(receivePosition).getDeliveryPrice();
        int deliveryPaid=arrayList.get(receivePosition).getDeliveryPaid();
        String orderId=arrayList.get(receivePosition).getOrderId();

        // Only status 4 can be confirmed; any other status gets a toast.
        if (status!=4){
            MToast.makeTextShort(getActivity(),"订单不能确认收货");
            return;
        }

        // Types 1 and 3 confirm at once. Type 2 with deliveryPaid 0 first needs the delivery fee,
        // so the row is saved and the sheet opened; type 2 with the fee paid confirms at once.
        // Other types do nothing.
        if (type==1||type==3){
            receiveOrder(receivePosition,orderId);
        }else if (type==2){
            if (deliveryPaid==0){
                this.receivePosition=receivePosition;
                receiveOrderId=orderId;
                paytypeSheetDialog.show();
            }else {
                receiveOrder(receivePosition,orderId);
            }
        }
    }

    @Override
    public void writeoffClick(int position) {
        // Opens OrderGroupDetailActivity for the tapped row whatever its isTuan or status.
        String orderId=arrayList.get(position).getOrderId();
        Intent intent=new Intent(getActivity(), OrderGroupDetailActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("order_id",orderId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the RxBus subscriptions made for this view; the next onViewCreated creates a
        // new container and subscribes again.
        RxBus.rxBusUnbund(compositeDisposable);
    }

    @Override
    public void onClick(View v) {
        // Only the sheet's pay button is registered here; the sheet closes, then the delivery-fee
        // request uses the saved row and the chosen type.
        if (v.getId()==R.id.payButton){
            paytypeSheetDialog.dismiss();
            receivePayOrder(receivePosition,receiveOrderId);
        }
    }
}
