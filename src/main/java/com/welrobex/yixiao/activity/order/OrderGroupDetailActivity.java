/*
 * Loads one order's details from the server and fills the detail screen with them. onCreate binds
 * the layout, then setComponentView reads order_id from the launching intent, and only then does
 * initData post the request, because the request uses that id. The asynchronous success callback
 * writes the first product's fields, the order totals, status, pay type, and the hexiao_code text
 * with its hexiao_url image into the binding. The request's Disposable is kept in a field so
 * onDestroy can cancel it if the screen closes before the reply arrives.
 */
package com.welrobex.yixiao.activity.order;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityOrderGroupDetailBinding;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderGroupDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityOrderGroupDetailBinding binding;
    /**
     * Set from the intent extras before initData runs, and posted as the "id" parameter.
     */
    private String orderId = "";
    /**
     * Order status taken from the last successful reply; it stays 0 until one arrives.
     */
    private int status = 0;
    /**
     * Handle of the in-flight detail request; onDestroy disposes it.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOrderGroupDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setComponentView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the callback from running after destruction, when it would write into
        // the binding and load images with a destroyed activity as context.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void setComponentView() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Precondition: the launching intent must carry extras, or getExtras returns null and this
        // line throws. A missing key yields null, and null is then sent as the id.
        orderId = bundle.getString("order_id");

        binding.backImage.setOnClickListener(this);
    }

    private void initData() {
        SharedPreferences sharedPreferences = this.getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        sharedPreferences.getInt("mid", 0);
        // Empty string when nothing is stored; it is sent as the token header either way.
        String token = sharedPreferences.getString("token", "");

        PostRequest postRequest = EasyHttp.post("/addons/unidrink/order/detail")
                .params("id", orderId)
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName());

        disposable = postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Dismisses the dialog only when one is showing, so the call does nothing
                // otherwise.
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                MToast.makeTextShort(OrderGroupDetailActivity.this, "查询失败");
            }

            @Override
            public void onSuccess(String response) {
                if (MProgressDialog.isShowing()) {
                    MProgressDialog.dismissProgress();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing code or msg key throws JSONException, which the catch below only
                    // logs, so the screen stays unfilled.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Only code 1 counts as success; any other code shows the server's msg as a
                    // toast.
                    if (code == 1) {
                        if (!jsonObject.isNull("data")) {
                            JSONObject object = jsonObject.getJSONObject("data");
                            JSONArray products = object.getJSONArray("products");
                            // Only the first product is displayed. An empty products array makes
                            // this call throw, so no field is filled.
                            JSONObject object1 = products.getJSONObject(0);
                            String image = object1.getString("image");
                            String title = object1.getString("title");
                            String price = object1.getString("price");
                            String number = object1.getString("number");
                            String time_day = object1.getString("time_day");
                            String time_data = object1.getString("time_data");
                            // The product image path is prefixed with Constant.IMAGE_URL, while
                            // hexiao_url further down is loaded exactly as received.
                            Glide.with(OrderGroupDetailActivity.this)
                                    .load(Constant.IMAGE_URL + image)
                                    .into(binding.imageView);
                            binding.nameView.setText(title);
                            binding.priceView.setText(price);
                            // The placeholder shows only when both parts are blank: time_day
                            // "0000-00-00" with time_data "" gives the placeholder, but time_day
                            // "" with time_data "10:00" shows " 10:00", with a leading space.
                            if ((time_day.equals("") || time_day.equals("0000-00-00")) && time_data.equals("")) {
                                binding.timeView.setText("无");
                            } else {
                                binding.timeView.setText(time_day + " " + time_data);
                            }
                            binding.numberView.setText(number);

                            // Order-level fields are read after the product views are filled. A
                            // missing key here throws and leaves the product views set while the
                            // rest stay at their layout defaults.
                            status = object.getInt("status");
                            String total_price = object.getString("total_price");
                            String out_trade_no = object.getString("out_trade_no");
                            String createtime = object.getString("createtime");
                            int pay_type = object.getInt("pay_type");

                            binding.priceView2.setText(total_price);
                            binding.orderNo.setText(out_trade_no);
                            binding.orderTime.setText(createtime);
                            // Only statuses 4 and 5 change the label, and other values keep the
                            // layout's text. Status 5 also dims the code and the QR image to 40%
                            // opacity.
                            if (status == 4) {
                                binding.statusView.setText(getResources().getString(R.string.order_group_detail_order_status_4));
                            } else if (status == 5) {
                                binding.statusView.setText(getResources().getString(R.string.order_group_detail_order_status_5));
                                binding.qrcodeNumber.setAlpha(0.4f);
                                binding.qrcode.setAlpha(0.4f);
                            }
                            // Pay types 1, 2 and 3 map to fixed labels. Any other value leaves the
                            // label as laid out.
                            if (pay_type == 1) {
                                binding.orderPaytype.setText("校园一卡通");
                            } else if (pay_type == 2) {
                                binding.orderPaytype.setText("微信");
                            } else if (pay_type == 3) {
                                binding.orderPaytype.setText("支付宝");
                            }

                            String hexiao_code = object.getString("hexiao_code");
                            String hexiao_url = object.getString("hexiao_url");

                            // The QR block becomes visible only after every preceding field has
                            // parsed without error.
                            binding.qrcodeParent.setVisibility(View.VISIBLE);
                            binding.qrcodeNumber.setText(hexiao_code);
                            Glide.with(OrderGroupDetailActivity.this)
                                    .load(hexiao_url)
                                    .into(binding.qrcode);
                        } else {
                            // A success code with null data still shows the server's msg.
                            MToast.makeTextShort(OrderGroupDetailActivity.this, msg);
                        }
                    } else {
                        MToast.makeTextShort(OrderGroupDetailActivity.this, msg);
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged, and the user sees no message.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener.
        switch (v.getId()) {
            case R.id.backImage:
                finish();
                break;
        }
    }
}
