/*
 * Holds one selectable date entry: a week label, a date string and an isCheck flag. All three are
 * set in the constructor and can be changed through setters.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 请求告知收货时间 日期Bean
 */

@SuppressWarnings("all")
public class RestaurantGroupSubmitDateBean {
    private String week;
    private String date;
    /**
     * isCheck is an int, and nothing here limits how many entries have it set.
     */
    private int isCheck;

    public RestaurantGroupSubmitDateBean(String week, String date, int isCheck) {
        this.week = week;
        this.date = date;
        this.isCheck = isCheck;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public String getWeek() {
        return week;
    }

    public String getDate() {
        return date;
    }

    public int getIsCheck() {
        return isCheck;
    }
}
