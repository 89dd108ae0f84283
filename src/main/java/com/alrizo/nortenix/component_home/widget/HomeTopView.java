/*
 * An icon for scrolling back to the top that stays invisible until the reported scroll offset
 * exceeds its parent's height. Each layout pass records the parent's size and pins the icon 10dp
 * from the parent's right edge, 80% of the way down. onScrollOffset compares offsets against that
 * recorded height.
 */
package com.alrizo.nortenix.component_home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.nortenix.baselibrary.util.DensityUtil;
import com.alrizo.nortenix.component_home.R;

public class HomeTopView extends AppCompatImageView {

    /**
     * 父布局显示的宽
     */
    private int parentWidth;

    /**
     * 父布局显示的高
     */
    private int parentHeight;

    /**
     * 距右侧的间距
     */
    private final int marginEnd = DensityUtil.dp2px(10);

    public HomeTopView(@NonNull Context context) {
        this(context, null);
    }

    public HomeTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.drawable.ic_product_scroll_to_top);
        setVisibility(INVISIBLE);
    }


    /**
     * 根据滚动偏移量切换图标的显示
     *
     * @param offsetY 滚动偏移的距离
     */
    public void onScrollOffset(int offsetY) {
        // Before the first layout the parent height is unknown, so offsets are ignored.
        if (parentHeight == 0) {
            return;
        }
        // 滚动距离超过父布局高度并且图标不可见时显示
        if (offsetY > parentHeight && getVisibility() == INVISIBLE) {
            setVisibility(VISIBLE);
        }
        // 滚动距离不超过父布局高度并且图标可见时隐藏
        if (offsetY <= parentHeight && getVisibility() == VISIBLE) {
            setVisibility(INVISIBLE);
        }
    }

    public static HomeTopView attachTo(Context context, FrameLayout root) {
        HomeTopView view = new HomeTopView(context);
        // Size is left to wrap the image; the position is set later by onLayout.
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

        // E.g. parent 1080px wide, icon 120px, 30px margin gives x = 930; with a parent 1920px
        // tall, the y below is (1920 - 120) * 0.8 = 1440.
        setX(parentWidth - getWidth() - marginEnd);

        setY((parentHeight - getHeight()) * 0.8f);

    }
}
