/*
 * Shows a paged list of schools, fetched from the school endpoint, inside a pull-to-refresh
 * layout, and hands back the one the user taps. The "fromtype" extra decides what a tap does. For
 * "user_address", the tap returns result 1030 with campus_id and campus_name at once. For
 * "user_info", it first saves the school name through editUser and returns the same result only
 * after a reply with code 1. The refresh and load-more listeners share page, isFirst, isRefresh
 * and isLoadMore with initData's callbacks. A listener sets its flag and changes page before
 * calling initData, and the callback then clears that flag and closes the matching animation.
 */
package com.welrobex.yixiao.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.adapter.user.UserSchoolAdapter;
import com.welrobex.yixiao.bean.user.UserSchoolBean;
import com.welrobex.yixiao.databinding.ActivityUserSchoolBinding;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSchoolActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    private ActivityUserSchoolBinding binding;

    private UserSchoolAdapter adapter;
    private ArrayList<UserSchoolBean> arrayList;

    /**
     * Stays 1 until the first successful reply, so that reply replaces the list instead of adding
     * to it.
     */
    private int isFirst = 1;
    /**
     * The 1-based page number sent as "page". Refresh sets it back to 1 and load-more adds 1. An
     * empty or failed load-more takes the 1 back off: from page 3, load-more asks for 4, an empty
     * reply returns page to 3, and the next swipe asks for 4 again.
     */
    private int page = 1;

    /**
     * These work as 0/1 flags. Each shows that a refresh or load-more is in progress, and they are
     * cleared when its reply or error is handled.
     */
    private int isRefresh = 0;
    private int isLoadMore = 0;

    /**
     * Stays empty until setComponentView reads the extra. A value other than "user_address" or
     * "user_info" makes a tap on an item do nothing.
     */
    private String fromtype = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = ActivityUserSchoolBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ImmersionBar.with(this).statusBarColor(R.color.color_white).statusBarDarkFont(true).navigationBarColor(R.color.color_navigation_bar).fitsSystemWindows(true).init();

        setComponentView();

        // Runs after setComponentView because the callbacks write into arrayList and the adapter,
        // which are created there.
        initData();
    }

    private void setComponentView()
    {
        Bundle bundle = getIntent().getExtras();

        // The starting intent must carry extras, because the bundle is used without a null check.
        fromtype = bundle.getString("fromtype");

        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                isRefresh = 1;
                page = 1;

                initData();
            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout)
            {
                isLoadMore = 1;
                page = page + 1;

                initData();
            }
        });

        binding.backImage.setOnClickListener(this);

        // The adapter is built on this very list instance. Callbacks change it in place and then
        // call notifyDataSetChanged, so the list must never be swapped for a new one.
        arrayList = new ArrayList<>();
        adapter = new UserSchoolAdapter(this, arrayList);
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(this);
    }

    /**
     * Ends a refresh or load-more that brought no list, and takes back the page it raised.
     */
    private void finishFailedLoad()
    {
        if(isRefresh == 1)
        {
            // Passing 0 closes the refresh animation at once, with no delay.
            binding.refreshLayout.finishRefresh(0);
            isRefresh = 0;
        }

        if(isLoadMore == 1)
        {
            // Undoes the page + 1 made by the load-more listener, so a retry asks for the same
            // page again.
            page = page - 1;
            binding.refreshLayout.finishLoadMore(0);
            isLoadMore = 0;
        }
    }

    /**
     * Fetches the page of the school list that page names. A first load or a refresh replaces
     * arrayList; a load-more appends the reply to what is already shown.
     */
    private void initData()
    {
        // The page number is sent as a string.
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/index/school").params("page", String.valueOf(page)).cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>()
        {
            @Override
            public void onError(ApiException e)
            {
                if(MProgressDialog.isShowing()){MProgressDialog.dismissProgress();}

                MToast.makeTextShort(UserSchoolActivity.this, "\u67e5\u8be2\u5931\u8d25");

                finishFailedLoad();
            }

            @Override
            public void onSuccess(String response)
            {
                if(MProgressDialog.isShowing()){MProgressDialog.dismissProgress();}

                try
                {
                    JSONObject responseObject = new JSONObject(response);

                    int code = responseObject.getInt("code");
                    String msg = responseObject.getString("msg");

                    if(code == 1)
                    {
                        // A load-more skips this clear, so its rows are added after the rows
                        // already shown.
                        if(isFirst == 1 || isRefresh == 1)
                        {
                            arrayList.clear();
                        }

                        JSONArray jsonArray = responseObject.getJSONArray("data");

                        if(jsonArray.length() > 0)
                        {
                            for(int i = 0; i < jsonArray.length(); i ++)
                            {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                UserSchoolBean userSchoolBean = new UserSchoolBean(jsonObject.getInt("id"), jsonObject.getString("name"));

                                arrayList.add(userSchoolBean);
                            }
                        }
                        else
                        {
                            // An empty page during a load-more takes page back by one. An empty
                            // reply during a first load or refresh leaves the list cleared and
                            // empty.
                            if(isLoadMore == 1)
                            {
                                page = page - 1;
                            }
                        }

                        // Called on every code-1 reply, including an empty one, so a cleared list
                        // is redrawn as empty.
                        adapter.notifyDataSetChanged();

                        if(isFirst == 1)
                        {
                            isFirst = 0;
                        }

                        if(isRefresh == 1)
                        {
                            // Here the animation closes after a 2000 ms delay, unlike the 0 ms
                            // used in finishFailedLoad for failures.
                            binding.refreshLayout.finishRefresh(2000);
                            isRefresh = 0;
                        }

                        if(isLoadMore == 1)
                        {
                            binding.refreshLayout.finishLoadMore(2000);
                            isLoadMore = 0;
                        }
                    }
                    else
                    {
                        MToast.makeTextShort(UserSchoolActivity.this, msg);

                        finishFailedLoad();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    private void editSchool(int collegeId, String collegeName)
    {
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");

        MProgressDialog.showProgress(this, getString(R.string.app_request));
        // Only the school name is sent, under "school". The id is used only in the result handed
        // back to the caller.
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/user/editUser").params("school", collegeName).headers("token", token).cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>()
        {
            @Override
            public void onError(ApiException e)
            {
                if(MProgressDialog.isShowing()){MProgressDialog.dismissProgress();}

                MToast.makeTextShort(UserSchoolActivity.this, "\u4fdd\u5b58\u5931\u8d25");
            }

            @Override
            public void onSuccess(String response)
            {
                if(MProgressDialog.isShowing()){MProgressDialog.dismissProgress();}

                try
                {
                    JSONObject responseObject = new JSONObject(response);

                    int code = responseObject.getInt("code");
                    String msg = responseObject.getString("msg");

                    if(code == 1)
                    {
                        MToast.makeTextShort(UserSchoolActivity.this, msg);

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();

                        // Uses the same keys and the same result code 1030 as the "user_address"
                        // path, so the caller receives both cases in one format.
                        bundle.putInt("campus_id", collegeId);
                        bundle.putString("campus_name", collegeName);

                        intent.putExtras(bundle);
                        setResult(1030, intent);

                        finish();
                    }
                    else
                    {
                        MToast.makeTextShort(UserSchoolActivity.this, msg);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.backImage:

                finish();

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The tapped position is used as an index into arrayList, the list the adapter displays.
        int schoolId = arrayList.get(position).getId();
        String schoolName = arrayList.get(position).getName();

        if(fromtype.equals("user_address"))
        {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("campus_id", schoolId);
            bundle.putString("campus_name", schoolName);
            intent.putExtras(bundle);
            setResult(1030, intent);

            finish();
        }
        else if(fromtype.equals("user_info"))
        {
            // Nothing is returned until the save request gets a reply with code 1.
            editSchool(schoolId, schoolName);
        }
    }
}
