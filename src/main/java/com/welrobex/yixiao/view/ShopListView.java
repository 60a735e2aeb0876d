/*
 * Makes a ListView take the full height of all its rows, so the page around it scrolls while the
 * list never does.
 */
package com.welrobex.yixiao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 商家列表（餐饮列表页）
 * 放在可滚动的页面里，按全部条目的高度显示，不在自身内部滚动
 */
public class ShopListView extends ListView {

    public ShopListView(Context context) {
        super(context);
    }

    public ShopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度给足（AT_MOST + 很大的值），ListView 会量出全部条目的高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry next to its two mode
        // bits. The incoming height spec is dropped.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
