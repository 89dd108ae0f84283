/*
 * Draws the product-detail top bar, whose look follows the page scroll. setScrollDistance fades in
 * a white background and the product and detail tabs while swapping the back, share and more icons
 * from white on dark circles to black on transparent ones. Two flags record which icon set is
 * applied, so resources are reloaded only on a switch. Tab clicks enlarge and bold the selected
 * tab and notify the registered listener, back finishes the hosting Activity, and the bar consumes
 * every touch it receives.
 */
package com.alrizo.nortenix.component_cart.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
 * 商品详情导航栏
 *
 */
public class ProductNavigationBar extends ConstraintLayout {
    /**
     * 导航栏实体点击事件
     */
    public interface NavigationBarClickListener {
        /**
         * 分享按钮点击事件
         */
        void onShareClick();

        /**
         * 更多按钮点击事件
         */
        void onMoreClick();

        /**
         * 商品按钮点击事件
         */
        void onProductClick();

        /**
         * 详情按钮点击事件
         */
        void onDetailClick();
    }

    /**
     * Padding in pixels converted from dp; the top padding also adds the status bar height.
     */
    private int verticalPadding = DensityUtil.dp2px(7);
    private int horizontalPadding = DensityUtil.dp2px(12);

    private ImageView backButton;
    private ImageView shareButton;
    private ImageView moreButton;

    private TextView productTab;
    private TextView detailTab;

    /**
     * Exactly one of the two flags is true after construction, because the constructor calls
     * applyWhiteIconStyle and each apply method sets its own flag and clears the other.
     */
    private boolean whiteIconStyle = false;
    private boolean blackIconStyle = false;

    /**
     * Passed to TextView.setTextSize, which reads them as sp.
     */
    private int selectedTextSize = 18;
    private int normalTextSize = 15;

    private NavigationBarClickListener clickListener;

    public ProductNavigationBar(Context context) {
        this(context, null);
    }

    public ProductNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View rootView = LayoutInflater.from(context).inflate(R.layout.cart_widget_product_navigation_bar, this);

        backButton = rootView.findViewById(R.id.iv_back);
        shareButton = rootView.findViewById(R.id.iv_share);
        moreButton = rootView.findViewById(R.id.iv_more);
        productTab = rootView.findViewById(R.id.tv_product);
        detailTab = rootView.findViewById(R.id.tv_detail);

        // 默认透明
        productTab.setAlpha(0);
        // Tabs start fully transparent and appear only as the page scrolls.
        detailTab.setAlpha(0);

        // 顶部内边距留出状态栏高度
        setPadding(horizontalPadding,
                StatusBarUtil.getStatusBarHeightIfSupported(context) + verticalPadding,
                horizontalPadding,
                verticalPadding);

        // Starts with a transparent background, the product tab selected and the white icon set,
        // which matches what setScrollDistance applies at zero.
        setBackgroundColor(0);
        setSelectedStatus(true);
        applyWhiteIconStyle();

