/*
 * Lets the user edit their student number. The current value comes from the "studentnumber" intent
 * extra and is placed in the edit field. The button posts the trimmed text as "student_num" to the
 * editUser endpoint, with the token from shared preferences in the header. When the reply has code
 * 1, the activity sets result 1060 carrying the new number and finishes. A different code or a
 * request error only shows a toast, and the screen stays open.
 */
package com.welrobex.yixiao.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityUserNumberBinding;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UserNumberActivity extends AppCompatActivity implements View.OnClickListener
{
    private ActivityUserNumberBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = ActivityUserNumberBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ImmersionBar.with(this).statusBarColor(R.color.color_white).statusBarDarkFont(true).navigationBarColor(R.color.color_navigation_bar).fitsSystemWindows(true).init();

        setComponentView();
    }

    private void setComponentView()
    {
        // The caller must start this screen with extras, because the bundle is read without
        // checking for null.
        Bundle bundle = getIntent().getExtras();

        String studentnumber = bundle.getString("studentnumber");

        binding.studentnumber.setText(studentnumber);

        binding.backImage.setOnClickListener(this);
        binding.button.setOnClickListener(this);
    }

    private void editNumber(String studentnumber)
    {
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");

        // The dialog shown here is closed in both onError and onSuccess, so it goes away whatever
        // the outcome.
        MProgressDialog.showProgress(this, getString(R.string.app_request));
        // The edit field's text is sent under the key "student_num", while the extra and the
        // result use the key "studentnumber". The cache key is shared by all requests from this
        // class.
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/user/editUser").params("student_num", studentnumber).headers("token", token).cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>()
        {
            @Override
            public void onError(ApiException e)
            {
                if(MProgressDialog.isShowing()){MProgressDialog.dismissProgress();}

                MToast.makeTextShort(UserNumberActivity.this, "\u4fdd\u5b58\u5931\u8d25");
            }

            @Override
            public void onSuccess(String response)
            {
                if(MProgressDialog.isShowing()){MProgressDialog.dismissProgress();}

                try
                {
                    JSONObject responseObject = new JSONObject(response);

                    // Only code 1 counts as success. The server's msg is shown as a toast on both
                    // paths.
                    int code = responseObject.getInt("code");
                    String msg = responseObject.getString("msg");

                    if(code == 1)
                    {
                        MToast.makeTextShort(UserNumberActivity.this, msg);

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // This returns the trimmed value that was submitted. The reply body is not
                        // read for the saved number.
                        bundle.putString("studentnumber", studentnumber);
                        intent.putExtras(bundle);
                        // The calling activity receives result code 1060 with the "studentnumber"
                        // extra.
                        setResult(1060, intent);

                        finish();
                    }
                    else
                    {
                        MToast.makeTextShort(UserNumberActivity.this, msg);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.backImage:

                finish();

                break;

            case R.id.button:

                // Trimming makes input of only spaces count as empty, so it gets the prompt toast
                // and no request is sent.
                String studentnumber = binding.studentnumber.getText().toString().trim();

                if(studentnumber.isEmpty())
                {
                    MToast.makeTextShort(this, "\u8bf7\u8f93\u5165\u5b66\u53f7");

                    return;
                }

                editNumber(studentnumber);

                break;
        }
    }
}
