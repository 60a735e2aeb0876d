/*
 * Wraps a single image string, fixed at construction and read through getImage.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 团购商家资质图片Bean
 */

@SuppressWarnings("all")
public class RestaurantGroupDetailArchiveBean {
    private String image;

    public RestaurantGroupDetailArchiveBean(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
