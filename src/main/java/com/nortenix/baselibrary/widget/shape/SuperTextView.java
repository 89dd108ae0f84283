/*
 * TextView that takes its background from ShapeBackground and can trim the space above and below
 * its text. The constructor reads superTextView_include_font_padding and always turns the platform
 * font padding off. When the attribute is false, it computes top and bottom offsets, and the
 * setPadding override adds them to every padding it receives.
 */
package com.nortenix.baselibrary.widget.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.alrizo.nortenix.baselibrary.R;

/**
 * 1.可自定义圆角的TextView，用来替代真正的TextView
 * 2.适用字体边距修复
 */
public class SuperTextView extends AppCompatTextView {
    private boolean includeFontPadding = true;
    private int paddingTopOffset = 0;
    private int paddingBottomOffset = 0;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ShapeBackground(this, attrs);
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        includeFontPadding = attributeArray.getBoolean(R.styleable.SuperTextView_superTextView_include_font_padding, includeFontPadding);
        attributeArray.recycle();
        setIncludeFontPadding(false);
        if (!includeFontPadding) {
            applyFontPaddingOffset();
        }
    }

    /**
     * 计算内边距偏移量
     */
    private void applyFontPaddingOffset() {
        float textSize = getTextSize();
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // top and ascent are negative, with top at or above ascent. For example, top -40 and
        // ascent -35 give a difference of -5 and a topOffset of ceil(2.5) = 3, which yields
        // offsets of -8 at the top and -5 at the bottom.
        int topOffset = (int) Math.ceil(Math.abs((fm.top - fm.ascent) / 2.0D));
        paddingTopOffset = -(topOffset + Math.abs(fm.top - fm.ascent));
        paddingBottomOffset = fm.top - fm.ascent;
        // Re-sends the current padding so the override applies the offsets to it.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The offsets are still 0 while the superclass constructor runs, so padding set then
        // passes through unchanged.
        super.setPadding(left, top + paddingTopOffset, right, bottom + paddingBottomOffset);
    }
}
