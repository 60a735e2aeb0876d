/*
 * Holds one line of an order being submitted: product id, name, image, spec text, price and
 * quantity, all set in the constructor, each with a getter.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 提交订单商品Bean
 */

@SuppressWarnings("all")
public class SubmitOrderProductBean {
    private int id;
    private String name;
    private String image;
    private String spec;
    /**
     * price is a double, so sums across lines can carry binary rounding; for example 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double price;
    private int number;

    public SubmitOrderProductBean(int id, String name, String image, String spec, double price, int number) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.spec = spec;
        this.price = price;
        this.number = number;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getSpec() {
        return spec;
    }

    public double getPrice() {
        return price;
    }

    public int getNumber() {
        return number;
    }
}
