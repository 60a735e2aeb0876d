/*
 * Carries only the product list for the shop detail page. The constructor stores the reference the
 * sender passed, so a null list reaches the receiver as null.
 */
package com.welrobex.yixiao.eventbean;

import com.welrobex.yixiao.bean.home.RestaurantDetailProductBean;

import java.util.List;

/**
 * 商家详情-商品列表更新事件
 */
public class RestaurantDetailProductEvent {
    /**
     * 商品列表
     */
    private List<RestaurantDetailProductBean> productList;

    public RestaurantDetailProductEvent(List<RestaurantDetailProductBean> productList) {
        this.productList = productList;
    }

    public List<RestaurantDetailProductBean> getProductList() {
        return productList;
    }
}
