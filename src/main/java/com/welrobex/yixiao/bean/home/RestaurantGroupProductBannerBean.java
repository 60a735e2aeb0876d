/*
 * Describes one product gallery item. The type code picks between the image string and the video
 * string, and the bean itself neither checks the code nor clears the other string.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 团购商品轮播图Bean
 */

@SuppressWarnings("all")
public class RestaurantGroupProductBannerBean {
    private int id;
    private int type;// 1-图片,2-视频
    private String image;
    private String video;

    public RestaurantGroupProductBannerBean(int id, int type, String image, String video) {
        this.id = id;
        this.type = type;
        this.image = image;
        this.video = video;
    }

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }
}
