/*
 * Shows the signed-in user's delivery addresses as a paged list fetched from the server, and lets
 * the user add or edit one, or pick one to hand back to the caller. onCreate reads the launch
 * extras and wires the list and refresh layout, then initData posts a page request whose callback
 * turns the response into UserAddressBean rows in arrayList, which the adapter displays. Paging
 * state lives in page, isFirst, isRefresh and isLoadMore: pull-to-refresh and load-more set a flag
 * and move page before calling initData, and the callback clears or appends rows and then resets
 * the flags. The add and edit screens are started for results, and a success result either reloads
 * from page 1 or, for an edit made during order submission, forwards the address straight back
 * with result 4010.
 */
package com.welrobex.yixiao.activity.user;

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
import com.welrobex.yixiao.adapter.user.UserAddressAdapter;
import com.welrobex.yixiao.bean.user.UserAddressBean;
import com.welrobex.yixiao.databinding.ActivityUserAddressBinding;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAddressActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, UserAddressAdapter.UserAddressEditListener {
    ActivityUserAddressBinding binding;
    private ArrayList<UserAddressBean> arrayList;
    private UserAddressAdapter adapter;
    /**
     * Stays 1 until the first code-1 response, and is set back to 1 before a reload. Together with
     * isRefresh it decides whether the list is cleared before rows are appended.
     */
    private int isFirst = 1;
    /**
     * One-based page number sent to the server. Load-more increments it, and it is stepped back
     * when that load returns no rows or fails.
     */
    private int page = 1;
    private int isRefresh = 0;
    private int isLoadMore = 0;
    private int totalPage = 0;
    /**
     * Launch context read from the extras. "submit_order" and "order_detail" make a tapped row
     * return its address, and only "submit_order" triggers the campus check.
     */
    private String fromtype = "";
    /**
     * Campus from the extras, compared with each address's campus_id when fromtype is
     * "submit_order".
     */
    private int theCampusId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserAddressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_theme)     //状态栏颜色
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.color_navigation_bar)
                .fitsSystemWindows(true)
                .init();
        setComponentView();
        initData();
    }

    private void setComponentView() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launcher must supply extras that include fromtype, because fromtype.equals is called
        // on it later without a null check.
        fromtype = bundle.getString("fromtype");
        theCampusId = bundle.getInt("campus_id");
        arrayList = new ArrayList<>();
        adapter = new UserAddressAdapter(this, arrayList, this);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 plus the refresh flag makes the callback clear the list and replace it
                // with the first page.
                isRefresh = 1;
                page = 1;
                initData();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = 1;
                // Asks for the next page ahead of the response; the callback or resetLoadState
                // undoes this if nothing new arrives.
                page++;
                initData();
            }
        });
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(this);
        binding.backImage.setOnClickListener(this);
        binding.add.setOnClickListener(this);
    }

    private void initData() {
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");
        // Requests 10 rows for the current page, authenticated by the stored token header.
        PostRequest pr = EasyHttp.post("/addons/unidrink/address/list")
                .params("page", String.valueOf(page))
                .params("limit", String.valueOf(10))
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName());
        pr.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                resetLoadState();
                MToast.makeTextShort(UserAddressActivity.this, "查询失败");
            }

            @Override
            public void onSuccess(String s) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if (code == 1) {
                        // Only the first load and refreshes start from an empty list, so load-more
                        // pages append after the rows already shown.
                        if (isFirst == 1 || isRefresh == 1) {
                            arrayList.clear();
                        }
                        JSONObject jsonObject = object.getJSONObject("data");
                        totalPage = jsonObject.getInt("total_page");
                        JSONArray array = jsonObject.getJSONArray("datas");
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object2 = array.getJSONObject(i);
                                int buildingId = 0;
                                // A null deliver_address_id is treated as 0, meaning no building.
                                // The building name is read only when the id is nonzero.
                                if (object2.isNull("deliver_address_id")) {
                                    buildingId = 0;
                                } else {
                                    buildingId = object2.getInt("deliver_address_id");
                                }
                                String buildingName = "";
                                if (buildingId != 0) {
                                    if (object2.isNull("deliver_address")) {
                                        buildingName = "";
                                    } else {
                                        buildingName = object2.getString("deliver_address");
                                    }
                                }
                                int campusId = object2.getInt("campus_id");
                                int isCheck = 0;
                                // isCheck 2 marks a row that cannot be picked. For example, with
                                // theCampusId 3, an address on campus 5 gets 2 and one on campus 3
                                // gets 1. Outside order submission, every row is 1.
                                if (fromtype.equals("submit_order")) {
                                    //来自下单聚焦过来的
                                    if (campusId != theCampusId) {
                                        //不是本校的地址
                                        isCheck = 2;
                                    } else {
                                        isCheck = 1;
                                    }
                                } else {
                                    isCheck = 1;
                                }
                                UserAddressBean bean = new UserAddressBean(
                                        object2.getInt("id")
                                        , campusId
                                        , object2.getString("campus_name")
                                        , buildingId
                                        , buildingName
                                        , object2.getString("address")
                                        , object2.getString("name")
                                        , object2.getString("mobile")
                                        , object2.getInt("status")
                                        , object2.getInt("sex")
                                        , isCheck);
                                arrayList.add(bean);
                            }
                        } else {
                            // An empty page after load-more steps page back. For example, if page
                            // 2 held rows and load-more asked for page 3 and got none, page
                            // returns to 2, so the next pull asks for page 3 again.
                            if (isLoadMore == 1) {
                                page--;
                            }
                        }
                        // Runs after both the clear and the append, so the list view reflects the
                        // replaced or extended data.
                        adapter.notifyDataSetChanged();

                        if (isFirst == 1) {
                            isFirst = 0;
                        }

                        // The refresh and load-more flags and spinners are reset here on the
                        // code-1 path; other outcomes reset them through resetLoadState.
                        if (isRefresh == 1) {
                            // Ends the spinner with a 2000 ms delay.
                            binding.refreshLayout.finishRefresh(2000);
                            isRefresh = 0;
                        }

                        if (isLoadMore == 1) {
                            binding.refreshLayout.finishLoadMore(2000);
                            isLoadMore = 0;
                        }
                    } else {
                        // A non-1 code undoes the pending refresh or load-more before the server's
                        // msg is shown.
                        resetLoadState();
                        MToast.makeTextShort(UserAddressActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ends any pending spinner immediately and clears its flag. For a failed load-more it also
     * undoes the page increment, so a page that failed at 3 goes back to 2 and the retry asks for
     * 3 again.
     */
    private void resetLoadState() {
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backImage) {
            finish();
        } else if (id == R.id.add) {
            Intent intent = new Intent(this, UserAddressAddActivity.class);
            // Request code 101 is matched in onActivityResult against the add screen's success
            // code 1010.
            startActivityForResult(intent, 101);
        }
    }

    @Override
    public void userAddressEdit(int position) {
        Intent intent = new Intent(this, UserAddressEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", arrayList.get(position).getId());
        bundle.putInt("campusId", arrayList.get(position).getCampusId());
        bundle.putString("remark", arrayList.get(position).getRemark());
        bundle.putInt("buildingId", arrayList.get(position).getBuildingId());
        bundle.putString("buildingName", arrayList.get(position).getBuildingName());
        bundle.putString("address", arrayList.get(position).getAddress());
        bundle.putString("name", arrayList.get(position).getName());
        bundle.putString("phone", arrayList.get(position).getPhone());
        bundle.putInt("isDefault", arrayList.get(position).getIsDefault());
        bundle.putInt("sex", arrayList.get(position).getSex());
        bundle.putString("fromtype", fromtype);
        bundle.putInt("theCampusId", theCampusId);
        intent.putExtras(bundle);
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The add screen returns 1010 only after a successful add. Resetting page and isFirst
        // makes the callback clear the list and reload from the first page.
        if (requestCode == 101) {
            if (resultCode == 1010) {
                page = 1;
                isFirst = 1;
                initData();
            }
        } else if (requestCode == 102) {
            if (resultCode == 1020) {
                Bundle bundle = data.getExtras();
                String getfromtype = bundle.getString("fromtype");
                String getjump = bundle.getString("jump");
                // Only when both the launch context and the edit screen's jump are "submit_order"
                // is the edited address forwarded to the order screen, using the same keys and
                // result code 4010 as a direct tap.
                if (getfromtype.equals("submit_order") && getjump.equals("submit_order")) {
                    Intent intent = new Intent();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("address_id", bundle.getInt("address_id"));
                    bundle1.putInt("campus_id", bundle.getInt("campus_id"));
                    bundle1.putInt("building_id", bundle.getInt("building_id"));
                    bundle1.putString("building_name", bundle.getString("building_name"));
                    bundle1.putString("address", bundle.getString("address"));
                    bundle1.putString("name", bundle.getString("name"));
                    bundle1.putString("phone", bundle.getString("phone"));
                    intent.putExtras(bundle1);
                    setResult(4010, intent);
                    finish();
                } else {
                    // Any other successful edit reloads the list from page 1 so the changes show.
                    page = 1;
                    isFirst = 1;
                    initData();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int addressId = arrayList.get(position).getId();
        int campusId = arrayList.get(position).getCampusId();
        int buildingId = arrayList.get(position).getBuildingId();
        String buildingName = arrayList.get(position).getBuildingName();
        String address = arrayList.get(position).getAddress();
        String name = arrayList.get(position).getName();
        String phone = arrayList.get(position).getPhone();
        int ischeck = arrayList.get(position).getIsCheck();
        // Tapping a row returns its address only in the two order contexts. Under "order_detail"
        // isCheck is always 1, because the campus check runs only for "submit_order".
        if (fromtype.equals("submit_order") || fromtype.equals("order_detail")) {
            //下单进入的
            if (ischeck == 2) {
                //不能点击
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("address_id", addressId);
                bundle.putInt("campus_id", campusId);
                bundle.putInt("building_id", buildingId);
                bundle.putString("building_name", buildingName);
                bundle.putString("address", address);
                bundle.putString("name", name);
                bundle.putString("phone", phone);
                intent.putExtras(bundle);
                // Result code 4010 with these bundle keys is what the launching screen receives.
                setResult(4010, intent);
                finish();
            }
        }else if(fromtype.equals("user_fragment")){

        }
    }
}
