/*
 * Holds one product-detail image string, set by the constructor and returned unchanged by
 * getImage.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 商品详情图片Bean
 */

@SuppressWarnings("all")
public class RestaurantProductImageBean {
    private String image;

    public RestaurantProductImageBean(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
