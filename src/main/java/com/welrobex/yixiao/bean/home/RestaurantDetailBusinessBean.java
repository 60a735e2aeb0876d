/*
 * Wraps one image string, set in the constructor and read through getImage.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 商家资质图片Bean
 */

@SuppressWarnings("all")
public class RestaurantDetailBusinessBean {
    private String image;

    public RestaurantDetailBusinessBean(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
