/*
 * Shows a paged, pull-to-refresh list of the user's orders, requested with status 0 and an
 * optional shop-name filter, and lets each row be cancelled, paid or confirmed as received.
 * setComponentView must run first: it wires the list, the refresh layout, the delivery-fee
 * pay-type sheet, the WeChat API and a main-thread Handler. initData then fetches pages into the
 * shared arrayList, steered by the page, isFirst, isRefresh and isLoadMore fields, which each
 * reload path sets before calling it. The row buttons lead to cancelOrder, verifyPassword then
 * payOrder, receiveOrder or receivePayOrder; each posts with the stored token and reloads from
 * page 1 on success or once a payment is under way. Alipay results return through the Handler,
 * WeChat requests go out through IWXAPI, and RxBus search or order-status events also trigger
 * reloads.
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
import com.welrobex.yixiao.databinding.FragmentOrderTwoBinding;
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
 * Listens for the order list's row taps, the pay-type sheet's row taps, the sheet's pay button and
 * the adapter's cancel, pay and receive buttons. Because both list views report to the one
 * onItemClick, that method tells them apart by adapter type.
 */
public class OrderTwoFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, OrderListAdapter.CancelClickListener, OrderListAdapter.PayClickListener, OrderListAdapter.ReceiveClickListener{

    /**
     * Set in onCreateView and cleared in onDestroy. resetLoadState returns early once it is null,
     * so a late network callback does not touch the refresh layout.
     */
    private FragmentOrderTwoBinding binding;

    /**
     * Stays 1 until the first successful list response. While it is 1, or while isRefresh is 1, a
     * response replaces the list instead of being appended to it.
     */
    private int isFirst = 1;
    /**
     * 1-based page number sent with every list request, at 10 rows per page. Load-more raises it
     * before the request, and a failed load-more or one that returns no rows steps it back.
     */
    private int page = 1;
    /**
     * Set to 1 by every path that reloads from page 1. The list callbacks read it to clear the
     * list and stop the refresh animation, then reset it to 0.
     */
    private int isRefresh = 0;
    /**
     * Set to 1 only by the load-more listener. The list callbacks read it to stop the load-more
     * animation and to undo the page increment when no rows arrive, then reset it to 0.
     */
    private int isLoadMore = 0;
    /**
     * Copied from data.total_page of each successful list response.
     */
    private int totalPage = 0;

    private OrderListAdapter adapter;
    private ArrayList<OrderListBean> arrayList;

    private CompositeDisposable compositeDisposable;

    /**
     * Last search text delivered by OrderSearchEvent and passed as shop_name on every reload. The
     * empty default selects the request variant that sends no shop_name at all.
     */
    private String searchContent = "";

    /**
     * Order id of the row being paid, captured in payOrder and appended to the WeChat request's
     * extData after the prefix order_two_pay|.
     */
    private String payOrderId = "";

    //微信支付
    private IWXAPI iwxapi;
    //支付宝支付
    private static int ALIPAY_FLAG = 3000;
    /**
     * Message codes for the Handler. ALIPAY_FLAG tags results of paying an order from payOrder,
     * and ALIPAY_FLAG_2 tags results of paying the delivery fee from receivePayOrder.
     */
    private static int ALIPAY_FLAG_2 = 4000;

    /**
     * Created in setComponentView on the thread running onViewCreated. It receives the result map
     * that startAlipay's worker thread posts back.
     */
    private Handler handler;

    /**
     * Holds the two choices shown in the delivery-fee bottom sheet. Each entry carries the pay
     * type copied into receivePaytype when its row is tapped.
     */
    private ArrayList<OrderSheetPaytypeBean> paytypeArrayList;
    private OrderSheetPaytypeAdapter paytypeAdapter;
    private BottomSheetDialog paytypeSheetDialog;
    /**
     * Pay type sent to deliverPay. It starts at 2 to match the WeChat row, which is created
     * already checked, and it changes only when a sheet row is tapped.
     */
    private int receivePaytype = 2;
    /**
     * receivePosition and receiveOrderId hold the row chosen in receiveClick while the sheet is
     * open, because onClick for the pay button gets no row information.
     */
    private int receivePosition = 0;

