/*
 * Keeps an opening window as two strings, start and end, with no parsing and no check that start
 * comes before end.
 */
package com.welrobex.yixiao.bean.common;

/**
 * 营业时间Bean
 */

@SuppressWarnings("all")
public class BusinessTimeBean {
    private String start;// 开始时间
    private String end;// 结束时间

    public BusinessTimeBean(String start, String end) {
        this.start = start;
        this.end = end;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
