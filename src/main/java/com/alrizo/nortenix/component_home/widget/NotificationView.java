/*
 * A floating icon that the user can drag within its parent and tap to run a callback. onLayout
 * records the parent size and pins the icon 10dp from the right edge, at 90% of the free height
 * until it has been dragged. onTouchEvent moves it by the finger's delta, clamped inside the
 * parent, then snaps it back to the right edge on release. A release within 5px of the press point
 * on both axes counts as a tap.
 */
package com.alrizo.nortenix.component_home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.nortenix.baselibrary.util.DensityUtil;
import com.alrizo.nortenix.framelibrary.R;

public class NotificationView extends AppCompatImageView {

    /**
     * When false, touches go to the normal ImageView handling, and both dragging and the callback
     * are off.
     */
    private boolean enabled = true;

    /**
     * 父布局显示的宽高
     */
    private int parentWidth;
    private int parentHeight;

    /**
     * 距右侧的间距
     */
    private final int marginEnd = DensityUtil.dp2px(10);

    /**
     * 按住点距离手机左边和上边的距离
     */
    private float downRawX;
    private float downRawY;

    /**
     * 按下时的位置
     */
    private float pressRawX;
    private float pressRawY;

    /**
     * 手指松开后的距离
     */
    private float releaseRawX;
    private float releaseRawY;

    /**
     * 小圆点移动时候的位置
     */
    private float moveRawX;
    private float moveRawY;

    /**
     * 移动后小圆点距离X和Y轴的距离
     */
    private float x;
    private float y;

    /**
     * Whether y holds a dragged position.
     */
    private boolean dragged;

    /**
     * 回调函数
     */
    private Runnable callback;

    public NotificationView(@NonNull Context context) {
        this(context, null);
    }

    public NotificationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.drawable.ic_medication_consultation);
    }

    public static NotificationView attachTo(Context coupon, FrameLayout root) {
        NotificationView view = new NotificationView(coupon);
        root.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        );
        return view;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ViewGroup viewGroup = (ViewGroup) getParent();
        parentWidth = viewGroup.getWidth();
        parentHeight = viewGroup.getHeight();

        setX(parentWidth - getWidth() - marginEnd);
        // Once the icon has been dragged, that position is kept.
        if (dragged) {
            setY(y);
        } else {
            // 尚未拖动过时使用默认位置
            setY((parentHeight - getHeight()) * 0.9f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }

        int width = getWidth();
        int height = getHeight();

        // The right limit keeps the same 10dp margin as the layout position; the bottom limit lets
        // the icon touch the parent's bottom edge.
        int maxX = parentWidth - width - marginEnd;
        int maxY = parentHeight - height;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按住时点的位置
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // pressRaw keeps the original press point for the tap check, while downRaw is
                // moved on every drag step.
                pressRawX = downRawX;
                pressRawY = downRawY;
                break;
            case MotionEvent.ACTION_MOVE: {
                // 点的移动位置
                moveRawX = event.getRawX();
                moveRawY = event.getRawY();

                // 移动后小圆点距离X和Y轴的距离
                x = getX() + moveRawX - downRawX;
                y = getY() + moveRawY - downRawY;

                // 限制坐标方式
                if (x <= 0) {
                    x = 0;
                }
                if (x >= maxX) {
                    x = maxX;
                }
                if (y <= 0) {
                    y = 0;
                }
                if (y >= maxY) {
                    y = maxY;
                }

                setX(x);
                setY(y);
                // From now on onLayout restores y instead of the 90% default, so relayouts keep
                // the dragged height.
                dragged = true;

                // Moving the reference point to this event makes the next move apply only its own
                // step.
                downRawX = moveRawX;
                downRawY = moveRawY;
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Only x snaps back to the right edge; y keeps the dragged height. This also runs
                // on taps.
                setX(maxX);

                // 松开的最后位置
                releaseRawX = event.getRawX();
                releaseRawY = event.getRawY();
                // 判断是否抖动，允许一定范围
                float diffX = Math.abs(releaseRawX - pressRawX);
                float diffY = Math.abs(releaseRawY - pressRawY);
                // E.g. a press at (500, 800) and a release at (503, 802) differ by 3 and 2, so the
                // callback runs; a shift of 5px on either axis does not.
                if (diffX < 5 && diffY < 5) {
                    if (callback != null) {
                        callback.run();
                    }
                }
                break;
            }
        }

        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public void setEnable(boolean enable) {
        enabled = enable;
    }
}
