/*
 * Shows the privacy policy in a WebView. It first loads a hosted H5 service page from
 * Constant.HTTP_URL, then requests the agreement text from the server. On success it replaces the
 * page with the returned HTML, with images constrained to the screen width. The back icon closes
 * the screen.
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
import com.welrobex.yixiao.databinding.ActivityPrivacyBinding;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐私政策
 */
public class PrivacyActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityPrivacyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrivacyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_theme)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.color_navigation_bar)
                .fitsSystemWindows(true)
                .init();
        setComponentView();
        initData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setComponentView() {
        binding.backImage.setOnClickListener(this);
        // JavaScript is enabled for the hosted H5 page loaded below. The default WebViewClient
        // keeps navigation inside this WebView instead of handing links to a browser.
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(Constant.HTTP_URL + "/h5/#/pages/index/service");
    }

    private void initData() {
        // The cache key is the class's simple name, "PrivacyActivity".
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/index/agreement").cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(PrivacyActivity.this, "查询失败");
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
                        // Success with a null "data" field is treated like an error and shows msg.
                        // Otherwise "privacy_agreement" inside it holds the policy HTML.
                        if (!jsonObject.isNull("data")) {
                            JSONObject oo = jsonObject.getJSONObject("data");
                            String _privacyContent = oo.getString("privacy_agreement");
                            // Adds an inline style to every <img tag, so images scale down to the
                            // WebView width and keep their aspect ratio.
                            String data = _privacyContent.replace("<img", "<img style='max-width:100%;height:auto;'");
                            binding.webView.clearCache(true);
                            // This replaces the H5 page loaded in setComponentView. A null base
                            // URL makes the WebView use about:blank, so relative links in the HTML
                            // have no server to resolve against.
                            binding.webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                        } else {
                            MToast.makeTextShort(PrivacyActivity.this, msg);
                        }
                    } else {
                        MToast.makeTextShort(PrivacyActivity.this, msg);
                    }
                } catch (JSONException e) {
                    // A response missing "code", "msg" or the policy field is only logged, and the
                    // WebView keeps showing the H5 page.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backImage) {
            finish();
        }
    }
}
