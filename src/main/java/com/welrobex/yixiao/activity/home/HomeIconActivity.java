/*
 * Loads one navigation entry's title and HTML content, selected by the icon_id extra, and shows
 * them in a text view and a JavaScript-enabled WebView. setComponentView must run before initData
 * because it reads the iconId that the request sends as its "id" parameter. Code 1 with data fills
 * the page, and any other reply or parse failure shows a toast.
 */
package com.welrobex.yixiao.activity.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityHomeIconBinding;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeIconActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityHomeIconBinding binding;
    private int iconId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHomeIconBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setComponentView();
        initData();
    }

    private void setComponentView() {
        // getExtras() assumes the launching intent carried extras, and getInt returns 0 when
        // icon_id is absent.
        iconId = getIntent().getExtras().getInt("icon_id");
        binding.backImage.setOnClickListener(this);

        binding.webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        binding.webView.setWebViewClient(new WebViewClient());
    }

    private void initData() {
        PostRequest request = EasyHttp.post("/addons/unidrink/index/navigationInfo");
        request.params("id", String.valueOf(iconId));
        // The key ignores iconId, so entries for different icons share one cache slot.
        request.cacheKey(this.getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(HomeIconActivity.this, "查询失败");
            }

            @Override
            public void onSuccess(String t) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject object = new JSONObject(t);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if (code == 1) {
                        // isNull is true for both a missing key and an explicit JSON null, so
                        // either case falls back to showing the server's msg.
                        if (!object.isNull("data")) {
                            JSONObject dataObject = object.getJSONObject("data");
                            String title = dataObject.getString("title");
                            // Scale images down to the page width
                            String content = dataObject.getString("content").replace("<img", "<img style='max-width:100%;height:auto;'");

                            binding.iconTitle.setText(title);
                            // The WebView cache is cleared before each load so that resources from
                            // earlier content are not reused.
                            binding.webView.clearCache(true);
                            // With a null base URL, relative links and image paths in the content
                            // have no base to resolve against.
                            binding.webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                        } else {
                            MToast.makeTextShort(HomeIconActivity.this, msg);
                        }
                    } else {
                        MToast.makeTextShort(HomeIconActivity.this, msg);
                    }
                } catch (JSONException e) {
                    // A parse failure is logged and also reported to the user with the same
                    // failure toast as a network error.
                    e.printStackTrace();
                    MToast.makeTextShort(HomeIconActivity.this, "查询失败");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backImage) {
            finish();
        }
    }
}
