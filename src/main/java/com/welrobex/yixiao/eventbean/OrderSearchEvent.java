/*
 * OrderFragment posts this on returning from OrderSearchActivity. It carries the tab index the
 * search began on and the entered text.
 */
package com.welrobex.yixiao.eventbean;

/**
 * 订单搜索事件
 */
public class OrderSearchEvent {
    /**
     * 订单Tab下标和搜索内容
     */
    private int tabPosition;
    private String content;

    public OrderSearchEvent(int tabPosition, String content) {
        this.tabPosition = tabPosition;
        this.content = content;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public String getContent() {
        return content;
    }
}
