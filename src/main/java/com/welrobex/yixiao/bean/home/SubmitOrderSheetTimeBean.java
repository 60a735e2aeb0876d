/*
 * Holds one time string with an int isCheck flag. It has the same shape as
 * SubmitOrderSheetTaketimeBean but is a separate type, with a constructor and accessors for both
 * fields.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 日期时间合集
 */

@SuppressWarnings("all")
public class SubmitOrderSheetTimeBean {
    private String time;
    private int isCheck;

    public SubmitOrderSheetTimeBean(String time, int isCheck) {
        this.time = time;
        this.isCheck = isCheck;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public String getTime() {
        return time;
    }

    public int getIsCheck() {
        return isCheck;
    }
}
