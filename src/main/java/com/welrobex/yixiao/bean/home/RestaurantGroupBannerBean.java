/*
 * Describes one banner slide whose type code tells whether the image string or the video string
 * applies. Both strings are stored whatever the type, and nothing here checks which one is filled.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 团购商家轮播图Bean
 */

@SuppressWarnings("all")
public class RestaurantGroupBannerBean {
    private int id;
    private int type;// 1-图片,2-视频
    private String image;
    private String video;

    public RestaurantGroupBannerBean(int id, int type, String image, String video) {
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
