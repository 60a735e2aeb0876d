/*
 * Lets the user edit or delete one saved delivery address. The launching intent's extras fill the
 * form and the fields. The building list for the address's campus is then fetched into two
 * parallel lists, which the picker reads by index. Taps on the sex radios and the default switch
 * change a field and its icons together. Submit checks the inputs and posts them with the stored
 * token, and the confirm dialog leads to a delete post; a successful post of either kind sets
 * result code 1020 with "fromtype" and "jump" extras and finishes, while a campus result from
 * request 103 clears the building and reloads the list.
 */
package com.welrobex.yixiao.activity.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnButtonClickListener;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityUserAddressEditBinding;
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
 * Acts as its own click listener; onClick tells the views apart by their ids.
 */
public class UserAddressEditActivity extends AppCompatActivity implements View.OnClickListener{

    ActivityUserAddressEditBinding binding;

    /**
     * Server id of the address being edited. Both the edit and the delete request send it as "id",
     * and it is returned as "address_id" when going back to the order screen; a missing extra
     * leaves it 0.
     */
    private int id = 0;
    /**
     * 0 means no campus is chosen: initAddress then skips the building request, and editAddress
     * refuses to submit.
     */
    private int campusId = 0;
    /**
     * Id of the chosen building, taken from buildingIdList at the picker's index; 0 blocks submit,
     * and it is set back to 0 after a campus change.
     */
    private int buildingId = 0;
    /**
     * 0 selects the first radio and 1 the second; the value is sent as the "sex" parameter.
     */
    private int sex = 0;//默认先生
    /**
     * Sent as "status"; only 1 draws the switch on, and each tap flips the value between 0 and 1.
     */
    private int isDefault = 0;
    /**
     * Caller's origin tag, copied back into every result; "submit_order" makes editAddress decide
     * whether to return to the order screen.
     */
    private String fromtype = "";
    /**
     * Campus of the order being submitted; a successful edit returns to the order screen only when
     * campusId equals this value.
     */
    private int theCampusId = 0;

