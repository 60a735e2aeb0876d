/*
 * Holds one delivery address record with its campus id and a fee stored as a double. All values
 * are set once in the constructor.
 */
package com.welrobex.yixiao.bean.common;

/**
 * 学校配送地址及配送费Bean
 */

@SuppressWarnings("all")
public class SchoolSendPriceBean {
    private int id;
    private int campusId;// campus_id
    private String address;
    private double price;// 配送价格

    public SchoolSendPriceBean(int id, int campusId, String address, double price) {
        this.id = id;
        this.campusId = campusId;
        this.address = address;
        this.price = price;
    }

    public int getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }
}
