/*
 * Lets the user withdraw money to a bank card from a balance handed over by the starting screen.
 * On creation it shows that balance, then sends two separate POST requests: one fetches the
 * minimum withdrawal amount and payout day, the other fills in the holder name, bank and card
 * number from the saved account, using the token kept in shared preferences. The submit button
 * checks the form against the balance and minimum held in fields and posts the withdrawal. On
 * success it clears the form and lowers the shown balance locally.
 */
package com.welrobex.yixiao.activity.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityUserWithdrawBinding;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class UserWithdrawActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityUserWithdrawBinding binding;

    /**
     * Withdrawable balance. It is read from the intent extra and then reduced after each
     * successful withdrawal, so later submits are checked against the new value.
     */
    private double nowMoney = 0;
    /**
     * Stays 0 until the minimum-price request succeeds, so until then submit's minimum check lets
     * any positive amount through.
     */
    private double minMoney = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserWithdrawBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //初始化状态高度
        ImmersionBar
                .with(this)
                .statusBarColor(R.color.color_theme)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.color_navigation_bar)
                .fitsSystemWindows(true)
                .init();

        // Reads the balance before the requests start. The two requests then run on their own and
        // may finish in either order.
        setComponentView();

        initData();

        initCard();
    }

    private void setComponentView() {
        // Bundle.getDouble returns 0.0 when the key is absent, and with 0.0 every positive amount
        // fails the balance check in submit.
        nowMoney = getIntent().getExtras().getDouble("now_money");

        // Concatenating a double shows whole numbers with a trailing ".0", so 100 becomes
        // "100.0元".
        binding.withdraw.setText(nowMoney + "元");

        binding.backImage.setOnClickListener(this);
        binding.button.setOnClickListener(this);
    }

    private void initData() {
        // Sent without the token header, unlike the account and withdraw requests.
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/index/minWithdrawPrice")
                .cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // This request never opens the progress dialog itself, so the check closes one
                // only if it is already showing.
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(UserWithdrawActivity.this, "查询失败");
            }

            @Override
            public void onSuccess(String s) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // A code of 1 marks success. Any other code shows the server's msg text
                    // instead.
                    if (code == 1) {
                        JSONObject data = jsonObject.getJSONObject("data");

                        // This value feeds submit's minimum check. For example, price 10 and
                        // withdraw_date "15" display as "满10.0元提现，每月15号到账至提现银行卡".
                        minMoney = data.getDouble("price");
                        String withdraw_date = data.getString("withdraw_date");

                        binding.minWithdraw.setText("满" + minMoney + "元提现，每月" + withdraw_date + "号到账至提现银行卡");

                    } else {
                        MToast.makeTextShort(UserWithdrawActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initCard() {
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int mid = sharedPreferences.getInt("mid", 0);
        // Returns an empty string when no token was stored, and that empty value is sent as is.
        String mtoken = sharedPreferences.getString("token", "");

        PostRequest postRequest = EasyHttp.post("/addons/unidrink/user/withdrawAccount");
        postRequest.headers("token", mtoken)
                .cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(UserWithdrawActivity.this, "查询失败");
            }

            @Override
            public void onSuccess(String s) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 1) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // An empty data object means there is no saved account, so the fields stay
                        // blank for the user to fill in. All three strings are read before any
                        // field is set, so one missing key leaves every field untouched.
                        if (data.length() > 0) {
                            String name = data.getString("name");
                            String card_name = data.getString("card_name");
                            String card_no = data.getString("card_no");

                            binding.name.setText(name);
                            binding.bankname.setText(card_name);
                            binding.bankcard.setText(card_no);
                        }
                    } else {
                        MToast.makeTextShort(UserWithdrawActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void submit() {
        // The checks run in order and stop at the first failure: holder name, bank, card number,
        // amount present, amount parseable, above 0, at least minMoney, at most nowMoney.
        String name = binding.name.getText().toString().trim();
        if (name.isEmpty()) {
            MToast.makeTextShort(UserWithdrawActivity.this, "请输入持卡人姓名");
            return;
        }

        String bankname = binding.bankname.getText().toString().trim();
        if (bankname.isEmpty()) {
            MToast.makeTextShort(UserWithdrawActivity.this, "请输入开户银行");
            return;
        }

        String bankcard = binding.bankcard.getText().toString().trim();
        if (bankcard.isEmpty()) {
            MToast.makeTextShort(UserWithdrawActivity.this, "请填写卡号");
            return;
        }

        String money = binding.money.getText().toString().trim();
        if (money.isEmpty()) {
            MToast.makeTextShort(UserWithdrawActivity.this, "请填写金额");
            return;
        }

        double money1;
        try {
            money1 = Double.valueOf(money);
        } catch (NumberFormatException e) {
            MToast.makeTextShort(UserWithdrawActivity.this, "请填写正确的金额");
            return;
        }
        if (money1 <= 0) {
            MToast.makeTextShort(UserWithdrawActivity.this, "金额需大于0元");
            return;
        }
        // Worked case with nowMoney 50 and minMoney 10: "5" fails here, "60" fails the balance
        // check, and both 10 and 50 pass because both bounds are inclusive.
        if (money1 < minMoney) {
            MToast.makeTextShort(UserWithdrawActivity.this, "最小提现金额为" + minMoney + "元");
            return;
        }
        if (money1 > nowMoney) {
            MToast.makeTextShort(UserWithdrawActivity.this, "金额需小于可提现金额");
            return;
        }

        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int mid = sharedPreferences.getInt("mid", 0);
        String mtoken = sharedPreferences.getString("token", "");

        // The dialog stays up until one of the two callbacks closes it.
        MProgressDialog.showProgress(UserWithdrawActivity.this, getString(R.string.app_request));
        PostRequest postRequest = EasyHttp.post("/addons/unidrink/user/withdraw")
                .params("name", name)
                .params("card_name", bankname)
                .params("card_no", bankcard)
                .params("money", String.valueOf(money1))
                .headers("token", mtoken);
        postRequest.cacheKey(this.getClass().getSimpleName());
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(UserWithdrawActivity.this, "提现失败");
            }

            @Override
            public void onSuccess(String s) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 1) {
                        MToast.makeTextShort(UserWithdrawActivity.this, msg);

                        binding.name.setText("");
                        binding.bankname.setText("");
                        binding.bankcard.setText("");
                        binding.money.setText("");

                        // BigDecimal.valueOf uses the double's shortest decimal text, so 0.3 minus
                        // 0.1 gives 0.2 rather than 0.19999999999999998. The result is then cut,
                        // not rounded, to two decimals, so 10 minus 3.333 gives 6.66.
                        double now_money = BigDecimal.valueOf(nowMoney)
                                .subtract(BigDecimal.valueOf(money1))
                                .setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
                        // The local balance is computed from the amount sent, not taken from the
                        // server's reply.
                        nowMoney = now_money;

                        binding.withdraw.setText(now_money + "元");
                    } else {
                        MToast.makeTextShort(UserWithdrawActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        // Dispatches by view id: the back image closes the screen and the button starts a
        // withdrawal.
        if (resId == R.id.backImage) {
            finish();
        } else if (resId == R.id.button) {
            submit();
        }
    }

}