        bindClickListeners();
    }

    /**
     * 设置事件监听
     */
    private void bindClickListeners() {
        // Back finishes the hosting Activity only when the context is an Activity; otherwise the
        // click does nothing.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分享
                if (clickListener != null) {
                    clickListener.onShareClick();
                }
            }
        });
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 更多
                if (clickListener != null) {
                    clickListener.onMoreClick();
                }
            }
        });
        productTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab clicks are ignored while the white icon style is applied. setScrollDistance
                // keeps that style until the scroll passes half the bar height, so the tabs react
                // only once they are mostly visible.
                if (whiteIconStyle) {
                    return;
                }
                setSelectedStatus(true);
                // Selecting the product tab also switches back to the white icons, so further tab
                // clicks are ignored until a scroll update applies the black set again.
                applyWhiteIconStyle();
                if (clickListener != null) {
                    clickListener.onProductClick();
                }
            }
        });
        detailTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (whiteIconStyle) {
                    return;
                }
                setSelectedStatus(false);
                if (clickListener != null) {
                    clickListener.onDetailClick();
                }
            }
        });
    }

    /**
     * 更新选中状态
     */
    public void setSelectedStatus(boolean selectedStatus) {
        // true makes the product tab bold at 18 and the detail tab normal at 15; false does the
        // reverse.
        if (selectedStatus) {
            productTab.setTextSize(selectedTextSize);
            detailTab.setTextSize(normalTextSize);

            productTab.setTypeface(Typeface.DEFAULT_BOLD);
            detailTab.setTypeface(Typeface.DEFAULT);
        } else {
            detailTab.setTextSize(selectedTextSize);
            productTab.setTextSize(normalTextSize);

            detailTab.setTypeface(Typeface.DEFAULT_BOLD);
            productTab.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * 滑动距离更新指示器
     *
     * @param distance 滑动的距离
     */
    public void setScrollDistance(int distance) {
        int mh = getHeight();
        // Height is 0 before layout; returning early avoids dividing by zero when computing the
        // fraction.
        if (mh == 0) {
            return;
        }

        if (distance <= 0) {
            setBackgroundColor(0);
            productTab.setAlpha(0);
            detailTab.setAlpha(0);
            backButton.setAlpha(1f);
            shareButton.setAlpha(1f);
            moreButton.setAlpha(1f);
            applyWhiteIconStyle();
        }

        if (distance > 0 && distance < mh) {
            // Fraction of the bar height scrolled. For example, height 100 and distance 30 give
            // 0.3: background alpha 76, tabs at 0.3 and white icons at 0.7.
            float f = distance * 1f / mh;
            setBackgroundColor(Color.argb((int) (f * 255), 255, 255, 255));
            productTab.setAlpha(f);
            detailTab.setAlpha(f);

            backButton.setAlpha(1 - f);
            shareButton.setAlpha(1 - f);
            moreButton.setAlpha(1 - f);

            if (f > 0.5f) {
                // Above half the height the black icons take over. With distance 80 of 100, the
                // icons are first set to 0.2, then applyBlackIconStyle(0.8) raises them to 0.8 as
                // black icons.
                applyBlackIconStyle(f);
            } else {
                applyWhiteIconStyle();
            }
        }

        if (distance >= mh) {
            // At or past the full height, the background drawable replaces the colour, and the
            // tabs and black icons become fully opaque.
            setBackgroundResource(R.drawable.cart_bg_navigation_bar);
            productTab.setAlpha(1);
            detailTab.setAlpha(1);
            applyBlackIconStyle(1);
        }
    }

    /**
     * 设置事件监听
     *
     * @param listener 事件
     */
    public void setOnViewClickListener(NavigationBarClickListener listener) {
        clickListener = listener;
    }

    /**
     * Resources are swapped only when the white set is not already applied, so repeated scroll
     * updates do not reload images.
     */
    private void applyWhiteIconStyle() {
        if (!whiteIconStyle) {
            backButton.setImageResource(R.drawable.ic_left_arrow_white);
            backButton.setBackgroundResource(R.drawable.cart_shape_circle_black);

            shareButton.setImageResource(R.drawable.ic_share_white);
            shareButton.setBackgroundResource(R.drawable.cart_shape_circle_black);

            moreButton.setImageResource(R.drawable.ic_more_white);
            moreButton.setBackgroundResource(R.drawable.cart_shape_circle_black);

            whiteIconStyle = true;
            blackIconStyle = false;
        }
    }

    /**
     * Alpha is applied on every call. Images and transparent backgrounds for all three buttons are
     * loaded only when switching from the white set.
     */
    private void applyBlackIconStyle(float alpha) {
        backButton.setAlpha(alpha);
        shareButton.setAlpha(alpha);
        moreButton.setAlpha(alpha);

        if (!blackIconStyle) {
            backButton.setImageResource(R.drawable.ic_left_arrow_black);
            moreButton.setBackgroundResource(R.drawable.cart_shape_circle_transparent);

            shareButton.setImageResource(R.drawable.ic_share_black);
            shareButton.setBackgroundResource(R.drawable.cart_shape_circle_transparent);

            moreButton.setImageResource(R.drawable.ic_more_black);
            backButton.setBackgroundResource(R.drawable.cart_shape_circle_transparent);

            whiteIconStyle = false;
            blackIconStyle = true;
        }
    }

    /**
     * 消费所有触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch that reaches the bar, so it does not pass to views
        // beneath it.
        return true;
    }
}
