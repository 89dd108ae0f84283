/*
 * Top bar of the cart screen with an optional back button, a title, a coupon entry and a
 * manage/finish toggle. The title is pushed below the status bar by the status bar's height plus
 * 14dp. A tap on manage first checks the login session and opens login instead of calling the
 * host's listener when the user is not logged in. setManageMode only changes the toggle's label,
 * so the host tracks the mode itself.
 */
package com.alrizo.nortenix.component_cart.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.billy.cc.core.component.CC;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.alrizo.nortenix.component_cart.R;

/**
 * 购物车导航条
 */
public class CartNavigationBar extends FrameLayout {

    private int scrollOffset = 0;
    private int cartBadgeThreshold;
    private int productNum = 0;//           商品数量

    private ImageView backImg;//            返回按钮
    private SuperTextView cartTv;//         购物车标题
    private ImageView securityImg;//        领取优惠券
    private SuperTextView manageTv;//       管理按钮

    private OnClickListener manageClickListener;

    public CartNavigationBar(@NonNull Context context, boolean showBack) {
        this(context, null, showBack);
    }

    public CartNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs, boolean showBack) {
        this(context, attrs, 0, showBack);
    }

    public CartNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, boolean showBack) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.cart_widget_navigation_bar, this);
        backImg = view.findViewById(R.id.cart_navigation_bar_back_img);
        cartTv = view.findViewById(R.id.cart_navigation_bar_cart_tv);
        securityImg = view.findViewById(R.id.cart_navigation_bar_get_security_iv);
        manageTv = view.findViewById(R.id.cart_navigation_bar_manage_tv);

        // The cast requires the title to sit directly inside a ConstraintLayout in the inflated
        // layout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cartTv.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(getContext()) + DensityUtil.dp2px(14.0F);
        cartTv.setLayoutParams(layoutParams);

        // showBack arrives only through the constructors, so the back button's visibility is fixed
        // once the bar is built.
        backImg.setVisibility(showBack ? VISIBLE : GONE);
        bindClickListeners();
    }

    private void bindClickListeners() {
        // 返回上一页
        backImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes when the view's context is an Activity; with any other context the
                // tap does nothing.
                if (getContext() instanceof Activity)
                    ((Activity) getContext()).finish();
            }
        });

        // 获取优惠卷
        securityImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the MEMBER component to run NAVIGATE_COUPON_CENTER asynchronously, without
                // waiting for a result.
                CC.obtainBuilder("MEMBER")
                        .setActionName("NAVIGATE_COUPON_CENTER")
                        .build().callAsync();
            }
        });

        // 管理购物车
        manageTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is not logged in, this opens login and stops, so the host listener
                // runs only for a logged-in user.
                if (!UserSessionManager.getInstance().isLoggedIn()) {
                    // 登录
                    UrlRouter.openLogin();
                    return;
                }

                if (null != manageClickListener) {
                    manageClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * 编辑购物车的文案显示
     */
    public void setManageMode(boolean management) {
        // true shows the finish text, false the manage text.
        manageTv.setText(ResourceUtil.getString(management ? R.string.finish : R.string.manage));
    }

    /**
     * 设置管理编辑点击事件
     */
    public void setOnManageClickListener(OnClickListener manageClickListener) {
        this.manageClickListener = manageClickListener;
    }

    /**
     * 设置商品数量
     */
    public void setProductNum(int productNum) {
        // The count is always stored, but the title is rewritten only when scrollOffset is
        // positive, the threshold is non-zero and the offset reaches half the threshold; for
        // example, a threshold of 200 needs an offset of at least 100 (integer halving).
        this.productNum = productNum;

        if (scrollOffset <= 0) return;
        if (cartBadgeThreshold == 0) return;
        // 滑动距离小于阈值的一半时不更新标题数量
        if (scrollOffset < cartBadgeThreshold / 2) return;

        setCartTvText(productNum);
    }

    private void setCartTvText(int productCount) {
        // Counts of zero or below show the bare title; a count of 3 shows the title followed by
        // (3).
        if (productCount > 0) {
            cartTv.setText(ResourceUtil.getString(R.string.cart) + "(" + productCount + ")");
        } else {
            cartTv.setText(ResourceUtil.getString(R.string.cart));
        }
    }
}
