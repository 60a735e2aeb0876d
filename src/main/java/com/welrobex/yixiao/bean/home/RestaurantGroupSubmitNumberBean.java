/*
 * Pairs an item id with an int count. Both are fixed at construction, so a changed count needs a
 * new instance.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 团购下单商品数量Bean
 */

@SuppressWarnings("all")
public class RestaurantGroupSubmitNumberBean {
    private int id;
    private int num;

    public RestaurantGroupSubmitNumberBean(int id, int num) {
        this.id = id;
        this.num = num;
    }

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }
}
