/*
 * Shows the user agreement in a web view. onCreate inflates the layout, styles the status and
 * navigation bars and wires the back button. It then posts one request, whose callback parses the
 * JSON reply and either loads the returned HTML into the web view or shows the server message as a
 * toast. The back button only finishes the activity.
 */
package com.welrobex.yixiao.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityAgreementBinding;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户协议
 */
public class AgreementActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityAgreementBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAgreementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_theme)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.color_navigation_bar)
                .fitsSystemWindows(true)
                .init();
        // setComponentView runs first so the web view already has its settings when the reply's
        // HTML arrives.
        setComponentView();
        initData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setComponentView() {
        binding.backImage.setOnClickListener(this);
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps any link tapped in the agreement inside this web view
        // instead of handing it to an external browser.
        binding.webView.setWebViewClient(new WebViewClient());
    }

    private void initData() {
        // The same endpoint as the privacy policy; the user agreement is its user_agreement text.
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/index/agreement").cacheKey(this.getClass().getSimpleName());
        // The reply arrives as a raw String and is parsed by hand, so it must carry code and msg,
        // and on success data.user_agreement.
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Closes a progress dialog only if one is showing, and the user then gets a short
                // failure toast.
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(AgreementActivity.this, "查询失败");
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
                    // Code 1 means success, and any other code shows msg as a toast. A success
                    // with a null data field also falls back to showing msg.
                    if (code == 1) {
                        if (!jsonObject.isNull("data")) {
                            JSONObject oo = jsonObject.getJSONObject("data");
                            String _userContent = oo.getString("user_agreement");
                            // Makes images fit the view width.
                            String data = _userContent.replace("<img", "<img style='max-width:100%;height:auto;'");
                            binding.webView.clearCache(true);
                            // A null base URL makes the page's base about:blank, so only absolute
                            // image and link URLs in the HTML can load.
                            binding.webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                        } else {
                            MToast.makeTextShort(AgreementActivity.this, msg);
                        }
                    } else {
                        MToast.makeTextShort(AgreementActivity.this, msg);
                    }
                } catch (JSONException e) {
                    // A malformed reply or a missing key is only logged, so the page stays blank
                    // and no toast appears.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled, and other clicks are ignored.
        int id = v.getId();
        if (id == R.id.backImage) {
            finish();
        }
    }
}
