/*
 * Hosts the rider web page in a WebView and lets that page's script call back into the app. The
 * page URL carries the stored token and mid. The activity registers itself under the script name
 * yixiaoapp so the page can call openpage, which hands a URI to whatever app can view it, and the
 * back image closes the screen.
 */
package com.welrobex.yixiao.activity.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityRiderInBinding;
import com.welrobex.yixiao.util.Constant;

public class RiderInActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityRiderInBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRiderInBinding.inflate(getLayoutInflater());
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
        binding.backImage.setOnClickListener(this);
        SharedPreferences sharedPreferences = this.getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        // 0 when no value is stored.
        int mid = sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");
        binding.webView.getSettings().setJavaScriptEnabled(true);//支持js脚本
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        // Page script can call only methods annotated with @JavascriptInterface, here openpage, as
        // yixiaoapp.openpage(...).
        binding.webView.addJavascriptInterface(this, "yixiaoapp");//用于js调用Android系统方法
        binding.webView.setWebViewClient(new WebViewClient()); // 在网页内跳转
        // Both token and mid are inside the fragment after '#', where the page's script reads
        // them.
        binding.webView.loadUrl(Constant.HTTP_URL + "/h5/#/pages/index/rider?token=" + token + "&mid=" + mid);
    }

    @JavascriptInterface
    public void openpage(String tel) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // The BROWSABLE category limits matches to activities that declare that category.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse(tel);
        intent.setData(uri);
        // Clearing the component and selector means only action, category and data decide which
        // activity opens.
        intent.setComponent(null);
        intent.setSelector(null);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImage:
                finish();
                break;
        }
    }
}
