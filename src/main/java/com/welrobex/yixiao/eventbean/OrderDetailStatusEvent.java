/*
 * WXPayEntryActivity posts this after a successful WeChat payment. It holds only the new status of
 * the open order.
 */
package com.welrobex.yixiao.eventbean;

/**
 * 订单详情状态事件（微信支付结果：1 已支付，5 配送费已支付）
 */
public class OrderDetailStatusEvent {
    /**
     * 订单新状态
     */
    private int status;

    public OrderDetailStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
