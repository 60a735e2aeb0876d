/*
 * Signs a user in through one of two tabs: mobile plus password, or mobile plus an SMS code. Tab
 * clicks swap colors and toggle view1 and view2, and each tab has its own agreement flag that must
 * be set before any request. Both logins post to the same login path, differing only in whether
 * password or captcha is sent. On a success code the returned id, mobile and token are written to
 * shared preferences and TabActivity replaces the whole task. The code tab's send button drives a
 * Timer-to-Handler countdown, which onDestroy cancels along with any queued messages.
 */
package com.welrobex.yixiao.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityLoginBinding;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityLoginBinding binding;
    /**
     * Countdown shared between the Timer thread that decrements it and the main-thread handler
     * that displays it. It is reset to 60 both when a new code is sent and when it reaches zero.
     */
    private int second = 60;
    private Handler handler;
    private Timer timer;
    /**
     * Agreement checkbox state for the password tab; loginOne refuses to run while it is false.
     */
    private boolean isCheck1 = false;
    /**
     * Agreement checkbox state for the code tab; sendCode and loginTwo both refuse to run while it
     * is false. The two flags are independent, so ticking one tab does not tick the other.
     */
    private boolean isCheck2 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_16003e)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.color_navigation_bar)
                .fitsSystemWindows(true)
                .init();
        setComponentView();
    }

    private void setComponentView() {
        // Runs on the main looper because the Timer ticks arrive on a background thread. Each
        // what=1 message shows the remaining seconds (for example 59S after the first tick) and
        // disables the button. When second is 0, the label and clickability come back, the timer
        // stops and second returns to 60.
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(@NonNull Message msg) {
                if(msg.what==1){
                    if(second==0){
                        binding.sendCode2.setText(R.string.login_send_code);
                        binding.sendCode2.setClickable(true);
                        timer.cancel();
                        second = 60;
                    }else{
                        binding.sendCode2.setText(String.valueOf(second)+"S");
                        binding.sendCode2.setClickable(false);
                    }
                }
                super.handleMessage(msg);
            }
        };

        binding.tabOne.setOnClickListener(this);
        binding.tabTwo.setOnClickListener(this);
        // radio1 and radioText1 share one branch in onClick, so tapping either the image or its
        // label toggles the same flag; radio2 and radioText2 work the same way.
        binding.radio1.setOnClickListener(this);
        binding.radioText1.setOnClickListener(this);
        binding.agreement1.setOnClickListener(this);
        binding.privacy1.setOnClickListener(this);
        binding.register1.setOnClickListener(this);
        binding.forgetPassword1.setOnClickListener(this);
        binding.button1.setOnClickListener(this);
        binding.sendCode2.setOnClickListener(this);
        binding.radio2.setOnClickListener(this);
        binding.radioText2.setOnClickListener(this);
        binding.agreement2.setOnClickListener(this);
        binding.privacy2.setOnClickListener(this);
        binding.button2.setOnClickListener(this);
    }

    private void loginOne() {
        // The agreement check comes first, so while it is unset no input is read and no
        // missing-field toast appears.
        if(!isCheck1){
            MToast.makeTextShort(this,"请阅读并同意《用户协议》和《隐私政策》");
            return;
        }
        String mobile = binding.mobile1.getText().toString().trim();
        if (mobile.isEmpty()) {
            MToast.makeTextShort(this,"请输入手机号");
            return;
        }
        String password = binding.password1.getText().toString().trim();
        if (password.isEmpty()) {
            MToast.makeTextShort(this,"请输入密码");
            return;
        }
        MProgressDialog.showProgress(this, getString(R.string.app_request));
        // Password login posts the trimmed mobile and password together. loginTwo posts captcha
        // instead of password to the same path.
        PostRequest request = EasyHttp.post("/addons/unidrink/user/login")
                .params("mobile",mobile)
                .params("password",password)
                .cacheKey(this.getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(LoginActivity.this,"登录失败");
            }

            @Override
            public void onSuccess(String response) {
                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    // Only code 1 counts as success; anything else shows msg and stays on this
                    // screen.
                    if(code==1){
                        MToast.makeTextShort(LoginActivity.this,msg);
                        // A success body missing data, id, mobile or token throws JSONException,
                        // which is caught below, so nothing is saved and no navigation happens.
                        JSONObject user = object.getJSONObject("data");
                        int id = user.getInt("id");
                        String mobile = user.getString("mobile");
                        String token = user.getString("token");
                        // commit writes synchronously, so mid, mobile and token are stored before
                        // TabActivity is started.
                        SharedPreferences.Editor editor = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Activity.MODE_PRIVATE).edit();
                        editor.putInt("mid",id);
                        editor.putString("mobile",mobile);
                        editor.putString("token",token);
                        editor.commit();
                        Intent intent = new Intent(LoginActivity.this, TabActivity.class);
                        // NEW_TASK with CLEAR_TASK removes this activity and everything below it,
                        // so pressing back from TabActivity does not return to login.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        Bundle bundle = new Bundle();
                        // The fromtype extra marks this path as login_one; loginTwo sends
                        // login_two.
                        bundle.putString("fromtype","login_one");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        MToast.makeTextShort(LoginActivity.this,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void sendCode() {
        if(!isCheck2){
            MToast.makeTextShort(this,"请阅读并同意《用户协议》和《隐私政策》");
            return;
        }
        String mobile = binding.mobile2.getText().toString().trim();
        if (mobile.isEmpty()) {
            MToast.makeTextShort(this,"请输入手机号");
            return;
        }
        MProgressDialog.showProgress(this, getString(R.string.app_request));
        // Same SMS endpoint as the password-reset screen, but with event register.
        PostRequest request = EasyHttp.post("/addons/unidrink/sms/send")
                .params("mobile",mobile)
                .params("event","register")
                .cacheKey(this.getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(LoginActivity.this,"发送失败");
            }

            @Override
            public void onSuccess(String response) {
                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if(code==1){
                        MToast.makeTextShort(LoginActivity.this,msg);
                        // Any running countdown is cancelled and second is reset before the new
                        // Timer starts. A second send therefore restarts the count at 60 instead
                        // of running two timers at once.
                        if(timer!=null){
                            timer.cancel();
                        }
                        second = 60;
                        timer = new Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                second = second-1;
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                        };
                        // The first tick comes one second after scheduling, then once a second
                        // until the handler cancels the timer at zero.
                        timer.schedule(task,1000,1000);
                    }else{
                        MToast.makeTextShort(LoginActivity.this,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loginTwo() {
        // Uses the code tab's flag and fields (mobile2, code2), independent of the password tab's
        // inputs.
        if(!isCheck2){
            MToast.makeTextShort(this,"请阅读并同意《用户协议》和《隐私政策》");
            return;
        }
        String mobile = binding.mobile2.getText().toString().trim();
        if (mobile.isEmpty()) {
            MToast.makeTextShort(this,"请输入手机号");
            return;
        }
        String code = binding.code2.getText().toString().trim();
        if (code.isEmpty()) {
            MToast.makeTextShort(this,"请输入验证码");
            return;
        }
        MProgressDialog.showProgress(this, getString(R.string.app_request));
        PostRequest request = EasyHttp.post("/addons/unidrink/user/login")
                .params("mobile",mobile)
                .params("captcha",code)
                .cacheKey(this.getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(LoginActivity.this,"登录失败");
            }

            @Override
            public void onSuccess(String response) {
                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if(code==1){
                        MToast.makeTextShort(LoginActivity.this,msg);
                        JSONObject user = object.getJSONObject("data");
                        int id = user.getInt("id");
                        String mobile = user.getString("mobile");
                        String token = user.getString("token");
                        SharedPreferences.Editor editor = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Activity.MODE_PRIVATE).edit();
                        editor.putInt("mid",id);
                        editor.putString("mobile",mobile);
                        editor.putString("token",token);
                        editor.commit();
                        // The countdown is stopped before leaving, so its ticks do not keep
                        // posting to the handler of an activity that is being cleared.
                        if(timer!=null){
                            timer.cancel();
                        }
                        Intent intent = new Intent(LoginActivity.this, TabActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putString("fromtype","login_two");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        MToast.makeTextShort(LoginActivity.this,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The two tab branches mirror each other. The selected tab gets black text and
        // login_tab_bg_1, the other gets white text and login_tab_bg_2, and only the selected
        // tab's form view is visible.
        if (id == R.id.tabOne) {
            binding.tabOne.setTextColor(getResources().getColor(R.color.color_black));
            binding.tabOne.setBackgroundResource(R.drawable.login_tab_bg_1);
            binding.tabTwo.setTextColor(getResources().getColor(R.color.color_white));
            binding.tabTwo.setBackgroundResource(R.drawable.login_tab_bg_2);
            binding.view1.setVisibility(View.VISIBLE);
            binding.view2.setVisibility(View.GONE);
        } else if (id == R.id.tabTwo) {
            binding.tabOne.setTextColor(getResources().getColor(R.color.color_white));
            binding.tabOne.setBackgroundResource(R.drawable.login_tab_bg_2);
            binding.tabTwo.setTextColor(getResources().getColor(R.color.color_black));
            binding.tabTwo.setBackgroundResource(R.drawable.login_tab_bg_1);
            binding.view1.setVisibility(View.GONE);
            binding.view2.setVisibility(View.VISIBLE);
        } else if (id == R.id.radio1 || id == R.id.radioText1) {
            // Each tap flips isCheck1 and swaps the icon between its checked and unchecked images.
            if(!isCheck1){
                isCheck1 = true;
                binding.radio1.setImageResource(R.drawable.icona_checked);
            }else{
                isCheck1 = false;
                binding.radio1.setImageResource(R.drawable.icona_check);
            }
        } else if (id == R.id.agreement1) {
            // Agreement and privacy screens open on top of this one without finishing it, so this
            // activity's fields and flags remain when the user returns.
            startActivity(new Intent(this, AgreementActivity.class));
        } else if (id == R.id.privacy1) {
            startActivity(new Intent(this, PrivacyActivity.class));
        } else if (id == R.id.register1) {
            // Registration and password reset are separate activities started on top of this one.
            startActivity(new Intent(this, RegisterActivity.class));
        } else if (id == R.id.forgetPassword1) {
            startActivity(new Intent(this, ForgetPasswordActivity.class));
        } else if (id == R.id.button1) {
            loginOne();
        } else if (id == R.id.sendCode2) {
            sendCode();
        } else if (id == R.id.radio2 || id == R.id.radioText2) {
            if(!isCheck2){
                isCheck2 = true;
                binding.radio2.setImageResource(R.drawable.icona_checked);
            }else{
                isCheck2 = false;
                binding.radio2.setImageResource(R.drawable.icona_check);
            }
        } else if (id == R.id.agreement2) {
            startActivity(new Intent(this, AgreementActivity.class));
        } else if (id == R.id.privacy2) {
            startActivity(new Intent(this, PrivacyActivity.class));
        } else if (id == R.id.button2) {
            loginTwo();
        }
    }

    @Override
    protected void onDestroy() {
        // handler is always set in onCreate, so only the timer, which exists after the first
        // successful send, needs a null check here.
        if(timer!=null){
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