    private String receiveOrderId = "";

    /**
     * Builds the fragment without an arguments bundle, so all list and search state starts from
     * the field defaults.
     */
    public static OrderTwoFragment newInstance(String param1, String param2) {
        OrderTwoFragment fragment = new OrderTwoFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = FragmentOrderTwoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. initData needs the arrayList and adapter created in setComponentView,
        // and initRxBus adds its subscriptions to the compositeDisposable created there.
        setComponentView();

        initData(searchContent);

        initRxBus();
    }

    private void setComponentView(){
        compositeDisposable = new CompositeDisposable();

        // Built on the looper of the thread calling setComponentView. Alipay results posted from
        // the worker thread are therefore handled here, where toasts and list reloads can run.
        handler = new Handler(Looper.myLooper()) {
            public void handleMessage(Message msg) {
                // The map cast relies on startAlipay placing payV2's result in msg.obj.
                // resultStatus 9000 shows success and reloads from page 1. The statuses 4000, 8000
                // and 6001 only show a toast, and any other value is ignored.
                if (msg.what == ALIPAY_FLAG) {
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultStatus = result.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MToast.makeTextShort(getActivity(), "支付成功");
                        // 刷新订单数据
                        isRefresh = 1;
                        page = 1;
                        initData(searchContent);
                    }else if (TextUtils.equals(resultStatus, "4000")) {
                        MToast.makeTextShort(getActivity(), "支付失败");
                    }else if (TextUtils.equals(resultStatus, "8000")) {
                        MToast.makeTextShort(getActivity(), "正在处理中");
                    }else if (TextUtils.equals(resultStatus, "6001")) {
                        MToast.makeTextShort(getActivity(), "支付已取消");
                    }
                }else if (msg.what == ALIPAY_FLAG_2) {
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultStatus = result.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MToast.makeTextShort(getActivity(), "支付成功");
                        // 刷新订单数据
                        isRefresh = 1;
                        page = 1;
                        initData(searchContent);
                    }else if (TextUtils.equals(resultStatus, "4000")) {
                        MToast.makeTextShort(getActivity(), "支付失败");
                    }else if (TextUtils.equals(resultStatus, "8000")) {
                        MToast.makeTextShort(getActivity(), "正在处理中");
                    }else if (TextUtils.equals(resultStatus, "6001")) {
                        MToast.makeTextShort(getActivity(), "支付已取消");
                    }
                }
            }
        };
        // The API object is created without an app id and then registered with
        // Constant.WECHAT_APPID. payClick uses it for the install and version checks, and
        // startWechatPay sends through it.
        iwxapi = WXAPIFactory.createWXAPI(getActivity(), null);
        iwxapi.registerApp(Constant.WECHAT_APPID);

        // Pull-down restarts from page 1 and keeps the current search text. The success callback
        // clears the list and finishes the animation.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = 1;
                page = 1;
                initData(searchContent);
            }
        });

        // Requests the next page. For example, with pages 1 and 2 shown, page becomes 3. If page 3
        // comes back empty or fails, page returns to 2, so the next pull asks for 3 again.
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = 1;
                page ++;
                initData(searchContent);
            }
        });

        // The adapter shares this list. The callbacks mutate arrayList and then call
        // notifyDataSetChanged. This fragment is passed three times as the cancel, pay and receive
        // listener.
        arrayList = new ArrayList<>();
        adapter = new OrderListAdapter(getActivity(), arrayList, this, this, this);
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(this);

        paytypeArrayList = new ArrayList<>();
        paytypeAdapter = new OrderSheetPaytypeAdapter(getActivity(), paytypeArrayList);

        // Types 2 and 3 are what receivePaytype takes. The last argument is the starting check
        // state: 1 for WeChat and 2 for Alipay, the same values onItemClick writes for the checked
        // and unchecked rows.
        paytypeArrayList.add(new OrderSheetPaytypeBean(2, R.drawable.icon_wechat, getString(R.string.submit_order_sheet_paytype_wechat), 1));
        paytypeArrayList.add(new OrderSheetPaytypeBean(3, R.drawable.icon_alipay, getString(R.string.submit_order_sheet_paytype_alipay), 2));

        // The sheet is built once and reused for every delivery-fee payment. Its list reports to
        // onItemClick and its pay button to onClick.
        LinearLayout bottomSheetRootView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.order_sheet_paytype,null);
        paytypeSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        paytypeSheetDialog.setContentView(bottomSheetRootView);
        ListView listView = bottomSheetRootView.findViewById(R.id.listView);
        listView.setAdapter(paytypeAdapter);
        listView.setOnItemClickListener(this);

        Button payButton = bottomSheetRootView.findViewById(R.id.payButton);
        payButton.setOnClickListener(this);

    }

    /**
     * Posts to orderList for the current page, then parses each order's first product, its shop
     * and its order fields into an OrderListBean. Whether the result replaces or extends arrayList
     * depends on isFirst and isRefresh, so callers must set page and the flags before calling.
     */
    private void initData(String shop_name){
        // Reads the token for the request header. When nothing is stored it falls back to an empty
        // string.
        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        int mid = preferences.getInt("mid", 0);
        String token = preferences.getString("token","");

        // An empty name sends no shop_name parameter. A non-empty one filters by it. The two
        // callbacks below parse the response in the same way.
        if (shop_name.equals("")) {
            // Sends page, a fixed limit of 10 and status 0. The cache key is the class's simple
            // name.
            PostRequest postRequest = EasyHttp.post("/addons/unidrink/user/orderList").params("page", String.valueOf(page)).params("limit", String.valueOf(10)).params("status", String.valueOf(0))
                    .headers("token", token).cacheKey(getClass().getSimpleName());
            postRequest.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    // initData never opens the progress dialog itself. This only closes one left
                    // open by another request.
                    if (MProgressDialog.isShowing()) {
                        MProgressDialog.dismissProgress();
                    }
                    MToast.makeTextShort(getActivity(), "查询失败");
                    // On a network error, clears the pending refresh or load-more state and steps
                    // back a load-more page increment.
                    resetLoadState();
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
                            // Clearing happens only after a code-1 response. If a refresh fails,
                            // the old rows therefore stay on screen.
                            if (isFirst == 1 || isRefresh == 1) {
                                arrayList.clear();
                            }
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            totalPage = dataObject.getInt("total_page");
                            JSONArray datasArray = dataObject.getJSONArray("datas");
                            if (datasArray.length() > 0) {
                                for (int i = 0; i < datasArray.length(); i++) {
                                    JSONObject objectTemp = datasArray.getJSONObject(i);
                                    //产品
                                    JSONArray productsArray = objectTemp.getJSONArray("products");
                                    // Only the first product of each order is shown. An order with
                                    // an empty products array raises a JSONException, which aborts
                                    // the loop with the earlier rows already added.
                                    JSONObject productObject = productsArray.getJSONObject(0);
                                    OrderListBean.Product product = new OrderListBean.Product(productObject.getInt("id"), productObject.getString("title"), productObject.getString("image"), productObject.getInt("number"), productObject.getDouble("price"));
                                    //门店
                                    JSONObject shopObject = objectTemp.getJSONObject("shop");
                                    OrderListBean.Shop shop = new OrderListBean.Shop(shopObject.getInt("id"), shopObject.getString("name"), shopObject.getString("image"));
                                    OrderListBean orderListBean = new OrderListBean(objectTemp.getString("order_id"), objectTemp.getInt("type"), objectTemp.getDouble("order_price"), objectTemp.getInt("status"), objectTemp.getInt("pay_type"), objectTemp.getString("out_trade_no"), objectTemp.getDouble("delivery_price"), shop, product);
                                    arrayList.add(orderListBean);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page during load-more undoes the increment made by the
                                // listener, so the page number keeps pointing at the last page
                                // that had rows.
                                if (isLoadMore == 1) {
                                    page--;
                                }
                            }
                            // Runs even when no rows were added. A refresh that returns no orders
                            // therefore shows the now-empty list.
                            adapter.notifyDataSetChanged();
                            if (isFirst == 1) {
                                isFirst = 0;
                            }
                            if (isRefresh == 1) {
                                // The argument is a delay in milliseconds before the refresh
                                // header closes. resetLoadState closes it at once with 0.
                                binding.refreshLayout.finishRefresh(2000);
                                isRefresh = 0;
                            }
                            if (isLoadMore == 1) {
                                binding.refreshLayout.finishLoadMore(2000);
                                isLoadMore = 0;
                            }
                        } else {
                            // Any code other than 1 shows the server's msg text and then clears
                            // the loading state the same way a network error does.
                            MToast.makeTextShort(getActivity(), msg);
                            resetLoadState();
                        }
                    } catch (JSONException e) {
                        // A parse error is only printed. The flags, the page number and the
                        // refresh animation are all left as they were.
                        e.printStackTrace();
                    }
                }
            });
        }else{
            // Same request as above plus shop_name. The callback mirrors the unfiltered one line
            // for line, so any parsing change has to be made in both.
            PostRequest postRequest = EasyHttp.post("/addons/unidrink/user/orderList").params("page", String.valueOf(page)).params("limit", String.valueOf(10)).params("status", String.valueOf(0))
                    .params("shop_name",shop_name).headers("token", token).cacheKey(getClass().getSimpleName());
            postRequest.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    if (MProgressDialog.isShowing()) {
                        MProgressDialog.dismissProgress();
                    }
                    MToast.makeTextShort(getActivity(), "查询失败");
                    resetLoadState();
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
                            if (isFirst == 1 || isRefresh == 1) {
                                arrayList.clear();
                            }
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            totalPage = dataObject.getInt("total_page");
                            JSONArray datasArray = dataObject.getJSONArray("datas");
                            if (datasArray.length() > 0) {
                                for (int i = 0; i < datasArray.length(); i++) {
                                    JSONObject objectTemp = datasArray.getJSONObject(i);
                                    //产品
                                    JSONArray productsArray = objectTemp.getJSONArray("products");
                                    JSONObject productObject = productsArray.getJSONObject(0);
                                    OrderListBean.Product product = new OrderListBean.Product(productObject.getInt("id"), productObject.getString("title"), productObject.getString("image"), productObject.getInt("number"), productObject.getDouble("price"));
                                    //门店
                                    JSONObject shopObject = objectTemp.getJSONObject("shop");
                                    OrderListBean.Shop shop = new OrderListBean.Shop(shopObject.getInt("id"), shopObject.getString("name"), shopObject.getString("image"));
                                    OrderListBean orderListBean = new OrderListBean(objectTemp.getString("order_id"), objectTemp.getInt("type"), objectTemp.getDouble("order_price"), objectTemp.getInt("status"), objectTemp.getInt("pay_type"), objectTemp.getString("out_trade_no"), objectTemp.getDouble("delivery_price"), shop, product);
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
                            MToast.makeTextShort(getActivity(), msg);
                            resetLoadState();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Closes whichever animation is active without delay and clears its flag. A pending load-more
     * also gives back its page: a failed request for page 3 leaves page at 2.
     */
    private void resetLoadState() {
        if (binding == null) {
            return;
        }
        if (isRefresh == 1) {
            binding.refreshLayout.finishRefresh(0);
            isRefresh = 0;
        }
        if (isLoadMore == 1) {
            page--;
            binding.refreshLayout.finishLoadMore(0);
            isLoadMore = 0;
        }
    }

    /**
     * Each subscription's Disposable is added to compositeDisposable in onSubscribe, so
     * onDestroyView can release both subscriptions together.
     */
    private void initRxBus() {
        RxBus.getInstance().toObservable(OrderSearchEvent.class).subscribe(new Observer<OrderSearchEvent>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull OrderSearchEvent orderSearchEvent) {
                int tabPosition = orderSearchEvent.getTabPosition();
                // The search text is stored even when the event targets another tab. A later
                // reload of this list then filters by it.
                searchContent = orderSearchEvent.getContent();

                // Only events for tab position 1 reload this list immediately, from page 1.
                if (tabPosition == 1) {
                    isRefresh = 1;
                    page = 1;
                    initData(searchContent);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        RxBus.getInstance().toObservable(OrderListStatusEvent.class).subscribe(new Observer<OrderListStatusEvent>(){
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull OrderListStatusEvent orderListStatusEvent) {
                String orderId = orderListStatusEvent.getOrderId();
                int status = orderListStatusEvent.getStatus();

                // Reloads from page 1 whenever an entry's id equals the event's order id. The
                // decision uses only the id, not the status carried by the event.
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).getOrderId().equals(orderId)) {
                        isRefresh = 1;
                        page = 1;
                        initData(searchContent);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Shows the progress dialog and posts the order id to cancelOrder. On code 1 it shows the
     * server message and reloads from page 1. Otherwise, or on a network error, it only shows a
     * toast.
     */
    private void cancelOrder(int position, String orderId){
        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        int mid = preferences.getInt("mid", 0);
        String token = preferences.getString("token","");
        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/order/cancelOrder").params("id", orderId)
                .headers("token", token).cacheKey(getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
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
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 1) {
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

    /**
     * Posts the entered password to verifyPassword. Only a code-1 answer continues to payOrder
     * with the same position, pay type and order number. Any other answer shows the server
     * message.
     */
    private void verifyPassword(int position, int paytype, String orderno, String password){
        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        int mid = preferences.getInt("mid", 0);
        String mobile = preferences.getString("mobile", "");
        String token = preferences.getString("token","");
        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/user/verifyPassword").params("password",password)
                .headers("token", token).cacheKey(getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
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
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 1) {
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

    /**
     * position must still index the clicked order in arrayList when this runs, including after the
     * asynchronous password check, because the order id is read from that row.
     */
    private void payOrder(int position, int paytype, String out_trade_no){
        payOrderId = arrayList.get(position).getOrderId();

        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        int mid = preferences.getInt("mid", 0);
        String token = preferences.getString("token","");
        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        // Sends the order's own pay type and out_trade_no. The response's data is interpreted
        // according to that pay type below.
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/pay/pay").params("pay_type",String.valueOf(paytype))
                .params("out_trade_no",out_trade_no).headers("token", token).cacheKey(getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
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
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 1) {
                        // Pay type 1 needs nothing further from the client, so success is shown
                        // and the list reloads. Types 2 and 3 hand the returned data to WeChat or
                        // Alipay. Any other type does nothing on success.
                        if (paytype == 1) {
                            MToast.makeTextShort(getActivity(), "支付成功");
                            isRefresh = 1;
                            page = 1;
                            initData(searchContent);
                        } else if (paytype == 2) {
                            // A missing or null data field shows a parameter-error toast instead
                            // of starting WeChat.
                            if (!jsonObject.isNull("data")) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                JSONObject orderInfoObject = dataObject.getJSONObject("orderInfo");
                                String appid = orderInfoObject.getString("appid");
                                String partnerid = orderInfoObject.getString("partnerid");
                                String prepayid = orderInfoObject.getString("prepayid");
                                String packageValue = orderInfoObject.getString("package");
                                String noncestr = orderInfoObject.getString("noncestr");
                                // The timestamp is read as an int here and turned into the string
                                // form the PayReq field holds in startWechatPay.
                                int timestamp = orderInfoObject.getInt("timestamp");
                                startWechatPay(appid, partnerid, prepayid, packageValue, noncestr, timestamp, "order_two_pay|"+payOrderId);
                            } else {
                                MToast.makeTextShort(getActivity(), "支付参数错误");
                            }
                        } else if (paytype == 3) {
                            if (!jsonObject.isNull("data")) {
                                // For Alipay, data is passed on as one order-info string, not as
                                // an object.
                                String dataString = jsonObject.getString("data");
                                startAlipay(dataString, ALIPAY_FLAG);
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
     * Posts the order id to receive. Success shows the server message and reloads from page 1.
     * This path charges no delivery fee.
     */
    private void receiveOrder(int position, String orderId){
        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        int mid = preferences.getInt("mid", 0);
        String token = preferences.getString("token","");
        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/order/receive").params("id", orderId).headers("token", token).cacheKey(getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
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
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 1) {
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

    /**
     * Pays the delivery fee through deliverPay, using the sheet's receivePaytype field rather than
     * a parameter, and then starts WeChat or Alipay with the returned data.
     */
    private void receivePayOrder(int position, String orderId){
        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        int mid = preferences.getInt("mid", 0);
        String token = preferences.getString("token","");
        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/pay/deliverPay").params("pay_type",String.valueOf(receivePaytype)).params("order_id", orderId)
                .headers("token", token).cacheKey(getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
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
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 1) {
                        // Only types 2 and 3 are handled. With the sheet's two rows these are the
                        // only values receivePaytype can hold.
                        if (receivePaytype == 2) {
                            if (!jsonObject.isNull("data")) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                JSONObject orderInfoObject = dataObject.getJSONObject("orderInfo");
                                String appid = orderInfoObject.getString("appid");
                                String partnerid = orderInfoObject.getString("partnerid");
                                String prepayid = orderInfoObject.getString("prepayid");
                                String packageValue = orderInfoObject.getString("package");
                                String noncestr = orderInfoObject.getString("noncestr");
                                int timestamp = orderInfoObject.getInt("timestamp");
                                // extData carries the prefix order_two_receive| and the order id,
                                // which distinguishes it from order payments sent with
                                // order_two_pay|.
                                startWechatPay(appid, partnerid, prepayid, packageValue, noncestr, timestamp, "order_two_receive|"+orderId);
                            } else {
                                MToast.makeTextShort(getActivity(), "支付参数错误");
                            }
                        } else if (receivePaytype == 3) {
                            if (!jsonObject.isNull("data")) {
                                String dataString = jsonObject.getString("data");
                                // Uses ALIPAY_FLAG_2 so the Handler receives this result under the
                                // delivery-fee message code.
                                startAlipay(dataString, ALIPAY_FLAG_2);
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
     * Builds a PayReq from the server's order info and a sign that WechatUtil.wechatSign computes
     * from the same six values. The payment outcome is not handled in this class.
     */
    private void startWechatPay(String appid, String partnerid, String prepayid, String packageValue, String noncestr, int timestamp, String extData){
        String sign = WechatUtil.wechatSign(appid, partnerid, prepayid, packageValue, noncestr, timestamp);

        PayReq payReq = new PayReq();
        payReq.appId = appid;
        payReq.partnerId = partnerid;
        payReq.prepayId = prepayid;
        payReq.packageValue = packageValue;
        payReq.nonceStr = noncestr;
        payReq.timeStamp = String.valueOf(timestamp);
        payReq.sign = sign;
        payReq.extData  = extData;
        iwxapi.sendReq(payReq);
    }

    /**
     * payV2 blocks until the payment ends, so it runs on a new thread. Its result map goes back to
     * the Handler tagged with the given message code.
     */
    private void startAlipay(String orderInfo, int what){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = what;
                msg.obj = result;
                // Posting through the Handler moves the result off the worker thread before any
                // toast or list update happens.
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Both the order list and the pay-type sheet list report here, and the adapter type decides
     * which one was tapped.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An order row opens OrderDetailActivity with the row's order_id.
        if (parent.getAdapter() instanceof OrderListAdapter) {
            String orderId = arrayList.get(position).getOrderId();
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("order_id", orderId);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (parent.getAdapter() instanceof OrderSheetPaytypeAdapter) {
            // Unchecks every row with 2, checks the tapped one with 1 and records its pay type.
            // This keeps exactly one choice selected.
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
        // Clearing the binding lets resetLoadState skip its work when a request finishes after the
        // view is gone.
        binding = null;
    }

    /**
     * Only status 0 may be cancelled. Any other status shows a toast. Otherwise a confirmation
     * dialog calls cancelOrder only from its positive button.
     */
    @Override
    public void cancelClick(int position) {
        int status = arrayList.get(position).getStatus();
        String orderId = arrayList.get(position).getOrderId();

        if (status != 0) {
            MToast.makeTextShort(getActivity(), "订单不能取消");
            return;
        }
        new CircleDialog.Builder()
                .setTitle("提示")
                .setText("确定取消订单？")
                .setPositive("确定",new OnButtonClickListener(){
                    @Override
                    public boolean onClick(View v) {
                        cancelOrder(position, orderId);
                        return true;
                    }
                })
                .setNegative("取消",new OnButtonClickListener(){
                    @Override
                    public boolean onClick(View v) {
                        return true;
                    }
                })
                .show(getActivity().getSupportFragmentManager());
    }

    /**
     * Only status 0 may be paid. The order's stored pay type picks the route: 1 asks for a
     * password first, 2 checks WeChat first, 3 goes straight to payOrder, and any other value does
     * nothing.
     */
    @Override
    public void payClick(int position) {
        int status = arrayList.get(position).getStatus();
        int paytype = arrayList.get(position).getPaytype();
        String orderno = arrayList.get(position).getOrderno();

        if (status != 0) {
            MToast.makeTextShort(getActivity(), "订单不能支付");
            return;
        }
        if (paytype == 1) {
            // Configures the dialog's input with the password text variation.
            ConfigInput config = new ConfigInput() {
                @Override
                public void onConfig(InputParams params) {
                    params.inputType= InputType.TYPE_TEXT_VARIATION_PASSWORD;
                }
            };
            new CircleDialog.Builder()
                    .setTitle("支付密码")
                    .setInputHint("支付密码")
                    .setInputShowKeyboard(true)
                    .configInput(config)
                    .setPositiveInput("确定",new OnInputClickListener() {
                        @Override
                        public boolean onClick(String text, EditText editText) {
                            String password = editText.getText().toString().trim();
                            // A blank or whitespace-only entry returns false and does not call
                            // verifyPassword.
                            if (password.isEmpty()) {
                                return false;
                            }
                            verifyPassword(position, paytype, orderno, password);
                            return true;
                        }
                    })
                    .setNegative("取消",new OnButtonClickListener(){
                        @Override
                        public boolean onClick(View v) {
                            return true;
                        }
                    })
                    .show(getActivity().getSupportFragmentManager());
        } else if (paytype == 2) {
            // WeChat payment needs the app installed and a supported API level no lower than
            // Build.PAY_SUPPORTED_SDK_INT. Each failing check shows its own toast and stops.
            if (!iwxapi.isWXAppInstalled()) {
                MToast.makeTextShort(getActivity(), "手机未安装微信");
                return;
            }
            boolean support = iwxapi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT ? true : false;
            if (!support) {
                MToast.makeTextShort(getActivity(), "微信版本不支持支付");
                return;
            }
            payOrder(position, paytype, orderno);
        } else if (paytype == 3) {
            payOrder(position, paytype, orderno);
        }
    }

    /**
     * Only status 4 can be confirmed as received. Types 1 and 3 confirm directly. Type 2 with a
     * positive delivery price opens the pay-type sheet, and with a price of zero or less confirms
     * directly. Other types do nothing.
     */
    @Override
    public void receiveClick(int position) {
        int status = arrayList.get(position).getStatus();
        int type = arrayList.get(position).getType();
        double deliveryPrice = arrayList.get(position).getDeliveryPrice();
        String orderId = arrayList.get(position).getOrderId();

        if (status != 4) {
            MToast.makeTextShort(getActivity(), "订单不能确认收货");
            return;
        }
        if (type == 1 || type == 3) {
            receiveOrder(position, orderId);
        } else if (type == 2) {
            if (deliveryPrice > 0) {
                // The chosen row is stored here so the sheet's pay button can act on it later
                // through onClick.
                receivePosition = position;
                receiveOrderId = orderId;
                paytypeSheetDialog.show();
            } else {
                receiveOrder(position, orderId);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the RxBus subscriptions when the view is destroyed, so later events no longer
        // reload a list whose views are gone.
        RxBus.rxBusUnbund(compositeDisposable);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The sheet's pay button closes the sheet and pays the delivery fee for the row stored by
        // receiveClick, using the currently checked pay type.
        if (id == R.id.payButton) {
            paytypeSheetDialog.dismiss();
            receivePayOrder(receivePosition, receiveOrderId);
        }
    }
}
