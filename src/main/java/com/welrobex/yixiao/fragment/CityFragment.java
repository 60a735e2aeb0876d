/*
 * Shows one campus's view of a fixed category: a banner carousel, a grid of subcategories that
 * folds to four, and a paged, pull-to-refresh list of shops, along with a campus picker and a
 * search entry. onViewCreated first builds the lists and adapters and reads the saved campus id in
 * setComponentView. It then starts the banner, subcategory, delivery-time and school requests,
 * each a separate EasyHttp post whose callback fills a shared list and notifies its adapter. The
 * shop list is first requested only after the delivery-time answer arrives, because each shop row
 * carries sendTime. Paging state lives in page and the isFirst, isRefresh and isLoadMore flags,
 * which the refresh layout or campus picker set before initList and the list answer clears.
 */
package com.welrobex.yixiao.fragment;

import android.content.Context;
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

import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.utils.Log;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.activity.home.BannerDetailActivity;
import com.welrobex.yixiao.activity.home.HomeSearchActivity;
import com.welrobex.yixiao.activity.home.RestaurantDetailActivity;
import com.welrobex.yixiao.activity.home.RestaurantGroupActivity;
import com.welrobex.yixiao.activity.home.RestaurantListActivity;
import com.welrobex.yixiao.adapter.city.CityBannerAdapter;
import com.welrobex.yixiao.adapter.city.CityCateAdapter;
import com.welrobex.yixiao.adapter.city.CityProductAdapter;
import com.welrobex.yixiao.bean.city.CityBannerBean;
import com.welrobex.yixiao.bean.city.CityCateBean;
import com.welrobex.yixiao.bean.city.CityProductBean;
import com.welrobex.yixiao.bean.home.HomeSchoolBean;
import com.welrobex.yixiao.databinding.FragmentCityBinding;
import com.welrobex.yixiao.util.Constant;
import com.welrobex.yixiao.util.DisplayUtil;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for view clicks, banner taps, subcategory taps and shop taps,
 * so each callback below indexes into the list that backs the adapter that raised it.
 */
