/*
 * Holds one group-buy product with a title, an image and three money figures as doubles, all set
 * once in the constructor.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 团购商品Bean
 */

@SuppressWarnings("all")
public class RestaurantGroupProductBean {
    private int id;
    private String title;
    private String image;
    private double price;// sales_price 售价
    private double marketPrice;// market_price 原价
    /**
     * Stored as given, not computed from price and marketPrice, so the three values can disagree
     * if they arrive that way.
     */
    private double discount;// 折扣

    public RestaurantGroupProductBean(int id, String title, String image, double price, double marketPrice, double discount) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.price = price;
        this.marketPrice = marketPrice;
        this.discount = discount;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public double getDiscount() {
        return discount;
    }
}
