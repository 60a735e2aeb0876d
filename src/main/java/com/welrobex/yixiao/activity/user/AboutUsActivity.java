/*
 * Displays the about-us page by loading a web URL into a web view with JavaScript on; the back
 * image finishes the activity.
 */
package com.welrobex.yixiao.activity.user;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityAboutUsBinding;
import com.welrobex.yixiao.util.Constant;

/**
 * 关于我们：H5 页面
 */
public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityAboutUsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAboutUsBinding.inflate(getLayoutInflater());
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
        binding.webView.getSettings().setJavaScriptEnabled(true);//支持js脚本
        binding.webView.setWebViewClient(new WebViewClient()); // 在网页内跳转
        // The address is HTTP_URL plus a hash route, so the part after # is handled by the page's
        // own script and is not sent to the server.
        binding.webView.loadUrl(Constant.HTTP_URL + "/h5/#/pages/index/about");
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so the switch has one case.
        switch (v.getId()) {
            case R.id.backImage:
                finish();
                break;
        }
    }
}
