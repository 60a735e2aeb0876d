/*
 * Settings screen with links to the agreement and privacy screens and a logout behind a
 * confirmation dialog. Confirming calls logout, which posts the stored token to the logout
 * endpoint while a progress dialog shows. On a success code it wipes every stored preference and
 * restarts at the login screen in a fresh task. A network error or any other code shows a toast
 * and keeps the stored login data in place.
 */
package com.welrobex.yixiao.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnButtonClickListener;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.activity.AgreementActivity;
import com.welrobex.yixiao.activity.LoginActivity;
import com.welrobex.yixiao.activity.PrivacyActivity;
import com.welrobex.yixiao.databinding.ActivitySettingBinding;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivitySettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_theme)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.color_navigation_bar)
                .fitsSystemWindows(true)
                .init();  //初始化状态栏和导航栏

        setComponentView();
    }

    private void setComponentView() {
        // All four clickable views share this activity's onClick, which branches on view id.
        binding.backImage.setOnClickListener(this);
        binding.agreement.setOnClickListener(this);
        binding.privacy.setOnClickListener(this);
        binding.logout.setOnClickListener(this);
    }

    private void logout() {
        // This same preferences object is captured by the success callback and cleared there.
        SharedPreferences sharedPreferences = this.getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");

        // Shown before the request is sent. Both callbacks dismiss it before doing anything else.
        MProgressDialog.showProgress(this, getString(R.string.app_request));

        // The request has no body parameters; the token header alone tells the server which
        // session to end.
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/user/logout")
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName());

        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                // On a network or server error the stored token stays, so the user remains logged
                // in locally.
                MToast.makeTextShort(SettingActivity.this, "注销失败");
            }

            @Override
            public void onSuccess(String response) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Code 1 means the server accepted the logout.
                    if (code == 1) {
                        // clear removes every key in this preferences file, not just token and
                        // mid. commit writes synchronously, so the cleared state is saved before
                        // the login screen starts.
                        sharedPreferences.edit().clear().commit();

                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK finishes every activity in the task,
                        // this one included, so back cannot return to logged-in screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        SettingActivity.this.startActivity(intent);
                    } else {
                        // A non-success code shows the server's msg and leaves stored data
                        // untouched.
                        MToast.makeTextShort(SettingActivity.this, msg);
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged. The progress dialog was already dismissed
                    // above.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImage:
                finish();
                break;
            case R.id.agreement:
                startActivity(new Intent(this, AgreementActivity.class));
                break;
            case R.id.privacy:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            case R.id.logout:
                // logout runs only from the positive button, and the negative button just closes
                // the dialog.
                new CircleDialog.Builder()
                        .setTitle("提示")
                        .setText("确定注销账户？")
                        .setPositive("确定", new OnButtonClickListener() {
                            @Override
                            public boolean onClick(View v) {
                                logout();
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
                break;
        }
    }
}
