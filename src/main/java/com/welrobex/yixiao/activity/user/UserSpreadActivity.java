/*
 * Shows the signed-in user's promotion earnings and their referrer, and opens the money-flow,
 * withdraw, promo-code and team screens. onCreate wires the clicks, then starts two independent
 * POST requests that carry the stored token: one fills the balance fields and the other fills the
 * referrer row. The balance reply writes nowMoney, which onClick later passes to the withdraw
 * screen, so a tap before that reply arrives sends 0. Only the referrer request's handle is kept
 * in disposable and cancelled in onDestroy.
 */
package com.welrobex.yixiao.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityUserSpreadBinding;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

// 我的推广
public class UserSpreadActivity extends AppCompatActivity implements View.OnClickListener {

	private ActivityUserSpreadBinding binding;
	private Disposable disposable;
	/**
	 * Balance from the last successful mySpread reply. It stays 0 if the request fails or the
	 * reply's code is not 1.
	 */
	private double nowMoney = 0;
	private double yesterdayMoney = 0;
	private double totalWithdraw = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityUserSpreadBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// Theme-coloured status bar with light icons; fitsSystemWindows keeps the content clear of
		// the system bars.
		ImmersionBar.with(this)
				.statusBarColor(R.color.color_theme)
				.statusBarDarkFont(false)
				.navigationBarColor(R.color.color_navigation_bar)
				.fitsSystemWindows(true)
				.init();

		// 设置控件属性
		setComponentView();

		// 初始化数据
		initData();

		// 初始化上级
		initParent();
	}

	@Override
	protected void onDestroy() {
		// Cancels a still-pending referrer request so its callback does not touch binding views
		// after the activity is gone.
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
		super.onDestroy();
	}

	// 设置控件属性
	private void setComponentView() {
		binding.backImage.setOnClickListener(this);
		binding.moneyflowLayout.setOnClickListener(this);
		binding.button.setOnClickListener(this);
		binding.cardLayout.setOnClickListener(this);
		binding.groupLayout.setOnClickListener(this);
	}

	// 初始化数据
	private void initData() {
		// If no token was saved, the header is sent as an empty string.
		SharedPreferences sharedPreferences = this.getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		sharedPreferences.getInt("mid", 0);
		String token = sharedPreferences.getString("token", "");
		PostRequest postRequest = EasyHttp
				.post("/addons/unidrink/user/mySpread")
				.headers("token", token)
				.cacheKey(this.getClass().getSimpleName());
		// The callback runs after onCreate has returned. The three fields are filled only when the
		// reply's code is 1; otherwise the server's msg is toasted.
		postRequest.execute(new SimpleCallBack<String>() {
			@Override
			public void onError(ApiException e) {
				// Each reply path hides a showing progress dialog before reporting, so a spinner
				// does not outlive the request.
				if (MProgressDialog.isShowing()) {
					MProgressDialog.dismissProgress();
				}
				MToast.makeTextShort(UserSpreadActivity.this, "查询失败");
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
						nowMoney = data.getDouble("now_money");
						yesterdayMoney = data.getDouble("yesterday_money");
						totalWithdraw = data.getDouble("total_withdraw");
						// The balance is shown bare, while the other two get a ￥ prefix. For
						// example, now_money 12.5 shows "12.5" and yesterday_money 3 shows "￥3.0",
						// because a double is concatenated with one decimal.
						binding.money.setText(String.valueOf(nowMoney));
						binding.yesterday.setText("￥" + yesterdayMoney);
						binding.withdraw.setText("￥" + totalWithdraw);
					} else {
						MToast.makeTextShort(UserSpreadActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 上级
	private void initParent() {
		SharedPreferences sharedPreferences = this.getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		sharedPreferences.getInt("mid", 0);
		String token = sharedPreferences.getString("token", "");
		PostRequest postRequest = EasyHttp
				.post("/addons/unidrink/user/myLastUser")
				.headers("token", token)
				.cacheKey(this.getClass().getSimpleName());
		// The returned Disposable is stored so onDestroy can cancel this request.
		disposable = postRequest.execute(new SimpleCallBack<String>() {
			@Override
			public void onError(ApiException e) {
				if (MProgressDialog.isShowing()) {
					MProgressDialog.dismissProgress();
				}
				MToast.makeTextShort(UserSpreadActivity.this, "查询失败");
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
						// An empty data object means there is no referrer. A placeholder string is
						// shown instead, and the avatar view is left as it was.
						if (data.length() > 0) {
							int parentId = data.getInt("id");
							String parentNickname = data.getString("nickname");
							String parentAvatar = data.getString("avatar");
							// For example, id 1024 and nickname "abc" become "abc（用户ID：1024）".
							parentNickname = parentNickname + "（用户ID：" + parentId + "）";
							// The avatar is a path relative to Constant.IMAGE_URL.
							Glide.with(UserSpreadActivity.this).load(Constant.IMAGE_URL + parentAvatar).into(binding.parentAvatar);
							binding.parentNickname.setText(parentNickname);
						} else {
							binding.parentNickname.setText(getResources().getString(R.string.user_spread_parent_empty));
						}
					} else {
						MToast.makeTextShort(UserSpreadActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// One listener serves all five views registered in setComponentView, so the handler
		// dispatches on the view id.
		if (v.getId() == R.id.backImage) {
			finish();
		} else if (v.getId() == R.id.moneyflowLayout) {
			Intent intent = new Intent(this, UserMoneyflowActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.button) {
			Intent intent = new Intent(this, UserWithdrawActivity.class);
			Bundle bundle = new Bundle();
			// Hands the withdraw screen the balance as last fetched, under key now_money. The
			// value is 0 if mySpread has not succeeded.
			bundle.putDouble("now_money", nowMoney);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (v.getId() == R.id.cardLayout) {
			Intent intent = new Intent(this, UserSpreadCodeActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.groupLayout) {
			Intent intent = new Intent(this, UserSpreadGroupActivity.class);
			startActivity(intent);
		}
	}
}
