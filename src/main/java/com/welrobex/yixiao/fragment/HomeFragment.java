/*
 * Builds a campus-scoped home screen with four RecyclerViews: an icon grid, a category grid, a
 * horizontal recommendation strip and a vertical paged shop list, each filled from a POST request.
 * Once the view exists, the campus list is fetched. A stored campus id then drives the loads
 * directly; otherwise a non-cancelable picker dialog asks the user to choose one. Choosing a
 * campus or pulling to refresh reloads the home data and recommendations, then fetches the
 * delivery send time before page 1 of the shop list, because every shop row is built with that
 * send time. The flags isFirst, isRefresh and isLoadMore, together with page, are shared between
 * the refresh listeners and the list callbacks to decide whether rows are replaced or appended and
 * which refresh animation to finish.
 */
package com.welrobex.yixiao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.activity.LoginActivity;
import com.welrobex.yixiao.activity.home.CateDetailActivity;
import com.welrobex.yixiao.activity.home.ChuangkeActivity;
import com.welrobex.yixiao.activity.home.HomeIconActivity;
import com.welrobex.yixiao.activity.home.HomeSearchActivity;
import com.welrobex.yixiao.activity.home.PaycodeActivity;
import com.welrobex.yixiao.activity.home.RestaurantActivity;
import com.welrobex.yixiao.activity.home.RestaurantDetailActivity;
import com.welrobex.yixiao.activity.home.RestaurantGroupActivity;
import com.welrobex.yixiao.adapter.home.HomeCateAdapter;
import com.welrobex.yixiao.adapter.home.HomeIconAdapter;
import com.welrobex.yixiao.adapter.home.HomeProductAdapter;
import com.welrobex.yixiao.adapter.home.HomeRecomAdapter;
import com.welrobex.yixiao.bean.home.HomeCateBean;
import com.welrobex.yixiao.bean.home.HomeIconBean;
import com.welrobex.yixiao.bean.home.HomeProductBean;
import com.welrobex.yixiao.bean.home.HomeRecomBean;
import com.welrobex.yixiao.bean.home.HomeSchoolBean;
import com.welrobex.yixiao.databinding.FragmentHomeBinding;
import com.welrobex.yixiao.event.RxBus;
import com.welrobex.yixiao.eventbean.ChangeSchoolEvent;
import com.welrobex.yixiao.util.Constant;
import com.welrobex.yixiao.util.DisplayUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener, HomeIconAdapter.HomeIconClickListener, HomeCateAdapter.HomeCateClickListener, HomeRecomAdapter.HomeRecomClickListener, HomeProductAdapter.HomeProductClickListener {

    /**
     * Collects the Disposable handed to initRxBus's observer. It is created in setComponentView
     * and passed to RxBus.rxBusUnbund in onDestroyView.
     */
    private CompositeDisposable compositeDisposable;

    private HomeIconAdapter iconAdapter;
    /**
     * Holds at most four navigation entries from initData. It is cleared and refilled in place,
     * followed by notifyDataSetChanged on iconAdapter; homeIconClick indexes into it by adapter
     * position.
     */
    private ArrayList<HomeIconBean> iconArrayList;

    private HomeCateAdapter cateAdapter;
    /**
     * Mixes two sources: type 1 rows parsed from "cate", then type 2 rows from "campus_nav", in
     * that order. homeCateClick branches on that type.
     */
    private ArrayList<HomeCateBean> cateArrayList;

    private HomeRecomAdapter recomAdapter;
    /**
     * Refilled by initRecom. Its size decides whether recomParent is shown.
     */
    private ArrayList<HomeRecomBean> recomArrayList;

    private HomeProductAdapter productAdapter;
    /**
     * Rows are replaced on a first load or refresh and appended on load-more. homeProductClick
     * reads is_type from it by position.
     */
    private ArrayList<HomeProductBean> productArrayList;

    /**
     * initSchool appends to this list and no method here clears it. showSchoolDialog turns it into
     * index-aligned arrays for the picker.
     */
    private ArrayList<HomeSchoolBean> schoolArrayList;

    /**
     * Sent as campus_id on every campus-scoped request. It stays 0 until read from the school
     * preferences or set by a campus choice.
     */
    private int theCampusId = 0;
    /**
     * Stays 1 until the first successful shop-list response. While it is 1, that response clears
     * productArrayList before adding rows.
     */
    private int isFirst = 1;

    /**
     * A 1-based page index sent to shopList. Load-more increments it before the request, and a
     * failed load-more decrements it back, so a retry asks for the same page.
     */
    private int page = 1;

    /**
     * Set to 1 before a page-1 reload. The list or send-time callbacks reset it to 0 and finish
     * the pull-to-refresh animation.
     */
    private int isRefresh = 0;
    /**
     * Set to 1 by the load-more listener. initList's callbacks reset it to 0 and finish the
     * load-more animation.
     */
    private int isLoadMore = 0;
    private int totalPage = 0;

    /**
     * The delivery send time copied into every HomeProductBean built afterwards. Callers reset it
     * to empty before re-fetching, and it stays as it is when the response's data object is empty.
     */
    private String sendTime = "";

    /**
     * Created in onCreateView and nulled in onDestroy. Several network callbacks check it for null
     * because responses can arrive after the view has gone.
     */
    private FragmentHomeBinding binding;

    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root and the fragment manager
        // attaches it.
        binding = FragmentHomeBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initSchool, because it creates the lists, adapters and
        // CompositeDisposable that the campus-selection path writes to.
        setComponentView();
        initSchool();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the binding here is why the callbacks test binding for null before touching
        // views.
        binding = null;
    }

    private void setComponentView() {
        int realWidth = 0;
        // Usable width is the window width minus 60dp. For example, a 1080px window where dip2px
        // returns 180 gives 900.
        realWidth = DisplayUtil.getWindowsWidth(getActivity()) - DisplayUtil.dip2px(getActivity(), 60);

        // realWidth / 3 is already integer division, so floor changes nothing. With 900 this gives
        // 300, which is passed to HomeRecomAdapter.
        int settleNum = (int) Math.floor(new Double((realWidth / 3)));

        compositeDisposable = new CompositeDisposable();
        // The stored campus id is read here so a pull-to-refresh sends it even before the school
        // list arrives.
        theCampusId = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_SCHOOL, Activity.MODE_PRIVATE).getInt("campusid", 0);

        // initData and initRecom reload independently. The shop list is reset to page 1 with an
        // empty send time, and initSendTime chains initList on success so new rows carry the fresh
        // send time.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
                initRecom();
                isRefresh = 1;
                page = 1;
                sendTime = "";
                initSendTime();
            }
        });
        // Requests the next page. isLoadMore tells initList's callbacks to append rows and, on
        // failure, undo the page increment.
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = 1;
                page = page + 1;
                initList();
            }
        });

        binding.school.setOnClickListener(this);
        binding.searchTextView.setOnClickListener(this);
        binding.bottomLogin.setOnClickListener(this);

        iconArrayList = new ArrayList<>();
        iconAdapter = new HomeIconAdapter(getActivity(), iconArrayList, this);
        // Four columns, matching the four-entry cap that initData applies to navigation items.
        GridLayoutManager g1 = new GridLayoutManager(getActivity(), 4);
        g1.setOrientation(GridLayoutManager.VERTICAL);
        binding.iconRecyclerView.setLayoutManager(g1);
        binding.iconRecyclerView.addItemDecoration(new HomeIconAdapter.SpacesItemDecoration(DisplayUtil.dip2px(getActivity(), 10)));
        binding.iconRecyclerView.setAdapter(iconAdapter);

        cateArrayList = new ArrayList<>();
        cateAdapter = new HomeCateAdapter(getActivity(), cateArrayList, this);
        // Five columns for the combined "cate" and "campus_nav" rows.
        GridLayoutManager g2 = new GridLayoutManager(getActivity(), 5);
        g2.setOrientation(GridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(g2);
        binding.recyclerView.addItemDecoration(new HomeCateAdapter.SpacesItemDecoration(DisplayUtil.dip2px(getActivity(), 16)));
        binding.recyclerView.setAdapter(cateAdapter);

        recomArrayList = new ArrayList<>();
        recomAdapter = new HomeRecomAdapter(getActivity(), recomArrayList, settleNum, this);
        // A horizontal strip. The third constructor argument, false, keeps normal item order.
        LinearLayoutManager l1 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        binding.recomView.setLayoutManager(l1);
        binding.recomView.addItemDecoration(new HomeRecomAdapter.SpacesItemDecoration(DisplayUtil.dip2px(getActivity(), 6)));
        binding.recomView.setAdapter(recomAdapter);

        productArrayList = new ArrayList<>();
        productAdapter = new HomeProductAdapter(getActivity(), productArrayList, this);
        LinearLayoutManager l2 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        binding.productView.setLayoutManager(l2);
        binding.productView.addItemDecoration(new HomeProductAdapter.SpacesItemDecoration(DisplayUtil.dip2px(getActivity(), 12)));
        binding.productView.setAdapter(productAdapter);

        schoolArrayList = new ArrayList<>();

        // A stored mid of 0 is treated as not logged in. This only ever makes the login banner
        // visible; nothing here hides it again.
        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Activity.MODE_PRIVATE);
        int mid = preferences.getInt("mid", 0);

        if (mid == 0) {
            binding.bottomLoginParent.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // Loads the navigation icons and categories for theCampusId. Every request in this class
        // uses the class's simple name as its cacheKey.
        EasyHttp.post("/addons/unidrink/index/index").params("campus_id", String.valueOf(theCampusId)).cacheKey(getClass().getSimpleName()).execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                // Dismisses any progress dialog still showing, such as the one getPayCode opens.
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(), "查询失败");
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

                    // The server reports success with code 1. Any other code shows the server's
                    // msg instead.
                    if (code == 1) {
                        // Both lists are cleared before parsing. A JSONException partway through
                        // leaves them partly filled, and no notify call is made.
                        iconArrayList.clear();
                        cateArrayList.clear();

                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        JSONArray array1 = jsonObject1.getJSONArray("navigation");
                        JSONArray array2 = jsonObject1.getJSONArray("cate");
                        JSONArray array3 = jsonObject1.getJSONArray("campus_nav");

                        if (array1.length() > 0) {
                            for (int i = 0; i < array1.length(); i++) {
                                // Only indices 0 to 3 are kept, so six navigation entries give
                                // four icons. homeIconClick gives positions 0 and 3 fixed actions.
                                if (i < 4) {
                                    JSONObject jsonObject2 = array1.getJSONObject(i);

                                    HomeIconBean bean = new HomeIconBean(jsonObject2.getInt("id"), jsonObject2.getString("title"), jsonObject2.getString("image"));
                                    iconArrayList.add(bean);
                                }
                            }
                        }

                        if (array2.length() > 0) {
                            for (int i = 0; i < array2.length(); i++) {
                                JSONObject jsonObject3 = array2.getJSONObject(i);

                                // The last argument marks the source: 1 for "cate" here and 2 for
                                // "campus_nav" below. homeCateClick uses it to pick the activity.
                                HomeCateBean bean = new HomeCateBean(jsonObject3.getInt("id"), jsonObject3.getString("image"), jsonObject3.getString("name"), 1);
                                cateArrayList.add(bean);
                            }
                        }

                        if (array3.length() > 0) {
                            for (int i = 0; i < array3.length(); i++) {
                                JSONObject jsonObject4 = array3.getJSONObject(i);

                                HomeCateBean bean1;
                                bean1 = new HomeCateBean(jsonObject4.getInt("id"), jsonObject4.getString("image"), jsonObject4.getString("name"), 2);
                                cateArrayList.add(bean1);
                            }
                        }

                        // Adapters are notified once, after both lists are fully rebuilt.
                        iconAdapter.notifyDataSetChanged();
                        cateAdapter.notifyDataSetChanged();
                    } else {
                        MToast.makeTextShort(getActivity(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initRecom() {
        // Loads recommended shops for theCampusId and shows or hides the recommendation section
        // based on the result.
        EasyHttp.post("/addons/unidrink/shop/recommendShop").params("campus_id", String.valueOf(theCampusId)).cacheKey(getClass().getSimpleName()).execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(), "查询失败");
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
                        // Returns without touching the list or views when the view has been
                        // destroyed.
                        if (binding == null) {
                            return;
                        }
                        recomArrayList.clear();

                        JSONArray array = jsonObject.getJSONArray("data");

                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject1 = array.getJSONObject(i);

                                // is_type is stored per row; homeRecomClick opens a detail screen
                                // for 1, a group screen for 2, and nothing for other values.
                                HomeRecomBean bean = new HomeRecomBean(jsonObject1.getInt("id"), jsonObject1.getInt("is_type"), jsonObject1.getString("image"), jsonObject1.getString("name"));
                                recomArrayList.add(bean);
                            }
                        }

                        recomAdapter.notifyDataSetChanged();

                        // An empty result hides the whole recommendation block rather than showing
                        // an empty strip.
                        if (recomArrayList.size() > 0) {
                            binding.recomParent.setVisibility(View.VISIBLE);
                        } else {
                            binding.recomParent.setVisibility(View.GONE);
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

    private void initSendTime() {
        // Fetches the campus's current send time and, on success, calls initList. The shop list
        // therefore always loads after sendTime is updated on these refresh paths.
        EasyHttp.post("/addons/unidrink/campus/getNowDeliverPrice").params("campus_id", String.valueOf(theCampusId)).cacheKey(getClass().getSimpleName()).execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(), "查询失败");
                // initList will not run after this failure, so the refresh animation is ended here
                // at once and isRefresh is cleared.
                isRefresh = 0;
                if (binding != null) {
                    binding.refreshLayout.finishRefresh(0);
                }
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
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                        // An empty data object leaves sendTime unchanged, which is empty when the
                        // caller reset it first.
                        if (jsonObject1.length() > 0) {
                            sendTime = jsonObject1.getString("send_time");
                        }

                        initList();
                    } else {
                        MToast.makeTextShort(getActivity(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initList() {
        // Requests one page of 10 shops for the current page and campus.
        EasyHttp.post("/addons/unidrink/shop/shopList").params("page", String.valueOf(page)).params("limit", String.valueOf(10)).params("campus_id", String.valueOf(theCampusId)).cacheKey(getClass().getSimpleName()).execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(), "查询失败");
                // A failed refresh stops the animation with no delay.
                if (isRefresh == 1) {
                    isRefresh = 0;
                    if (binding != null) {
                        binding.refreshLayout.finishRefresh(0);
                    }
                }
                // Rolls the page back. For example, a load-more from page 2 requests page 3; if it
                // fails, page returns to 2.
                if (isLoadMore == 1) {
                    isLoadMore = 0;
                    page = page - 1;
                    if (binding != null) {
                        binding.refreshLayout.finishLoadMore(0);
                    }
                }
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
                        // Returns without changing the list or flags when the view is gone, so the
                        // flags stay as they were set.
                        if (binding == null) {
                            return;
                        }
                        // A first load or refresh replaces the rows; a load-more appends them. For
                        // example, with 10 rows shown, a successful page 2 of 10 rows gives 20.
                        if (isFirst == 1 || isRefresh == 1) {
                            productArrayList.clear();
                        }

                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        totalPage = jsonObject1.getInt("total_page");

                        JSONArray array = jsonObject1.getJSONArray("list");

                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject2 = array.getJSONObject(i);

                                HomeProductBean bean;
                                // Every row gets the current sendTime, so rows from different
                                // responses can carry different send times if it changed in
                                // between.
                                bean = new HomeProductBean(
                                        jsonObject2.getInt("id"),
                                        jsonObject2.getInt("type"),
                                        jsonObject2.getInt("is_type"),
                                        jsonObject2.getString("image"),
                                        jsonObject2.getString("name"),
                                        jsonObject2.getString("address"),
                                        jsonObject2.getInt("real_sales"),
                                        jsonObject2.getInt("per_price"),
                                        jsonObject2.getString("notice"),
                                        jsonObject2.getInt("status"),
                                        jsonObject2.getString("shop_type"),
                                        sendTime
                                );
                                productArrayList.add(bean);
                            }
                        }

                        productAdapter.notifyDataSetChanged();

                        // After the first success, only isRefresh can make later responses clear
                        // the list.
                        if (isFirst == 1) {
                            isFirst = 0;
                        }

                        if (isRefresh == 1) {
                            // The finish call is given 2000, where the failure paths pass 0.
                            binding.refreshLayout.finishRefresh(2000);
                            isRefresh = 0;
                        }

                        if (isLoadMore == 1) {
                            binding.refreshLayout.finishLoadMore(2000);
                            isLoadMore = 0;
                        }

                        // The sort bar is shown only when at least one shop row exists.
                        if (productArrayList.size() > 0) {
                            binding.sortParent.setVisibility(View.VISIBLE);
                        } else {
                            binding.sortParent.setVisibility(View.GONE);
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

    private void initSchool() {
        // Fetches every campus with no campus parameter. On a non-empty result it either opens the
        // picker or applies the stored campus.
        EasyHttp.post("/addons/unidrink/index/school").cacheKey(getClass().getSimpleName()).execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(), "查询失败");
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
                        JSONArray array = jsonObject.getJSONArray("data");

                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject1 = array.getJSONObject(i);

                                HomeSchoolBean bean;
                                bean = new HomeSchoolBean(jsonObject1.getInt("id"), jsonObject1.getString("name"), jsonObject1.getString("address"));
                                schoolArrayList.add(bean);
                            }

                            // Rows are appended before this check, but the dialog and loads run
                            // only while the view exists. An empty array does nothing.
                            if (binding == null) {
                                return;
                            }
                            showSchoolDialogFirst();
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
     * Subscribes to ChangeSchoolEvent and keeps the Disposable for onDestroyView. Each event
     * switches the campus: it sets the label and id, reloads home data and recommendations,
     * reloads page 1 of shops, and syncs the user's campus.
     */
    private void initRxBus() {
        RxBus.getInstance().toObservable(ChangeSchoolEvent.class).subscribe(new Observer<ChangeSchoolEvent>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Adding the Disposable here lets onDestroyView drop the subscription along with
                // any others in the container.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(ChangeSchoolEvent changeSchoolEvent) {
                int id = changeSchoolEvent.getId();
                String name = changeSchoolEvent.getName();

                // Uses binding without a null check, so events must arrive only while the view
                // exists.
                binding.school.setText(name);

                theCampusId = id;

                initData();
                initRecom();

                isRefresh = 1;
                page = 1;
                // Calls initList directly instead of through initSendTime, so rows keep the
                // sendTime already held.
                initList();

                updateUserCampusId();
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
     * Sends the chosen campus to the server for a logged-in user, using the stored token as a
     * header. It does nothing when the stored mid is 0.
     */
    private void updateUserCampusId() {
        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Activity.MODE_PRIVATE);
        int mid = preferences.getInt("mid", 0);
        String token = preferences.getString("token", "");

        if (mid != 0) {
            EasyHttp.post("/addons/unidrink/user/updateUserCampusId").params("campus_id", String.valueOf(theCampusId)).headers("token", token).cacheKey(getClass().getSimpleName()).execute(new SimpleCallBack<String>() {

                @Override
                public void onError(ApiException e) {
                    if (MProgressDialog.isShowing()) {
                        MProgressDialog.dismissProgress();
                    }
                    MToast.makeTextShort(getActivity(), "查询失败");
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

                        // Success needs no further handling; only a failure code shows the server
                        // message.
                        if (code == 1) {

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
     * A stored campus id of 0 means no campus has been chosen yet, so the picker opens. Otherwise
     * the stored campus is applied and announced without asking.
     */
    private void showSchoolDialogFirst() {
        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_SCHOOL, Activity.MODE_PRIVATE);
        int campusid = preferences.getInt("campusid", 0);
        String campusname = preferences.getString("campusname", "");
        String campusaddress = preferences.getString("campusaddress", "");

        if (campusid == 0) {
            showSchoolDialog();
        } else {
            // Restores the label and id from preferences before any request, so every load below
            // sends the stored campus.
            binding.school.setText(campusname);

            theCampusId = campusid;

            initData();
            initRecom();

            isRefresh = 1;
            page = 1;
            // Unlike the picker and refresh paths, sendTime is not reset here; initSendTime
            // replaces it only when the response's data object is non-empty.
            initSendTime();

            updateUserCampusId();

            ChangeSchoolEvent event = new ChangeSchoolEvent(campusid, campusname, campusaddress);
            // Broadcasts the stored campus so RxBus subscribers of ChangeSchoolEvent receive it as
            // if it were freshly chosen.
            RxBus.getInstance().post(event);
        }
    }

    /**
     * Builds id, name and address arrays from schoolArrayList. They are index-aligned, so the
     * clicked list position picks all three values of the same campus.
     */
    private void showSchoolDialog() {
        int[] schoolIdArray = new int[schoolArrayList.size()];
        String[] schoolMameArray = new String[schoolArrayList.size()];
        String[] schoolAddressArray = new String[schoolArrayList.size()];

        for (int a = 0; a < schoolArrayList.size(); a++) {
            schoolIdArray[a] = schoolArrayList.get(a).getId();
            schoolMameArray[a] = schoolArrayList.get(a).getName();
            schoolAddressArray[a] = schoolArrayList.get(a).getAddress();
        }

        // The dialog cannot be cancelled by back or an outside touch, so the user must pick a
        // campus.
        new CircleDialog.Builder().setTitle(getString(R.string.home_select_school_bar)).setItems(schoolMameArray, new OnLvItemClickListener() {
            @Override
            public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int schoolId = schoolIdArray[position];
                String schoolName = schoolMameArray[position];
                String schoolAddress = schoolAddressArray[position];

                // The choice is persisted with commit, which writes synchronously.
                // setComponentView and showSchoolDialogFirst read these keys on later views.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_SCHOOL, Activity.MODE_PRIVATE).edit();
                editor.putInt("campusid", schoolId);
                editor.putString("campusname", schoolName);
                editor.putString("campusaddress", schoolAddress);
                editor.commit();

                binding.school.setText(schoolName);

                theCampusId = schoolId;

                initData();
                initRecom();

                // Resets the shop list to page 1 with an empty send time, then chains initSendTime
                // into initList, as a pull-to-refresh does.
                isRefresh = 1;
                page = 1;
                sendTime = "";
                initSendTime();

                updateUserCampusId();

                ChangeSchoolEvent event = new ChangeSchoolEvent(schoolId, schoolName, schoolAddress);
                // Announces the choice to RxBus subscribers of ChangeSchoolEvent.
                RxBus.getInstance().post(event);

                return true;
            }
        }).setCancelable(false).setCanceledOnTouchOutside(false).setGravity(Gravity.CENTER).show(getActivity().getSupportFragmentManager());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The school label reopens the campus picker; the search box and login banner open their
        // activities.
        if (id == R.id.school) {
            showSchoolDialog();
        } else if (id == R.id.searchTextView) {
            Intent intent = new Intent(getActivity(), HomeSearchActivity.class);
            Bundle bundle = new Bundle();
            // Search opens at level 1 with category id 0.
            int search_level = 1;
            int search_cate_id = 0;
            bundle.putInt("search_level", search_level);
            bundle.putInt("search_cate_id", search_cate_id);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.bottomLogin) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * Fetches a pay code with the stored token and opens PaycodeActivity with it. The progress
     * dialog shown first is dismissed in both callbacks.
     */
    private void getPayCode() {
        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Activity.MODE_PRIVATE);
        int mid = preferences.getInt("mid", 0);
        String token = preferences.getString("token", "");

        MProgressDialog.showProgress(getActivity(), getString(R.string.app_request));

        EasyHttp.post("/addons/unidrink/user/getPayCode").headers("token", token).cacheKey(getClass().getSimpleName()).execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(), "查询失败");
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
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                        // The code string from data is passed to PaycodeActivity under the "code"
                        // key.
                        String theCode = jsonObject1.getString("code");

                        Intent intent = new Intent(getActivity(), PaycodeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("code", theCode);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        MToast.makeTextShort(getActivity(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void homeIconClick(int position) {
        if (position == 0) {
            SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Activity.MODE_PRIVATE);
            int mid = preferences.getInt("mid", 0);

            if (mid != 0) {
                getPayCode();
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else if (position == 3) {
            SharedPreferences preferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Activity.MODE_PRIVATE);
            int mid = preferences.getInt("mid", 0);

            if (mid != 0) {
                startActivity(new Intent(getActivity(), ChuangkeActivity.class));
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else {
            int id = iconArrayList.get(position).getId();

            Intent intent = new Intent(getActivity(), HomeIconActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("icon_id", id);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void homeCateClick(int position) {
        int id = cateArrayList.get(position).getId();
        String name = cateArrayList.get(position).getName();

        if (cateArrayList.get(position).getType() == 1) {
            Intent intent = new Intent(getActivity(), RestaurantActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("cate_id", id);
            bundle.putString("cate_name", name);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), CateDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("cate_id", id);
            bundle.putString("cate_name", name);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void homeRecomClick(int position) {
        int isType = recomArrayList.get(position).getIsType();

        if (isType == 1) {
            int id = recomArrayList.get(position).getId();
            Intent intent = new Intent(getActivity(), RestaurantDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("shop_id", id);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (isType == 2) {
            int id = recomArrayList.get(position).getId();
            Intent intent = new Intent(getActivity(), RestaurantGroupActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("shop_id", id);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void homeProductClick(int position) {
        int isType = productArrayList.get(position).getIsType();

        if (isType == 1) {
            int id = productArrayList.get(position).getId();
            Intent intent = new Intent(getActivity(), RestaurantDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("shop_id", id);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (isType == 2) {
            int id = productArrayList.get(position).getId();
            Intent intent = new Intent(getActivity(), RestaurantGroupActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("shop_id", id);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passes the container to RxBus.rxBusUnbund when the view goes away. setComponentView
        // creates a new container the next time the view is created.
        RxBus.rxBusUnbund(compositeDisposable);
    }
}
