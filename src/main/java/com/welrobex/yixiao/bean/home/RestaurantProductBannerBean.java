/*
 * Holds one product-detail banner picture: an id and an image string, both set by the constructor,
 * with only the image readable.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 商品详情轮播图Bean
 */

@SuppressWarnings("all")
public class RestaurantProductBannerBean {
    private int id;
    private String image;

    public RestaurantProductBannerBean(int id, String image) {
        this.id = id;
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
