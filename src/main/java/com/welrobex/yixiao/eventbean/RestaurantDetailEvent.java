/*
 * Bundles a shop's id with its category and product lists, so one post delivers the ordering data
 * together.
 */
package com.welrobex.yixiao.eventbean;

import com.welrobex.yixiao.bean.home.RestaurantDetailCateBean;
import com.welrobex.yixiao.bean.home.RestaurantDetailProductBean;

import java.util.List;

/**
 * 商家详情-点餐数据事件（分类列表和商品列表）
 */
public class RestaurantDetailEvent {
    /**
     * 商家id、分类列表、商品列表
     */
    private int shopId;
    private List<RestaurantDetailCateBean> cateList;
    private List<RestaurantDetailProductBean> productList;

    public RestaurantDetailEvent(int shopId, List<RestaurantDetailCateBean> cateList, List<RestaurantDetailProductBean> productList) {
        this.shopId = shopId;
        // The lists are kept by reference and not copied. A change made to them after posting
        // shows up for every holder of the event.
        this.cateList = cateList;
        this.productList = productList;
    }

    public int getShopId() {
        return shopId;
    }

    public List<RestaurantDetailCateBean> getCateList() {
        return cateList;
    }

    public List<RestaurantDetailProductBean> getProductList() {
        return productList;
    }
}
