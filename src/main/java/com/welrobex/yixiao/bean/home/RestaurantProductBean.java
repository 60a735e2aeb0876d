/*
 * Holds one shop entry of the takeaway list. The constructor takes all twelve fields in one call,
 * and every field except address has a getter. No method changes a field after construction, so a
 * changed shop needs a new instance.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 外卖页商家列表Bean
 */

@SuppressWarnings("all")
public class RestaurantProductBean {
    private int id;
    private int type;
    private String image;
    private String name;
    private String address;
    private int sales;// real_sales
    private int average;// per_price 人均
    private String label;// notice 标签
    private int isType;// is_type
    private int status;
    private String shopType;// shop_type
    private String sendTime;// 配送时间（campus/getNowDeliverPrice 的 send_time）

    /**
     * Arguments are positional, and six ints and six Strings are interleaved, so swapping two of
     * the same type compiles without error; keep callers in exactly this order.
     */
    public RestaurantProductBean(int id, int type, String image, String name, String address, int sales, int average, String label, int isType, int status, String shopType, String sendTime) {
        this.id = id;
        this.type = type;
        this.image = image;
        this.name = name;
        this.address = address;
        this.sales = sales;
        this.average = average;
        this.label = label;
        this.isType = isType;
        this.status = status;
        this.shopType = shopType;
        this.sendTime = sendTime;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getSales() {
        return sales;
    }

    public int getAverage() {
        return average;
    }

    public String getLabel() {
        return label;
    }

    public int getIsType() {
        return isType;
    }

    public int getStatus() {
        return status;
    }

    public String getShopType() {
        return shopType;
    }

    public String getSendTime() {
        return sendTime;
    }
}
