/*
 * Holds only the tab index the order page should open on, fixed at construction.
 */
package com.welrobex.yixiao.eventbean;

/**
 * 跳转订单页事件
 */
public class OrderEvent {
    /**
     * 订单Tab下标 0..4
     */
    private int page;

    public OrderEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
