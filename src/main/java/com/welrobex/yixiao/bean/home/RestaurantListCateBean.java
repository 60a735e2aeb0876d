/*
 * Holds one list-page category whose id, image and name are fixed, while setIsCheck can change its
 * isCheck flag later.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 商家列表分类Bean
 */

@SuppressWarnings("all")
public class RestaurantListCateBean {
    private int id;
    private String image;
    private String name;
    private int isCheck;// 是否选中（1-是,2-否）

    public RestaurantListCateBean(int id, String image, String name, int isCheck) {
        this.id = id;
        this.image = image;
        this.name = name;
        this.isCheck = isCheck;
    }

    /**
     * Stores any int with no range check and touches no other category, so keeping a single
     * selection is up to the calling code.
     */
    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getIsCheck() {
        return isCheck;
    }
}
