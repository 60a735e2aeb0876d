/*
 * Provides the form for creating a new delivery address on the user's saved campus. On start it
 * reads the campus id and name from the school preferences and, if a campus is set, fetches that
 * campus's delivery buildings into two parallel lists that feed the building picker. Taps on the
 * sex rows, the default switch and the picker set sex, isDefault and buildingId. The submit button
 * validates the form, posts it, and on code 1 finishes with result 1010, which the address list
 * treats as a signal to reload. A result for request 103 with code 1030 switches the campus,
 * clears the chosen building and fetches buildings again.
 */
package com.welrobex.yixiao.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityUserAddressAddBinding;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAddressAddActivity extends AppCompatActivity implements View.OnClickListener {
    ActivityUserAddressAddBinding binding;
    /**
     * A value of 0 means no campus. In that case the building fetch is skipped and the add is
     * refused.
     */
    private int campusId = 0;
    /**
     * A value of 0 means no building has been chosen yet. It is set only from the picker and is
     * required by addAddress.
     */
    private int buildingId = 0;
    /**
     * Sent as "sex": 0 from the boy row, 1 from the girl row.
     */
    private int sex = 0;
    /**
     * Sent as "status": 1 when the default switch is on, 0 when it is off.
     */
    private int isDefault = 0;
    /**
     * Parallel to buildingNameList: the entry at index i in each list describes the same building,
     * so a picker index maps straight to its id.
     */
    private ArrayList<Integer> buildingIdList;
    private ArrayList<String> buildingNameList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserAddressAddBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_theme)     //状态栏颜色
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.color_navigation_bar)
                .fitsSystemWindows(true)
                .init();
        setComponentView();
        initAddress();
    }

    private void setComponentView() {
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_SCHOOL, MODE_PRIVATE);
        // Defaults to 0 when no campus has been saved.
        campusId = sharedPreferences.getInt("campusid", 0);
        String campusname = sharedPreferences.getString("campusname", "");
        binding.school.setText(campusname);

        binding.backImage.setOnClickListener(this);
        binding.schoolParent.setOnClickListener(this);
        binding.buildingParent.setOnClickListener(this);
        binding.boyParent.setOnClickListener(this);
        binding.girlParent.setOnClickListener(this);
        binding.isDefault.setOnClickListener(this);
        binding.button.setOnClickListener(this);

        buildingIdList = new ArrayList<>();
        buildingNameList = new ArrayList<>();
    }

    //获取楼栋地址
    private void initAddress() {
        if (campusId != 0) {
            // Posts only the campus id, with no token header. Each building's id and address
            // become one entry in the two lists.
            PostRequest pr = EasyHttp.post("/addons/unidrink/campus/deliverAddress")
                    .params("campus_id", String.valueOf(campusId))
                    .cacheKey(this.getClass().getSimpleName());
            pr.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    if (MProgressDialog.isShowing()) {
                        MProgressDialog.dismissProgress();
                    }
                    MToast.makeTextShort(UserAddressAddActivity.this, "查询失败");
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
                            // Both lists are cleared before refilling, so a refetch after a campus
                            // change does not mix in buildings from the previous campus.
                            buildingIdList.clear();
                            buildingNameList.clear();
                            JSONArray array = object.getJSONArray("data");
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object2 = array.getJSONObject(i);
                                    buildingIdList.add(object2.getInt("id"));
                                    buildingNameList.add(object2.getString("address"));
                                }
                            }
                        } else {
                            MToast.makeTextShort(UserAddressAddActivity.this, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void showBuildingPicker() {
        // The lists stay empty until a fetch succeeds with at least one building, or when campusId
        // is 0. In that case a toast is shown instead of the picker.
        if (buildingIdList.size() == 0) {
            MToast.makeTextShort(this, "没有楼栋数据");
        } else {
            OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // setPicker gets a single list, so only options1 is meaningful. It indexes
                    // both parallel lists to set the shown name and the id.
                    binding.building.setText(buildingNameList.get(options1));
                    buildingId = buildingIdList.get(options1);
                }
            }).setTitleBgColor(Color.WHITE)
                    .setCancelText(getString(R.string.user_address_picker_cancel))
                    .setSubmitText(getString(R.string.user_address_picker_submit))
                    .setCancelColor(Color.BLACK)
                    .setSubmitColor(Color.BLACK)
                    .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();
            pvOptions.setPicker(buildingNameList);
            pvOptions.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backImage) {
            finish();
        } else if (id == R.id.schoolParent) {

        } else if (id == R.id.buildingParent) {
            showBuildingPicker();
        } else if (id == R.id.boyParent) {
            // The two rows act as a radio pair: selecting one swaps both icons and sets sex.
            binding.boy.setImageDrawable(getResources().getDrawable(R.drawable.icona_radio_selected));
            binding.girl.setImageDrawable(getResources().getDrawable(R.drawable.icona_radio));
            sex = 0;
        } else if (id == R.id.girlParent) {
            binding.boy.setImageDrawable(getResources().getDrawable(R.drawable.icona_radio));
            binding.girl.setImageDrawable(getResources().getDrawable(R.drawable.icona_radio_selected));
            sex = 1;
        } else if (id == R.id.isDefault) {
            // Each tap flips isDefault between 0 and 1 and swaps the switch icon to match.
            if (isDefault == 0) {
                isDefault = 1;
                binding.isDefault.setImageResource(R.drawable.icona_switch_on);
            } else {
                isDefault = 0;
                binding.isDefault.setImageResource(R.drawable.icona_switch_off);
            }
        } else if (id == R.id.button) {
            addAddress();
        }
    }

    /**
     * Checks campus, building, address, contact and phone in that order, and stops at the first
     * missing one with a toast. Text fields are trimmed, so whitespace-only input counts as empty.
     */
    private void addAddress() {
        if (campusId == 0) {
            MToast.makeTextShort(this, "请选择学校");
            return;
        }

        if (buildingId == 0) {
            MToast.makeTextShort(this, "请选择楼栋");
            return;
        }

        String address = binding.address.getText().toString().trim();
        if (address.isEmpty()) {
            MToast.makeTextShort(this, "请输入详细地址");
            return;
        }

        String name = binding.name.getText().toString().trim();
        if (name.isEmpty()) {
            MToast.makeTextShort(this, "请输入联系人");
            return;
        }

        String phone = binding.phone.getText().toString().trim();
        if (phone.isEmpty()) {
            MToast.makeTextShort(this, "请输入手机号");
            return;
        }

        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");

        // The progress dialog shown here is dismissed in both callbacks.
        MProgressDialog.showProgress(this, getString(R.string.app_request));

        PostRequest request = EasyHttp.post("/addons/unidrink/address/add")
                .params("name", name)
                .params("mobile", phone)
                .params("address", address)
                .params("campus_id", String.valueOf(campusId))
                .params("sex", String.valueOf(sex))
                .params("status", String.valueOf(isDefault))
                .params("deliver_address_id", String.valueOf(buildingId))
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(UserAddressAddActivity.this, "添加失败");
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
                    // Result 1010 is what the address list checks for request 101 before
                    // reloading.
                    if (code == 1) {
                        MToast.makeTextShort(UserAddressAddActivity.this, msg);
                        Intent intent = new Intent();
                        setResult(1010, intent);
                        finish();
                    } else {
                        // On any other code the form stays open with its input, so the user can
                        // correct it and submit again.
                        MToast.makeTextShort(UserAddressAddActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The building list is fetched per campus, so the old building is cleared and buildingId
        // reset to 0 before initAddress refetches. This forces the user to pick a building from
        // the new campus.
        if (requestCode == 103) {
            if (resultCode == 1030) {
                Bundle bundle = data.getExtras();
                campusId = bundle.getInt("campus_id");
                String campus_name = bundle.getString("campus_name");
                binding.school.setText(campus_name);
                binding.building.setText("");
                buildingId = 0;
                initAddress();
            }
        }
    }
}
