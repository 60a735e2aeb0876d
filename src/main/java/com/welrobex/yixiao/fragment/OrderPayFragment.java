/*
 * Shows a paged list of the user's orders fetched from the server with status 0, optionally
 * filtered by shop name, and handles the per-row actions: cancel, pay, confirm receipt and
 * write-off. Loading runs through initData, which clears or appends rows depending on the isFirst,
 * isRefresh and isLoadMore flags and the shared page counter, then toggles the empty layout
 * through updateView. Payment goes through payOrder for balance, WeChat or Alipay, with balance
 * first passing verifyPassword. The delivery fee is paid through receivePayOrder after a
 * bottom-sheet choice of WeChat or Alipay. Alipay runs on a worker thread and reports back through
 * the main-thread handler, which reloads the list on success. RxBus events for search text and
 * order status changes also trigger reloads, and setComponentView must run before initData and
 * initRxBus because it creates the list, adapter, handler and disposable container they use.
 */
package com.welrobex.yixiao.fragment;

import android.annotation.SuppressLint;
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
import com.welrobex.yixiao.activity.order.OrderGroupDetailActivity;
import com.welrobex.yixiao.adapter.order.OrderListAdapter;
import com.welrobex.yixiao.adapter.order.OrderSheetPaytypeAdapter;
import com.welrobex.yixiao.bean.order.OrderListBean;
import com.welrobex.yixiao.bean.order.OrderSheetPaytypeBean;
import com.welrobex.yixiao.databinding.FragmentOrderPayBinding;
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
 * The fragment is the callback target for its own adapter's four row buttons, for item clicks on
 * both the order list and the pay-type sheet list, and for the sheet's pay button.
 */
