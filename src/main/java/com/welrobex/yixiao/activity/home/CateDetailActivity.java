/*
 * Shows one campus category's HTML detail and lets the user sign up for it through a bottom-sheet
 * form. setComponentView reads cate_id, prepares the WebView and builds the sheet once, keeping
 * its inputs in fields; initData then loads the detail for that id. The bottom button opens the
 * sheet, and the sheet's button runs submit. submit checks the required fields and posts the
 * sign-up with the same cate_id.
 */
package com.welrobex.yixiao.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityCateDetailBinding;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class CateDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityCateDetailBinding binding;

    //弹窗
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Inputs of the bottom sheet, looked up once in setComponentView; submit reads them and clears
     * them after a successful post.
     */
    private EditText nameView;
    private EditText facultyView;
    private EditText mobileView;
    private EditText qqView;
    private EditText wechatView;
    /**
     * Submit button inside the sheet; its click reaches onClick as R.id.button.
     */
    private Button button;

    //栏目ID
    private int cateId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCateDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setComponentView();
        initData();
    }

    private void setComponentView() {
        //获取上一页面传递的数据
        Bundle extras = getIntent().getExtras();
        // cateId becomes 0 if the extra is missing; both the detail request and the sign-up send
        // it as campus_nav_id.
        cateId = extras.getInt("cate_id");
        String cateName = extras.getString("cate_name");

        //返回
        binding.backImage.setOnClickListener(this);

        //WebView设置
        WebSettings settings = binding.webView.getSettings();
        //启用js功能
        settings.setJavaScriptEnabled(true);

        //设置不用系统浏览器打开,直接显示在当前Webview
        binding.webView.setWebViewClient(new WebViewClient());

        //弹窗
        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        // The sheet's content is inflated once and reused, so typed text survives closing and
        // reopening the sheet until a successful submit clears it.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.cate_detail_sheet, null);
        bottomSheetDialog.setContentView(linearLayout);

        nameView = linearLayout.findViewById(R.id.name);
        facultyView = linearLayout.findViewById(R.id.faculty);
        mobileView = linearLayout.findViewById(R.id.mobile);
        qqView = linearLayout.findViewById(R.id.qq);
        wechatView = linearLayout.findViewById(R.id.wechat);
        button = linearLayout.findViewById(R.id.button);
        // The sheet's button, the back image and the bottom button all share this activity's
        // onClick and are told apart by view id.
        button.setOnClickListener(this);

        //我要报名
        binding.bottomButton.setOnClickListener(this);
    }

    private void initData() {
        // On code 1 with non-null data, the title comes from data.title and the content is
        // rendered. Null data or any other code shows the server's msg, and malformed JSON is only
        // printed.
        EasyHttp.post("/addons/unidrink/index/campusNavDetail")
                .params("campus_nav_id", String.valueOf(cateId))
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        //提示
                        MToast.makeTextShort(CateDetailActivity.this, "查询失败");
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
                                    //标题
                                    String title = data.getString("title");
                                    //内容
                                    String content = data.getString("content");
                                    // Every img tag gets an inline style that fits it to the
                                    // view's width: <img src="x"> becomes <img
                                    // style='max-width:100%;height:auto;' src="x">.
                                    String replace = content.replace("<img", "<img style='max-width:100%;height:auto;'");

                                    //标题
                                    binding.iconTitle.setText(title);
                                    //内容
                                    binding.webView.clearCache(true);
                                    binding.webView.loadDataWithBaseURL(null, replace, "text/html", "UTF-8", null);
                                } else {
                                    //提示
                                    MToast.makeTextShort(CateDetailActivity.this, msg);
                                }
                            } else {
                                //提示
                                MToast.makeTextShort(CateDetailActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //提交
    private void submit() {
        //姓名
        String name = nameView.getText().toString().trim();
        // Required fields are checked in the order name, faculty, mobile, after trimming, so
        // whitespace-only input counts as empty. The first empty one shows its toast and returns
        // without a request.
        if (name.isEmpty()) {
            //提示
            MToast.makeTextShort(CateDetailActivity.this, "请输入姓名");
            return;
        }
        //院系
        String faculty = facultyView.getText().toString().trim();
        if (faculty.isEmpty()) {
            //提示
            MToast.makeTextShort(CateDetailActivity.this, "请输入院系");
            return;
        }
        //手机号
        String mobile = mobileView.getText().toString().trim();
        if (mobile.isEmpty()) {
            //提示
            MToast.makeTextShort(CateDetailActivity.this, "请输入手机号");
            return;
        }
        //QQ
        String qq = qqView.getText().toString().trim();
        //微信
        String wechat = wechatView.getText().toString().trim();

        //加载框
        MProgressDialog.showProgress(CateDetailActivity.this, getString(R.string.app_request));

        // faculty is sent as college and wechat as wx_num. QQ and wechat are optional and may go
        // out as empty strings. The progress dialog shown just before is dismissed in both
        // callbacks.
        EasyHttp.post("/addons/unidrink/user/addDemand")
                .params("campus_nav_id", String.valueOf(cateId))
                .params("name", name)
                .params("mobile", mobile)
                .params("college", faculty)
                .params("QQ", qq)
                .params("wx_num", wechat)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A request failure leaves the sheet open with its input intact for
                        // another try.
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        //提示
                        MToast.makeTextShort(CateDetailActivity.this, "注册失败");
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
                            // On code 1 the server's msg is shown, all five inputs are cleared and
                            // the sheet closes. Any other code only shows msg and keeps the input.
                            if (code == 1) {
                                //提示
                                MToast.makeTextShort(CateDetailActivity.this, msg);

                                //清空输入框
                                nameView.setText("");
                                facultyView.setText("");
                                mobileView.setText("");
                                qqView.setText("");
                                wechatView.setText("");

                                //关闭弹窗
                                bottomSheetDialog.dismiss();
                            } else {
                                //提示
                                MToast.makeTextShort(CateDetailActivity.this, msg);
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
        // Back closes the screen, bottomButton opens the sign-up sheet, and the sheet's button
        // submits it.
        if (id == R.id.backImage) {
            //返回
            finish();
        } else if (id == R.id.bottomButton) {
            //我要报名
            bottomSheetDialog.show();
        } else if (id == R.id.button) {
            //提交
            submit();
        }
    }
}
