/*
 * Folds long text to a set number of lines inside a vertical LinearLayout that holds a content
 * TextView and, below it, a toggle TextView. setText raises needsMeasure. The next onMeasure lays
 * the content out with no line limit to learn its real line count. updateState then either shows
 * everything and hides the toggle, or shows the toggle and applies the current expanded state.
 * Toggle clicks flip expanded and call expand or collapse directly, without another pass through
 * updateState.
 */
package com.nortenix.framelibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alrizo.nortenix.framelibrary.R;

/**
 * 支持展开/收起的 TextView
 */
public class ExpandableTextView extends LinearLayout {
    /**
     * 默认的最大行
     */
    private int maxLine = -1;
    /**
     * 默认文本大小
     */
    private float textSize = 15F;
    /**
     * 默认文本颜色
     */
    private int textColor = Color.BLACK;
    /**
     * 默认行距
     */
    private float lineSpacing = 0F;
    /**
     * 展开的默认文本大小
     */
    private float expandTextSize = 15F;
    /**
     * 展开的默认文本颜色
     */
    private int expandTextColor = Color.BLACK;
    /**
     * 是否展开
     */
    private boolean expanded = false;
    /**
     * 控制决定是否进行重新测量
     */
    private boolean needsMeasure = true;
    /**
     * 展开的提示文字
     */
    private String expandHint;
    /**
     * 收起的提示文字
     */
    private String collapseHint;
    /**
     * 原文TV
     */
    private TextView contentTv;
    /**
     * 展开/收起 TextView
     */
    private TextView toggleTv;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // -1, the default, turns folding off, because isOverflowing then always returns false.
        maxLine = typedArray.getInt(R.styleable.ExpandableTextView_expandableTextView_maxLine, maxLine);
        // The fallback is 15dp converted to pixels; both text sizes are applied later with
        // COMPLEX_UNIT_PX.
        textSize = typedArray.getDimension(R.styleable.ExpandableTextView_expandableTextView_textSize, dpToPx(textSize));
        // Raw pixels with no dp conversion, used both as extra space between content lines and as
        // the gap above the toggle.
        lineSpacing = typedArray.getDimension(R.styleable.ExpandableTextView_expandableTextView_lineSpacingExtra, lineSpacing);

        expandTextSize = typedArray.getDimension(R.styleable.ExpandableTextView_expandableTextView_expand_textSize, dpToPx(expandTextSize));

        textColor = typedArray.getColor(R.styleable.ExpandableTextView_expandableTextView_textColor, textColor);
        expandTextColor = typedArray.getColor(R.styleable.ExpandableTextView_expandableTextView_expand_textColor, expandTextColor);

        expandHint = typedArray.getString(R.styleable.ExpandableTextView_expandableTextView_expandable_hint);
        collapseHint = typedArray.getString(R.styleable.ExpandableTextView_expandableTextView_closeable_hint);

        typedArray.recycle();

        initViews();

        bindToggleClick();
    }

    /**
     * True only when a limit is set, there is text, and the content has more lines than the limit.
     * Example: maxLine 3 with 5 laid-out lines gives true, while exactly 3 lines gives false and
     * no toggle. getLineCount needs a measured layout, which onMeasure provides before calling
     * updateState.
     */
    private boolean isOverflowing() {
        return maxLine != -1 &&
                !TextUtils.isEmpty(contentTv.getText()) &&
                contentTv.getLineCount() > maxLine;
    }

    /**
     * 更新展开的状态
     */
    private void updateState() {
        // Text that fits is shown in full, and GONE takes the toggle out of the layout.
        if (!isOverflowing()) {
            expand();
            toggleTv.setVisibility(GONE);
            return;
        }

        if (toggleTv.getVisibility() == GONE) {
            toggleTv.setVisibility(VISIBLE);
        }

        // 展开/收起
        if (expanded) {
            expand();
        } else {
            collapse();
        }
    }

    /**
     * 收起，TextView高度固定
     */
    private void collapse() {
        // The toggle text only changes when a hint was given; otherwise it keeps whatever it
        // showed before.
        contentTv.setMaxLines(maxLine);
        contentTv.setEllipsize(TextUtils.TruncateAt.END);

        if (!TextUtils.isEmpty(collapseHint)) {
            toggleTv.setText(collapseHint);
        }
    }

    /**
     * 展开，TextView高度不固定
     */
    private void expand() {
        contentTv.setMaxLines(Integer.MAX_VALUE);

        if (!TextUtils.isEmpty(expandHint)) {
            toggleTv.setText(expandHint);
        }
    }

    /**
     * 设置TextView
     *
     * @param text 文本
     */
    public void setText(CharSequence text) {
        // Empty text is ignored and the old text stays; new text raises needsMeasure so the next
        // measure pass recomputes overflow.
        if (TextUtils.isEmpty(text.toString())) {
            return;
        }
        needsMeasure = true;
        contentTv.setText(text);
    }

    /**
     * TextView监听，切换展开/收起状态
     */
    private void bindToggleClick() {
        toggleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // needsMeasure stays false here; the height change comes from setMaxLines on the
                // content, which requests a new layout itself.
                if (expanded) {
                    collapse();
                } else {
                    expand();
                }
                // 切换
                expanded = !expanded;
            }
        });
    }

    /**
     * 单位dp转化为px
     *
     * @param dp 长度，单位dp
     * @return px值
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * 初始化
     */
    private void initViews() {
        // 加载文本TextView
        contentTv = new TextView(getContext());
        // 清除padding
        contentTv.setIncludeFontPadding(false);
        // 设置行间距
        contentTv.setLineSpacing(lineSpacing, 1.0F);
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        contentTv.setTextColor(textColor);

        // 添加收起/展开切换的TextView
        toggleTv = new TextView(getContext());
        toggleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, expandTextSize);
        toggleTv.setTextColor(expandTextColor);

        // The content fills the width, so its line count reflects the width the row really has;
        // the toggle just wraps its hint.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutParams toggleLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置间距
        toggleLayoutParams.topMargin = (int) lineSpacing;

        addView(contentTv, layoutParams);
        addView(toggleTv, toggleLayoutParams);
    }

    /**
     * 设置是否展开
     *
     * @param expanded 是否展开
     */
    private void setExpandable(boolean expanded) {
        // Acts only on a real change: it stores the value, raises needsMeasure and requests layout
        // so onMeasure reapplies the state through updateState.
        if (this.expanded != expanded) {
            this.expanded = expanded;
            needsMeasure = true;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (needsMeasure) {
            // Lifting the limit first matters: a content view already capped at maxLine would
            // report at most that many lines and never count as overflowing.
            contentTv.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            updateState();
            needsMeasure = false;
        }
        // Runs on every pass; after updateState it sizes the children again with the max lines and
        // toggle visibility just chosen.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
