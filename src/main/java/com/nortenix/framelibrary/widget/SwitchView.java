/*
 * A clickable toggle drawn as a rounded track, with a round knob at the left when off and at the
 * right when on. A tap flips the state in performClick before the click listener runs. setOpened
 * changes the state without calling any listener and redraws.
 */
package com.nortenix.framelibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关视图：点击切换开/关，点击监听在切换之后收到新状态
 */
public class SwitchView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, taps would not reach performClick.
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    /**
     * Toggles before the click listener runs, so the listener reads the new state.
     */
    @Override
    public boolean performClick() {
        setOpened(!opened);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The size asked for is 48 by 28 dp, which is 96 by 56 px at density 2. resolveSize lets
        // an exact or smaller parent limit win.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2f;
        rect.set(0, 0, getWidth(), height);
        paint.setColor(opened ? 0xFFFF5900 : 0xFFE5E5E5);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        float cx = opened ? getWidth() - radius : radius;
        // The knob is inset 2 px from the track edge.
        canvas.drawCircle(cx, radius, radius - 2, paint);
    }
}
