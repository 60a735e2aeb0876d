/*
 * Shows the shops of one top-level category passed in the starting intent. It first loads that
 * category's subcategories into a horizontal strip headed by a local "all" entry. It then loads
 * pages of shops, each with its products, for the selected subcategory and the campus id saved in
 * shared preferences. The fields page, isFirst, isRefresh and isLoadMore decide whether a response
 * replaces or extends shopArrayList and which pull gesture to close. Tapping a subcategory
 * restarts from page 1, and tapping a shop or a product opens a detail screen with the shop id,
 * plus the product id for a product.
 */
package com.welrobex.yixiao.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.adapter.home.RestaurantListCateAdapter;
import com.welrobex.yixiao.adapter.home.RestaurantListProductAdapter;
import com.welrobex.yixiao.adapter.home.RestaurantListShopAdapter;
import com.welrobex.yixiao.bean.home.RestaurantListCateBean;
import com.welrobex.yixiao.bean.home.RestaurantListShopBean;
import com.welrobex.yixiao.databinding.ActivityRestaurantListBinding;
import com.welrobex.yixiao.util.Constant;
import com.welrobex.yixiao.util.DisplayUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back and search views, the shop list and both adapters'
 * callbacks, so each handler indexes into the lists held here.
 */
public class RestaurantListActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RestaurantListCateAdapter.RestaurantListCateClickListener,
        RestaurantListProductAdapter.RestaurantListProductClickListener {

    ActivityRestaurantListBinding binding;

    private RestaurantListCateAdapter cateAdapter;
    private ArrayList<RestaurantListCateBean> cateArrayList;

    private RestaurantListShopAdapter shopAdapter;
    private ArrayList<RestaurantListShopBean> shopArrayList;

    /**
     * 1 means the next successful list response must replace shopArrayList rather than append to
     * it; it is set again when a subcategory is chosen and cleared once a response is applied.
     */
    private int isFirst=1;

    //刷新、加载使用
    private int page = 1;//页码

    /**
     * Each flag is cleared in whichever list callback closes the matching pull gesture.
     */
    private int isRefresh = 0;//1刷新 0关闭
    private int isLoadMore = 0;//1加载更多 0关闭

    /**
     * Taken from total_page of the last successful list response.
     */
    private int totalPage = 0;//总页码

    /**
     * Top-level category from the intent; sent as pid for subcategories and as cate_id2 for shops.
     */
    private int cateId = 0;
    /**
     * Id of the selected subcategory, sent as cate_id; 0 is the id of the local "all" entry.
     */
    private int childCateId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRestaurantListBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Must run before initCate, because it creates the lists and adapters that the category
        // and list callbacks fill.
        setComponentView();

        initCate();//初始化分类
    }

    private void setComponentView() {

        int width = DisplayUtil.getWindowsWidth(this);

        // Spacing between category items: for example, a width of 1080 px with dip2px giving 747
        // px for 249 dp leaves 333 px, and 333 / 4 gives 83 px.
        int w1 = width - DisplayUtil.dip2px(this, 249);
        int nw1 = (int) Math.floor(new Double(w1 / 4));

        int w2 = width - DisplayUtil.dip2px(this, 184);
        // Width passed to the shop adapter: the screen width minus 184 dp, split three ways with
        // integer division.
        int nw2 = (int) Math.floor(w2 / 3);

        Bundle bundle = this.getIntent().getExtras();
        // The starting intent must carry extras; getInt returns 0 when cate_id is absent.
        this.cateId = bundle.getInt("cate_id");
        String cate_name = bundle.getString("cate_name");
        binding.restaurantListName.setText(cate_name);

        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                isRefresh = 1;

                // A refresh restarts at page 1, and isRefresh makes the response clear the old
                // shops.
                page = 1;
                initList();
            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = 1;

                // The page is advanced before the request so initList sends the next page number.
                page++;
                initList();
            }
        });

        cateArrayList = new ArrayList<>();
        cateAdapter = new RestaurantListCateAdapter(RestaurantListActivity.this, cateArrayList, this);
        LinearLayoutManager HorizontalLayoutManager = new LinearLayoutManager(RestaurantListActivity.this, LinearLayoutManager.HORIZONTAL, false);
        binding.cateView.setLayoutManager(HorizontalLayoutManager);
        binding.cateView.addItemDecoration(new RestaurantListCateAdapter.SpacesItemDecoration(nw1));
        binding.cateView.setAdapter(cateAdapter);

        shopArrayList = new ArrayList<>();
        shopAdapter = new RestaurantListShopAdapter(this, shopArrayList, nw2, this);
        binding.shopView.setAdapter(shopAdapter);
        binding.shopView.setOnItemClickListener(this);

        binding.backImage.setOnClickListener(this);
        binding.searchTextView.setOnClickListener(this);
    }

    private void initCate() {
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/index/subCates");
        postRequest.params("pid", String.valueOf(this.cateId));
        postRequest.cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(RestaurantListActivity.this, "查询失败");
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
                        //全部
                        RestaurantListCateBean restaurantListCateBean0 = new RestaurantListCateBean(0, "/uploads/20211111/8608726b667192555057dfc3b4704f25.png", "全部", 1);
                        cateArrayList.add(restaurantListCateBean0);

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                // Subcategories from the server start unselected (2).
                                RestaurantListCateBean restaurantListCateBean = new RestaurantListCateBean(obj.getInt("id"), obj.getString("image"), obj.getString("name"), 2);
                                cateArrayList.add(restaurantListCateBean);
                            }
                        }
                        cateAdapter.notifyDataSetChanged();

                        // The "all" entry was just added, so this selects id 0 after the first
                        // load.
                        if (cateArrayList.size() > 0) {
                            childCateId = cateArrayList.get(0).getId();
                        }

                        // The shop list is first requested only after categories load
                        // successfully; an error or a code other than 1 leaves it empty.
                        initList();//初始化列表
                    } else {
                        MToast.makeTextShort(RestaurantListActivity.this, msg);
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged: no toast is shown and no list request
                    // follows.
                    e.printStackTrace();
                }
            }
        });
    }

    private void initList() {
        // Defaults to 0 when no campus has been saved.
        int campusid = getSharedPreferences(Constant.SHARED_PREFERENCES_SCHOOL, MODE_PRIVATE).getInt("campusid", 0);

        PostRequest postRequest = EasyHttp.post("/addons/unidrink/shop/shopList3");
        postRequest.params("page", String.valueOf(page));
        postRequest.params("limit", String.valueOf(10));
        postRequest.params("campus_id", String.valueOf(campusid));
        postRequest.params("cate_id2", String.valueOf(cateId));//一级菜单
        postRequest.params("cate_id", String.valueOf(childCateId));//二级菜单，0全部
        postRequest.cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                if (isRefresh == 1) {
                    // Closes the gesture at once on failure, unlike the 2000 ms delay used on
                    // success.
                    binding.refreshLayout.finishRefresh(0);
                    isRefresh = 0;
                }
                if (isLoadMore == 1) {
                    binding.refreshLayout.finishLoadMore(0);
                    isLoadMore = 0;
                    // Undoes the increment made in onLoadMore, so the failed page is asked for
                    // again next time.
                    page--;
                }
                MToast.makeTextShort(RestaurantListActivity.this, "查询失败");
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
                        // Replace on first load, after a subcategory change or on refresh;
                        // otherwise a load-more page is appended.
                        if (isFirst == 1 || isRefresh == 1) {
                            shopArrayList.clear();//清空商铺列表
                        }

                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        totalPage = dataObj.getInt("total_page");//总页数
                        JSONArray jsonArray = dataObj.getJSONArray("list");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);

                                // A shop whose products array is empty still gets an empty product
                                // list.
                                JSONArray productArray = obj.getJSONArray("products");

                                ArrayList<RestaurantListShopBean.Product> productList = new ArrayList<>();
                                if (productArray.length() > 0) {
                                    for (int j = 0; j < productArray.length(); j++) {
                                        JSONObject productObj = productArray.getJSONObject(j);

                                        productList.add(new RestaurantListShopBean.Product(
                                                productObj.getInt("id"),
                                                productObj.getString("title"),
                                                productObj.getString("image"),
                                                productObj.getDouble("sales_price")
                                        ));
                                    }
                                }

                                // Any missing key in a shop or product throws JSONException, which
                                // ends this handler in the catch below.
                                RestaurantListShopBean restaurantShopsBean = new RestaurantListShopBean(
                                        obj.getInt("id"),
                                        obj.getInt("type"),
                                        obj.getString("image"),
                                        obj.getString("name"),
                                        obj.getString("address"),
                                        obj.getInt("real_sales"),
                                        obj.getInt("per_price"),
                                        obj.getString("notice"),
                                        obj.getInt("is_type"),
                                        productList
                                );
                                shopArrayList.add(restaurantShopsBean);
                            }
                        }
                        // Also covers the cleared-and-empty case, so an empty first page empties
                        // the grid.
                        shopAdapter.notifyDataSetChanged();

                        if (isFirst == 1) {
                            isFirst = 0;
                        }

                        if (isRefresh == 1) {
                            // Delays closing the refresh header by 2000 ms.
                            binding.refreshLayout.finishRefresh(2000);
                            isRefresh = 0;
                        }

                        if (isLoadMore == 1) {
                            binding.refreshLayout.finishLoadMore(2000);
                            isLoadMore = 0;
                        }


                        // The sort bar is shown only while at least one shop is listed.
                        if (shopArrayList.size() > 0) {
                            binding.sortParent.setVisibility(View.VISIBLE);
                        } else {
                            binding.sortParent.setVisibility(View.GONE);
                        }
                    } else {
                        MToast.makeTextShort(RestaurantListActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int aid = v.getId();
        if (aid == R.id.backImage) {
            finish();
        } else if (aid == R.id.searchTextView) {
            Intent intent = new Intent(this, HomeSearchActivity.class);
            Bundle bundle = new Bundle();
            // Level 3 passes both the top-level and the selected subcategory ids to the search
            // screen.
            bundle.putInt("search_level", 3);//搜索级别
            bundle.putInt("search_cate_id", cateId);
            bundle.putInt("search_cate_id_2", childCateId);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void restaurantListCateClick(int position) {
        this.childCateId = cateArrayList.get(position).getId();

        for (int i = 0; i < cateArrayList.size(); i++) {
            // Sets every entry to 2 and then the tapped one to 1, so exactly one entry shows as
            // selected.
            cateArrayList.get(i).setIsCheck(2);
        }
        cateArrayList.get(position).setIsCheck(1);
        cateAdapter.notifyDataSetChanged();

        page = 1;
        // Forces the response to replace the shops of the previous subcategory instead of
        // appending.
        isFirst=1;

        initList();
    }

    /**
     * 商铺列表的onItemClick事件
     *
     * @param parent   发生单击事件的AdapterView
     * @param view     在AdapterView中被点击的视图（它是由adapter提供的一个视图）。
     * @param position 视图在adapter中的位置。
     * @param id       被点击元素的行id。
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type 1 opens the shop detail screen and type 2 the group screen; any other value does
        // nothing.
        int isType = shopArrayList.get(position).getIsType();
        if (isType == 1) {
            int shop_id = shopArrayList.get(position).getId();
            Intent intent = new Intent(this, RestaurantDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("shop_id", shop_id);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (isType == 2) {
            int shop_id = shopArrayList.get(position).getId();
            Intent intent = new Intent(this, RestaurantGroupActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("shop_id", shop_id);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void restaurantListProductClick(int i, int y) {
        int shop_id = shopArrayList.get(i).getId();
        int good_id = shopArrayList.get(i).getProductList().get(y).getId();

        Intent intent = new Intent(this, RestaurantProductActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("shop_id", shop_id);
        bundle.putInt("good_id", good_id);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
