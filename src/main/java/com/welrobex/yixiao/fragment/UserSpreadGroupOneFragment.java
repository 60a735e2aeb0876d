/*
 * Shows a paged list of users fetched from the mySpreadUser endpoint with level 1, with
 * pull-to-refresh and load-more. onViewCreated wires the refresh layout listeners and an adapter
 * over a shared list, then calls initData for the first page. Each listener sets its flag and
 * adjusts page before calling initData, which posts the page, a limit of 10 and the stored token.
 * The response callback reads the same flags to decide whether to clear or append and which
 * animation to finish. Errors and non-1 codes go through finishPending, which closes the pending
 * animation and undoes a load-more page bump.
 */
package com.welrobex.yixiao.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welrobex.yixiao.adapter.user.UserSpreadGroupAdapter;
import com.welrobex.yixiao.bean.user.UserSpreadGroupBean;
import com.welrobex.yixiao.databinding.FragmentUserSpreadGroupOneBinding;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSpreadGroupOneFragment extends Fragment implements AdapterView.OnItemClickListener {

    private FragmentUserSpreadGroupOneBinding binding;
    /**
     * Stays 1 until the first response with code 1 arrives, so that response clears the list even
     * if earlier attempts failed.
     */
    private int isFirst = 1;
    /**
     * One-based page number sent to the server; it is bumped before a load-more request and
     * stepped back when that request returns no rows or fails.
     */
    private int page = 1;
    /**
     * Set to 1 while a pull-to-refresh request is in flight; the callback uses it to replace
     * rather than append and to stop the refresh animation.
     */
    private int isRefresh = 0;
    /**
     * Set to 1 while a load-more request is in flight; it tells the callbacks to finish the
     * load-more animation and, on no rows or failure, to undo the page bump.
     */
    private int isLoadMore = 0;
    private ArrayList<UserSpreadGroupBean> arrayList;
    private UserSpreadGroupAdapter adapter;

    public static UserSpreadGroupOneFragment newInstance() {
        return new UserSpreadGroupOneFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentUserSpreadGroupOneBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setComponentView();
        initData();
    }

    /**
     * Must run before initData, because the success callback writes into arrayList and notifies
     * adapter, both created here.
     */
    private void setComponentView() {
        //设置刷新和加载更多监听
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = 1;
                // Refresh restarts at page 1 so that the response replaces the whole list.
                page = 1;
                initData();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = 1;
                // For example, after pages 1 and 2 are shown this requests page 3.
                page = page+1;
                initData();
            }
        });

        // The success callback fills this list in place and then calls notifyDataSetChanged; the
        // adapter is never replaced.
        arrayList = new ArrayList<>();
        adapter = new UserSpreadGroupAdapter(getActivity(),arrayList);

        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Closes whichever request is pending after an error or a non-1 code, finishing its animation
     * with a delay of 0 and clearing its flag.
     */
    private void finishPending() {
        if(isLoadMore == 1){
            // Undoes the bump from onLoadMore, so a failed request for page 3 leaves page at 2 and
            // the next pull asks for page 3 again.
            page = page-1;
            binding.refreshLayout.finishLoadMore(0);
            isLoadMore = 0;
        }
        if(isRefresh == 1){
            binding.refreshLayout.finishRefresh(0);
            isRefresh = 0;
        }
    }

    /**
     * Sends one POST for the current page; the callbacks run later and read the flags that were
     * set before this call.
     */
    private void initData() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token","");
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/user/mySpreadUser");
        // The level 2 list uses the same endpoint and paging, differing only in this value.
        postRequest.params("level","1");
        postRequest.params("page",String.valueOf(page));
        postRequest.params("limit",String.valueOf(10));
        postRequest.headers("token",token);
        // The key is the class simple name, so this list and the level 2 list use different cache
        // keys.
        postRequest.cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if(MProgressDialog.isShowing()) MProgressDialog.dismissProgress();
                finishPending();
                MToast.makeTextShort(getActivity(),"查询失败");
            }

            @Override
            public void onSuccess(String s) {
                if(MProgressDialog.isShowing()) MProgressDialog.dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if(code == 1){
                        // A first load or a refresh replaces the list; a load-more response
                        // appends to it.
                        if(isFirst==1 || isRefresh==1){
                            arrayList.clear();
                        }
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        JSONArray datas = jsonData.getJSONArray("datas");
                        if(datas.length() > 0){
                            for(int j=0;j<datas.length();j++){
                                JSONObject dataBean = datas.getJSONObject(j);
                                // Each row keeps nickname, avatar and createtime from the
                                // response, with 0 as the first constructor argument.
                                UserSpreadGroupBean userSpreadGroupBean = new UserSpreadGroupBean(0,dataBean.getString("nickname"),dataBean.getString("avatar"),dataBean.getString("createtime"));
                                arrayList.add(userSpreadGroupBean);
                            }
                        }else{
                            //回退页数，因为没有更多数据了
                            if(isLoadMore == 1){
                                // An empty page during load-more means there are no more rows, so
                                // page returns to the last page that had them, e.g. 3 back to 2.
                                page = page-1;
                            }
                        }
                        // Runs even when nothing was added, so a refresh that returns an empty
                        // page still shows the cleared list.
                        adapter.notifyDataSetChanged();

                        // The flags are cleared here when code is 1. An error or a non-1 code
                        // clears them in finishPending.
                        if(isFirst == 1) isFirst = 0;
                        if(isRefresh == 1){
                            binding.refreshLayout.finishRefresh(2000);
                            isRefresh = 0;
                        }

                        if(isLoadMore == 1){
                            binding.refreshLayout.finishLoadMore(2000);
                            isLoadMore = 0;
                        }
                    }else{
                        // A non-1 code is handled like a network error, except that the server's
                        // msg is shown instead of the fixed text.
                        finishPending();
                        MToast.makeTextShort(getActivity(),msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
