/*
 * Holds one category with a mutable isCheck flag. The id and name are fixed, and setIsCheck stores
 * any int without checking it against 1 or 2.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 商家详情分类Bean
 */

@SuppressWarnings("all")
public class RestaurantDetailCateBean {
    private int id;
    private String name;
    private int isCheck;// 是否选中（1-是,2-否）

    public RestaurantDetailCateBean(int id, String name, int isCheck) {
        this.id = id;
        this.name = name;
        this.isCheck = isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIsCheck() {
        return isCheck;
    }
}
