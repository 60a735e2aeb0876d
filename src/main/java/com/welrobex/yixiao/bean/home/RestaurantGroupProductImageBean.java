/*
 * Wraps one detail image string, set once and read through getImage.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 团购商品详情图片Bean
 */

@SuppressWarnings("all")
public class RestaurantGroupProductImageBean {
    private String image;

    public RestaurantGroupProductImageBean(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
