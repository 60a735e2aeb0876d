/*
 * Shows one month of the user's bill entries requested from the server with type "1", in a list
 * that grows a page at a time, above a header with the record count and money total. The
 * constructor sets the starting month. onViewCreated wires the month picker, the pull-to-refresh
 * and load-more handlers and the adapter, then loads the first page. Each trigger adjusts page and
 * the isRefresh or isLoadMore flag before initData, and the response callback uses those fields to
 * clear or append rows and to end the matching animation. Every failure path calls
 * finishLoadingOnFailure to end animations and restore the page number.
 */
package com.welrobex.yixiao.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.adapter.user.UserMoneyflowAdapter;
import com.welrobex.yixiao.bean.user.UserMoneyflowBean;
import com.welrobex.yixiao.databinding.FragmentUserMoneyflowTwoBinding;
import com.welrobex.yixiao.util.Constant;
import com.welrobex.yixiao.util.DateUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserMoneyflowTwoFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private FragmentUserMoneyflowTwoBinding binding;

    /**
     * Makes the first successful response clear the list before adding rows; it drops to 0 after
     * that, so later pages are appended.
     */
    private int isFirst = 1;    //是否第一次

    /**
     * Page number sent to the server, starting at 1. Load more raises it before the request, and
     * it is lowered again if that page comes back empty or the request fails.
     */
    private int page = 1;
    /**
     * Both flags are used as booleans (0 or 1) and are set back to 0 once the response has been
     * handled, whether it succeeded or failed.
     */
    private int isRefresh = 0;
    private int isLoadMore = 0;

    //页面参数
    private String type = "1";
    /**
     * The yyyy-MM month sent with each request and shown in the date label.
     */
    private String date = "";
    /**
     * The constructor's current year and month (1 to 12), used only for the picker's first
     * selection.
     */
    private int nowYear = 0;
    private int nowMonth = 0;

    /**
     * Refreshed from each successful response; total and nowMoney are shown in the header.
     */
    private int total = 0;
    private int totalPage = 0;
    private double nowMoney = 0.00;


    //数据列表

    private ArrayList<UserMoneyflowBean> arrayList;
    private UserMoneyflowAdapter adapter;

    public static UserMoneyflowTwoFragment newInstance() {
        UserMoneyflowTwoFragment fragment = new UserMoneyflowTwoFragment();
        return fragment;
    }


    /**
     * Takes today's month from DateUtil as yyyy-MM text and as two numbers, so a month string "03"
     * gives nowMonth 3.
     */
    public UserMoneyflowTwoFragment(){
        date = DateUtil.getNowDate("yyyy-MM");
        nowYear = Integer.parseInt(DateUtil.getNowDate("yyyy"));
        nowMonth = Integer.parseInt(DateUtil.getNowDate("MM"));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager inserts the returned root into the
        // container.
        binding = FragmentUserMoneyflowTwoBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The views and the adapter are set up before the first request, because its callback
        // writes to them.
        super.onViewCreated(view, savedInstanceState);
        //初始化View
        setComponentView();
        //初始化列表数据
        initData();
    }


    //组件设置
    private void setComponentView(){

        binding.date.setText(date);

        binding.dateLayout.setOnClickListener(this);

        // Refresh goes back to page 1 with isRefresh set, so the response replaces the rows rather
        // than adding to them.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

               isRefresh = 1;
               page = 1;

                initData();
            }
        });
        // The page is raised before the request; an empty page or a failure lowers it again, so
        // the same page is asked for on the next pull.
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = 1;
                page = page + 1;
                initData();
            }
        });

        //Adapter
        arrayList = new ArrayList<>();
        // arrayList is handed to the adapter, and initData follows each change to the list with
        // notifyDataSetChanged.
        adapter = new UserMoneyflowAdapter(getActivity(),arrayList);
        binding.listView.setAdapter(adapter);
        //Listener
        binding.listView.setOnItemClickListener(this);
    }



    //初始化列表数据
    private void initData() {

            //获取用户登录信息
            SharedPreferences sp = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            sp.getInt("mid",0);
            // Used as the token header of the request below, empty if nothing is stored; the body
            // carries date, page, limit 10 and type, and the cache key is the class's simple name
            // for every page and month.
            String token = sp.getString("token","");

            //网络请求
            EasyHttp.post("/addons/unidrink/user/userBill")
                    .params("date",date)
                    .params("page",String.valueOf(page))
                    .params("limit",String.valueOf(10))
                    .params("type",type)
                    .headers("token",token)
                    .cacheKey(this.getClass().getSimpleName())
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            // Dismisses the progress dialog only if it is showing; this code never
                            // shows one itself.
                            if(MProgressDialog.isShowing()){
                                MProgressDialog.dismissProgress();
                            }
                            finishLoadingOnFailure();
                            MToast.makeTextShort(getActivity(), "查询失败");
                        }

                        @Override
                        public void onSuccess(String response) {

                            if(MProgressDialog.isShowing()){
                                MProgressDialog.dismissProgress();
                            }

                            try {
                                // 最外层解析
                                JSONObject jsonObject1 = new JSONObject(response);
                                // A missing code or msg throws JSONException and ends up in the
                                // catch below.
                                int code = jsonObject1.getInt("code");
                                String msg = jsonObject1.getString("msg");

                                if(code == 1){
                                    //第一次刷新或者下拉刷新 清空页面展示数据列表
                                    if(isFirst == 1 || isRefresh == 1){
                                        // Clearing waits until code 1 is confirmed, so a failed
                                        // refresh leaves the old rows visible.
                                        arrayList.clear();
                                    }

                                    //data解析
                                    JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                                    //总记录数
                                    total = jsonObject2.getInt("count");
                                    //总页数
                                    totalPage = jsonObject2.getInt("total_page");
                                    //总金额
                                    nowMoney = jsonObject2.getDouble("now_money");

                                    binding.total.setText(String.valueOf(total));
                                    // The double is printed with String.valueOf, so 8.0 shows as
                                    // "8.0元".
                                    binding.money.setText(String.valueOf(nowMoney) + "元");

                                    //数据列表
                                    JSONArray jsonArray = jsonObject2.getJSONArray("datas");
                                    if(jsonArray.length() > 0){
                                        for(int i = 0; i < jsonArray.length();i++){
                                            JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                                            UserMoneyflowBean userMoneyflowBean = new UserMoneyflowBean(
                                                    jsonObject3.getInt("id"),
                                                    jsonObject3.getInt("pm"),
                                                    jsonObject3.getDouble("money"),
                                                    jsonObject3.getString("memo"),
                                                    jsonObject3.getInt("createtime"),
                                                    jsonObject3.getInt("status")
                                            );
                                            arrayList.add(userMoneyflowBean);
                                        }
                                    }else {
                                        if(isLoadMore == 1){
                                            // Load more that returns no rows steps page back: page
                                            // 2 raised to 3 with an empty result returns to 2, so
                                            // the next pull asks for 3 again.
                                            page = page - 1;
                                        }
                                    }
                                    adapter.notifyDataSetChanged();

                                    if(isFirst == 1){
                                        isFirst = 0;
                                    }
                                    if(isRefresh == 1){
                                        // The int argument is a delay in milliseconds: success
                                        // ends the animation after 2000 ms, and failures end it at
                                        // once with 0.
                                        binding.refreshLayout.finishRefresh(2000);
                                        isRefresh = 0;
                                    }
                                    if(isLoadMore == 1){
                                        binding.refreshLayout.finishLoadMore(2000);
                                        isLoadMore = 0;
                                    }

                                }else {

                                    // A code other than 1 is treated as a failure, and the
                                    // server's msg is shown as a toast.
                                    finishLoadingOnFailure();
                                    MToast.makeTextShort(getActivity(), msg);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Parsing may stop after the list was cleared or partly filled, so
                                // the adapter is refreshed to match whatever the list now holds.
                                adapter.notifyDataSetChanged();
                                finishLoadingOnFailure();
                                MToast.makeTextShort(getActivity(), "查询失败");
                            }

                        }
                    });
    }

    /**
     * Ends only the animation whose flag is set; on the first load, when neither flag is set, it
     * does nothing.
     */
    private void finishLoadingOnFailure(){
        if(isRefresh == 1){
            binding.refreshLayout.finishRefresh(0);
            isRefresh = 0;
        }
        if(isLoadMore == 1){
            // Undoes the increase from onLoadMore, so the failed page is requested again next
            // time.
            page = page - 1;
            binding.refreshLayout.finishLoadMore(0);
            isLoadMore = 0;
        }
    }

    //时间选择器
    private void showDatePicker(){

        Calendar selectedDate = Calendar.getInstance();
        // Calendar months start at 0, so nowMonth 3 becomes index 2; the picker always opens on
        // the constructor's month.
        selectedDate.set(nowYear,nowMonth-1,1);
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000,0,1);
        Calendar endDate = Calendar.getInstance();
        // Month 11 is December, so the range ends on the last day of 2050 and starts on the first
        // day of 2000.
        endDate.set(2050,11,31);

        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                long nowTimeStamp = date.getTime();
                // The parameter named date hides the field, so the field is set through the outer
                // instance.
                UserMoneyflowTwoFragment.this.date = DateUtil.longToDate(nowTimeStamp,"yyyy-MM");
                binding.date.setText(UserMoneyflowTwoFragment.this.date);

                // A new month restarts at page 1 with isRefresh set, so the old month's rows are
                // cleared when the response arrives.
                isRefresh = 1;
                page = 1;

                initData();
            }
        }).setTitleBgColor(Color.WHITE)
                .setCancelText(getString(R.string.user_address_picker_cancel))
                .setSubmitText(getString(R.string.user_address_picker_submit))
                .setCancelColor(0xFF008CF2)
                .setSubmitColor(0xFF008CF2)
                .setDecorView((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content))
                .setType(new boolean[]{true, true, false, false, false, false})
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .build();
        // The picker is attached to the activity's content view and offers only year and month, as
        // set by setType.
        pvTime.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // dateLayout is the only view registered with this listener, so it is the only id
            // handled here.
            case R.id.dateLayout:
                showDatePicker();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
