/*
 * Bottom bar for a combination product with customer service, cart and add-to-cart entries.
 * setData hands the detail to a CombinationDialog created in the constructor, rebinds the click
 * handlers, and switches the add-to-cart button between its sold-out and available looks. The
 * button's original text and background are captured once at construction so the available look
 * can be restored after a sold-out render.
 */
package com.alrizo.nortenix.component_cart.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.aop.click.SingleClick;
import com.billy.cc.core.component.CC;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.ShapeButton;
import com.nortenix.framelibrary.util.navigator.ImRouter;
import com.nortenix.framelibrary.widget.BadgeTextView;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.dialog.CombinationDialog;
import com.alrizo.nortenix.component_cart.entity.CombinationDetail;

/**
 * 组合商品底部栏
 */
public class CombinationBottomBarView extends LinearLayout {
    private TextView hintTv;
    private FrameLayout customerServiceFl;
    private ConstraintLayout cartFl;
    private BadgeTextView cartNumTv;
    private ShapeButton addToCartBtn;
    private CharSequence addToCartText;
    /**
     * Kept as a ConstantState rather than a Drawable so each restore can build a fresh drawable
     * with newDrawable.
     */
    private Drawable.ConstantState addToCartBackground;
    private CombinationDialog presenter;

    public CombinationBottomBarView(Context context) {
        this(context, null);
    }

    public CombinationBottomBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombinationBottomBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cart_widget_combination_bottom_bar, this);

        hintTv = view.findViewById(R.id.product_hint_tv);
        customerServiceFl = view.findViewById(R.id.product_customer_service_fl);
        cartFl = view.findViewById(R.id.product_cart_fl);
        cartNumTv = view.findViewById(R.id.product_cart_num_tv);
        addToCartBtn = view.findViewById(R.id.product_add_to_cart_btn);
        addToCartText = addToCartBtn.getText();
        // Captured before any setData call; these are the layout's original values and must not be
        // read again after the button is restyled.
        addToCartBackground = addToCartBtn.getBackground() == null ? null : addToCartBtn.getBackground().getConstantState();
        // One dialog serves the life of the view; add-to-cart only shows it, with whatever detail
        // setData last gave it.
        presenter = new CombinationDialog(context);
    }

    public void setCartNum(int cartNum) {
        cartNumTv.setNum(cartNum);
    }

    /**
     * 绑定数据到视图
     */
    public void setData(CombinationDetail data) {
        // The detail reaches the dialog before the listeners are bound, because the add-to-cart
        // tap only calls show().
        presenter.setDetail(data);

        bindClickListeners(data);
        // 更新库存状态
        updateStockState(data);
    }

    private void updateStockState(CombinationDetail data) {
        // 是否有庫存 如果有庫存就不显示
        if (!data.status) {
            // 售罄
            hintTv.setVisibility(VISIBLE);
            hintTv.setText(ResourceUtil.getString(R.string.combination_sold_out_hint));
            addToCartBtn.setEnabled(false);
            addToCartBtn.setText(ResourceUtil.getString(R.string.stock_empty));
            addToCartBtn.setBackgroundColor(ResourceUtil.getColor(R.color.color_bbbbbb));
        } else {
            addToCartBtn.setEnabled(true);
            addToCartBtn.setText(addToCartText);
            addToCartBtn.setBackground(addToCartBackground == null ? null : addToCartBackground.newDrawable());
            hintTv.setVisibility(GONE);
        }
    }

    private void bindClickListeners(CombinationDetail data) {
        // 在线客服
        customerServiceFl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImRouter.openIm();
            }
        });

        // 购物车
        cartFl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToCart(v);
            }
        });

        // 加入購物車
        addToCartBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.show();
            }
        });
    }

    @SingleClick
    private void navigateToCart(View view) {
        // Asks the CART component to run NAVIGATE_CART asynchronously.
        CC.obtainBuilder("CART").setActionName("NAVIGATE_CART").build().callAsync();
    }

    /**
     * Static entry that forwards to the instance method on the given bar; the JoinPoint argument
     * is not used.
     */
    static final void navigateToCart(CombinationBottomBarView bar, View view, org.aspectj.lang.JoinPoint joinPoint) {
        bar.navigateToCart(view);
    }
}