    /**
     * Kept in step with buildingNameList: entry i of each list describes the same building, so
     * both are cleared and filled together.
     */
    private ArrayList<Integer> buildingIdList;
    private ArrayList<String> buildingNameList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserAddressEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_theme)     //状态栏颜色，不写默认透明色
                .statusBarDarkFont(false)   //状态栏字体是深色，不写默认为亮色
                .navigationBarColor(R.color.color_navigation_bar)
                .fitsSystemWindows(true)    //解决状态栏和布局重叠问题，任选其一，默认为false，当为true时一定要指定statusBarColor()，不然状态栏为透明色，还有一些重载方法
                .init();

        // setComponentView runs first because it sets campusId and creates the two lists that
        // initAddress's callback fills; in the other order campusId would still be 0 and no
        // request would be sent.
        setComponentView();
        initAddress();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setComponentView(){
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so absent ids read as "none chosen".
        id = bundle.getInt("id");
        campusId = bundle.getInt("campusId");
        String schoolName = bundle.getString("remark");
        buildingId = bundle.getInt("buildingId");
        String buildingName = bundle.getString("buildingName");
        String address = bundle.getString("address");
        String name = bundle.getString("name");
        String phone = bundle.getString("phone");
        isDefault = bundle.getInt("isDefault");
        sex = bundle.getInt("sex");
        fromtype = bundle.getString("fromtype");
        theCampusId = bundle.getInt("theCampusId");
        binding.school.setText(schoolName);
        binding.building.setText(buildingName);
        binding.address.setText(address);
        binding.name.setText(name);
        binding.phone.setText(phone);
        // Any sex value other than 0 shows the second radio as selected.
        if (sex == 0){
            binding.boy.setImageDrawable(getResources().getDrawable(R.drawable.icona_radio_selected));
            binding.girl.setImageDrawable(getResources().getDrawable(R.drawable.icona_radio));
        }else{
            binding.boy.setImageDrawable(getResources().getDrawable(R.drawable.icona_radio));
            binding.girl.setImageDrawable(getResources().getDrawable(R.drawable.icona_radio_selected));
        }
        // Any value other than 1 shows the switch off.
        if (isDefault == 1){
            binding.isDefault.setImageResource(R.drawable.icona_switch_on);
        }else{
            binding.isDefault.setImageResource(R.drawable.icona_switch_off);
        }

        // 返回
        binding.backImage.setOnClickListener(this);
        // 删除
        binding.delImage.setOnClickListener(this);
        // 学校
        binding.schoolParent.setOnClickListener(this);
        // 楼栋
        binding.buildingParent.setOnClickListener(this);
        // 先生
        binding.boyParent.setOnClickListener(this);
        // 女士
        binding.girlParent.setOnClickListener(this);
        // 默认地址开关
        binding.isDefault.setOnClickListener(this);
        // 提交
        binding.button.setOnClickListener(this);

        // Created here, during onCreate, so showBuildingPicker and the building callback find
        // non-null lists even before any data arrives.
        buildingIdList = new ArrayList<>();
        buildingNameList = new ArrayList<>();
    }

    /**
     * Fetches the buildings of campusId and replaces both lists with each item's "id" and
     * "address". With campusId 0 no request is made and the lists keep their current content,
     * which is empty at start. The method also runs again after a campus change.
     */
    private void initAddress(){
        if (campusId != 0){
            // 查询楼栋
            PostRequest postRequest = EasyHttp.post("/addons/unidrink/campus/deliverAddress")
                    .params("campus_id",String.valueOf(campusId))
                    .cacheKey(this.getClass().getSimpleName());
            postRequest.execute(new SimpleCallBack<String>() {

                @Override
                public void onError(ApiException e) {
                    // This request opens no progress dialog itself; it only closes one that is
                    // already showing.
                    if (MProgressDialog.isShowing())
                        MProgressDialog.dismissProgress();

                    MToast.makeTextShort(UserAddressEditActivity.this,"查询失败");
                }

                @Override
                public void onSuccess(String response) {
                    if (MProgressDialog.isShowing())
                        MProgressDialog.dismissProgress();

                    JSONObject jsonObject;
                    int code;
                    String msg;
                    JSONArray dataJson;
                    try {
                        jsonObject = new JSONObject(response);

                        code = jsonObject.getInt("code");
                        msg = jsonObject.getString("msg");

                        // Only code 1 counts as success; any other code shows the server's "msg"
                        // and leaves the lists as they were.
                        if (code == 1){
                            // Clearing both lists before filling drops the previous campus's
                            // buildings and keeps the two lists the same length.
                            buildingIdList.clear();
                            buildingNameList.clear();

                            dataJson = jsonObject.getJSONArray("data");

                            if (dataJson.length()>0){
                                for (int i=0;i<dataJson.length();i++){
                                    JSONObject campusObject = dataJson.getJSONObject(i);

                                    buildingIdList.add(campusObject.getInt("id"));
                                    buildingNameList.add(campusObject.getString("address"));
                                }

                            }

                        }else{
                            MToast.makeTextShort(UserAddressEditActivity.this,msg);

                        }

                    }
                    catch (JSONException e){
                        // A response that is not JSON or lacks a key is only logged, with no
                        // message to the user.
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    /**
     * Opens a one-level picker over the building names, attached to the activity's content view.
     * An empty list, for example before the request returns or after it failed, gives a toast
     * instead.
     */
    private void showBuildingPicker() {
        if (buildingIdList.size() == 0){
            MToast.makeTextShort(UserAddressEditActivity.this,"没有楼栋数据");
            return;
        }

        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                binding.building.setText(buildingNameList.get(options1));
                // options1 is the index in buildingNameList, and the same index picks the id:
                // index 2 shows the third name and stores the third id.
                buildingId = buildingIdList.get(options1);
            }
        })
                .setTitleBgColor(Color.WHITE)
                .setCancelText(getString(R.string.user_address_picker_cancel))
                .setSubmitText(getString(R.string.user_address_picker_submit))
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // Only one list is given, so only options1 of the select callback carries a position.
        pickerView.setPicker(buildingNameList);
        pickerView.show();

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onClick(View view) {
        // Branches on the id of the clicked view; each listener set in setComponentView lands
        // here.
        int viewId = view.getId();
        if (viewId == R.id.backImage){
            // 返回
            finish();
        }
        else if (viewId == R.id.delImage){
            // 删除
            new CircleDialog.Builder()
                    .setTitle("提示")
                    .setText("确定删除？")
                    .setPositive("确定", new OnButtonClickListener() {
                        @Override
                        public boolean onClick(View v) {
                            // The delete request is sent only after the user confirms.
                            delAddress();
                            return true;
                        }
                    })
                    .setNegative("取消", new OnButtonClickListener() {
                        @Override
                        public boolean onClick(View v) {
                            return true;
                        }
                    })
                    .show(getSupportFragmentManager());
        }
        else if (viewId == R.id.schoolParent){
            // 学校

        }
        else if (viewId == R.id.buildingParent){
            // 楼栋
            showBuildingPicker();

        }
        else if (viewId == R.id.boyParent){
            // 先生
            binding.boy.setImageDrawable(getResources().getDrawable(R.drawable.icona_radio_selected));
            // Both icons and sex change together, so the form and the posted value agree.
            binding.girl.setImageDrawable(getResources().getDrawable(R.drawable.icona_radio));
            sex = 0;
        }
        else if (viewId == R.id.girlParent){
            // 女士
            binding.boy.setImageDrawable(getResources().getDrawable(R.drawable.icona_radio));
            binding.girl.setImageDrawable(getResources().getDrawable(R.drawable.icona_radio_selected));
            sex = 1;
        }
        else if (viewId == R.id.isDefault){
            // 默认地址开关
            if (isDefault == 0){
                // Flips 0 to 1 and any other value to 0, with the icon set to match.
                isDefault = 1;
                binding.isDefault.setImageResource(R.drawable.icona_switch_on);
            }else{
                isDefault = 0;
                binding.isDefault.setImageResource(R.drawable.icona_switch_off);
            }
        }
        else if (viewId == R.id.button){
            // 提交
            editAddress();
        }
    }

    /**
     * Checks campus, building, address, name and phone in that order; the first failing check
     * shows its toast and returns before any request. Input is trimmed, so a field with only
     * spaces counts as empty. If all checks pass, it posts every field and, on success, builds the
     * result for the caller.
     */
    private void editAddress(){
        if (campusId == 0){
            MToast.makeTextShort(UserAddressEditActivity.this,"请选择学校");
            return;
        }

        if (buildingId == 0){
            MToast.makeTextShort(UserAddressEditActivity.this,"请选择楼栋");
            return;
        }

        String address = binding.address.getText().toString().trim();
        if (address.isEmpty()){
            MToast.makeTextShort(UserAddressEditActivity.this,"请输入详细地址");
            return;
        }

        String name = binding.name.getText().toString().trim();
        if (name.isEmpty()){
            MToast.makeTextShort(UserAddressEditActivity.this,"请输入联系人");
            return;
        }

        String phone = binding.phone.getText().toString().trim();
        if (phone.isEmpty()){
            MToast.makeTextShort(UserAddressEditActivity.this,"请输入手机号");
            return;
        }

        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);  //私有数据
        int mid = sharedPreferences.getInt("mid", 0);
        // An empty token is used when none is stored; it goes in the "token" header.
        String token = sharedPreferences.getString("token", "");

        // Shown here and closed in both callbacks below.
        MProgressDialog.showProgress(UserAddressEditActivity.this, getString(R.string.app_request));

        // 请求
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/address/edit")
                .params("name",name)
                .params("mobile",phone)
                .params("address",address)
                .params("campus_id",String.valueOf(campusId))
                .params("sex",String.valueOf(sex))
                .params("status",String.valueOf(isDefault))
                .params("id",String.valueOf(id))
                .params("deliver_address_id",String.valueOf(buildingId))
                .headers("token",token)
                .cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {


            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing())
                    MProgressDialog.dismissProgress();

                MToast.makeTextShort(UserAddressEditActivity.this,"修改失败");
            }

            @Override
            public void onSuccess(String response) {
                if (MProgressDialog.isShowing())
                    MProgressDialog.dismissProgress();

                JSONObject jsonObject;
                int code;
                String msg;
                try {
                    jsonObject = new JSONObject(response);

                    code = jsonObject.getInt("code");
                    msg = jsonObject.getString("msg");

                    if (code == 1){
                        MToast.makeTextShort(UserAddressEditActivity.this,msg);

                        Intent intent_edit = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("fromtype",fromtype);
                        // Only callers with fromtype "submit_order" can get the address data back.
                        if (fromtype.equals("submit_order")){
                            // 来源提交订单

                            if (campusId == theCampusId){
                                // 跟当前学校一致，才跳回提交订单

                                String buildingName = binding.building.getText().toString().trim();
                                // With matching campuses, for example theCampusId 5 and campusId
                                // 5, the result carries jump "submit_order" and the whole edited
                                // address. With campusId 7 against 5, it carries jump "address"
                                // instead, and callers with any other fromtype get an empty jump.
                                bundle.putString("jump","submit_order");
                                bundle.putInt("address_id",id);
                                bundle.putInt("campus_id",campusId);
                                bundle.putInt("building_id",buildingId);
                                bundle.putString("building_name",buildingName);
                                bundle.putString("address",address);
                                bundle.putString("name",name);
                                bundle.putString("phone",phone);

                            }else{
                                // 学校不同，不能跳回提交订单

                                bundle.putString("jump","address");// 跳回地址列表
                            }

                        }else{
                            // 地址编辑

                            bundle.putString("jump","");
                        }
                        intent_edit.putExtras(bundle);
                        // Edit and delete both return 1020 with fromtype and jump.
                        setResult(1020,intent_edit);
                        // The result is set before finish so the caller receives it.
                        finish();

                    }else{
                        // A code other than 1 keeps the screen open with the server's message, so
                        // the user can change the input and submit again.
                        MToast.makeTextShort(UserAddressEditActivity.this,msg);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts only the address id with the token header; it is reached from the confirm dialog's
     * positive button.
     */
    private void delAddress(){
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);  //私有数据
        int mid = sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");

        MProgressDialog.showProgress(UserAddressEditActivity.this, getString(R.string.app_request));

        // 请求
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/address/delete")
                .params("id",String.valueOf(id))
                .headers("token",token)
                .cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {


            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing())
                    MProgressDialog.dismissProgress();

                MToast.makeTextShort(UserAddressEditActivity.this,"删除失败");
            }

            @Override
            public void onSuccess(String response) {
                if (MProgressDialog.isShowing())
                    MProgressDialog.dismissProgress();

                JSONObject jsonObject;
                int code;
                String msg;
                try {
                    jsonObject = new JSONObject(response);

                    code = jsonObject.getInt("code");
                    msg = jsonObject.getString("msg");

                    if (code == 1){
                        MToast.makeTextShort(UserAddressEditActivity.this,msg);

                        Intent intent_del = new Intent();
                        // Same code as a successful edit; jump "address" makes the list reload.
                        intent_del.putExtra("fromtype", fromtype).putExtra("jump", "address");
                        setResult(1020,intent_del);
                        finish();

                    }else{
                        MToast.makeTextShort(UserAddressEditActivity.this,msg);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and the result code must match; other results are ignored.
        if (requestCode == 103 && resultCode == 1030){
            // 学校选择回调
            Bundle bundle = data.getExtras();
            campusId = bundle.getInt("campus_id");
            String campusName = bundle.getString("campus_name");
            binding.school.setText(campusName);
            // The old building belongs to the previous campus, so its text and buildingId are
            // cleared; buildingId 0 forces a new pick before submit.
            binding.building.setText("");
            buildingId = 0;
            // 重新加载楼栋
            initAddress();
        }
    }

}
