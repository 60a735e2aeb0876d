package com.welrobex.yixiao.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.maning.mndialoglibrary.MToast;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welrobex.yixiao.activity.TabActivity;
import com.welrobex.yixiao.databinding.ActivityWxpayEntryBinding;
import com.welrobex.yixiao.event.RxBus;
import com.welrobex.yixiao.eventbean.OrderDetailStatusEvent;
import com.welrobex.yixiao.eventbean.OrderListStatusEvent;
import com.welrobex.yixiao.util.Constant;

/**
 * 微信支付回调：WeChat delivers every PayResp here. The PayReq.extData set by the payer tells
 * where the result goes:
 * "submit_order" (SubmitOrderActivity, RestaurantGroupSubmitActivity) opens the order tab;
 * "order_detail" / "order_detail_receive" (OrderDetailActivity) post OrderDetailStatusEvent 1 / 5;
 * "order_{one..four}_pay|id" / "order_{one..four}_receive|id" (the order pages) post
 * OrderListStatusEvent(id, 1) / (id, 5).
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private ActivityWxpayEntryBinding binding;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWxpayEntryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        api = WXAPIFactory.createWXAPI(this, Constant.WECHAT_APPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String extData = ((PayResp) baseResp).extData;
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                MToast.makeTextShort(this, "支付成功");
                if ("submit_order".equals(extData)) {
                    // As the Alipay and balance branches of the submit screens do: a cleared task
                    // with the order tab selected, so back cannot return to the paid order.
                    Intent intent = new Intent(this, TabActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("fromtype", "submit_order");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if ("order_detail".equals(extData)) {
                    RxBus.getInstance().post(new OrderDetailStatusEvent(1));
                } else if ("order_detail_receive".equals(extData)) {
                    RxBus.getInstance().post(new OrderDetailStatusEvent(5));
                } else if (extData != null && extData.indexOf("|") != -1) {
                    // For example "order_two_pay|12" marks order 12 paid (status 1), and
                    // "order_one_receive|12" its delivery fee paid on receipt (status 5).
                    String type = extData.substring(0, extData.indexOf("|"));
                    String orderId = extData.substring(extData.indexOf("|") + 1);
                    if (type.endsWith("_pay")) {
                        RxBus.getInstance().post(new OrderListStatusEvent(orderId, 1));
                    } else if (type.endsWith("_receive")) {
                        RxBus.getInstance().post(new OrderListStatusEvent(orderId, 5));
                    }
                }
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                MToast.makeTextShort(this, "支付已取消");
            } else {
                MToast.makeTextShort(this, "支付失败");
            }
        }
        finish();
    }
}
