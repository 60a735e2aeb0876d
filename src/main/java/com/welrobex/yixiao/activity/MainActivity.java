/*
 * Shows a splash screen with a three-second skip countdown, loads a start image from the server,
 * and then opens TabActivity. On first launch it does not start the countdown until the user
 * accepts the user agreement and privacy policy in a dialog that cannot be cancelled. Declining
 * once shows a second confirmation dialog, and declining again closes the app screen. A `Timer`
 * thread decrements the shared `second` field each second and posts message 1 to a main-looper
 * `Handler`. The handler redraws the skip label and navigates when the count reaches zero. Tapping
 * the label navigates at once.
 */
package com.welrobex.yixiao.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.CircleViewHolder;
import com.mylhyl.circledialog.view.listener.OnBindBodyViewCallback;
import com.mylhyl.circledialog.view.listener.OnButtonClickListener;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityMainBinding;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏页
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityMainBinding binding;
    /**
     * Created in setComponentView but only scheduled once consent is known. It is cancelled on
     * skip, at zero and in onDestroy, and after cancellation it cannot be scheduled again.
     */
    private Timer timer;
    /**
     * Seconds left before the splash leaves on its own. Only the timer task decrements it, and the
     * handler reads it to draw "跳过 N" and to decide when to navigate.
     */
    private int second = 3;

    /**
     * Bound to the main looper so that ticks posted from the timer thread can touch views and
     * start activities on the UI thread.
     */
    private Handler handler;

    /**
     * Subscription for the start-image request, kept so onDestroy can dispose it if the request is
     * still running.
     */
    private Disposable disposable;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must run before showAgreementPrivacy, because the countdown tasks scheduled there use
        // the handler and timer created here.
        setComponentView();
        initImage();
        showAgreementPrivacy();
    }

    private void setComponentView() {
        binding.textView.setText("跳过 " + second);
        binding.textView.setOnClickListener(this);
        // Message what == 1 is the only message handled, sent once per timer tick. Any other value
        // falls through to the default handling.
        handler = new Handler(Looper.getMainLooper()){
            @SuppressLint("SetTextI18n")
            @Override
            public void handleMessage(@NonNull Message msg) {
                if(msg.what == 1){
                    binding.textView.setText("跳过 " + second);
                    // With second starting at 3, ticks at 1 s, 2 s and 3 s give 2, 1 and 0. The
                    // label briefly shows "跳过 0" before the screen leaves.
                    if(second == 0){
                        // Stops further ticks, so second never goes negative and TabActivity is
                        // started only once from here.
                        timer.cancel();
                        Intent intent = new Intent(MainActivity.this, TabActivity.class);
                        Bundle bundle = new Bundle();
                        // Marks the launch as coming from this splash. The skip button in onClick
                        // builds the same extras.
                        bundle.putString("fromtype", "main");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Removes the splash from the back stack, so Back from TabActivity does
                        // not return here.
                        finish();
                    }
                }
                super.handleMessage(msg);
            }
        };
        timer = new Timer();
    }

    private void initImage() {
        // The cache key is the class's simple name, "MainActivity", and the path is resolved
        // against EasyHttp's configured base URL.
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/index/startImage").cacheKey(this.getClass().getSimpleName());
        disposable = postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // This screen never opens a progress dialog itself, so the dismissal only acts if
                // one is already open.
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(MainActivity.this, "查询失败");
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
                    // A code of 1 means success. In that case "data" holds an image path that is
                    // appended to Constant.IMAGE_URL and loaded into the splash image. Any other
                    // code shows the server's msg as a toast.
                    if(code == 1){
                        String data = jsonObject.getString("data");
                        Glide.with(MainActivity.this).load(Constant.IMAGE_URL + data).into(binding.imageView);
                    }else{
                        MToast.makeTextShort(MainActivity.this, msg);
                    }
                } catch (JSONException e) {
                    // Malformed or incomplete JSON is only logged, and the image view keeps
                    // whatever the layout gives it.
                    e.printStackTrace();
                }
            }
        });
    }

    private void showAgreementPrivacy() {
        // An "agreement_privacy" value of 0, which is also the default when the key is absent,
        // means the user has not yet agreed. Agreeing in either dialog stores 1.
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_AGREEMENT, Context.MODE_PRIVATE);
        int agreement_privacy = sharedPreferences.getInt("agreement_privacy", 0);
        if(agreement_privacy == 0){
            View customBodyView = LayoutInflater.from(this).inflate(R.layout.main_agreement_privacy_dialog, null);
            TextView textView = customBodyView.findViewById(R.id.agreementPrivacyTwo);
            // The span offsets below are character indices into this exact text. Editing the
            // wording means recounting them.
            String str = new String("你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
            ForegroundColorSpan temp = new ForegroundColorSpan(Color.parseColor("#ff1e6fff"));
            // Indices 4 to 10 (end exclusive) cover the six characters 《用户协议》, since 你可阅读 takes
            // indices 0 to 3.
            spannableStringBuilder.setSpan(temp, 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    //启动用户协议
                    Intent intent = new Intent(MainActivity.this, AgreementActivity.class);
                    startActivity(intent);
                }
            };
            spannableStringBuilder.setSpan(clickableSpan1, 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Indices 11 to 17 cover 《隐私政策》, after 和 at index 10.
            spannableStringBuilder.setSpan(temp, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    //隐私政策
                    Intent intent = new Intent(MainActivity.this, PrivacyActivity.class);
                    startActivity(intent);
                }
            };
            spannableStringBuilder.setSpan(clickableSpan2, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(spannableStringBuilder);
            // 设置 TextView 可点击
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // The dialog cannot be dismissed by Back or by tapping outside, so the user must pick
            // one of its two buttons.
            new CircleDialog.Builder()
                    .setTitle("服务协议和隐私政策")
                    .setBodyView(customBodyView)
                    .setPositiveBody("同意", new OnBindBodyViewCallback() {
                        @Override
                        public boolean onBindBodyView(@NonNull CircleViewHolder holder) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt("agreement_privacy", 1);
                            // commit() writes synchronously, so the flag is stored before the
                            // countdown begins and the next launch skips this dialog.
                            editor.commit();
                            //启动倒计时
                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    second = second - 1;
                                    Message msg = new Message();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                }
                            };
                            // The first tick comes after 1 s and then one tick every 1 s, so with
                            // second at 3 the splash leaves about 3 s after the user agrees.
                            timer.schedule(timerTask, 1000, 1000);
                            return true;
                        }
                    })
                    .setNeutral("暂不使用", new OnButtonClickListener() {
                        @Override
                        public boolean onClick(View v) {
                            // Declining does not end the app yet. It opens a second dialog that
                            // offers agreement again.
                            showAgreementPrivacyConfirm();
                            return true;
                        }
                    })
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .show(getSupportFragmentManager());
        }else{
            //启动倒计时
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    second = second - 1;
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            };
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    /**
     * Second chance to agree, reached from the first dialog's neutral button. Agreeing stores the
     * flag and starts the countdown exactly as the first dialog does.
     */
    private void showAgreementPrivacyConfirm() {
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_AGREEMENT, Context.MODE_PRIVATE);
        int agreement_privacy = sharedPreferences.getInt("agreement_privacy", 0);
        View customBodyView = LayoutInflater.from(this).inflate(R.layout.main_agreement_privacy_confirm_dialog, null);
        TextView textView = customBodyView.findViewById(R.id.agreementPrivacyTwo);
        // Here 需同意 takes indices 0 to 2, so the titles start one position earlier than in the
        // first dialog.
        String str = new String("需同意《用户协议》和《隐私政策》后我们才能继续为你提供服务");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        ForegroundColorSpan temp = new ForegroundColorSpan(Color.parseColor("#ff1e6fff"));
        // Indices 3 to 9 cover 《用户协议》.
        spannableStringBuilder.setSpan(temp, 3, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //启动用户协议
                Intent intent = new Intent(MainActivity.this, AgreementActivity.class);
                startActivity(intent);
            }
        };
        spannableStringBuilder.setSpan(clickableSpan1, 3, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Indices 10 to 16 cover 《隐私政策》, after 和 at index 9.
        spannableStringBuilder.setSpan(temp, 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //隐私政策
                Intent intent = new Intent(MainActivity.this, PrivacyActivity.class);
                startActivity(intent);
            }
        };
        spannableStringBuilder.setSpan(clickableSpan2, 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // 设置 TextView 可点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        new CircleDialog.Builder()
                .setTitle("温馨提示")
                .setBodyView(customBodyView)
                .setPositiveBody("同意", new OnBindBodyViewCallback() {
                    @Override
                    public boolean onBindBodyView(@NonNull CircleViewHolder holder) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("agreement_privacy", 1);
                        // This is the same synchronous write as in the first dialog, so consent is
                        // stored before any tick fires.
                        editor.commit();
                        //启动倒计时
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                second = second - 1;
                                Message msg = new Message();
                                msg.what = 1;
                                handler.sendMessage(msg);
                            }
                        };
                        // Schedules the same 1 s tick pattern on the timer created in
                        // setComponentView, which has not been cancelled if the user is still
                        // deciding.
                        timer.schedule(timerTask, 1000, 1000);
                        return true;
                    }
                })
                .setNeutral("放弃使用", new OnButtonClickListener() {
                    @Override
                    public boolean onClick(View v) {
                        // Closes the splash without storing consent, so both dialogs appear again
                        // on the next launch.
                        finish();
                        return true;
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show(getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        // The countdown and the image request end with the screen, so neither reaches a
        // destroyed splash or opens TabActivity after it is gone.
        timer.cancel();
        // Drops a tick that the timer thread had already queued, which would otherwise still reach
        // handleMessage and could start TabActivity.
        handler.removeMessages(1);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The skip label is the only view with a click listener here. It cancels pending ticks and
        // then leaves exactly as the countdown does at zero.
        if (id == R.id.textView) {
            timer.cancel();
            Intent intent = new Intent(MainActivity.this, TabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("fromtype", "main");
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }
}
