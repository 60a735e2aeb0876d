/*
 * Shows the user's bill entries for one month in a ListView, fetched ten at a time from the
 * userBill endpoint, with the count and current balance shown above the list. The constructor sets
 * the month to the current one. setComponentView wires the refresh, load-more and date-picker
 * listeners and builds an empty list, then initData loads page 1. Pull-to-refresh, picking a month
 * and load-more all reuse initData; the isFirst, isRefresh and isLoadMore flags and the page
 * counter tell the response handler whether to replace or append rows, and which indicator to
 * close. finishFailedRequest undoes a failed load-more's page step and closes any open indicator.
 */
package com.welrobex.yixiao.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.welrobex.yixiao.databinding.FragmentUserMoneyflowOneBinding;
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

public class UserMoneyflowOneFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private FragmentUserMoneyflowOneBinding binding;
    private UserMoneyflowAdapter adapter;
    /**
     * The same list object is handed to the adapter and is cleared and appended in place, never
     * replaced, before notifyDataSetChanged.
     */
    private ArrayList<UserMoneyflowBean> arrayList;

    /**
     * The three flags use 1 for set and 0 for clear. isFirst makes the first successful response
     * replace the list, isRefresh marks a pull-to-refresh or month change, and isLoadMore marks an
     * appended page.
     */
    private int isFirst = 1;
    private int page = 1;
    private int isRefresh = 0;
    private int isLoadMore = 0;
    /**
     * Sent as the "type" filter on every request; nothing in this class changes it from empty.
     */
    private String type = "";

    /**
     * The month sent to the server and shown in the header, in "yyyy-MM" form. It starts at the
     * current month and is replaced by the picker.
     */
    private String date = "";
    /**
     * Used only to preselect the picker. Picking a month changes date but not these two.
     */
    private int nowYear = 0;
    private int nowMonth = 0;

    /**
     * Set from each code-1 response; total and nowMoney are written to the header views.
     */
    private int total = 0;
    private int totalPage = 0;
    private double nowMoney = 0;


    public UserMoneyflowOneFragment() {
        // Required empty public constructor
        date = DateUtil.getNowDate("yyyy-MM");
        nowYear = Integer.parseInt(DateUtil.getNowDate("yyyy"));
        // Parsing "MM" gives 1 to 12, with a leading zero dropped, for example "05" becomes 5.
        nowMonth = Integer.parseInt(DateUtil.getNowDate("MM"));
    }

    public static UserMoneyflowOneFragment newInstance() {
        UserMoneyflowOneFragment fragment = new UserMoneyflowOneFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentUserMoneyflowOneBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setComponentView();
        initData();
    }

    private void setComponentView() {
        binding.date.setText(date);

        binding.dateLayout.setOnClickListener(this);

        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 and setting isRefresh makes the success handler clear the
                // old rows before adding the new page.
                isRefresh = 1;
                page = 1;
                initData();
            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isLoadMore = 1;
                // The page advances before the request and goes back down if the response is empty
                // or fails. For example, page 3 goes to 4, and an empty "datas" array returns it
                // to 3, so the next pull asks for page 4 again.
                page++;
                initData();
            }
        });

        arrayList = new ArrayList<>();
        // The list is created empty with the view, so loading starts again from page 1.
        page = 1;
        // A fresh view must replace rather than append to whatever the first response brings.
        isFirst = 1;
        adapter = new UserMoneyflowAdapter(getActivity(), arrayList);
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(this);
    }

    private void initData() {
        SharedPreferences sp = getActivity().getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Activity.MODE_PRIVATE);
        int mid = sp.getInt("mid", 0);
        String token = sp.getString("token", "");

        // Each request asks for 10 rows of the selected month at the current page, authenticated
        // by the stored token.
        EasyHttp.post("/addons/unidrink/user/userBill")
                .params("date", date)
                .params("page", String.valueOf(page))
                .params("limit", String.valueOf(10))
                .params("type", type)
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }

                        // On a network error the refresh indicators are closed and a load-more's
                        // page step is undone.
                        finishFailedRequest();

                        if (getActivity() != null) {
                            MToast.makeTextShort(getActivity(), "查询失败");
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }

                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            int code = jsonObject1.getInt("code");
                            String msg = jsonObject1.getString("msg");
                            if (code == 1){
                                // Only the first load or a refresh replaces the list. Load-more
                                // appends to the rows already shown.
                                if (isFirst == 1 || isRefresh == 1) {
                                    arrayList.clear();
                                }

                                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                                total = jsonObject2.getInt("count");
                                totalPage = jsonObject2.getInt("total_page");
                                nowMoney = jsonObject2.getDouble("now_money");

                                binding.total.setText(String.valueOf(total));
                                binding.money.setText(nowMoney + "元");

                                JSONArray jsonArray = jsonObject2.getJSONArray("datas");
                                // Each element becomes one UserMoneyflowBean in response order. A
                                // missing key throws JSONException partway through, leaving the
                                // rows added so far in the list.
                                if (jsonArray.length() > 0) {
                                    int it = jsonArray.length();
                                    for (int i = 0; i < it; i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        int id = jsonObject.getInt("id");
                                        int pm = jsonObject.getInt("pm");
                                        double money = jsonObject.getDouble("money");
                                        String memo = jsonObject.getString("memo");
                                        int createtime = jsonObject.getInt("createtime");
                                        int status = jsonObject.getInt("status");

                                        UserMoneyflowBean userMoneyflowBean = new UserMoneyflowBean(id, pm, money, memo, createtime, status);
                                        arrayList.add(userMoneyflowBean);
                                    }
                                } else {
                                    // An empty page on load-more rolls back the increment from
                                    // onLoadMore. An empty first page or refresh simply leaves the
                                    // list empty.
                                    if (isLoadMore == 1) {
                                        page--;
                                    }
                                }
                                adapter.notifyDataSetChanged();

                                // Flags are reset here on a code-1 response, and by
                                // finishFailedRequest on errors and JSON failures. Non-1 codes
                                // leave them as set.
                                if (isFirst == 1) {
                                    isFirst = 0;
                                }
                                if (isRefresh == 1) {
                                    // The argument is a delay in milliseconds before the refresh
                                    // header closes. finishFailedRequest uses 0 to close at once.
                                    binding.refreshLayout.finishRefresh(2000);

                                    isRefresh = 0;
                                }
                                if (isLoadMore == 1) {
                                    binding.refreshLayout.finishLoadMore(2000);

                                    isLoadMore = 0;
                                }
                            } else{
                                MToast.makeTextShort(getActivity(), msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed body is handled like a network error, so the indicators
                            // close and the page step is undone.
                            finishFailedRequest();
                        }
                    }
                });
    }

    private void finishFailedRequest() {
        if (isRefresh == 1) {
            // Only the request kind that is running is closed, decided by the flags set before
            // initData was called.
            binding.refreshLayout.finishRefresh(0);
            isRefresh = 0;
        }
        if (isLoadMore == 1) {
            // Reverts the increment made in onLoadMore, so retrying asks for the same page.
            page--;
            binding.refreshLayout.finishLoadMore(0);
            isLoadMore = 0;
        }
    }

    private void showDatePicker() {
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months count from 0, so nowMonth 5 becomes 4. The day is fixed to 1 because
        // only year and month are shown.
        selectedDate.set(nowYear, nowMonth - 1, 1);

        Calendar startDate = Calendar.getInstance();//起始时间
        // The selectable range runs from January 2000 to December 2050; 0 and 11 are the
        // zero-based first and last months.
        startDate.set(2000, 0, 1);
        Calendar endDate = Calendar.getInstance();//结束时间
        endDate.set(2050, 11, 31);

        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                long dateLong = date.getTime();//毫秒
                // Only year and month are kept, in the same "yyyy-MM" form the constructor uses,
                // so a day or time picked in the wheel has no effect.
                String timeString = DateUtil.longToDate(dateLong, "yyyy-MM");

                // The qualified name is needed because the callback's Date parameter is also
                // called date and hides the field.
                UserMoneyflowOneFragment.this.date = timeString;
                binding.date.setText(UserMoneyflowOneFragment.this.date);

                // A new month is loaded with refresh semantics, so the old month's rows are
                // cleared and paging restarts at 1.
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
                .setRangDate(startDate, endDate)
                .build();
        // The builder shows only the year and month wheels (setType), opens at selectedDate,
        // limits choice to the range above, and attaches to the activity's content view.
        pvTime.show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dateLayout) {
            showDatePicker();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
