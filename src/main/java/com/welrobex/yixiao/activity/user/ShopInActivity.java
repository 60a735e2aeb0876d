/*
 * Shows the shop web page inside a WebView and passes it the stored login token. The status and
 * navigation bars are styled before the page loads, and the back image closes the screen.
 */
package com.welrobex.yixiao.activity.user;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityShopInBinding;
import com.welrobex.yixiao.util.Constant;

public class ShopInActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityShopInBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityShopInBinding.inflate(getLayoutInflater());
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
        sharedPreferences.getInt("mid", 0);
        // Empty when no login is stored, which gives an empty token parameter.
        String token = sharedPreferences.getString("token", "");
        binding.webView.getSettings().setJavaScriptEnabled(true);//支持js脚本
        // With a WebViewClient set, links the page opens load inside this WebView instead of an
        // outside app.
        binding.webView.setWebViewClient(new WebViewClient()); // 在网页内跳转
        // The token is in the fragment after '#', so it reaches the page's script but is not part
        // of the HTTP request for the page.
        binding.webView.loadUrl(Constant.HTTP_URL + "/h5/#/pages/index/shop?token=" + token);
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