public class CityFragment extends Fragment implements View.OnClickListener,
        OnBannerListener, CityCateAdapter.CityCateClickListener,
        CityProductAdapter.CityProductClickListener {

    /**
     * Filled by initSchool and read when the campus dialog is built, so before the school answer
     * arrives the dialog has no rows.
     */
    private ArrayList<HomeSchoolBean> schoolArrayList;
    private ArrayList<CityBannerBean> bannerArrayList;
    /**
     * Visible subcategories and the grid adapter's list: the first four entries, or all of them
     * after the open button is tapped.
     */
    private ArrayList<CityCateBean> cateArrayList;
    /**
     * Every subcategory from the answer, kept so the grid can be folded back to four or opened to
     * all without a new request.
     */
    private ArrayList<CityCateBean> cateArrayList2;
    /**
     * Shop rows for every page loaded so far; load-more appends to it, while the first load and
     * each refresh clear it.
     */
    private ArrayList<CityProductBean> productArrayList;
    private CityBannerAdapter bannerAdapter;
    private CityCateAdapter cateAdapter;
    private CityProductAdapter productAdapter;

    /**
     * Campus id read from shared preferences, 0 when none is saved; sent with the banner,
     * delivery-time and list requests and replaced when a school is picked in the dialog.
     */
    private int theCampusId = 0;

    /**
     * Whether the subcategory grid shows all entries; the open button toggles it.
     */
    private boolean isOpen = false;

    /**
     * Int flags used as booleans (1 set, 0 clear); isFirst makes the very first list answer
     * replace the list, and isRefresh and isLoadMore record which gesture started the running
     * request so its answer can clear the list or stop the matching animation.
     */
    private int isFirst = 1;
    /**
     * One-based page sent to the list request; load-more raises it before asking, and refresh and
     * a campus switch reset it to 1.
     */
    private int page = 1;
    private int isRefresh = 0;
    private int isLoadMore = 0;
    private int totalPage = 0;

    /**
     * Fixed parent category id, sent as type_id for banners, pid for subcategories, cate_id for
     * the shop list and search_cate_id for search.
     */
    private int cateId = 13;

    /**
     * Delivery time from getNowDeliverPrice, stamped on every shop row; stays empty if that
     * answer's data object is empty.
     */
    private String sendTime = "";


    public CityFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a plain new fragment; nothing is put into its arguments.
     */
    public static CityFragment newInstance(String param1, String param2) {
        CityFragment fragment = new CityFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field so the network callbacks can reach the views later.
        binding = FragmentCityBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setComponentView must run first: it creates the lists and adapters the callbacks fill
        // and loads theCampusId, which the requests below send.
        setComponentView();
        initBanner();
        initCate();
        // The shop list is not requested here; initSendTime calls initList once the delivery time
        // has arrived.
        initSendTime();
        initSchool();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callbacks in initBanner, initCate and initList check binding for null and return
        // instead of touching the views of a destroyed fragment.
        binding = null;
    }


    private void setComponentView() {
        // With no saved campus the id is 0 and the label is left empty.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_SCHOOL, Context.MODE_PRIVATE);
        theCampusId = sharedPreferences.getInt("campusid", 0);
        String theCampusaddress = sharedPreferences.getString("campusaddress", "");
        binding.cityname.setText(theCampusaddress);

        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down marks a refresh and goes back to page 1, so the answer replaces the
                // list instead of appending to it.
                isRefresh = 1;
                page = 1;
                initList();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pull-up raises page before the request; finishFailedLoad lowers it again if no
                // list arrives.
                isLoadMore = 1;
                page = page+1;
                initList();
            }
        });

        bannerArrayList = new ArrayList<>();
        // The adapter holds this same list, so initBanner can clear and refill it and then notify
        // to update the carousel.
        bannerAdapter = new CityBannerAdapter(bannerArrayList);
        bannerAdapter.setContext(getActivity());
        binding.banner.addBannerLifecycleObserver(getActivity());
        binding.banner.setAdapter(bannerAdapter);
        binding.banner.setIndicator(new CircleIndicator(getActivity()));
        binding.banner.setOnBannerListener(this);

        cateArrayList = new ArrayList<>();
        cateAdapter = new CityCateAdapter(getActivity(), cateArrayList, this);
        // Five columns, so the folded grid of four fits in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.cateViewOne.setLayoutManager(gridLayoutManager);
        // Item spacing is converted from 16 dp to pixels for the screen density.
        binding.cateViewOne.addItemDecoration(new CityCateAdapter.SpacesItemDecoration(DisplayUtil.dip2px(getActivity(), 16)));
        binding.cateViewOne.setAdapter(cateAdapter);


        // Filled only by initCate; the grid adapter reads cateArrayList, which the open button
        // rebuilds from this list.
        cateArrayList2 = new ArrayList<>();

        //RecyclerView
        productArrayList = new ArrayList<>();
        // Shop rows report taps back through cityProductClick with the adapter position.
        productAdapter = new CityProductAdapter(getActivity(), productArrayList, this);
        LinearLayoutManager newLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.productView.setLayoutManager(newLinearLayoutManager);
        binding.productView.addItemDecoration(new CityProductAdapter.SpacesItemDecoration(DisplayUtil.dip2px(getActivity(),12)));
        binding.productView.setAdapter(productAdapter);

        schoolArrayList = new ArrayList<>();
        binding.cityname.setOnClickListener(this);
        binding.searchTextView.setOnClickListener(this);

        binding.open.setOnClickListener(this);

    }

    private void initBanner(){
        // Banners for the fixed category at the current campus; the campus picker calls this again
        // after a switch.
        PostRequest post = EasyHttp.post("/addons/unidrink/index/cateBanner")
                .params("type_id", String.valueOf(cateId))
                .params("campus_id", String.valueOf(theCampusId))
                .cacheKey(this.getClass().getSimpleName());
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Every callback in this file dismisses the shared progress dialog if one is
                // showing, then shows a short toast on failure.
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(),"查询失败");
            }
            @Override
            public void onSuccess(String response) {
                if(MProgressDialog.isShowing()){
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
                        // Cleared on every successful answer, so a campus switch replaces the
                        // banners instead of adding to them.
                        bannerArrayList.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // An empty array hides the carousel and any banner shows it again, so
                        // visibility follows the latest campus.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                CityBannerBean the = new CityBannerBean(
                                        json.getInt("id"),
                                        json.getString("image"),
                                        json.getInt("shop_id"));
                                bannerArrayList.add(the);
                            }
                            binding.banner.setVisibility(View.VISIBLE);
                        }else{
                            binding.banner.setVisibility(View.GONE);
                        }
                        bannerAdapter.notifyDataSetChanged();
                    } else {
                        MToast.makeTextShort(getActivity(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initCate(){
        // Subcategories under cateId; no campus is sent, so the grid does not change when the
        // campus changes.
        PostRequest post = EasyHttp.post("/addons/unidrink/index/subCates")
                .params("pid", String.valueOf(cateId))
                .cacheKey(this.getClass().getSimpleName());
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(),"查询失败");
            }
            @Override
            public void onSuccess(String response) {
                if(MProgressDialog.isShowing()){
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
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                CityCateBean the = new CityCateBean(
                                        json.getInt("id"),
                                        json.getString("image"),
                                        json.getString("name"));
                                // only the first 4 categories are shown until expanded
                                if(i<4) {
                                    cateArrayList.add(the);
                                }
                                cateArrayList2.add(the);
                            }
                            // The open button appears only when there are more than four; for
                            // example, 7 subcategories give 4 visible, 7 stored and a visible
                            // button.
                            if(jsonArray.length()>4) {
                                binding.open.setVisibility(View.VISIBLE);
                            }
                        }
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

    private void initSendTime() {
        // Fetches the campus's current delivery info; only send_time is taken from it.
        PostRequest post = EasyHttp.post("/addons/unidrink/campus/getNowDeliverPrice")
                .params("campus_id",String.valueOf(theCampusId))
                .cacheKey(this.getClass().getSimpleName());
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(),"查询失败");
            }
            @Override
            public void onSuccess(String response) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    Log.i("TAGTAG",String.valueOf(jsonObject));
                    if (code == 1) {
                        JSONObject json = jsonObject.getJSONObject("data");
                        // An empty data object leaves sendTime at its previous value.
                        if(json.length()>0) {
                            sendTime = json.getString("send_time");
                        }
                        // initList runs only on a code 1 answer, so an error or any other code
                        // here leaves the shop list unrequested.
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
    /**
     * Requests one page of shops and merges it into productArrayList: the first answer and refresh
     * answers replace the list, and load-more answers append to it. It is called from
     * initSendTime, the two refresh gestures and the campus picker.
     */
    private void initList(){
        // The limit is fixed at 10 per page.
        PostRequest post = EasyHttp.post("/addons/unidrink/shop/shopList")
                .params("page", String.valueOf(page))
                .params("limit", String.valueOf(10))
                .params("campus_id", String.valueOf(theCampusId))
                .params("cate_id", String.valueOf(cateId))
                .params("cate_level", String.valueOf(1)).cacheKey(this.getClass().getSimpleName());
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(),"查询失败");
                // A network failure undoes the gesture state in the same way as a bad answer.
                finishFailedLoad();
            }
            @Override
            public void onSuccess(String response) {
                if(MProgressDialog.isShowing()){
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
                        // Example: the first answer at page 1 clears the list and fills 10 rows; a
                        // load-more at page 2 appends 10 more for 20; a refresh sets page 1 and
                        // clears back to the new 10.
                        if(isFirst==1 || isRefresh ==1){
                            productArrayList.clear();
                        }
                        JSONObject jsn = jsonObject.getJSONObject("data");
                        totalPage = jsn.getInt("total_page");
                        JSONArray jsonArray = jsn.getJSONArray("list");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                CityProductBean the = new CityProductBean(
                                        json.getInt("id"),
                                        json.getInt("type"),
                                        json.getString("image") ,
                                        json.getString("name"),
                                        json.getString("address"),
                                        json.getInt("real_sales"),
                                        json.getInt("per_price"),
                                        json.getString("notice") ,
                                        json.getInt("is_type"),
                                        json.getInt("status"),
                                        json.getString("shop_type") ,
                                        sendTime);
                                productArrayList.add(the);
                            }

                        }
                        productAdapter.notifyDataSetChanged();

                        // The isFirst, isRefresh and isLoadMore flags are cleared after a
                        // response with code 1; any other answer clears them in finishFailedLoad.
                        if(isFirst==1) {
                            isFirst = 0;
                        }
                        if(isRefresh == 1) {
                            // The refresh header closes after a 2000 ms delay, unlike the
                            // immediate close in finishFailedLoad.
                            binding.refreshLayout.finishRefresh(2000);
                            isRefresh = 0;
                        }
                        if(isLoadMore == 1) {
                            binding.refreshLayout.finishLoadMore(2000);
                            isLoadMore = 0;
                        }
                    } else {
                        MToast.makeTextShort(getActivity(), msg);
                        finishFailedLoad();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    finishFailedLoad();
                }
            }
        });
    }

    /** Ends a refresh or load-more that brought no list, and takes back the page it raised. */
    private void finishFailedLoad() {
        // A refresh needs only its flag and animation cleared because page is already 1. A
        // load-more raised page in onLoadMore, so lowering it here lets the next pull ask for the
        // same page again; for example, a failed page 3 leaves page at 2. The binding checks cover
        // answers that arrive after onDestroy.
        if (isRefresh == 1) {
            isRefresh = 0;
            if (binding != null) {
                binding.refreshLayout.finishRefresh(0);
            }
        }
        if (isLoadMore == 1) {
            isLoadMore = 0;
            page = page - 1;
            if (binding != null) {
                binding.refreshLayout.finishLoadMore(0);
            }
        }
    }

    /**
     * Loads every school for the campus picker; each answer appends to schoolArrayList rather than
     * replacing it.
     */
    private void initSchool(){
        PostRequest post = EasyHttp.post("/addons/unidrink/index/school")
                .cacheKey(this.getClass().getSimpleName());
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(getActivity(),"查询失败");
            }
            @Override
            public void onSuccess(String response) {
                if(MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                HomeSchoolBean the = new HomeSchoolBean(
                                        json.getInt("id"),
                                        json.getString("name"),
                                        json.getString("address"));
                                schoolArrayList.add(the);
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

    @Override
    public void cityCateClick(int pos) {
        // pos indexes the visible list, whose entries are the leading entries of cateArrayList2 in
        // the same order, so a tap gives the same category whether the grid is folded or open.
        int cate_id = cateArrayList.get(pos).getId();
        String cate_name = cateArrayList.get(pos).getName();

        Intent intent = new Intent(getActivity(), RestaurantListActivity.class);
        Bundle bundle= new Bundle();
        bundle.putInt("cate_id", cate_id);
        bundle.putString("cate_name", cate_name);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void cityProductClick(int pos) {
        // is_type picks the screen: 1 opens the shop detail and 2 the group view; any other value
        // opens nothing.
        int the_type = productArrayList.get(pos).getIsType();
        if(the_type == 1){
            int shop_id = productArrayList.get(pos).getId();
            Intent intent = new Intent(getActivity(), RestaurantDetailActivity.class);
            Bundle bundle= new Bundle();
            bundle.putInt("shop_id", shop_id);
            intent.putExtras(bundle);
            startActivity(intent);

        }else if(the_type == 2){
            int shop_id = productArrayList.get(pos).getId();
            Intent intent = new Intent(getActivity(), RestaurantGroupActivity.class);
            Bundle bundle= new Bundle();
            bundle.putInt("shop_id", shop_id);
            intent.putExtras(bundle);
            startActivity(intent);

        }
    }

    private void showSchoolDialog() {
        // Three parallel arrays are copied from schoolArrayList so the click handler can read id,
        // name and address at the same position.
        int[] arrayId;
        String[] arrayMname;
        String[] arrayAddress;
        int arraylength=schoolArrayList.size();
        arrayId=new int[arraylength];
        arrayMname=new String[arraylength];
        arrayAddress=new String[arraylength];
        for(int j = 0; j <schoolArrayList.size(); j++){
            arrayId[j] = schoolArrayList.get(j).getId();
            arrayMname[j] = schoolArrayList.get(j).getName();
            arrayAddress[j] = schoolArrayList.get(j).getAddress();
        }
        new CircleDialog.Builder()
                .setTitle(getString(R.string.home_select_school_bar))
                .setItems(arrayAddress, new OnLvItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        int arr_id=arrayId[position];
                        String arr_name=arrayMname[position];
                        String arr_address=arrayAddress[position];

                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_SCHOOL, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("campusid",arr_id);
                        editor.putString("campusname",arr_name);
                        editor.putString("campusaddress",arr_address);
                        // commit writes synchronously, so the new campus is saved before the
                        // reloads and before setComponentView reads it when the view is next
                        // created.
                        editor.commit();
                        binding.cityname.setText(arr_address);

                        // Only the shop list and banners are reloaded for the new campus; sendTime
                        // and the subcategories keep their earlier values. isRefresh makes the
                        // list answer replace the rows and close the refresh header.
                        theCampusId = arr_id;
                        isRefresh = 1;
                        page = 1;
                        initList();
                        initBanner();
                        return true;
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setGravity(Gravity.CENTER)
                .show(getActivity().getSupportFragmentManager());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cityname:
                showSchoolDialog();
                break;

            case R.id.searchTextView:
                Intent intentEdit = new Intent(getActivity(), HomeSearchActivity.class);
                Bundle bundle= new Bundle();
                // Search is scoped to level 2 under the fixed cateId.
                bundle.putInt("search_level", 2);
                bundle.putInt("search_cate_id", cateId);
                intentEdit.putExtras(bundle);
                startActivity(intentEdit);
                break;

            case R.id.open:
                // Opening copies every stored entry into the visible list, and closing rebuilds it
                // from the first four. Both branches edit the adapter's list in place, notify the
                // adapter and swap the icon.
                if (!isOpen) {
                    cateArrayList.clear();
                    for(int i = 0; i <cateArrayList2.size(); i++){
                        cateArrayList.add(cateArrayList2.get(i));
                    }
                    cateAdapter.notifyDataSetChanged();

                    isOpen = true;
                    binding.open.setImageResource(R.drawable.icona_close);
                } else {
                    cateArrayList.clear();
                    for(int i = 0; i <cateArrayList2.size(); i++){
                        if(i<4) {
                            cateArrayList.add(cateArrayList2.get(i));
                        }
                    }
                    cateAdapter.notifyDataSetChanged();
                    isOpen = false;
                    binding.open.setImageResource(R.drawable.icona_open);
                }
                break;
        }
    }

    @Override
    public void OnBannerClick(Object data, int pos) {
        // A shop_id of 0 means the banner has its own detail page; any other value opens that
        // shop's detail.
        int banner_id = bannerArrayList.get(pos).getId();
        int shop_id = bannerArrayList.get(pos).getShopId();
        if(shop_id==0) {
            Intent intent = new Intent(getActivity(), BannerDetailActivity.class);
            Bundle bundle= new Bundle();
            bundle.putInt("banner_id", banner_id);
            intent.putExtras(bundle);
            startActivity(intent);

        }else{
            Intent intent = new Intent(getActivity(), RestaurantDetailActivity.class);
            Bundle bundle= new Bundle();
            bundle.putInt("shop_id", shop_id);
            intent.putExtras(bundle);
            startActivity(intent);

        }
    }
    /**
     * View binding, set in onCreateView and cleared in onDestroy; while it is null, callbacks must
     * not touch views.
     */
    private FragmentCityBinding binding;


}
