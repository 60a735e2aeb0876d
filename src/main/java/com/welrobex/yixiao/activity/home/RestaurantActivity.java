/*
 * Shows one restaurant category for the campus saved in shared preferences: a banner strip, a grid
 * of subcategories and a paged list of shops. onCreate reads the category from the intent and the
 * campus from preferences, wires the views, then sends four independent POST requests whose
 * callbacks fill lists that the adapters already hold. The shop list is chained behind the
 * delivery-time request, so each shop row is built with the latest send time. The page counter and
 * the first/refresh/load-more flags are shared between the pull gestures and the single initList
 * callback. Picking a campus saves it, reloads the banner and shop list, and posts a change event
 * on RxBus.
 */
package com.welrobex.yixiao.activity.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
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
import com.tencent.mm.opensdk.utils.Log;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.adapter.home.RestaurantBannerAdapter;
import com.welrobex.yixiao.adapter.home.RestaurantCateAdapter;
import com.welrobex.yixiao.adapter.home.RestaurantProductAdapter;
import com.welrobex.yixiao.bean.home.HomeSchoolBean;
import com.welrobex.yixiao.bean.home.RestaurantBannerBean;
import com.welrobex.yixiao.bean.home.RestaurantCateBean;
import com.welrobex.yixiao.bean.home.RestaurantProductBean;
import com.welrobex.yixiao.databinding.ActivityRestaurantBinding;
import com.welrobex.yixiao.event.RxBus;
import com.welrobex.yixiao.eventbean.ChangeSchoolEvent;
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
 * Acts as its own listener for the header views, banner taps, subcategory taps and shop taps, so
 * each adapter gets this activity as its callback.
 */
public class RestaurantActivity extends AppCompatActivity implements View.OnClickListener, OnBannerListener, RestaurantCateAdapter.RestaurantCateClickListener, RestaurantProductAdapter.RestaurantProductClickListener {

    /**
     * Created in onCreate before setComponentView, which reaches every view through it.
     */
    private ActivityRestaurantBinding binding;

    //商圈校园
    private int theCampusId = 0;

    //Banner
    private ArrayList<RestaurantBannerBean> bannerArrayList;
    /**
     * Built over bannerArrayList itself, so initBanner refills that same list in place and then
     * notifies the adapter instead of replacing it.
     */
    private RestaurantBannerAdapter bannerAdapter;

    //分类
    private ArrayList<RestaurantCateBean> cateArrayList;
    /**
     * Holds cateArrayList by reference; initCate adds to it and calls notifyDataSetChanged.
     */
    private RestaurantCateAdapter cateAdapter;

    //预计送达时间
    private String sendTime = "";

    //商家
    private ArrayList<RestaurantProductBean> productArrayList;
    /**
     * Holds productArrayList by reference, which initList clears or extends before notifying.
     */
    private RestaurantProductAdapter productAdapter;

    //首次加载
    private int isFirst = 1;

    //页码
    private int page = 1;

    //刷新
    private int isRefresh = 0;

    //加载更多
    private int isLoadMore = 0;

    //总页码
    private int totalPage = 0;

    //分类ID
    private int cateId = 0;

    //选择校园
    private ArrayList<HomeSchoolBean> schoolArrayList;

