/*
 * Runs a shop search screen: the launching intent supplies a category id, a second category id and
 * a level, and the school preferences supply the campus id. On creation it only sets up the views
 * and requests the campus delivery value into sendTime. Results load only when the search button,
 * the keyboard search action, pull-to-refresh or load-more sets the page and the
 * isRefresh/isLoadMore flags and then calls initData. The response callback reads those flags to
 * decide whether to clear or append to the list shared with the adapter, then resets them and ends
 * the refresh-layout animation. Tapping a row opens one of two shop screens, chosen by the row's
 * isType.
 */
package com.welrobex.yixiao.activity.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.utils.Log;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.adapter.home.HomeSearchAdapter;
import com.welrobex.yixiao.bean.home.HomeSearchBean;
import com.welrobex.yixiao.databinding.ActivityHomeSearchBinding;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页搜索页面
 */
public class HomeSearchActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener
{
    private ActivityHomeSearchBinding binding;

    /**
     * Stays 1 until the first successful result response; while it is 1 that response clears the
     * list before filling it, the same as a refresh.
     */
    private int isFirst = 1;
    /**
     * 1-based page number sent with each query. Load-more raises it before the request, and an
     * empty or failed load-more lowers it again, so a later load-more asks for the same page.
     */
    private int page = 1;
    /**
     * Set to 1 just before a page-1 reload; the response clears the list, ends the refresh
     * animation and sets it back to 0.
     */
    private int isRefresh = 0;
    /**
     * Set to 1 just before a next-page request; the response or finishFailedLoad ends the
     * load-more animation and sets it back to 0.
     */
    private int isLoadMore = 0;
    /**
     * Overwritten from data.total_page on every successful result response.
     */
    private int totalPage = 0;
    /**
     * Trimmed search text, sent as the title parameter. Refresh and load-more resend the last
     * submitted text, which is empty until a search is made.
     */
    private String content = "";
    /**
     * Only read when searchCateId is non-zero: 1 or 2 query shopList with cate_level 1, and any
     * other value queries shopList3.
     */
    private int searchLevel = 1;
    /**
     * Bundle.getInt returns 0 when the key is absent, and 0 makes initData send an unfiltered
     * query.
     */
    private int searchCateId = 0;
    /**
     * Only sent in the shopList3 branch, where it goes out as cate_id.
     */
    private int searchCateId2 = 0;
    /**
     * Read once in setComponentView and used only by initSendTime; initData reads the preference
     * again into a local of the same name.
     */
    private int theCampusId = 0;

    /**
     * The same list instance is handed to the adapter, so clearing and adding to it in place
     * followed by notifyDataSetChanged updates the list view. onItemClick indexes it by row
     * position.
     */
    private ArrayList<HomeSearchBean> arrayList;
    private HomeSearchAdapter adapter;

