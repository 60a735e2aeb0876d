/*
 * Edits the user's faculty. The value passed in as extra "faculty" fills the field, and save sends
 * the trimmed text as "college" to the user-edit endpoint with the stored token. On code 1 the new
 * value is returned with result code 1080 and the activity finishes; request errors and other
 * codes leave it open with a toast.
 */
package com.welrobex.yixiao.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityUserFacultyBinding;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFacultyActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityUserFacultyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserFacultyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_white)     //状态栏颜色，不写默认透明色
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .navigationBarColor(R.color.color_navigation_bar)
                .fitsSystemWindows(true)    //解决状态栏和布局重叠问题，任选其一，默认为false，当为true时一定要指定statusBarColor()，不然状态栏为透明色，还有一些重载方法
                .init();

        setComponentView();
    }

    private void setComponentView(){
        Bundle bundle = getIntent().getExtras();
        // Prefills the field so the user edits the current value instead of typing it again.
        String faculty = bundle.getString("faculty");
        binding.faculty.setText(faculty);

        // 返回
        binding.backImage.setOnClickListener(this);
        // 保存
        binding.button.setOnClickListener(this);
    }

    /**
     * Shows a progress dialog, closed in each callback, and posts only the "college" field with
     * the token header.
     */
    private void editFaculty(String faculty){
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);  //私有数据
        int mid = sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");

        MProgressDialog.showProgress(UserFacultyActivity.this, getString(R.string.app_request));

        // 请求
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/user/editUser")
                .params("college",faculty)
                .headers("token",token)
                .cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing())
                    MProgressDialog.dismissProgress();

                MToast.makeTextShort(UserFacultyActivity.this,"保存失败");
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

                    // Only code 1 counts as success; the server's "msg" is shown in either case.
                    if (code == 1){
                        MToast.makeTextShort(UserFacultyActivity.this,msg);

                        Intent intent_faculty = new Intent();
                        Bundle bundle = new Bundle();
                        // Returns the value that was sent, not one read back from the response.
                        bundle.putString("faculty",faculty);
                        intent_faculty.putExtras(bundle);
                        setResult(1080,intent_faculty);
                        finish();

                    }else{
                        MToast.makeTextShort(UserFacultyActivity.this,msg);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.backImage){
            // 返回
            finish();
        }
        else if (viewId == R.id.button){
            // 保存

            String faculty = binding.faculty.getText().toString().trim();
            // The text is trimmed first, so a value of only spaces is refused before any request.
            if (faculty.isEmpty()) {
                MToast.makeTextShort(UserFacultyActivity.this,"请输入院系");
                return;
            }

            editFaculty(faculty);
        }
    }
}
