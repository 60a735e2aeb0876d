/*
 * Draws with fixed colours and with sizes taken only from screen density, and passes attrs to View
 * alone, whereas AppUpdate's bar reads its colours, sizes and text visibility from its XML
 * attributes.
 */
package com.azhon.appupdate.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for AppUpdate's {@code com.azhon.appupdate.dialog.NumberProgressBar} (not served by any
 * registry): a horizontal bar, the reached part, the percent text, then the unreached part.
 * Inflated from update_content_dialog.xml; TabActivity calls setMax and setProgress.
 */
public class NumberProgressBar extends View {

    private static final int REACHED_COLOR = 0xFF16003E;
    private static final int UNREACHED_COLOR = 0xFFCCCCCC;

    private int max = 100;
    private int progress;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float textGap;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        barHeight = 2 * density;
        textGap = 4 * density;
        textPaint.setColor(REACHED_COLOR);
        textPaint.setTextSize(12 * scaledDensity);
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 with max 100 draws 100%; AppUpdate's bar ignores
        // such a value and keeps its old progress.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textHeight = (int) Math.ceil(textPaint.descent() - textPaint.ascent());
        int height = Math.max(textHeight, (int) barHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        String text = (progress * 100 / max) + "%";
        float textWidth = textPaint.measureText(text);
        float available = right - left - textWidth - 2 * textGap;
        float reachedEnd = left + available * progress / max;

        barPaint.setColor(REACHED_COLOR);
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, barPaint);
        }
        float textStart = reachedEnd + textGap;
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textGap;
        if (unreachedStart < right) {
            barPaint.setColor(UNREACHED_COLOR);
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, barPaint);
        }
    }
}
