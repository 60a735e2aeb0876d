/*
 * Holds one selectable time entry: an id, a time string and an isCheck flag. All three are set in
 * the constructor and can be changed through setters.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 请求告知收货时间 时间Bean
 */

@SuppressWarnings("all")
public class RestaurantGroupSubmitTimeBean {
    private int id;
    private String time;
    /**
     * Selection is an int flag with no range check, and callers must set and clear it themselves.
     */
    private int isCheck;

    public RestaurantGroupSubmitTimeBean(int id, String time, int isCheck) {
        this.id = id;
        this.time = time;
        this.isCheck = isCheck;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public int getIsCheck() {
        return isCheck;
    }
}
