/*
 * Overlay title bar for a combination product page that fades from a transparent bar with light,
 * circled icons into an opaque bar with dark icons as the page scrolls. The host feeds scroll
 * offsets to setScrollDistance, which scales them against the bar's own height. whiteIcons and
 * darkIcons record which icon set is loaded, so scrolling swaps drawables only when the set
 * changes. The bar pads itself below the status bar and consumes all touches.
 */
package com.alrizo.nortenix.component_cart.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.alrizo.nortenix.component_cart.R;

/**
 * 组合商品导航栏
 */
public class CombinationNavigationBar extends ConstraintLayout {
    private int verticalPadding = DensityUtil.dp2px(7.0F);
    private int horizontalPadding = DensityUtil.dp2px(12.0F);

    /**
     * At most one of these is true; both start false so the constructor's first showLightIcons
     * call loads the light set.
     */
    private boolean whiteIcons = false;
    private boolean darkIcons = false;

    private TextView titleView;
    private ImageView backIv;
    private ImageView moreIv;
    private OnMoreClickListener moreClickListener;

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.moreClickListener = listener;
    }

    public CombinationNavigationBar(Context context) {
        this(context, null);
    }

    public CombinationNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombinationNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.cart_widget_combination_navigation_bar, this);
        backIv = view.findViewById(R.id.iv_back);
        moreIv = view.findViewById(R.id.iv_more);
        titleView = view.findViewById(R.id.tv_title);

        // 顶部留出状态栏高度
        int statusBarHeight = StatusBarUtil.getStatusBarHeightIfSupported(context);
        // Top padding adds the status bar height to the 7dp spacing.
        setPadding(horizontalPadding, statusBarHeight + verticalPadding, horizontalPadding, verticalPadding);
        // 初始颜色
        setBackgroundColor(Color.TRANSPARENT);
        titleView.setAlpha(0);
        showLightIcons();
        bindClickListeners();
    }

    private void bindClickListeners() {
        backIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });

        moreIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreClickListener != null)
                    moreClickListener.onMoreClick();
            }
        });
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    /** 滑动的距离 */
    public void setScrollDistance(int distance) {
        int toolbarHeight = getHeight();
        // The height is 0 before the first layout pass, so offsets that arrive then are ignored.
        if (toolbarHeight == 0) return;

        if (distance <= 0) {
            // 滑动到顶部
            setBackgroundColor(Color.TRANSPARENT);
            titleView.setAlpha(0);
            backIv.setAlpha(1);
            moreIv.setAlpha(1);
            showLightIcons();
        }
        // 在滚动过程中
        if (distance > 0 && distance < toolbarHeight) {
            // 计算透明度
            float percent = (float) distance / (float) toolbarHeight;
            setBackgroundColor(Color.argb((int) (255 * percent), 255, 255, 255));
            titleView.setAlpha(percent);
            backIv.setAlpha(1 - percent);
            moreIv.setAlpha(1 - percent);

            if (percent > 0.5f) {
                // 深色
                showDarkIcons(percent);
            } else {
                // 浅色
                showLightIcons();
            }
        }
        if (distance >= toolbarHeight) {
            // 完全显示导航栏背景
            setBackgroundResource(R.drawable.cart_bg_navigation_bar);
            titleView.setAlpha(1);
            showDarkIcons(1);
        }
    }


    /** 白色模式 */
    private void showLightIcons() {
        // Swaps drawables only when the light set is not already loaded; unlike showDarkIcons, it
        // leaves alpha alone.
        if (!whiteIcons) {
            backIv.setImageResource(R.drawable.ic_left_arrow_white);
            backIv.setBackgroundResource(R.drawable.cart_shape_circle_black);

            moreIv.setImageResource(R.drawable.ic_more_white);
            moreIv.setBackgroundResource(R.drawable.cart_shape_circle_black);
            whiteIcons = true;
            darkIcons = false;
        }
    }

    /** 黑色模式 */
    private void showDarkIcons(float percent) {
        // Alpha is applied on every call, while the drawables change only on the switch from the
        // light set.
        backIv.setAlpha(percent);
        moreIv.setAlpha(percent);
        if (!darkIcons) {
            backIv.setImageResource(R.drawable.ic_left_arrow_black);
            moreIv.setBackgroundResource(R.drawable.cart_shape_circle_transparent);

            moreIv.setImageResource(R.drawable.ic_more_black);
            backIv.setBackgroundResource(R.drawable.cart_shape_circle_transparent);
            whiteIcons = false;
            darkIcons = true;
        }
    }


    public interface OnMoreClickListener {
        void onMoreClick();
    }

    /**
     * Returning true keeps taps on empty parts of the bar from reaching views underneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 消费触摸事件，不让下层视图响应事件
        return true;
    }
}
