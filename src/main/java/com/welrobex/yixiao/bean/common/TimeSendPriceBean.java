/*
 * Holds one delivery price for a time window of a campus: an id, a campus id, start and end time
 * strings and a price. All are set in the constructor and read or replaced through accessors.
 */
package com.welrobex.yixiao.bean.common;

@SuppressWarnings("all")
public class TimeSendPriceBean {
    private int id;
    private int campusId;
    /**
     * Start and end are kept as strings with no parsing or ordering check, so a window whose end
     * comes before its start is stored unchanged.
     */
    private String starttime;// 开始时间
    private String endtime;// 结束时间
    private double price;// 配送价格

    public TimeSendPriceBean(int id, int campusId, String starttime, String endtime, double price) {
        this.id = id;
        this.campusId = campusId;
        this.starttime = starttime;
        this.endtime = endtime;
        this.price = price;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCampusId(int campusId) {
        this.campusId = campusId;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getId() {
        return id;
    }

    public int getCampusId() {
        return campusId;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public double getPrice() {
        return price;
    }
}