    /**
     * Requests run in parallel and their callbacks may arrive in any order; the shop list is not
     * requested here because initSendTime starts it once the delivery time has been read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定视图
        binding = ActivityRestaurantBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        //初始化
        setComponentView();

        //获取Banner
        initBanner();

        //获取分类
        initCate();

        //获取预计送达时间
        initSendTime();

        //获取校园
        initSchool();

    }

    private void setComponentView() {
        // The launching intent must carry extras with cate_id and cate_name; getInt gives 0 when
        // cate_id is absent.
        Bundle bundle = getIntent().getExtras();
        cateId = bundle.getInt("cate_id");
        String cateName = bundle.getString("cate_name");
        binding.cateName.setText(cateName);

        // With no campus saved yet, the campus id is 0 and the displayed name is empty, and those
        // values are still sent with the requests.
        SharedPreferences sharedPreferences = getSharedPreferences(com.welrobex.yixiao.util.Constant.SHARED_PREFERENCES_SCHOOL, MODE_PRIVATE);
        theCampusId = sharedPreferences.getInt("campusid", 0);
        String theCampusName = sharedPreferences.getString("campusname", "");
        binding.school.setText(theCampusName);

        //设置下拉刷新
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, and isRefresh tells the initList callback to clear
                // the old shops first and to finish the refresh animation.
                isRefresh = 1;
                page = 1;
                initList();
            }
        });

        //加载更多
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; initList steps it back when the request
                // fails or returns a code other than 1, so the next load-more asks for the same
                // page again.
                isLoadMore = 1;
                page = page + 1;
                initList();
            }
        });

        //设置Banner
        bannerArrayList = new ArrayList<>();
        bannerAdapter = new RestaurantBannerAdapter(bannerArrayList);
        bannerAdapter.setContext(this);
        // Ties the banner's autoplay to this activity's lifecycle.
        binding.banner.addBannerLifecycleObserver(this);
        binding.banner.setAdapter(bannerAdapter);
        binding.banner.setIndicator(new CircleIndicator(this));
        // Taps arrive at OnBannerClick with a position that indexes bannerArrayList.
        binding.banner.setOnBannerListener(this);

        //设置分类
        cateArrayList = new ArrayList<>();
        cateAdapter = new RestaurantCateAdapter(this, cateArrayList, this);
        // Subcategories are laid out five per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.cateView.setLayoutManager(gridLayoutManager);
        //设置Item间距
        int spacingInPixels = DisplayUtil.dip2px(this, 10);
        // Spacing between grid cells comes from DisplayUtil.dip2px(this, 10); the shop list below
        // uses 12.
        binding.cateView.addItemDecoration(new RestaurantCateAdapter.SpacesItemDecoration(spacingInPixels));
        binding.cateView.setAdapter(cateAdapter);

        //设置店铺
        productArrayList = new ArrayList<>();
        productAdapter = new RestaurantProductAdapter(this, productArrayList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.productView.setLayoutManager(linearLayoutManager);
        //设置Item间距
        int spacingInPixels2 = DisplayUtil.dip2px(this, 12);
        binding.productView.addItemDecoration(new RestaurantProductAdapter.SpacesItemDecoration(spacingInPixels2));
        binding.productView.setAdapter(productAdapter);

        //初始化数据
        schoolArrayList = new ArrayList<>();

        //注册事件
        binding.backImage.setOnClickListener(this);
        // All three header views share onClick, which branches on the view id.
        binding.school.setOnClickListener(this);
        binding.searchTextView.setOnClickListener(this);

    }

    /**
     * Asks for the banners of this category and campus. With code 1 the list is replaced and the
     * container is hidden when the array is empty. Any other code shows the server's msg.
     */
    private void initBanner() {
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/index/cateBanner")
                .params("type_id", String.valueOf(cateId))
                .params("campus_id", String.valueOf(theCampusId))
                .cacheKey(getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Dismisses the shared progress dialog if one is open; every callback in this
                // class does the same before handling its result.
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(RestaurantActivity.this, "查询失败");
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
                        // The list is cleared only on code 1, so a failed or rejected reload keeps
                        // the banners already shown.
                        bannerArrayList.clear();

                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        if (dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject dataObject = dataArray.getJSONObject(i);
                                int id = dataObject.getInt("id");
                                String imageUrl = dataObject.getString("image");
                                int shopId = dataObject.getInt("shop_id");

                                RestaurantBannerBean restaurantBannerBean = new RestaurantBannerBean(id, imageUrl, shopId);
                                bannerArrayList.add(restaurantBannerBean);
                            }
                            binding.bannerParent.setVisibility(View.VISIBLE);
                        } else {
                            binding.bannerParent.setVisibility(View.GONE);
                        }

                        bannerAdapter.notifyDataSetChanged();
                    } else {
                        MToast.makeTextShort(RestaurantActivity.this, msg);
                    }
                } catch (JSONException e) {
                    // A response missing any expected key lands here and is only printed, which
                    // leaves the screen in its current state.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the subcategories under the current category, sent as pid, and appends them to
     * cateArrayList without clearing it first.
     */
    private void initCate() {
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/index/subCates")
                .params("pid", String.valueOf(cateId))
                .cacheKey(getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(RestaurantActivity.this, "查询失败");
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
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject dataObject = jsonArray.getJSONObject(i);
                                // This local cateId shadows the field, so parsing subcategories
                                // never changes the category this screen requests.
                                int cateId = dataObject.getInt("id");
                                String cateImageUrl = dataObject.getString("image");
                                String cateName = dataObject.getString("name");

                                RestaurantCateBean restaurantCateBean = new RestaurantCateBean(cateId, cateImageUrl, cateName);
                                cateArrayList.add(restaurantCateBean);
                            }
                        }

                        cateAdapter.notifyDataSetChanged();
                    } else {
                        MToast.makeTextShort(RestaurantActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Reads the campus's current delivery data and keeps only send_time; on code 1 it then calls
     * initList, so the shop rows are built after sendTime is updated.
     */
    private void initSendTime() {
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/campus/getNowDeliverPrice")
                .params("campus_id", String.valueOf(theCampusId))
                .cacheKey(getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(RestaurantActivity.this, "查询失败");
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

                    Log.i("TAGTAG", String.valueOf(jsonObject));

                    if (code == 1) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // When the data object is empty, sendTime keeps its previous value, which
                        // is the empty string on the first load.
                        if (dataObject.length() > 0) {
                            sendTime = dataObject.getString("send_time");
                        }

                        // The only first-load trigger for the shop list; if this request fails or
                        // returns another code, the list stays empty until the user pulls to
                        // refresh.
                        initList();
                    } else {
                        MToast.makeTextShort(RestaurantActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Requests one page of ten shops for the campus and category at cate_level 1. The isFirst,
     * isRefresh and isLoadMore flags decide whether the result replaces or extends
     * productArrayList, and which refresh-layout animation to end.
     */
    private void initList() {
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/shop/shopList")
                .params("page", String.valueOf(page))
                .params("limit", String.valueOf(10))
                .params("campus_id", String.valueOf(theCampusId))
                .params("cate_id", String.valueOf(cateId))
                .params("cate_level", String.valueOf(1))
                .cacheKey(getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // A failed refresh stops the spinner at once with delay 0 and drops the flag.
                if (isRefresh == 1) {
                    binding.refreshLayout.finishRefresh(0);
                    isRefresh = 0;
                }
                if (isLoadMore == 1) {
                    binding.refreshLayout.finishLoadMore(0);
                    isLoadMore = 0;
                    // Undoes the bump from onLoadMore. For example, if the request for page 3
                    // fails, page goes back to 2 and the next load-more asks for 3 again.
                    page = page - 1;
                }
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(RestaurantActivity.this, "查询失败");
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
                        // The first load and a pull-to-refresh replace the list, while a load-more
                        // appends. For example, page 1 gives 10 shops and page 2 gives 4 more,
                        // which leaves 14 rows.
                        if (isFirst == 1 || isRefresh == 1) {
                            productArrayList.clear();
                        }

                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        totalPage = dataObject.getInt("total_page");

                        JSONArray dataArray = dataObject.getJSONArray("list");
                        if (dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject dataObject2 = dataArray.getJSONObject(i);
                                int id = dataObject2.getInt("id");
                                int type = dataObject2.getInt("type");
                                String image = dataObject2.getString("image");
                                String name = dataObject2.getString("name");
                                String address = dataObject2.getString("address");
                                int realSales = dataObject2.getInt("real_sales");
                                int perPrice = dataObject2.getInt("per_price");
                                String notice = dataObject2.getString("notice");
                                int isType = dataObject2.getInt("is_type");
                                int status = dataObject2.getInt("status");
                                String shopType = dataObject2.getString("shop_type");

                                // Every shop in this response gets the same sendTime string, the
                                // value current when the response arrives.
                                RestaurantProductBean restaurantProductBean = new RestaurantProductBean(id, type, image, name, address, realSales, perPrice, notice, isType, status, shopType, sendTime);
                                productArrayList.add(restaurantProductBean);
                            }
                        }

                        productAdapter.notifyDataSetChanged();

                        // The flags are cleared after a successful response with code 1 (onError
                        // clears isRefresh and isLoadMore), so the next load-more appends instead
                        // of clearing.
                        if (isFirst == 1) {
                            isFirst = 0;
                        }

                        if (isRefresh == 1) {
                            // A successful refresh or load-more finishes with a delay argument of
                            // 2000, unlike the immediate finish on error.
                            binding.refreshLayout.finishRefresh(2000);
                            isRefresh = 0;
                        }

                        if (isLoadMore == 1) {
                            binding.refreshLayout.finishLoadMore(2000);
                            isLoadMore = 0;
                        }

                        // The sort bar is shown only while at least one shop is listed.
                        if (productArrayList.size() > 0) {
                            binding.sortParent.setVisibility(View.VISIBLE);
                        } else {
                            binding.sortParent.setVisibility(View.GONE);
                        }

                    } else {
                        if (isLoadMore == 1) {
                            // A rejected load-more also rolls the page back, so a retry asks for
                            // the same page.
                            page = page - 1;
                        }
                        MToast.makeTextShort(RestaurantActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Loads all campuses for the picker into schoolArrayList, appending each entry; the dialog
     * uses whatever has arrived when it opens.
     */
    private void initSchool() {
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/index/school")
                .cacheKey(getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(RestaurantActivity.this, "查询失败");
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
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject dataObject = jsonArray.getJSONObject(i);
                                int id = dataObject.getInt("id");
                                String name = dataObject.getString("name");
                                String address = dataObject.getString("address");

                                HomeSchoolBean homeSchoolBean = new HomeSchoolBean(id, name, address);
                                schoolArrayList.add(homeSchoolBean);
                            }
                        }
                    } else {
                        MToast.makeTextShort(RestaurantActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies the campus list into three parallel arrays so the click handler can look up id, name
     * and address by the clicked position. If the school request has not returned yet, the dialog
     * shows no items.
     */
    private void showSchoolDialog() {
        int[] schoolIdArray = new int[schoolArrayList.size()];
        String[] schoolMameArray = new String[schoolArrayList.size()];
        String[] schoolAddressArray = new String[schoolArrayList.size()];
        for (int i = 0; i < schoolArrayList.size(); i++) {
            schoolIdArray[i] = schoolArrayList.get(i).getId();
            schoolMameArray[i] = schoolArrayList.get(i).getName();
            schoolAddressArray[i] = schoolArrayList.get(i).getAddress();
        }

        new CircleDialog.Builder()
                .setTitle(getString(R.string.home_select_school_bar))
                .setItems(schoolMameArray, new OnLvItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        int campusId = schoolIdArray[position];
                        String campusName = schoolMameArray[position];
                        String campusAddress = schoolAddressArray[position];

                        //保存
                        SharedPreferences sharedPreferences = getSharedPreferences(com.welrobex.yixiao.util.Constant.SHARED_PREFERENCES_SCHOOL, MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("campusid", campusId);
                        editor.putString("campusname", campusName);
                        editor.putString("campusaddress", campusAddress);
                        // commit writes synchronously, so the new campus is stored before the
                        // reloads and the broadcast below.
                        editor.commit();

                        binding.school.setText(campusName);
                        // Set before the calls below, because each request reads theCampusId when
                        // it is built.
                        theCampusId = campusId;

                        //重新获取Banner
                        initBanner();

                        //重新获取商家列表
                        isRefresh = 1;
                        // With isRefresh set, the shop list reload that initSendTime starts clears
                        // the old campus's shops and then finishes the refresh layout.
                        page = 1;
                        initSendTime();

                        //事件总线传递
                        ChangeSchoolEvent changeSchoolEvent = new ChangeSchoolEvent(campusId, campusName, campusAddress);
                        // Publishes the new campus id, name and address on RxBus so other
                        // subscribers receive the same choice.
                        RxBus.getInstance().post(changeSchoolEvent);

                        return true;
                    }
                })
                .setGravity(Gravity.CENTER)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backImage) {
            finish();
        } else if (id == R.id.school) {
            showSchoolDialog();
        } else if (id == R.id.searchTextView) {
            Intent intent = new Intent(this, HomeSearchActivity.class);
            Bundle bundle = new Bundle();
            // Passes search_level 2 together with this screen's category id as search_cate_id.
            bundle.putInt("search_level", 2);
            bundle.putInt("search_cate_id", cateId);
            intent.putExtras(bundle);

            startActivity(intent);
        }
    }

    @Override
    public void restaurantCateClick(int position) {
        // Opens RestaurantListActivity for the tapped subcategory, using the same cate_id and
        // cate_name extras that setComponentView reads.
        int cateId = cateArrayList.get(position).getId();
        String cateName = cateArrayList.get(position).getName();

        Intent intent = new Intent(this, RestaurantListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("cate_id", cateId);
        bundle.putString("cate_name", cateName);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override
    public void restaurantProductClick(int position) {
        // is_type picks the target screen: 1 opens RestaurantDetailActivity, 2 opens
        // RestaurantGroupActivity, and any other value ignores the tap. Both screens receive the
        // shop id as shop_id.
        int isType = productArrayList.get(position).getIsType();
        if (isType == 1) {
            int shopId = productArrayList.get(position).getId();
            Intent intent = new Intent(this, RestaurantDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("shop_id", shopId);
            intent.putExtras(bundle);

            startActivity(intent);
        } else if (isType == 2) {
            int shopId = productArrayList.get(position).getId();
            Intent intent = new Intent(this, RestaurantGroupActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("shop_id", shopId);
            intent.putExtras(bundle);

            startActivity(intent);
        }

    }

    @Override
    public void OnBannerClick(Object data, int position) {
        int bannderId = bannerArrayList.get(position).getId();
        int shopId = bannerArrayList.get(position).getShopId();
        // A banner with shop_id 0 opens BannerDetailActivity by its banner id; any other shop_id
        // opens that shop in RestaurantDetailActivity.
        if (shopId == 0) {
            Intent intent = new Intent(this, BannerDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("banner_id", bannderId);
            intent.putExtras(bundle);

            startActivity(intent);
        } else {
            Intent intent = new Intent(this, RestaurantDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("shop_id", shopId);
            intent.putExtras(bundle);

            startActivity(intent);
        }
    }
}
