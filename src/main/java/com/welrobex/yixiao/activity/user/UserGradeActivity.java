/*
 * Lets the user edit their grade. The screen opens with the value passed in the "grade" extra, and
 * the confirm button sends the trimmed text to the editUser endpoint. A blank entry is refused
 * with a toast before any request is made. When the server answers with code 1, the new grade goes
 * back to the caller under result code 1090, the code UserInfoActivity pairs with its request 109,
 * and the screen closes. Any other code leaves the screen open and shows the server's message.
 */
package com.welrobex.yixiao.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityUserGradeBinding;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserGradeActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityUserGradeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserGradeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //设置沉浸式
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_white)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_navigation_bar)
                .fitsSystemWindows(true)
                .init();
        setComponentView();
    }

    private void setComponentView() {
        //返回
        binding.backImage.setOnClickListener(this);
        //确定
        binding.button.setOnClickListener(this);

        // getExtras must return a bundle here, so the screen has to be started with extras, as
        // UserInfoActivity does. A missing "grade" key gives null and leaves the field empty.
        Bundle bundle = getIntent().getExtras();
        String grade = bundle.getString("grade");
        binding.grade.setText(grade);

    }

    private void editGrade(String grade){
        // The session token stored in shared preferences goes into the request header. If none is
        // stored, an empty string is sent.
        SharedPreferences settings = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        int mid = settings.getInt("mid", 0);
        String token = settings.getString("token", "");

        // Whichever callback runs, onError or onSuccess, closes this dialog. The isShowing check
        // means a dialog that is already gone is not dismissed again.
        MProgressDialog.showProgress(this, getString(R.string.app_request));
        EasyHttp.post("/addons/unidrink/user/editUser")
                .params("grade",grade)
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(UserGradeActivity.this, "\u4fdd\u5b58\u5931\u8d25");
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Code 1 marks success. The server's msg is toasted in both branches,
                            // so the user sees its wording either way.
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");

                            if (code == 1) {
                                MToast.makeTextShort(UserGradeActivity.this,msg);
                                //返回
                                Intent data=new Intent();
                                Bundle bundle=new Bundle();
                                // The grade handed back is the trimmed text that was sent, not a
                                // value read from the response.
                                bundle.putString("grade",grade);
                                data.putExtras(bundle);
                                // 1090 must match the check for request 109 in
                                // UserInfoActivity.onActivityResult; any other result code is
                                // ignored there and the old grade stays on screen.
                                setResult(1090, data);
                                UserGradeActivity.this.finish();
                            } else {
                                MToast.makeTextShort(UserGradeActivity.this, msg);
                            }

                        } catch (JSONException e) {
                            // A body that does not parse, or lacks code or msg, is only printed,
                            // so the screen stays open with no toast.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backImage) {
            // Finishing without setResult returns no data, so the caller keeps the grade it
            // already showed.
            this.finish();
        } else if (id == R.id.button) {
            // Trimming first means input made only of spaces counts as empty and is refused.
            String grade = binding.grade.getText().toString().trim();
            if (grade.isEmpty()) {
                MToast.makeTextShort(this, "\u8bf7\u8f93\u5165\u5e74\u7ea7");
            } else {
                editGrade(grade);
            }
        }
    }
}
