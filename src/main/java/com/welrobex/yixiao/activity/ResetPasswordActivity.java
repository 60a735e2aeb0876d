/*
 * Sets a new password for an account whose mobile number and SMS code were collected by the screen
 * that started it and passed in as intent extras. The user enters the new password twice. After
 * both fields are non-empty and match, they are posted together with the stored mobile and code.
 * The server's message is shown in both outcomes, and the screen stays open.
 */
package com.welrobex.yixiao.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityResetPasswordBinding;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityResetPasswordBinding binding;

    /**
     * Filled from the launching intent's "mobile" extra in setComponentView and sent unchanged
     * with the reset request.
     */
    private String mobile = ""; // 手机号
    /**
     * The SMS code from the launching intent's "code" extra, sent as the request's "captcha"
     * parameter.
     */
    private String code = "";   // 验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResetPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_white)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_navigation_bar)
                .fitsSystemWindows(true)
                .init();
        setComponentView();
    }

    private void setComponentView() {
        // Expects the launching intent to carry extras. If getExtras() returns null, the next line
        // throws.
        Bundle bundle = getIntent().getExtras();
        mobile = bundle.getString("mobile");    // 手机号
        code = bundle.getString("code"); // 验证码

        binding.backImage.setOnClickListener(this);
        binding.button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backImage) {
            finish();
        } else if (id == R.id.button) {
            //重置密码
            resetPassword();
        }
    }

    private void resetPassword() {
        String password = binding.password.getText().toString().trim();
        if (password.isEmpty()) {
            MToast.makeTextShort(this, "请输入新密码");
            return;
        }
        String repassword = binding.repassword.getText().toString().trim();
        if (repassword.isEmpty()) {
            MToast.makeTextShort(this, "请再次输入新密码");
            return;
        }

        // Both fields have already been trimmed, so entries that differ only by surrounding spaces
        // count as equal.
        if (!password.equals(repassword)) {
            MToast.makeTextShort(this, "两次密码不一致");
            return;
        }

        MProgressDialog.showProgress(this, getString(R.string.app_request));
        // The password and its repeat are both sent, as "password" and "password1". The server
        // receives the code captured when this screen opened, not one entered here.
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/user/resetpwd")
                .params("mobile", mobile)
                .params("password", password)
                .params("captcha", code)
                .params("password1", repassword)
                .cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(ResetPasswordActivity.this, "请求失败");
            }

            @Override
            public void onSuccess(String s) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // This local code is the response status and hides the SMS-code field only
                    // inside this callback.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Both branches show the server's msg, and neither closes the screen, so the
                    // user leaves with the back button.
                    if (code == 1) {
                        MToast.makeTextShort(ResetPasswordActivity.this, msg);
                    } else {
                        MToast.makeTextShort(ResetPasswordActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that cannot be parsed is also reported to the user as a failed
                    // request, not only logged.
                    MToast.makeTextShort(ResetPasswordActivity.this, "请求失败");
                }
            }
        });
    }
}
