/*
 * Holds one delivery time option as two time strings and an isCheck flag. All three are set in the
 * constructor and can be changed through setters.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 配送时间Bean
 */

@SuppressWarnings("all")
public class SubmitOrderSheetSendtimeBean {
    private String time;
    /**
     * time and time2 are independent strings, and this class neither parses nor compares them.
     */
    private String time2;
    private int isCheck;

    public SubmitOrderSheetSendtimeBean(String time, String time2, int isCheck) {
        this.time = time;
        this.time2 = time2;
        this.isCheck = isCheck;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public String getTime() {
        return time;
    }

    public String getTime2() {
        return time2;
    }

    public int getIsCheck() {
        return isCheck;
    }
}
