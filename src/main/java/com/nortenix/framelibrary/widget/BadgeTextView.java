/*
 * Small counter badge that hides itself at zero or below, switches between a circle and a rounded
 * rectangle by digit count, and caps the display at 99+. setNum drives everything: it sets
 * background and padding first, then text and visibility.
 */
package com.nortenix.framelibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.nortenix.baselibrary.util.DensityUtil;
import com.alrizo.nortenix.framelibrary.R;

/**
 * 类描述：显示消息数量角标的 TextView
 */
public class BadgeTextView extends AppCompatTextView {

    /**
     * 上下Padding
     */
    private int paddingVertical;

    /**
     * 左右Padding
     */
    private int paddingHorizontal;

    /**
     * 文字大小
     */
    private int textSize;

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The value 10 goes to setTextSize(float), which reads it as sp.
        textSize = 10;
        paddingVertical = DensityUtil.dp2px(1.0F);
        paddingHorizontal = DensityUtil.dp2px(5.0F);

        // 去掉上下多余的间距
        setIncludeFontPadding(false);
        setTextSize(textSize);
        setTextColor(Color.WHITE);
        // Stays hidden until setNum receives a positive number; INVISIBLE keeps the badge's layout
        // space.
        setVisibility(View.INVISIBLE);
        setGravity(Gravity.CENTER);
        setMaxLines(1);
    }

    private void updateBackground(int num) {
        // Two or more digits get the rounded rectangle with horizontal padding. For example, 5
        // gets the circle with no padding, while 150 gets the rectangle.
        if (num >= 10) {
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            setBackgroundResource(R.drawable.shape_bg_badge_round_rect);
        } else {
            setPadding(0, 0, 0, 0);
            setBackgroundResource(R.drawable.shape_bg_badge_circle);
        }
    }

    public void setNum(int num) {
        updateBackground(num);
        if (num > 99) {
            setText("99+");
        } else {
            setText(String.valueOf(num));
        }
        // Zero and negative numbers hide the badge but still leave their text set.
        setVisibility(num > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
