/*
 * A corner-badge view that hands attribute parsing, sizing and drawing to LabelViewHelper. Its
 * measured size is a square derived from the helper's label height, and its setters update the
 * helper and then redraw.
 */
package com.nortenix.framelibrary.widget.label;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 角标
 */
public class LabelView extends View {

    private LabelViewHelper helper;

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper reads the XML attributes at once and measures the texts, so getLabelSize is
        // valid before the first measure pass.
        helper = new LabelViewHelper(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        helper.draw(this, canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The side is the label height times √2, truncated; a label height of 94px gives (int)
        // 132.9 = 132px. The superclass's measured size is replaced here.
        int size = (int) (helper.getLabelSize() * Math.sqrt(2));
        setMeasuredDimension(size, size);
    }

    /**
     * Setters invalidate so the change is drawn on the next frame. The text setters also ask for a
     * new layout, because the label's size follows its texts.
     */
    public void setLabelBackGroundColor(int color) {
        helper.setBackgroundColor(color);
        this.invalidate();
    }

    public void setTextContent(String text) {
        helper.setContentText(text);
        this.requestLayout();
        this.invalidate();
    }

    public void setTextTitle(String text) {
        helper.setTitleText(text);
        this.requestLayout();
        this.invalidate();
    }
}
