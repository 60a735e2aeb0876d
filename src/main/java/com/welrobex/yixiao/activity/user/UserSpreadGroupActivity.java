/*
 * Shows the user's promotion team: a total member count and two tabs, level one and level two,
 * each backed by its own fragment in a ViewPager. setComponentView builds the pager and gives each
 * tab a custom view; its title size, weight and indicator mark the selected tab. initData then
 * posts one request for the counts. On success it fills the total and rewrites the tab titles to
 * include each level's number, replacing the titles first set from string resources.
 */
package com.welrobex.yixiao.activity.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityUserSpreadGroupBinding;
import com.welrobex.yixiao.fragment.UserSpreadGroupOneFragment;
import com.welrobex.yixiao.fragment.UserSpreadGroupTwoFragment;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

// 我的团队
public class UserSpreadGroupActivity extends AppCompatActivity implements View.OnClickListener {

	private ActivityUserSpreadGroupBinding binding;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	/**
	 * Parallel to fragmentArray: index i gives tab i's starting title.
	 */
	private int[] titleArray = {R.string.user_spread_group_level_1, R.string.user_spread_group_level_2};
	/**
	 * Both fragments are created with the activity, and getItem returns these instances rather
	 * than creating new ones.
	 */
	private Fragment[] fragmentArray = {new UserSpreadGroupOneFragment(), new UserSpreadGroupTwoFragment()};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityUserSpreadGroupBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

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
	}

	// 设置控件属性
	private void setComponentView() {
		binding.backImage.setOnClickListener(this);
		tabLayout = binding.tabLayout;
		viewPager = binding.viewPager;
		// With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
		// state; the other page stays started.
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
			@Override
			public Fragment getItem(int position) {
				return fragmentArray[position];
			}

			@Override
			public int getCount() {
				return fragmentArray.length;
			}
		});
		// setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be
		// attached after this call, as the loop below does.
		tabLayout.setupWithViewPager(viewPager);
		// Applies each tab's custom view and resource title. The first tab is styled as selected
		// by hand, because the selection listener is not registered yet.
		for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			tab.setCustomView(R.layout.user_spread_group_tab_item);
			View view = tab.getCustomView();
			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			itemTitle.setText(titleArray[i]);

			// 初始选中
			if (i == 0) {
				itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				itemTitle.setTextColor(getResources().getColor(R.color.color_333333));
				itemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				View indicatorView = view.findViewById(R.id.itemIndicator);
				indicatorView.setVisibility(View.VISIBLE);
			}
		}
		// Selecting tab 0 before the listener is added means no callback fires for this selection;
		// its styling was applied in the loop above.
		tabLayout.getTabAt(0).select();
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				View view = tab.getCustomView();
				TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
				// Selected style is 16sp bold with the indicator shown; unselected is 15sp normal
				// with the indicator gone. Both use the same colour, so only size, weight and
				// indicator mark the choice.
				itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				itemTitle.setTextColor(getResources().getColor(R.color.color_333333));
				itemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				View indicatorView = view.findViewById(R.id.itemIndicator);
				indicatorView.setVisibility(View.VISIBLE);
				// Keeps the pager on the tapped tab's page.
				viewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				View view = tab.getCustomView();
				TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
				itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				itemTitle.setTextColor(getResources().getColor(R.color.color_333333));
				itemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				View indicatorView = view.findViewById(R.id.itemIndicator);
				indicatorView.setVisibility(View.GONE);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
	}

	// 初始化数据
	private void initData() {
		SharedPreferences sharedPreferences = this.getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		sharedPreferences.getInt("mid", 0);
		String token = sharedPreferences.getString("token", "");
		PostRequest postRequest = EasyHttp
				.post("/addons/unidrink/user/groupNum")
				.headers("token", token)
				.cacheKey(this.getClass().getSimpleName());
		postRequest.execute(new SimpleCallBack<String>() {
			@Override
			public void onError(ApiException e) {
				if (MProgressDialog.isShowing()) {
					MProgressDialog.dismissProgress();
				}
				MToast.makeTextShort(UserSpreadGroupActivity.this, "查询失败");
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
						// total_num is shown as the server sends it; it is not summed from the two
						// level counts here.
						int totalNum = data.getInt("total_num");
						int levelNum1 = data.getInt("level_num1");
						int levelNum2 = data.getInt("level_num2");
						binding.numberView.setText(String.valueOf(totalNum));
						// Replaces the resource titles with counts. For example, level_num1 5 and
						// level_num2 12 give "一级(5)" and "二级(12)".
						for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
							TabLayout.Tab tab = tabLayout.getTabAt(i);
							View view = tab.getCustomView();
							TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
							if (i == 0) {
								itemTitle.setText("一级(" + levelNum1 + ")");
							} else if (i == 1) {
								itemTitle.setText("二级(" + levelNum2 + ")");
							}
						}
					} else {
						MToast.makeTextShort(UserSpreadGroupActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The back image is the only view registered with this listener.
		if (v.getId() == R.id.backImage) {
			finish();
		}
	}
}