public class OrderPayFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, OrderListAdapter.CancelClickListener, OrderListAdapter.PayClickListener,
        OrderListAdapter.ReceiveClickListener, OrderListAdapter.WriteoffClickListener {
    //view binding
    private FragmentOrderPayBinding binding;
    //list
    private ArrayList<OrderListBean> arrayList;
    private OrderListAdapter adapter;
    /**
     * The flags are 0 or 1 and only say which kind of load is running. page is 1-based and sent
     * with every list request. totalPage holds the last total_page value from a successful
     * response.
     */
    private int isFirst = 1, page = 1, isRefresh = 0, isLoadMore = 0, totalPage = 0;
    //WeChat pay
    private IWXAPI iwxapi;
    /**
     * Set by payOrder from the tapped row and appended to the WeChat extData as "order_two_pay|"
     * plus the id, so the WeChat request carries which order it paid.
     */
    private String payOrderId = "";
    //Alipay
    private static int ALIPAY_FLAG = 3000, ALIPAY_FLAG_2 = 4000;
    @SuppressLint("HandlerLeak")
    private Handler handler;
    //Rx subscriptions
    private CompositeDisposable compositeDisposable;
    /**
     * Last text received in an OrderSearchEvent. An empty string makes initData send no shop_name,
     * and any other value is sent as the shop_name filter on every reload, including refreshes and
     * payment-triggered reloads.
     */
    private String searchContent = "";
    //delivery fee payment
    private BottomSheetDialog paytypeSheetDialog;
    /**
     * receivePaytype starts at 2, which is the type of the first sheet entry, so pressing the
     * sheet's pay button without tapping an option requests the WeChat flow. receivePosition and
     * receiveOrderId are written by receiveClick and read by onClick when the pay button is
     * pressed.
     */
    private int receivePaytype = 2, receivePosition = 0;
    private String receiveOrderId = "";
    /**
     * The two options shown in the delivery-fee sheet. onItemClick keeps exactly one of them
     * marked with isCheck 1 after any tap.
     */
    private ArrayList<OrderSheetPaytypeBean> paytypeArrayList;
    private OrderSheetPaytypeAdapter paytypeAdapter;

    /**
     * Takes no arguments; all state is built when the view is created.
     */
    public static OrderPayFragment newInstance() {
        return new OrderPayFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned root to the
        // container itself.
        binding = FragmentOrderPayBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come first: initData and initRxBus use arrayList, adapter, handler, iwxapi and
        // compositeDisposable, which are all created here.
        setComponentView();
        // The list is created empty with the view, so loading starts again from page 1.
        page = 1;
        // With isFirst set, the first successful response clears arrayList before adding rows,
        // whatever the refresh flags hold.
        isFirst = 1;
        initData(searchContent);
        // Subscribes anew for every view; the matching disposal is in onDestroyView, so each view
        // lifetime holds one pair of subscriptions.
        initRxBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Network callbacks test binding for null before touching views, so responses arriving
        // after this point skip all view updates.
        binding = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops search and status events from calling initData once the view is
        // gone.
        RxBus.rxBusUnbund(compositeDisposable);
    }

    //initialise components and views
    private void setComponentView() {
        // A fresh container is needed per view because the previous one was passed to
        // RxBus.rxBusUnbund when the last view was destroyed.
        compositeDisposable = new CompositeDisposable();//create CompositeDisposable
        //Handler receiving Alipay results
        handler = new Handler(Looper.myLooper()) {
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                if (msg.what == ALIPAY_FLAG) {
                    // msg.obj is the map returned by PayTask.payV2 in startAlipay. The cast is
                    // unchecked because Message.obj is an Object.
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    String resultStatus = map.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {//payment succeeded
                        MToast.makeTextShort(getActivity(), "\u652f\u4ed8\u6210\u529f");
                        // Same reset as pull-to-refresh: page 1 plus isRefresh, so the reloaded
                        // first page replaces the rows and shows the paid order's new state.
                        isRefresh = 1;
                        page = 1;
                        initData(searchContent);
                    } else if (TextUtils.equals(resultStatus, "4000")) {//payment failed
                        MToast.makeTextShort(getActivity(), "\u652f\u4ed8\u5931\u8d25");
                    } else if (TextUtils.equals(resultStatus, "8000")) {//result being confirmed
                        MToast.makeTextShort(getActivity(), "\u6b63\u5728\u5904\u7406\u4e2d");
                    } else if (TextUtils.equals(resultStatus, "6001")) {//cancelled
                        MToast.makeTextShort(getActivity(), "\u652f\u4ed8\u5df2\u53d6\u6d88");
                    }
                } else if (msg.what == ALIPAY_FLAG_2) {
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    String resultStatus = map.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {//payment succeeded
                        MToast.makeTextShort(getActivity(), "\u652f\u4ed8\u6210\u529f");
                        isRefresh = 1;
                        page = 1;
                        initData(searchContent);
                    } else if (TextUtils.equals(resultStatus, "4000")) {//payment failed
                        MToast.makeTextShort(getActivity(), "\u652f\u4ed8\u5931\u8d25");
                    } else if (TextUtils.equals(resultStatus, "8000")) {//result being confirmed
                        MToast.makeTextShort(getActivity(), "\u6b63\u5728\u5904\u7406\u4e2d");
                    } else if (TextUtils.equals(resultStatus, "6001")) {//cancelled
                        MToast.makeTextShort(getActivity(), "\u652f\u4ed8\u5df2\u53d6\u6d88");
                    }
                }
            }
        };
        //register the WeChat API
        iwxapi = WXAPIFactory.createWXAPI(getActivity(), null);
        iwxapi.registerApp(Constant.WECHAT_APPID);
        //refresh component events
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
                // page is advanced before the request. If the page comes back empty or the request
                // errors, page is stepped back: at page 3, a load-more asks for 4, and an empty
                // result returns page to 3, so the next pull asks for 4 again.
                isLoadMore = 1;
                page++;
                initData(searchContent);
            }
        });
        //list view
        arrayList = new ArrayList<>();
        // The fragment is passed four times, once for each of the adapter's cancel, pay, receive
        // and write-off listener roles.
        adapter = new OrderListAdapter(getActivity(), arrayList, this, this,
                this, this);
        binding.listView.setAdapter(adapter);
        // The sheet's list also uses this fragment as its item listener; onItemClick tells the two
        // apart by adapter type.
        binding.listView.setOnItemClickListener(this);

        //pay type options
        paytypeArrayList = new ArrayList<>();
        paytypeAdapter = new OrderSheetPaytypeAdapter(getActivity(), paytypeArrayList);
        // Types 2 and 3 are the pay_type values receivePayOrder sends for WeChat and Alipay. The
        // first entry gets 1 and the second 2 as their last argument, the same values onItemClick
        // uses for checked and unchecked.
        paytypeArrayList.add(new OrderSheetPaytypeBean(2, R.drawable.icon_wechat,
                getString(R.string.submit_order_sheet_paytype_wechat), 1));
        paytypeArrayList.add(new OrderSheetPaytypeBean(3, R.drawable.icon_alipay,
                getString(R.string.submit_order_sheet_paytype_alipay), 2));
        //pay type bottom sheet
        @SuppressLint("InflateParams") LinearLayout dialogView = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.order_sheet_paytype, null);
        // The sheet is built once per view. receiveClick only shows it, so the option selection
        // persists between openings.
        paytypeSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        paytypeSheetDialog.setContentView(dialogView);
        ListView dialogListView = (ListView) dialogView.findViewById(R.id.listView);
        dialogListView.setAdapter(paytypeAdapter);
        // Taps on a pay option reach onItemClick, which updates the checked mark and
        // receivePaytype.
        dialogListView.setOnItemClickListener(this);
        Button payButton = (Button) dialogView.findViewById(R.id.payButton);
        // The pay button leads to onClick, which starts receivePayOrder for the row stored by
        // receiveClick.
        payButton.setOnClickListener(this);
    }

    //load list data
    private void initData(String search) {
        //open shared preferences
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        int mid = sharedPreferences.getInt("mid", 0);
        // The token saved in shared preferences is sent as the request header; it is an empty
        // string if none was saved.
        String token = sharedPreferences.getString("token", "");
        // The two branches differ only in whether shop_name is sent; an empty search fetches the
        // unfiltered list.
        if (search.equals("")) {
            // Requests one page of 10 orders with status 0, numbered by the shared page counter.
            EasyHttp.post("/addons/unidrink/user/orderList")
                    .params("page", String.valueOf(page))
                    .params("limit", String.valueOf(10))
                    .params("status", String.valueOf(0))
                    .headers("token", token)
                    .cacheKey(this.getClass().getSimpleName())
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            // initData shows no progress dialog itself; this dismisses one left
                            // open by an action such as cancel or pay whose success triggered this
                            // reload.
                            if (MProgressDialog.isShowing()) {
                                MProgressDialog.dismissProgress();
                            }
                            // A network failure rolls back a load-more page increment and ends
                            // whichever spinner is running.
                            finishFailedLoad(true);
                            MToast.makeTextShort(getActivity(), "\u67e5\u8be2\u5931\u8d25");
                        }

                        @Override
                        public void onSuccess(String response) {
                            if (MProgressDialog.isShowing()) {
                                MProgressDialog.dismissProgress();
                            }
                            // The response can arrive after onDestroy cleared binding; returning
                            // here skips parsing and all view updates.
                            if (binding == null) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int code = jsonObject.getInt("code");
                                String msg = jsonObject.getString("msg");
                                if (code == 1) {//query succeeded
                                    // Only the first load and refreshes replace the list. A
                                    // load-more response appends after the rows already shown.
                                    if (isFirst == 1
                                            || isRefresh == 1) {
                                        arrayList.clear();
                                    }
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    //total pages
                                    totalPage = data.getInt("total_page");
                                    //current page list
                                    JSONArray datas = data.getJSONArray("datas");
                                    if (datas.length() > 0) {
                                        for (int i = 0; i < datas.length(); i++) {
                                            JSONObject jsonListData = datas.getJSONObject(i);
                                            // A null gettime becomes 0 before it is passed to the
                                            // bean.
                                            int getTime = jsonListData.isNull("gettime") ?
                                                    0 : jsonListData.getInt("gettime");
                                            // Only the first product of each order is parsed for
                                            // its row. An empty products array throws
                                            // JSONException, which lands in the catch below.
                                            JSONObject products = jsonListData.getJSONArray("products").getJSONObject(0);
                                            OrderListBean.Product pListProduct =
                                                    new OrderListBean.Product(products.getInt("id"),
                                                            products.getString("title"), products.getString("image"),
                                                            products.getInt("number"), products.getDouble("price"),
                                                            jsonListData.getDouble("total_price"));
                                            JSONObject shop = jsonListData.getJSONObject("shop");
                                            OrderListBean.Shop pListShop =
                                                    new OrderListBean.Shop(shop.getInt("id"),
                                                            shop.getString("name"),
                                                            shop.getString("image"));
                                            OrderListBean pListBean =
                                                    new OrderListBean(
                                                            jsonListData.getString("order_id"),
                                                            jsonListData.getInt("type"),
                                                            jsonListData.getDouble("total_price"),
                                                            jsonListData.getInt("status"),
                                                            jsonListData.getInt("pay_type"),
                                                            jsonListData.getString("out_trade_no"),
                                                            jsonListData.getDouble("delivery_price"),
                                                            jsonListData.getInt("delivery_paid"),
                                                            jsonListData.getInt("is_tuan"),
                                                            getTime, pListShop,
                                                            pListProduct);
                                            arrayList.add(pListBean);
                                        }
                                    } else {
                                        // An empty page during load-more means there were no
                                        // further rows, so page returns to the last page that had
                                        // data. An empty result during refresh simply leaves the
                                        // list cleared.
                                        if (isLoadMore == 1) {
                                            page--;
                                        }
                                    }
                                    // Runs after both clearing and appending, so the list view
                                    // reflects the whole updated arrayList.
                                    adapter.notifyDataSetChanged();
                                    if (isFirst == 1) {
                                        isFirst = 0;
                                    }
                                    if (isRefresh == 1) {
                                        // On success the refresh spinner closes after a 2000 ms
                                        // delay, while finishFailedLoad closes it at once. The
                                        // flag is reset so the next load-more does not clear the
                                        // list.
                                        binding.refreshLayout.finishRefresh(2000);
                                        isRefresh = 0;
                                    }
                                    if (isLoadMore == 1) {
                                        binding.refreshLayout.finishLoadMore(2000);
                                        isLoadMore = 0;
                                    }
                                    // Swaps between the data and empty layouts based on the final
                                    // row count.
                                    updateView();
                                } else {
                                    // A non-1 code shows the server's msg and adds no rows.
                                    MToast.makeTextShort(getActivity(), msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // page is kept here because the request itself succeeded. Rows
                                // parsed before the bad entry stay in arrayList and are shown by
                                // finishFailedLoad.
                                finishFailedLoad(false);
                            }
                        }
                    });
        } else {
            // Same request as above plus the shop_name filter.
            EasyHttp.post("/addons/unidrink/user/orderList")
                    .params("page", String.valueOf(page))
                    .params("limit", String.valueOf(10))
                    .params("status", String.valueOf(0))
                    .params("shop_name", search)
                    .headers("token", token)
                    .cacheKey(this.getClass().getSimpleName())
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            if (MProgressDialog.isShowing()) {
                                MProgressDialog.dismissProgress();
                            }
                            // Same failure handling as the unfiltered branch: roll back a
                            // load-more page and close the spinner.
                            finishFailedLoad(true);
                            MToast.makeTextShort(getActivity(), "\u67e5\u8be2\u5931\u8d25");
                        }

                        @Override
                        public void onSuccess(String response) {
                            if (MProgressDialog.isShowing()) {
                                MProgressDialog.dismissProgress();
                            }
                            // The response may arrive after onDestroy; without a binding nothing
                            // is parsed or shown.
                            if (binding == null) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int code = jsonObject.getInt("code");
                                String msg = jsonObject.getString("msg");
                                if (code == 1) {//query succeeded
                                    // The first load and refreshes replace the rows, and load-more
                                    // appends to them.
                                    if (isFirst == 1
                                            || isRefresh == 1) {
                                        arrayList.clear();
                                    }
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    //total pages
                                    totalPage = data.getInt("total_page");
                                    //current page list
                                    JSONArray datas = data.getJSONArray("datas");
                                    if (datas.length() > 0) {
                                        for (int i = 0; i < datas.length(); i++) {
                                            JSONObject jsonListData = datas.getJSONObject(i);
                                            int getTime = jsonListData.isNull("gettime") ?
                                                    0 : jsonListData.getInt("gettime");
                                            // Only the first product of each order is used, and an
                                            // empty products array ends parsing through the catch.
                                            JSONObject products = jsonListData.getJSONArray("products").getJSONObject(0);
                                            OrderListBean.Product pListProduct =
                                                    new OrderListBean.Product(products.getInt("id"),
                                                            products.getString("title"), products.getString("image"),
                                                            products.getInt("number"), products.getDouble("price"),
                                                            jsonListData.getDouble("total_price"));
                                            JSONObject shop = jsonListData.getJSONObject("shop");
                                            OrderListBean.Shop pListShop =
                                                    new OrderListBean.Shop(shop.getInt("id"),
                                                            shop.getString("name"),
                                                            shop.getString("image"));
                                            OrderListBean pListBean =
                                                    new OrderListBean(
                                                            jsonListData.getString("order_id"),
                                                            jsonListData.getInt("type"),
                                                            jsonListData.getDouble("total_price"),
                                                            jsonListData.getInt("status"),
                                                            jsonListData.getInt("pay_type"),
                                                            jsonListData.getString("out_trade_no"),
                                                            jsonListData.getDouble("delivery_price"),
                                                            jsonListData.getInt("delivery_paid"),
                                                            jsonListData.getInt("is_tuan"),
                                                            getTime, pListShop,
                                                            pListProduct);
                                            arrayList.add(pListBean);
                                        }
                                    } else {
                                        // An empty filtered page during load-more steps page back
                                        // to the last page that returned rows.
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
                                    // Shows the empty layout when the filter matched no orders.
                                    updateView();
                                } else {
                                    MToast.makeTextShort(getActivity(), msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Keeps page and ends the spinner; rows parsed before the failing
                                // entry remain.
                                finishFailedLoad(false);
                            }
                        }
                    });
        }
    }

    private void initRxBus() {
        // Search events come from outside this fragment. The text is stored for every tab, but
        // only tab position 1 reloads here.
        RxBus.getInstance().toObservable(OrderSearchEvent.class).subscribe(new Observer<OrderSearchEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Collected so onDestroyView can dispose this subscription with the other one.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(OrderSearchEvent orderSearchEvent) {
                int position = orderSearchEvent.getTabPosition();
                String content = orderSearchEvent.getContent();
                // Stored even when the event is for another tab, so this fragment's later reloads
                // use the newest search text.
                searchContent = content;
                // Only tab position 1 reloads immediately, from page 1 with the list cleared.
                if (position == 1) {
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
        //order status update listener
        RxBus.getInstance().toObservable(OrderListStatusEvent.class).subscribe(new Observer<OrderListStatusEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Added to the same container, so one unbind in onDestroyView ends both
                // subscriptions.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(OrderListStatusEvent orderListStatusEvent) {
                String orderId = orderListStatusEvent.getOrderId();
                int status = orderListStatusEvent.getStatus();
                // The event's status is read but not used; each row whose id equals the event's
                // order id triggers a full reload from page 1, which fetches the order's current
                // state from the server. Events for orders not in the list are ignored.
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).getOrderId().equals(orderId)) {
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

    //end a refresh or load-more whose page could not be shown
    private void finishFailedLoad(boolean rollBackPage) {
        // rollBackPage is true for network errors and false for parse errors. Only a load-more can
        // roll back: from page 2 it returns to page 1, so the next load-more asks for page 2
        // again.
        if (isLoadMore == 1 && rollBackPage) {
            page--;
        }
        // With the view destroyed only the flags are reset. Otherwise the list and empty layout
        // are refreshed and whichever spinner is running closes without delay.
        if (binding != null) {
            adapter.notifyDataSetChanged();
            updateView();
            if (isRefresh == 1) {
                binding.refreshLayout.finishRefresh(0);
            }
            if (isLoadMore == 1) {
                binding.refreshLayout.finishLoadMore(0);
            }
        }
        // Reset unconditionally so a failed load never leaves the next load mistaken for a refresh
        // or load-more.
        isRefresh = 0;
        isLoadMore = 0;
    }

    //update view
    private void updateView() {
        // Shows the data layout when there is at least one row, otherwise the empty layout; it
        // reads binding directly, so callers check binding first.
        if (arrayList.size() > 0) {
            binding.dataLayout.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
        } else {
            binding.dataLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    //cancel order
    private void cancelOrder(int position, String orderId) {
        //open shared preferences
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        int mid = sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");
        // The progress dialog stays up until one of the callbacks dismisses it, or until the
        // reload started on success finishes.
        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        // The server is asked to cancel by order id, with the saved token in the header.
        EasyHttp.post("/addons/unidrink/order/cancelOrder")
                .params("id", orderId)
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        // A network failure shows a toast and leaves the list unchanged.
                        MToast.makeTextShort(getActivity(), "\u53d6\u6d88\u5931\u8d25");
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
                            // On success the list is reloaded from page 1 so the cancelled order's
                            // new state comes from the server.
                            if (code == 1) {//order cancelled
                                MToast.makeTextShort(getActivity(), msg);
                                isRefresh = 1;
                                page = 1;
                                initData(searchContent);
                            } else {
                                MToast.makeTextShort(getActivity(), msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //verify password before balance payment
    private void verifyPassword(int position, int paytype, String orderno, String password) {
        //open shared preferences
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        int mid = sharedPreferences.getInt("mid", 0);
        String mobile = sharedPreferences.getString("mobile", "");
        String token = sharedPreferences.getString("token", "");
        // Shown before the request; dismissed in both callbacks, and if the password passes,
        // payOrder shows it again for the payment request.
        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        // Balance payment is two requests: the password check here, then payOrder only after the
        // server answers code 1.
        EasyHttp.post("/addons/unidrink/user/verifyPassword")
                .params("password", password)
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(getActivity(), "\u63d0\u4ea4\u5931\u8d25");
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 1) {//password verified
                                // Chains directly into the payment request with the same row, pay
                                // type and trade number that payClick passed in.
                                payOrder(position, paytype, orderno);
                            } else {//password rejected
                                // A rejected password shows the server's msg and no payment
                                // request is sent.
                                MToast.makeTextShort(getActivity(), msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //pay order
    private void payOrder(int position, int paytype, String orderno) {
        //id of the order being paid
        payOrderId = arrayList.get(position).getOrderId();
        //open shared preferences
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        int mid = sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");
        // One endpoint serves all three pay types, selected by the pay_type parameter and keyed by
        // the order's out_trade_no.
        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        EasyHttp.post("/addons/unidrink/pay/pay")
                .params("pay_type", String.valueOf(paytype))
                .params("out_trade_no", orderno)
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(getActivity(), "\u8bf7\u6c42\u5931\u8d25");
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 1) {//request succeeded
                                // Balance payment is finished on the server, so a success code is
                                // enough to show success and reload the list.
                                if (paytype == 1) {//balance payment
                                    MToast.makeTextShort(getActivity(), "\u652f\u4ed8\u6210\u529f");
                                    isRefresh = 1;
                                    page = 1;
                                    initData(searchContent);
                                } else if (paytype == 2) {//WeChat pay
                                    // WeChat needs the orderInfo object from data; a null data
                                    // shows a toast and no WeChat request is sent.
                                    if (!jsonObject.isNull("data")) {
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        JSONObject orderInfo = data.getJSONObject("orderInfo");
                                        String appid = orderInfo.getString("appid");
                                        String partnerid = orderInfo.getString("partnerid");
                                        String prepayid = orderInfo.getString("prepayid");
                                        String packageStr = orderInfo.getString("package");
                                        String noncestr = orderInfo.getString("noncestr");
                                        // timestamp is read as an int, and startWechatPay turns it
                                        // back into a string for the PayReq.
                                        int timestamp = orderInfo.getInt("timestamp");
                                        startWechatPay(appid, partnerid, prepayid, packageStr, noncestr, timestamp,
                                                "order_two_pay|" + payOrderId);
                                    } else {
                                        MToast.makeTextShort(getActivity(), "\u652f\u4ed8\u53c2\u6570\u9519\u8bef");
                                    }
                                } else if (paytype == 3) {//Alipay
                                    if (!jsonObject.isNull("data")) {
                                        // For Alipay, data is the order string passed as-is to
                                        // PayTask. ALIPAY_FLAG routes the result to the handler's
                                        // order-payment branch.
                                        String info = jsonObject.getString("data");
                                        startAlipay(info, ALIPAY_FLAG);
                                    } else {
                                        MToast.makeTextShort(getActivity(), "\u652f\u4ed8\u53c2\u6570\u9519\u8bef");
                                    }
                                }
                            } else {
                                // A non-1 code shows the server's msg and starts no payment.
                                MToast.makeTextShort(getActivity(), msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //confirm receipt of order
    private void receiveOrder(int position, String orderId) {
        //open shared preferences
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        int mid = sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");
        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        // Confirms receipt by order id. It is called directly by receiveClick for orders that need
        // no delivery fee.
        EasyHttp.post("/addons/unidrink/order/receive")
                .params("id", orderId)
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(getActivity(), "\u53d6\u6d88\u5931\u8d25");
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
                            // On success the list reloads from page 1 so the order's changed state
                            // comes from the server.
                            if (code == 1) {//receipt confirmed
                                MToast.makeTextShort(getActivity(), msg);
                                isRefresh = 1;
                                page = 1;
                                initData(searchContent);
                            } else {
                                MToast.makeTextShort(getActivity(), msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //pay delivery fee
    private void receivePayOrder(int position, String orderId) {
        //open shared preferences
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        int mid = sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");
        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        // pay_type comes from the receivePaytype field set by the sheet, not from the row, and the
        // order is identified by order_id instead of out_trade_no.
        EasyHttp.post("/addons/unidrink/pay/deliverPay")
                .params("pay_type", String.valueOf(receivePaytype))
                .params("order_id", orderId)
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(getActivity(), "\u53d6\u6d88\u5931\u8d25");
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
                            if (code == 1) {//request succeeded
                                // receivePaytype can only be 2 or 3, from the initial value or the
                                // sheet's two options, so these two branches cover every case.
                                if (receivePaytype == 2) {//WeChat pay
                                    if (!jsonObject.isNull("data")) {
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        JSONObject orderInfo = data.getJSONObject("orderInfo");
                                        String appid = orderInfo.getString("appid");
                                        String partnerid = orderInfo.getString("partnerid");
                                        String prepayid = orderInfo.getString("prepayid");
                                        String packageStr = orderInfo.getString("package");
                                        String noncestr = orderInfo.getString("noncestr");
                                        int timestamp = orderInfo.getInt("timestamp");
                                        // The extData prefix differs from payOrder's, so the
                                        // WeChat request carries whether it paid an order or a
                                        // delivery fee, plus the order id.
                                        startWechatPay(appid, partnerid, prepayid, packageStr, noncestr, timestamp,
                                                "order_two_receive|" + orderId);
                                    } else {
                                        MToast.makeTextShort(getActivity(), "\u652f\u4ed8\u53c2\u6570\u9519\u8bef");
                                    }
                                } else if (receivePaytype == 3) {//Alipay
                                    if (!jsonObject.isNull("data")) {
                                        String info = jsonObject.getString("data");
                                        // ALIPAY_FLAG_2 routes the result to the handler's
                                        // delivery-fee branch, which reloads the list on success.
                                        startAlipay(info, ALIPAY_FLAG_2);
                                    } else {
                                        MToast.makeTextShort(getActivity(), "\u652f\u4ed8\u53c2\u6570\u9519\u8bef");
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

    //launch WeChat pay
    private void startWechatPay(String appId, String partnerId, String prepayId
            , String packageValue, String nonceStr, int timeStamp, String extData) {
        // The signature is computed on the device by WechatUtil.wechatSign from the six
        // server-supplied fields, rather than taken from the response.
        String signStr = WechatUtil.wechatSign(appId, partnerId, prepayId,
                packageValue, nonceStr, timeStamp);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        // PayReq expects the timestamp as a string.
        req.timeStamp = String.valueOf(timeStamp);
        req.sign = signStr;
        req.extData = extData;//extra data
        // The result of the WeChat request does not come back through this fragment's handler.
        iwxapi.sendReq(req);
    }

    //launch Alipay
    private void startAlipay(String info, int flag) {
        // payV2 blocks until the user finishes in the Alipay SDK, so it runs on a new thread and
        // the result is handed to the main-thread handler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());//create PayTask
                // The second argument true asks the SDK to show its own loading indicator during
                // the call.
                Map<String, String> result = alipay.payV2(info, true);//call pay API and get the result
                Message msg = new Message();
                // The caller's flag becomes the message code, so the handler can tell order
                // payment from delivery-fee payment.
                msg.what = flag;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //item click events
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Order rows open a detail screen. Non-group orders (isTuan 0) open the plain detail;
        // group orders open the group detail only at status 4 or 5, otherwise the plain one. Any
        // other isTuan value does nothing.
        if (parent.getAdapter() instanceof OrderListAdapter) {
            String orderId = arrayList.get(position).getOrderId();
            int isTuan = arrayList.get(position).getIsTuan();
            if (isTuan == 0) {//open order detail
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_id", orderId);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (isTuan == 1) {
                int status = arrayList.get(position).getStatus();
                if (status == 4 || status == 5) {//open group order detail
                    Intent intent = new Intent(getActivity(), OrderGroupDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", orderId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {//open order detail
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", orderId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
        else if (parent.getAdapter() instanceof OrderSheetPaytypeAdapter) {//pay type selected in bottom sheet
            // Single selection: every option is marked 2 first, then the tapped one is marked 1,
            // so two taps in a row leave only the last one checked.
            for (int i = 0; i < paytypeArrayList.size(); i++) {
                paytypeArrayList.get(i).setIsCheck(2);
            }
            paytypeArrayList.get(position).setIsCheck(1);
            paytypeAdapter.notifyDataSetChanged();
            // Stores the chosen option's type (2 or 3) for receivePayOrder to send as pay_type.
            receivePaytype = paytypeArrayList.get(position).getType();
        }
    }

    //cancel callback
    @Override
    public void cancelClick(int position) {
        // Only status 0 orders can be cancelled; any other status gets a toast and no dialog.
        int status = arrayList.get(position).getStatus();
        String orderId = arrayList.get(position).getOrderId();
        if (status == 0) {//cancel order
            new CircleDialog.Builder()
                    .setTitle("\u63d0\u793a")
                    .setText("\u786e\u5b9a\u53d6\u6d88\u8ba2\u5355\uff1f")
                    .setPositive("\u786e\u5b9a", new OnButtonClickListener() {
                        @Override
                        public boolean onClick(View v) {
                            // The request runs only after the user confirms in the dialog;
                            // position is passed along but cancelOrder sends only the order id.
                            cancelOrder(position, orderId);
                            return true;
                        }
                    })
                    .setNegative("\u53d6\u6d88", new OnButtonClickListener() {
                        @Override
                        public boolean onClick(View v) {
                            return true;
                        }
                    })
                    .show(getActivity().getSupportFragmentManager());
        } else {
            MToast.makeTextShort(getActivity(), "\u8ba2\u5355\u4e0d\u80fd\u53d6\u6d88");
        }
    }

    //pay callback
    @Override
    public void payClick(int position) {
        // The pay method comes from the order's stored pay_type, not from a user choice, and only
        // status 0 orders can be paid.
        int status = arrayList.get(position).getStatus();
        int paytype = arrayList.get(position).getPaytype();
        String orderno = arrayList.get(position).getOrderno();
        if (status == 0) {//start payment
            if (paytype == 1) {//balance payment
                ConfigInput configInput = new ConfigInput() {
                    @Override
                    public void onConfig(InputParams params) {
                        // Sets the input field to the password variation.
                        params.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD;
                    }
                };
                new CircleDialog.Builder()
                        .setTitle("\u652f\u4ed8\u5bc6\u7801")
                        .setInputHint("\u652f\u4ed8\u5bc6\u7801")
                        .setInputShowKeyboard(true)
                        .configInput(configInput)
                        .setPositiveInput("\u786e\u5b9a", new OnInputClickListener() {
                            @Override
                            public boolean onClick(String text, EditText v) {
                                String password = v.getText().toString().trim();
                                // An empty or whitespace-only entry returns false and sends no
                                // request.
                                if (password.isEmpty()) {
                                    return false;
                                }
                                verifyPassword(position, paytype, orderno, password);
                                return true;
                            }
                        })
                        .setNegative("\u53d6\u6d88", new OnButtonClickListener() {
                            @Override
                            public boolean onClick(View v) {
                                return true;
                            }
                        })
                        .show(getActivity().getSupportFragmentManager());
            } else if (paytype == 2) {//WeChat pay
                // WeChat must be installed, and its supported API level must be at least
                // Build.PAY_SUPPORTED_SDK_INT, before the server is asked for payment parameters.
                if (!iwxapi.isWXAppInstalled()) {
                    MToast.makeTextShort(getActivity(), "\u624b\u673a\u672a\u5b89\u88c5\u5fae\u4fe1");
                    return;
                }
                boolean futureSupported = iwxapi.getWXAppSupportAPI() >=
                        Build.PAY_SUPPORTED_SDK_INT;
                if (!futureSupported) {
                    MToast.makeTextShort(getActivity(), "\u5fae\u4fe1\u7248\u672c\u4e0d\u652f\u6301\u652f\u4ed8");
                    return;
                }
                payOrder(position, paytype, orderno);
            } else if (paytype == 3) {//Alipay
                // Alipay needs no device check before the request. A pay_type other than 1, 2 or 3
                // does nothing.
                payOrder(position, paytype, orderno);
            }
        } else {
            MToast.makeTextShort(getActivity(), "\u8ba2\u5355\u4e0d\u80fd\u652f\u4ed8");
        }
    }

    //receive callback
    @Override
    public void receiveClick(int position) {
        // Only status 4 orders can be confirmed. Types 1 and 3 are confirmed at once. Type 2 opens
        // the delivery-fee sheet while delivery_paid is 0 and is confirmed directly otherwise. Any
        // other type does nothing.
        int status = arrayList.get(position).getStatus();
        int type = arrayList.get(position).getType();
        double deliveryPrice = arrayList.get(position).getDeliveryPrice();
        int deliveryPaid = arrayList.get(position).getDeliveryPaid();
        String orderId = arrayList.get(position).getOrderId();
        if (status == 4) {//confirm receipt
            if (type == 1 || type == 3) {
                receiveOrder(position, orderId);
            } else if (type == 2) {
                if (deliveryPaid == 0) {//open delivery fee payment sheet
                    // Stored because the sheet's pay button is handled in onClick, which has no
                    // row context of its own.
                    receivePosition = position;
                    receiveOrderId = orderId;
                    paytypeSheetDialog.show();
                } else {//confirm receipt directly
                    receiveOrder(position, orderId);
                }
            }
        } else {
            MToast.makeTextShort(getActivity(), "\u8ba2\u5355\u4e0d\u80fd\u786e\u8ba4\u6536\u8d27");
        }
    }

    //write-off callback
    @Override
    public void writeoffClick(int position) {
        // Opens the group order detail for every tapped row, without checking status or isTuan.
        String orderId = arrayList.get(position).getOrderId();
        //open group order detail
        Intent intent = new Intent(getActivity(), OrderGroupDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The sheet's pay button is the only view registered here. It pays the delivery fee for
        // the row last stored by receiveClick, using the option currently checked in the sheet.
        if (v.getId() == R.id.payButton) {
            receivePayOrder(receivePosition, receiveOrderId);
        }
    }
}
