/*
 * Holds a category id and a name, set once in the constructor.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 团购商品分类Bean
 */

@SuppressWarnings("all")
public class RestaurantGroupCateBean {
    private int id;
    private String name;

    public RestaurantGroupCateBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }
}
