/*
 * Carries only the id of the shop whose cart is to be emptied, fixed at construction.
 */
package com.welrobex.yixiao.eventbean;

/**
 * 清空购物车事件（下单成功后清空该商家的购物车）
 */
public class ClearCartEvent {
    /**
     * 商家id
     */
    private int shopId;

    public ClearCartEvent(int shopId) {
        this.shopId = shopId;
    }

    public int getShopId() {
        return shopId;
    }
}
