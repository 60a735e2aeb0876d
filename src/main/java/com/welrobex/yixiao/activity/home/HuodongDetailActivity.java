/*
 * Shows one activity's rich-text content. The id from the launching intent is posted to the
 * bannerInfo endpoint, and the returned HTML is rendered in a WebView after every image tag is
 * given a width limit. The bar title is set only after a successful load, and the back image
 * closes the screen.
 */
package com.welrobex.yixiao.activity.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityHuodongDetailBinding;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情页面
 */
public class HuodongDetailActivity extends AppCompatActivity implements View.OnClickListener
{
    private ActivityHuodongDetailBinding binding;

    /**
     * getInt gives 0 if huodong_id is missing from the extras, and that 0 is still sent as the id.
     */
    private int huodongId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = ActivityHuodongDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setComponentView();
        initData();
    }

    private void setComponentView()
    {
        //取值
        Bundle bundle = getIntent().getExtras();
        huodongId = bundle.getInt("huodong_id");

        binding.backImage.setOnClickListener(this);

        // A plain WebViewClient makes link navigation load inside this WebView instead of handing
        // it to another app.
        binding.webView.getSettings().setJavaScriptEnabled(true);//设置WebView属性,允许执行js脚本
        binding.webView.setWebViewClient(new WebViewClient());
    }

    private void initData()
    {
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/index/bannerInfo");

        postRequest.params("id", String.valueOf(huodongId));

        postRequest.cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>()
        {
            @Override
            public void onError(ApiException e)
            {
                if (MProgressDialog.isShowing())
                {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(HuodongDetailActivity.this, "查询失败");
            }

            @Override
            public void onSuccess(String s)
            {
                if (MProgressDialog.isShowing())
                {
                    MProgressDialog.dismissProgress();
                }

                try
                {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 1)
                    {
                        // isNull is true when data is missing or JSON null; in either case the
                        // server's msg is shown and nothing is loaded.
                        if (!jsonObject.isNull("data"))
                        {
                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            //富文本
                            String contentText = dataObj.getString("content").replace("<img", "<img style='max-width:100%;height:auto;'");

                            binding.iconTitle.setText(getString(R.string.huodong_detail_bar));

                            // Clears cached resources, then loads the HTML with no base URL, so
                            // relative links in the content have nothing to resolve against.
                            binding.webView.clearCache(true);
                            binding.webView.loadDataWithBaseURL(null, contentText, "text/html", "UTF-8", null);
                        } else
                        {
                            MToast.makeTextShort(HuodongDetailActivity.this, msg);
                        }
                    } else
                    {
                        MToast.makeTextShort(HuodongDetailActivity.this, msg);
                    }
                } catch (JSONException e)
                {
                    // Malformed JSON is only printed, leaving the page blank.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.backImage)
        {
            finish();
        }
    }
}
