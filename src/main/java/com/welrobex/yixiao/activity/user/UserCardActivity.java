/*
 * Edits the user's card details. The card number passed in as extra "card" fills its field, while
 * name and password start empty for the user to type. Save requires all three to be non-empty
 * after trimming, then posts them to the user-edit endpoint with the stored token. On code 1 the
 * activity returns the card number with result code 1110 and finishes; request errors and other
 * codes keep it open with a toast.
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
import com.welrobex.yixiao.databinding.ActivityUserCardBinding;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCardActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityUserCardBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_white)     //状态栏颜色，不写默认透明色
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .navigationBarColor(R.color.color_navigation_bar)
                .fitsSystemWindows(true)    //解决状态栏和布局重叠问题，任选其一，默认为false，当为true时一定要指定statusBarColor()，不然状态栏为透明色，还有一些重载方法
                .init();

        setComponentView();
    }

    private void setComponentView(){
        Bundle bundle = getIntent().getExtras();
        // Only the card number is prefilled; no name or password is read from the extras.
        String card = bundle.getString("card");
        binding.card.setText(card);

        // 返回
        binding.backImage.setOnClickListener(this);
        // 保存
        binding.button.setOnClickListener(this);
    }

    /**
     * Posts the three values as id_card_name, id_card and card_password with the token header, and
     * shows a progress dialog that each callback closes.
     */
    private void editCard(String name, String card, String password){
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);  //私有数据
        int mid = sharedPreferences.getInt("mid", 0);
        String token = sharedPreferences.getString("token", "");

        MProgressDialog.showProgress(UserCardActivity.this, getString(R.string.app_request));

        // 请求
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/user/editUser")
                .params("id_card_name",name)
                .params("id_card",card)
                .params("card_password",password)
                .headers("token",token)
                .cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing())
                    MProgressDialog.dismissProgress();

                MToast.makeTextShort(UserCardActivity.this,"保存失败");
            }

            @Override
            public void onSuccess(String response) {
                if (MProgressDialog.isShowing())
                    MProgressDialog.dismissProgress();

                JSONObject jsonObject;
                int code;
                String msg;
                try {
                    jsonObject = new JSONObject(response);

                    code = jsonObject.getInt("code");
                    msg = jsonObject.getString("msg");

                    if (code == 1){
                        MToast.makeTextShort(UserCardActivity.this,msg);

                        Intent intentCard = new Intent();
                        Bundle bundle = new Bundle();
                        // Only the card number goes back to the caller; the name and password are
                        // not returned.
                        bundle.putString("card",card);
                        intentCard.putExtras(bundle);
                        setResult(1110,intentCard);
                        finish();

                    }else{
                        MToast.makeTextShort(UserCardActivity.this,msg);

                    }
                } catch (JSONException e) {
                    // A malformed response is only logged; the dialog is already closed and the
                    // screen stays open.
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Save checks name, card and password in that order; the first empty one shows its toast
        // and stops, so editCard runs only with three non-empty trimmed values.
        int viewId = view.getId();
        if (viewId == R.id.backImage){
            // 返回
            finish();
        }
        else if (viewId == R.id.button){
            // 保存

            String name = binding.name.getText().toString().trim();
            if (name.isEmpty()) {
                MToast.makeTextShort(UserCardActivity.this,"请输入姓名");
                return;
            }

            String card = binding.card.getText().toString().trim();
            if (card.isEmpty()) {
                MToast.makeTextShort(UserCardActivity.this,"请输入卡号");
                return;
            }

            String password = binding.password.getText().toString().trim();
            if (password.isEmpty()) {
                MToast.makeTextShort(UserCardActivity.this,"请输入密码");
                return;
            }

            editCard(name,card,password);
        }
    }
}
