/*
 * Shows one banner's HTML content. setComponentView reads banner_id from the launching Intent and
 * prepares the WebView; initData then posts that id and renders the returned HTML. The order
 * matters, since bannerId stays 0 until setComponentView has run. The back image closes the
 * screen.
 */
package com.welrobex.yixiao.activity.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityBannerDetailBinding;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityBannerDetailBinding binding;

    //Banner图ID
    private int bannerId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityBannerDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setComponentView();
        initData();
    }

    private void setComponentView() {
        //获取上一页面传递的数据
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, so a missing id is posted as "0".
        bannerId = extras.getInt("banner_id");

        //返回
        binding.backImage.setOnClickListener(this);

        //WebView设置
        WebSettings settings = binding.webView.getSettings();
        //启用js功能
        settings.setJavaScriptEnabled(true);

        //设置不用系统浏览器打开,直接显示在当前Webview
        binding.webView.setWebViewClient(new WebViewClient());
    }

    private void initData() {
        // On code 1 with a non-null data object the content is rendered under a fixed title from
        // resources. Null data or any other code shows the server's msg, and malformed JSON is
        // only printed.
        EasyHttp.post("/addons/unidrink/index/cateBannerInfo")
                .params("id", String.valueOf(bannerId))
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        //提示
                        MToast.makeTextShort(BannerDetailActivity.this, "查询失败");
                    }

                    @Override
                    public void onSuccess(String response) {
                        //关闭加载框
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            //状态码
                            int code = jsonObject.getInt("code");
                            //提示
                            String msg = jsonObject.getString("msg");
                            if (code == 1) {
                                if (!jsonObject.isNull("data")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    //内容
                                    String content = data.getString("content");
                                    // Adds an inline style to every img tag so images fit the
                                    // view's width and keep their aspect ratio: <img src="a.png">
                                    // becomes <img style='max-width:100%;height:auto;'
                                    // src="a.png">.
                                    String replace = content.replace("<img", "<img style='max-width:100%;height:auto;'");

                                    //标题
                                    binding.iconTitle.setText(getString(R.string.banner_detail_bar));
                                    //内容
                                    binding.webView.clearCache(true);
                                    // Clears the WebView's resource cache, then loads the HTML
                                    // string with null base and history URLs.
                                    binding.webView.loadDataWithBaseURL(null, replace, "text/html", "UTF-8", null);
                                } else {
                                    //提示
                                    MToast.makeTextShort(BannerDetailActivity.this, msg);
                                }
                            } else {
                                //提示
                                MToast.makeTextShort(BannerDetailActivity.this, msg);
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
        // Only the back image is registered with this listener, so any other id is ignored.
        if (id == R.id.backImage) {
            //返回
            finish();
        }
    }
}
