/*
 * A RecyclerView whose measured height is capped at a fixed dp value. The cap is turned into
 * pixels once, and every measure pass tightens the height spec to it.
 */
package com.welrobex.yixiao.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welrobex.yixiao.util.DisplayUtil;

/**
 * 限制最大高度的RecyclerView（购物车弹窗列表）
 * 内容不超过最大高度时按内容高度显示，超过后在列表内滚动
 */
public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * 最大高度（dp）
     */
    private static final float MAX_HEIGHT_DP = 300f;

    private int maxHeight;

    public MaxHeightRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors call this, so the cap is in pixels before the first measure. At
     * density 2 it is 600 px.
     */
    private void init(Context context) {
        maxHeight = DisplayUtil.dip2px(context, MAX_HEIGHT_DP);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int heightMode = MeasureSpec.getMode(heightSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        // 父布局不限制高度，或者给的高度超过最大高度时，改为最多 maxHeight
        if (heightMode == MeasureSpec.UNSPECIFIED || heightSize > maxHeight) {
            // AT_MOST lets the list size to its content up to the cap. With a 600 px cap, 400 px
            // of rows measure 400, while 900 px measure 600 and scroll inside.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        // A spec that is not UNSPECIFIED and has a size at or under the cap passes through
        // unchanged, so a smaller EXACTLY height from the parent is kept.
        super.onMeasure(widthSpec, heightSpec);
    }
}
