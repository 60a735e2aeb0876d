/*
 * Event object whose only state is the shop id, fixed at construction and exposed read-only.
 */
package com.welrobex.yixiao.eventbean;

/**
 * 更新购物车事件（商品详情页加购后通知商家详情页）
 */
public class UpdateCartEvent {
    /**
     * 商家id
     */
    private int shopId;

    public UpdateCartEvent(int shopId) {
        this.shopId = shopId;
    }

    public int getShopId() {
        return shopId;
    }
}
