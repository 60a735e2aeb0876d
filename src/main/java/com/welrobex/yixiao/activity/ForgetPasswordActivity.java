/*
 * Lets a user request a password-reset SMS code for a mobile number, then passes the number and
 * the typed code on to ResetPasswordActivity. A click on the send button posts to the SMS
 * endpoint. On a success code it starts a Timer whose background ticks decrement the shared second
 * counter and post what=1 messages to a main-looper Handler. That handler relabels the button with
 * the seconds left and re-enables it once the count reaches zero. onDestroy cancels the timer and
 * drops queued messages so no tick reaches the views after the screen is gone.
 */
package com.welrobex.yixiao.activity;

import android.content.Intent;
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
import com.welrobex.yixiao.databinding.ActivityForgetPasswordBinding;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityForgetPasswordBinding binding;
    /**
     * Seconds left in the resend countdown. It is decremented on the Timer thread, read on the
     * main thread, and set back to 60 by the handler when it reaches zero.
     */
    private int second = 60;
    private Handler handler;
    /**
     * Created only after a successful send and null until then, which is why onDestroy checks it
     * before cancelling.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgetPasswordBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_theme)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.color_navigation_bar)
                .fitsSystemWindows(true)
                .init();
        setComponentView();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before pending messages are removed, so no new tick is queued
        // after the message queue has been cleared.
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void setComponentView() {
        // Bound to the main looper so view updates run on the UI thread even though the messages
        // come from the Timer thread. Example: the first tick after one second sets second to 59
        // and the button reads 59S. The sixtieth tick sets it to 0, which restores the label,
        // re-enables the button, stops the timer and resets second to 60.
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(@NonNull Message msg) {
                if(msg.what==1){
                    if(second==0){
                        binding.sendCode.setText(R.string.forget_password_send_code);
                        binding.sendCode.setClickable(true);
                        timer.cancel();
                        second = 60;
                    }else{
                        binding.sendCode.setText(String.valueOf(second)+"S");
                        binding.sendCode.setClickable(false);
                    }
                }
                super.handleMessage(msg);
            }
        };

        binding.backImage.setOnClickListener(this);
        binding.mobileClear.setOnClickListener(this);
        binding.sendCode.setOnClickListener(this);
        binding.button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backImage) {
            finish();
        } else if (id == R.id.mobileClear) {
            binding.mobile.setText("");
        } else if (id == R.id.sendCode) {
            sendCode();
        } else if (id == R.id.button) {
            next();
        }
    }

    private void sendCode() {
        String mobile = binding.mobile.getText().toString().trim();
        // An empty or whitespace-only number stops here, before any progress dialog is shown or
        // request is made.
        if (mobile.isEmpty()) {
            MToast.makeTextShort(this,"请输入手机号");
            return;
        }
        MProgressDialog.showProgress(this, getString(R.string.app_request));
        // Sends the trimmed number with event resetpwd; LoginActivity uses the same endpoint with
        // event register.
        PostRequest request = EasyHttp.post("/addons/unidrink/sms/send")
                .params("mobile",mobile)
                .params("event","resetpwd")
                .cacheKey(this.getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // The progress dialog is closed in both callbacks, so it does not stay up after
                // the request ends either way.
                if (MProgressDialog.isShowing()){
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(ForgetPasswordActivity.this,"发送失败");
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
                    // Code 1 is the only value treated as success. Any other value shows the
                    // server's msg and leaves the button clickable.
                    if(code==1){
                        MToast.makeTextShort(ForgetPasswordActivity.this,msg);
                        binding.sendCode.setClickable(false);
                        // A fresh Timer is created for each successful send; its first tick comes
                        // after 1000 ms and then every 1000 ms.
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
                        timer.schedule(task,1000,1000);
                    }else{
                        MToast.makeTextShort(ForgetPasswordActivity.this,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void next() {
        String mobile = binding.mobile.getText().toString().trim();
        if (mobile.isEmpty()) {
            MToast.makeTextShort(this,"请输入手机号");
            return;
        }
        // Only non-emptiness is checked here. The code is not sent anywhere by this activity; it
        // travels with the mobile as extras keyed mobile and code.
        String code = binding.code.getText().toString().trim();
        if (code.isEmpty()) {
            MToast.makeTextShort(this,"请输入验证码");
            return;
        }
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mobile",mobile);
        bundle.putString("code",code);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
