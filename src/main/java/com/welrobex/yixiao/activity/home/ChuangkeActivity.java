/*
 * Fetches the user's current and total balances from a spread endpoint and shows them with a
 * withdraw button and a three-column grid of two image tiles that open other screens. onCreate
 * builds the views and listeners first, then sends the request with the token stored in shared
 * preferences. A successful response fills nowMoney and allMoney, and the withdraw button later
 * passes nowMoney on. Tapping a tile calls chuangkeImageClick with its position, which picks the
 * screen to open.
 */
package com.welrobex.yixiao.activity.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.activity.user.RiderInActivity;
import com.welrobex.yixiao.activity.user.UserSpreadActivity;
import com.welrobex.yixiao.activity.user.UserWithdrawActivity;
import com.welrobex.yixiao.adapter.home.ChuangkeAdapter;
import com.welrobex.yixiao.bean.home.ChuangkeBean;
import com.welrobex.yixiao.databinding.ActivityChuangkeBinding;
import com.welrobex.yixiao.util.Constant;
import com.welrobex.yixiao.util.DisplayUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChuangkeActivity extends AppCompatActivity implements View.OnClickListener, ChuangkeAdapter.ChuangkeImageClickListener {
    private ActivityChuangkeBinding binding;
    private ChuangkeAdapter adapter;
    private ArrayList<ChuangkeBean> arrayList;

    /**
     * Both stay 0 until a response with code 1 sets them, so pressing withdraw before that sends
     * 0.
     */
    private double nowMoney = 0;
    private double allMoney = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChuangkeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Views and adapter are set up before the request so that the success callback can write
        // into binding.
        setComponentView();
        initData();
    }

    private void setComponentView() {
        binding.backImage.setOnClickListener(this);
        binding.button.setOnClickListener(this);

        // The order of additions fixes the position passed to chuangkeImageClick: index 0 is the
        // first drawable and index 1 the second.
        arrayList = new ArrayList<>();
        arrayList.add(new ChuangkeBean(R.drawable.icon_image_1));
        arrayList.add(new ChuangkeBean(R.drawable.icon_image_2));

        adapter = new ChuangkeAdapter(this, arrayList, this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.listView.setLayoutManager(layoutManager);
        // 5 dp is converted to pixels for the current screen density before it is used as the grid
        // spacing.
        binding.listView.addItemDecoration(new ChuangkeAdapter.SpacesItemDecoration(DisplayUtil.dip2px(this, 5)));
        binding.listView.setAdapter(adapter);
    }

    private void initData() {
        SharedPreferences preferences = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        int mid = preferences.getInt("mid", 0);
        // When no token is stored, an empty string is sent, and the server's reply decides the
        // outcome; a non-1 code shows its msg.
        String token = preferences.getString("token", "");

        PostRequest request = EasyHttp.post("/addons/unidrink/user/mySpread");
        request.headers("token", token);
        // The simple class name is the cache key, so every instance of this screen shares one
        // cache entry.
        request.cacheKey(this.getClass().getSimpleName());
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(ChuangkeActivity.this, "查询失败");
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
                    // Only code 1 counts as success; any other code shows the server's msg and
                    // leaves the balances unchanged.
                    if (code == 1) {
                        JSONObject dataObject = object.getJSONObject("data");
                        nowMoney = dataObject.getDouble("now_money");
                        allMoney = dataObject.getDouble("all_money");
                        // Doubles are concatenated directly, so 12.5 shows as "￥12.5" and 10 as
                        // "￥10.0".
                        binding.moneyView.setText("￥" + nowMoney);
                        binding.allView.setText("￥" + allMoney);
                    } else {
                        MToast.makeTextShort(ChuangkeActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backImage) {
            finish();
        } else if (v.getId() == R.id.button) {
            Intent intent = new Intent(this, UserWithdrawActivity.class);
            Bundle bundle = new Bundle();
            // The withdraw screen receives the last loaded balance under the same "now_money" key
            // the response used.
            bundle.putDouble("now_money", nowMoney);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void chuangkeImageClick(int postion) {
        // Positions other than 0 and 1 are ignored.
        if (postion == 0) {
            startActivity(new Intent(this, RiderInActivity.class));
        } else if (postion == 1) {
            startActivity(new Intent(this, UserSpreadActivity.class));
        }
    }
}
