/*
 * Carries one city-page banner: an id, an image string and the int id of the shop it points to.
 * All values are set in the constructor and read only through getters.
 */
package com.welrobex.yixiao.bean.city;

/**
 * 城市页轮播图Bean
 */

@SuppressWarnings("all")
public class CityBannerBean {
    private int id;
    private String image;
    private int shopId;// shop_id

    public CityBannerBean(int id, String image, int shopId) {
        this.id = id;
        this.image = image;
        this.shopId = shopId;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getShopId() {
        return shopId;
    }
}