    /**
     * Starts empty and is filled from data.send_time when the campus request succeeds. Each bean
     * copies the value current when it is built, so rows built before that response arrive with an
     * empty string.
     */
    private String sendTime = "";//外卖商家配送起送价

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = ActivityHomeSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // setComponentView must run first because it sets theCampusId, which initSendTime posts.
        setComponentView();
        initSendTime();
    }

    private void setComponentView()
    {
        //取值
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 for any missing key, so an intent without search_level makes initData
        // take the shopList3 branch whenever a category id is given.
        searchLevel = bundle.getInt("search_level");
        searchCateId = bundle.getInt("search_cate_id");
        searchCateId2 = bundle.getInt("search_cate_id_2", 0);
        //获取sharedPreferences对象
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_SCHOOL, MODE_PRIVATE);
        // Falls back to 0 when no campus has been stored.
        theCampusId = sharedPreferences.getInt("campusid", 0);

        arrayList = new ArrayList<>();
        adapter = new HomeSearchAdapter(this, arrayList);

        //下拉刷新上拉加载
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                // A pull-down starts over at page 1; isRefresh makes the response replace the list
                // instead of appending to it.
                isRefresh = 1;
                page = 1;
                initData(searchCateId);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout)
            {
                // The page is raised before the request. finishFailedLoad, or an empty result,
                // steps it back: page 2, then load-more asks for 3, then an empty list returns
                // page to 2.
                isLoadMore = 1;
                page = page + 1;
                initData(searchCateId);
            }
        });

        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(this);
        binding.backImage.setOnClickListener(this);
        binding.searchButton.setOnClickListener(this);

        // Gives the edit field focus and opens the soft keyboard so the user can type at once.
        binding.searchEditText.setFocusable(true);
        binding.searchEditText.setFocusableInTouchMode(true);
        binding.searchEditText.requestFocus();
        binding.searchEditText.setOnEditorActionListener(this);
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(binding.searchEditText, 0);  //弹出软键盘
    }

    //获取外卖商家配送起送价
    private void initSendTime()
    {
        // Posts the campus id and keeps the returned send_time in sendTime for later rows.
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/campus/getNowDeliverPrice");

        postRequest.params("campus_id", String.valueOf(theCampusId));

        // Uses the same cache key as every request in initData, the activity's simple class name.
        postRequest.cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>()
        {
            @Override
            public void onError(ApiException e)
            {
                if (MProgressDialog.isShowing())
                {
                    MProgressDialog.dismissProgress();
                }
                // On failure sendTime keeps its previous value, empty unless an earlier call set
                // it.
                MToast.makeTextShort(HomeSearchActivity.this, "查询失败");
            }

            @Override
            public void onSuccess(String s)
            {
                if (MProgressDialog.isShowing())
                {
                    MProgressDialog.dismissProgress();
                }

                try
                {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    Log.i("TAGTAG", String.valueOf(jsonObject));
                    // A code of 1 means success; any other code shows the server's msg text.
                    if (code == 1)
                    {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        // An empty data object leaves sendTime unchanged instead of throwing on
                        // the missing send_time key.
                        if (dataObj.length() > 0)
                        {
                            sendTime = dataObj.getString("send_time");
                        }
                    } else
                    {
                        MToast.makeTextShort(HomeSearchActivity.this, msg);
                    }
                } catch (JSONException e)
                {
                    // Parse errors are only printed, so sendTime keeps its previous value.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Picks one of three request shapes. A category id of 0 sends an unfiltered shopList query;
     * level 1 or 2 sends shopList with cate_id and cate_level 1; any other level sends shopList3
     * with both category ids. The parameter shadows the field, and every caller passes the field.
     * The three callbacks parse the same list format into HomeSearchBean rows.
     */
    private void initData(int searchCateId)
    {
        //获取sharedPreferences对象
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_SCHOOL, MODE_PRIVATE);
        // Re-reads the preference on each query, so a campus stored after the screen opened is
        // used here even though initSendTime used the earlier value.
        int theCampusId = sharedPreferences.getInt("campusid", 0);
        if (searchCateId == 0)
        {
            PostRequest postRequest = EasyHttp.post("/addons/unidrink/shop/shopList");

            postRequest.params("page", String.valueOf(page));
            // Fixed page size of 10 rows.
            postRequest.params("limit", String.valueOf(10));
            postRequest.params("campus_id", String.valueOf(theCampusId));
            postRequest.params("title", content);

            postRequest.cacheKey(this.getClass().getSimpleName());
            postRequest.execute(new SimpleCallBack<String>()
            {
                @Override
                public void onError(ApiException e)
                {
                    if (MProgressDialog.isShowing())
                    {
                        MProgressDialog.dismissProgress();
                    }
                    MToast.makeTextShort(HomeSearchActivity.this, "查询失败");
                    // Ends any running refresh or load-more animation at once and undoes a
                    // load-more page increment.
                    finishFailedLoad();
                }

                @Override
                public void onSuccess(String s)
                {
                    if (MProgressDialog.isShowing())
                    {
                        MProgressDialog.dismissProgress();
                    }

                    try
                    {
                        JSONObject jsonObject = new JSONObject(s);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        if (code == 1)
                        {
                            // Only the first load and a refresh clear the list; load-more appends
                            // to what is already shown.
                            if (isFirst == 1 || isRefresh == 1)
                            {
                                arrayList.clear();
                            }

                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            totalPage = dataObj.getInt("total_page");
                            JSONArray listArray = dataObj.getJSONArray("list");
                            // Every field read in the loop must exist with the right type,
                            // otherwise a JSONException stops parsing and rows already added in
                            // this loop stay in the list without a notify.
                            if (listArray.length() > 0)
                            {
                                for (int j = 0; j < listArray.length(); j++)
                                {
                                    JSONObject obj = listArray.getJSONObject(j);
                                    HomeSearchBean bean = new HomeSearchBean(
                                            obj.getInt("id"),
                                            obj.getInt("type"),
                                            obj.getString("image"),
                                            obj.getString("name"),
                                            obj.getString("address"),
                                            obj.getInt("real_sales"),
                                            obj.getInt("per_price"),
                                            obj.getString("notice"),
                                            obj.getInt("is_type"),
                                            obj.getInt("status"),
                                            obj.getString("shop_type"),
                                            sendTime);
                                    arrayList.add(bean);
                                }
                            } else
                            {
                                //如果没有更多了，要把页数减去1
                                if (isLoadMore == 1)
                                {
                                    page = page - 1;
                                }
                            }

                            // Called after both the clear and the appends so the list view redraws
                            // once per response.
                            adapter.notifyDataSetChanged();

                            if (isFirst == 1)
                            {
                                isFirst = 0;
                            }
                            if (isRefresh == 1)
                            {
                                // Ends the refresh animation after a 2000 ms delay, then clears
                                // the flag for the next gesture.
                                binding.refreshLayout.finishRefresh(2000);
                                isRefresh = 0;
                            }
                            if (isLoadMore == 1)
                            {
                                // Ends the load-more animation after a 2000 ms delay; page is kept
                                // because this page held rows, or was already stepped back above.
                                binding.refreshLayout.finishLoadMore(2000);
                                isLoadMore = 0;
                            }
                        } else
                        {
                            // A non-1 code shows the server's msg; the list and the flags are left
                            // as they were.
                            MToast.makeTextShort(HomeSearchActivity.this, msg);
                        }
                    } catch (JSONException e)
                    {
                        // Malformed JSON is only printed.
                        e.printStackTrace();
                    }
                }
            });
        } else if (searchLevel == 1 || searchLevel == 2)
        {
            // Filtered by the first category id, always with cate_level sent as 1, whether
            // searchLevel is 1 or 2.
            PostRequest postRequest = EasyHttp.post("/addons/unidrink/shop/shopList");

            postRequest.params("page", String.valueOf(page));
            postRequest.params("limit", String.valueOf(10));
            postRequest.params("campus_id", String.valueOf(theCampusId));
            postRequest.params("cate_id", String.valueOf(searchCateId));
            postRequest.params("title", content);
            // The value sent here is 1 even when searchLevel is 2.
            postRequest.params("cate_level", String.valueOf(1));

            postRequest.cacheKey(this.getClass().getSimpleName());
            postRequest.execute(new SimpleCallBack<String>()
            {
                @Override
                public void onError(ApiException e)
                {
                    if (MProgressDialog.isShowing())
                    {
                        MProgressDialog.dismissProgress();
                    }
                    MToast.makeTextShort(HomeSearchActivity.this, "查询失败");
                    finishFailedLoad();
                }

                // Parses the response the same way as the unfiltered branch: clear on first load
                // or refresh, append rows, step back the page on an empty load-more, then reset
                // the flags.
                @Override
                public void onSuccess(String s)
                {
                    if (MProgressDialog.isShowing())
                    {
                        MProgressDialog.dismissProgress();
                    }

                    try
                    {
                        JSONObject jsonObject = new JSONObject(s);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        if (code == 1)
                        {
                            if (isFirst == 1 || isRefresh == 1)
                            {
                                arrayList.clear();
                            }

                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            totalPage = dataObj.getInt("total_page");
                            JSONArray listArray = dataObj.getJSONArray("list");
                            if (listArray.length() > 0)
                            {
                                for (int j = 0; j < listArray.length(); j++)
                                {
                                    JSONObject obj = listArray.getJSONObject(j);
                                    HomeSearchBean bean = new HomeSearchBean(
                                            obj.getInt("id"),
                                            obj.getInt("type"),
                                            obj.getString("image"),
                                            obj.getString("name"),
                                            obj.getString("address"),
                                            obj.getInt("real_sales"),
                                            obj.getInt("per_price"),
                                            obj.getString("notice"),
                                            obj.getInt("is_type"),
                                            obj.getInt("status"),
                                            obj.getString("shop_type"),
                                            sendTime);
                                    arrayList.add(bean);
                                }
                            } else
                            {
                                //如果没有更多了，要把页数减去1
                                if (isLoadMore == 1)
                                {
                                    page = page - 1;
                                }
                            }

                            adapter.notifyDataSetChanged();

                            if (isFirst == 1)
                            {
                                isFirst = 0;
                            }
                            if (isRefresh == 1)
                            {
                                binding.refreshLayout.finishRefresh(2000);
                                isRefresh = 0;
                            }
                            if (isLoadMore == 1)
                            {
                                binding.refreshLayout.finishLoadMore(2000);
                                isLoadMore = 0;
                            }
                        } else
                        {
                            MToast.makeTextShort(HomeSearchActivity.this, msg);
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        } else
        {
            // shopList3 receives searchCateId under the name cate_id2 and searchCateId2 under the
            // name cate_id.
            PostRequest postRequest = EasyHttp.post("/addons/unidrink/shop/shopList3");

            postRequest.params("page", String.valueOf(page));
            postRequest.params("limit", String.valueOf(10));
            postRequest.params("campus_id", String.valueOf(theCampusId));
            postRequest.params("cate_id2", String.valueOf(searchCateId));
            postRequest.params("cate_id", String.valueOf(searchCateId2));
            postRequest.params("title", content);

            postRequest.cacheKey(this.getClass().getSimpleName());
            postRequest.execute(new SimpleCallBack<String>()
            {
                @Override
                public void onError(ApiException e)
                {
                    if (MProgressDialog.isShowing())
                    {
                        MProgressDialog.dismissProgress();
                    }
                    MToast.makeTextShort(HomeSearchActivity.this, "查询失败");
                    finishFailedLoad();
                }

                // Same parsing and flag handling as the other two branches; the row fields read
                // are identical.
                @Override
                public void onSuccess(String s)
                {
                    if (MProgressDialog.isShowing())
                    {
                        MProgressDialog.dismissProgress();
                    }

                    try
                    {
                        JSONObject jsonObject = new JSONObject(s);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        if (code == 1)
                        {
                            if (isFirst == 1 || isRefresh == 1)
                            {
                                arrayList.clear();
                            }

                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            totalPage = dataObj.getInt("total_page");
                            JSONArray listArray = dataObj.getJSONArray("list");
                            if (listArray.length() > 0)
                            {
                                for (int j = 0; j < listArray.length(); j++)
                                {
                                    JSONObject obj = listArray.getJSONObject(j);
                                    HomeSearchBean bean = new HomeSearchBean(
                                            obj.getInt("id"),
                                            obj.getInt("type"),
                                            obj.getString("image"),
                                            obj.getString("name"),
                                            obj.getString("address"),
                                            obj.getInt("real_sales"),
                                            obj.getInt("per_price"),
                                            obj.getString("notice"),
                                            obj.getInt("is_type"),
                                            obj.getInt("status"),
                                            obj.getString("shop_type"),
                                            sendTime);
                                    arrayList.add(bean);
                                }
                            } else
                            {
                                //如果没有更多了，要把页数减去1
                                if (isLoadMore == 1)
                                {
                                    page = page - 1;
                                }
                            }

                            adapter.notifyDataSetChanged();

                            if (isFirst == 1)
                            {
                                isFirst = 0;
                            }
                            if (isRefresh == 1)
                            {
                                binding.refreshLayout.finishRefresh(2000);
                                isRefresh = 0;
                            }
                            if (isLoadMore == 1)
                            {
                                binding.refreshLayout.finishLoadMore(2000);
                                isLoadMore = 0;
                            }
                        } else
                        {
                            MToast.makeTextShort(HomeSearchActivity.this, msg);
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Shared by all three onError handlers. It ends the animations with no delay, and for a failed
     * load-more it undoes the page increment (page 4 goes back to 3) so that retrying asks for the
     * same page.
     */
    private void finishFailedLoad()
    {
        if (isRefresh == 1)
        {
            binding.refreshLayout.finishRefresh(0);
            isRefresh = 0;
        }
        if (isLoadMore == 1)
        {
            binding.refreshLayout.finishLoadMore(0);
            page = page - 1;
            isLoadMore = 0;
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.backImage)
        {
            finish();
        } else if (id == R.id.searchButton)
        {
            // The trimmed text is stored in content before the empty check, so an empty attempt
            // also blanks the text that a later refresh resends.
            content = binding.searchEditText.getText().toString().trim();
            if (content.isEmpty())
            {
                MToast.makeTextShort(this, "请输入搜索内容");
                // An empty query shows a toast and sends no request.
                return;
            }

            //隐藏软件盘
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard so the results list is not covered.
            inputMethodManager.hideSoftInputFromWindow(binding.searchEditText.getWindowToken(), 0);

            // A new search is treated as a refresh at page 1, so the old results are replaced
            // rather than appended to.
            isRefresh = 1;
            page = 1;
            initData(searchCateId);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Routes by the row's isType: 1 opens the shop detail screen and 2 opens the group-buy
        // screen, both with the row id as shop_id. Other values do nothing.
        int isType = arrayList.get(position).getIsType();
        if (isType == 1)
        {
            int shopId = arrayList.get(position).getId();
            //商家详情
            Intent itRestaurantDetail = new Intent(this, RestaurantDetailActivity.class);
            Bundle bdRestaurantDetail = new Bundle();
            bdRestaurantDetail.putInt("shop_id", shopId);
            itRestaurantDetail.putExtras(bdRestaurantDetail);
            startActivity(itRestaurantDetail);
        } else if (isType == 2)
        {
            int shopId = arrayList.get(position).getId();
            //优选团购
            Intent itRestaurantGroup = new Intent(this, RestaurantGroupActivity.class);
            Bundle bdRestaurantGroup = new Bundle();
            bdRestaurantGroup.putInt("shop_id", shopId);
            itRestaurantGroup.putExtras(bdRestaurantGroup);
            startActivity(itRestaurantGroup);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // The keyboard's search action does the same as the search button, except that empty text
        // is ignored silently instead of showing a toast.
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            //搜索功能
            content = v.getText().toString().trim();
            if (content.isEmpty())
            {
                // Returning false leaves the action unhandled, so the keyboard applies its default
                // behaviour.
                return false;
            }

            //隐藏软件盘
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(binding.searchEditText.getWindowToken(), 0);

            isRefresh = 1;
            page = 1;
            initData(searchCateId);

            // Returning true marks the search action as consumed.
            return true;
        }
        return false;
    }
}
