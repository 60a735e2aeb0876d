/*
 * Tells the order list pages that one order changed status. WXPayEntryActivity fills orderId with
 * the text after the "|" in extData.
 */
package com.welrobex.yixiao.eventbean;

/**
 * 订单列表状态事件（订单详情页改变了订单状态）
 */
public class OrderListStatusEvent {
    /**
     * 订单id和新状态
     */
    private String orderId;
    private int status;

    public OrderListStatusEvent(String orderId, int status) {
        this.orderId = orderId;
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }
}
