/*
 * Registers an account with a mobile number, a password and an SMS code. Tapping the send-code
 * button requests an SMS for the "register" event. Each successful send restarts a 60-second
 * countdown on a fresh `Timer`, whose ticks reach the UI through a main-looper `Handler`. During
 * the countdown the button shows the remaining seconds and ignores taps. Submitting posts the
 * three fields and closes the screen on success. Links open the agreement and privacy screens.
 */
package com.welrobex.yixiao.activity;

import android.annotation.SuppressLint;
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
import com.welrobex.yixiao.databinding.ActivityRegisterBinding;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityRegisterBinding binding;

    /**
     * Stays null until the first successful SMS send. Each send replaces it, because a cancelled
     * `Timer` cannot be scheduled again.
     */
    private Timer timer;
    /**
     * Seconds left before the send-code button is usable again. The timer thread decrements it and
     * the handler resets it to 60 at zero.
     */
    private int second = 60;

    private Handler handler;

    private int isAgreementCheck = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_16003e)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.color_navigation_bar)
                .fitsSystemWindows(true)
                .init();
        setComponentView();
    }

    @SuppressLint("SetTextI18n")
    private void setComponentView() {

        // Runs each tick on the main thread. For example, the first tick after a send sees 59 and
        // shows "59S". The tick that sees 0 restores the button text, makes it clickable, stops
        // the timer and resets second to 60.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == 1) {
                    if (second == 0) {
                        binding.sendCode.setText(R.string.register_send_code);
                        // Re-enables the button that the non-zero branch disabled, so the user can
                        // request another code.
                        binding.sendCode.setClickable(true);
                        timer.cancel();
                        second = 60;
                    } else {
                        binding.sendCode.setText(second + "S");
                        // Disabling clicks on every tick keeps a second send request from being
                        // made while a code is still counting down.
                        binding.sendCode.setClickable(false);
                    }
                }
                super.handleMessage(msg);
            }
        };

        binding.sendCode.setOnClickListener(this);
        binding.agreement.setOnClickListener(this);
        binding.privacy.setOnClickListener(this);
        binding.button.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The timer exists only after a code has been sent successfully.
        if (timer != null) {
            timer.cancel();
        }
        // Drops a tick already queued by the timer thread, so it is not handled after the views
        // are gone.
        handler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sendCode) {
            //发送验证码
            sendCode();
        } else if (id == R.id.agreement) {
            //用户协议
            Intent intent = new Intent(RegisterActivity.this, AgreementActivity.class);
            startActivity(intent);
        } else if (id == R.id.privacy) {
            //隐私政策
            Intent intent = new Intent(RegisterActivity.this, PrivacyActivity.class);
            startActivity(intent);
        } else if (id == R.id.button) {
            //注册
            register();
        }
    }

    private void sendCode() {
        String mobile = binding.mobile.getText().toString().trim();
        // The number is checked only for being empty after trimming. Its format is left to the
        // server.
        if (mobile.isEmpty()) {
            MToast.makeTextShort(RegisterActivity.this, "请输入手机号");
            return;
        }
        MProgressDialog.showProgress(this, getString(R.string.app_request));
        // The "event" value tells the SMS endpoint which flow the code is for, and it must match
        // the register call below.
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/sms/send")
                .params("mobile",mobile)
                .params("event","register")
                .cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(RegisterActivity.this, "发送失败");
            }

            @Override
            public void onSuccess(String s) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // A code of 1 means the SMS was sent. Any other code, or a network error,
                    // leaves the button and countdown untouched.
                    if (code == 1) {
                        MToast.makeTextShort(RegisterActivity.this, msg);
                        //初始化定时器
                        if (timer != null) {
                            // Stops any earlier countdown and clears its queued tick, so two
                            // timers never decrement second together.
                            timer.cancel();
                        }
                        handler.removeMessages(1);
                        second = 60;
                        timer = new Timer();
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                second = second - 1;
                                Message msg = new Message();
                                msg.what = 1;
                                handler.sendMessage(msg);
                            }
                        };
                        // The first tick fires after 1 s, so the button reads "59S" one second
                        // after the send succeeds and is clickable again after about 60 s.
                        timer.schedule(timerTask, 1000, 1000);
                    } else {
                        MToast.makeTextShort(RegisterActivity.this, msg);
                    }
                } catch (JSONException e) {
                    // A response that is not JSON or lacks "code" or "msg" is only logged, and no
                    // countdown starts.
                    e.printStackTrace();
                }
            }
        });
    }

    private void register() {
        String mobile = binding.mobile.getText().toString().trim();
        // Fields are checked in the order mobile, password, code, and only the first empty one is
        // reported.
        if (mobile.isEmpty()) {
            MToast.makeTextShort(RegisterActivity.this, "请输入手机号");
            return;
        }
        String password = binding.password.getText().toString().trim();
        if (password.isEmpty()) {
            MToast.makeTextShort(RegisterActivity.this, "请输入密码");
            return;
        }
        String code = binding.code.getText().toString().trim();
        if (code.isEmpty()) {
            MToast.makeTextShort(RegisterActivity.this, "请输入验证码");
            return;
        }
        MProgressDialog.showProgress(this, getString(R.string.app_request));
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/user/register")
                .params("mobile",mobile)
                .params("password",password)
                .params("captcha",code)
                .cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(RegisterActivity.this, "注册失败");
            }

            @Override
            public void onSuccess(String s) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 1) {
                        MToast.makeTextShort(RegisterActivity.this, msg);
                        // Closes the screen after showing the server's message. A code other than
                        // 1 keeps the form open for correction.
                        finish();
                    } else {
                        MToast.makeTextShort(RegisterActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
