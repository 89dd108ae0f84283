/*
 * Renders the bottom action bar of a product detail page and rewires it each time setData receives
 * a product. setData hands the product to the add-to-cart dialog, sets the favorite state, cart
 * label and button text from the tag, and binds click handlers that capture that product. It then
 * applies the stock status, which may overwrite the button text set just before. Customer service
 * opens a chat through ImRouter, the favorite area reports to the registered listener, the cart
 * area starts an asynchronous CC component call, and the add button shows the dialog.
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
import com.alrizo.nortenix.component_cart.dialog.ProductAddToCartDialog;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;

/**
 * 商品详情底部按钮控件
 *
 */
public class ProductBottomBarView extends LinearLayout {
    /**
     * 底部按钮点击事件
     */
    public interface BottomBarClickListener {
        /**
         * 收藏点击事件
         *
         * @param productId 商品Id
         */
        void onCollectClick(String productId);
    }

    /**
     * Created once in the constructor with the view's context and reused; setData replaces its
     * product, so the dialog shows the last product passed in.
     */
    private ProductAddToCartDialog cartHelper;

    /**
     * 提示文本
     */
    private TextView hintTextView;
    /**
     * 客服布局
     */
    private FrameLayout customerServiceLayout;
    /**
     * 收藏布局
     */
    private FrameLayout collectLayout;
    /**
     * 收藏文本
     */
    private TextView collectTextView;
    /**
     * 购物车布局
     */
    private ConstraintLayout cartLayout;
    /**
     * 购物车文本
     */
    private TextView cartTextView;
    /**
     * 购物车数量
     */
    private BadgeTextView cartNumView;
    /**
     * 加入购物车按钮
     */
    private ShapeButton addToCartButton;
    /**
     * 加入购物车按钮原背景
     */
    private Drawable addToCartBackground;

    /**
     * 事件监听
     */
    private BottomBarClickListener clickListener;

    public ProductBottomBarView(Context context) {
        this(context, null);
    }

    public ProductBottomBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductBottomBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.cart_widget_product_bottom_bar, this);

        hintTextView = rootView.findViewById(R.id.product_hint_tv);
        customerServiceLayout = rootView.findViewById(R.id.product_customer_service_fl);
        collectLayout = rootView.findViewById(R.id.product_collect_fl);
        cartLayout = rootView.findViewById(R.id.product_cart_fl);
        collectTextView = rootView.findViewById(R.id.product_collect_tv);
        cartTextView = rootView.findViewById(R.id.product_cart_tv);
        cartNumView = rootView.findViewById(R.id.product_cart_num_tv);
        addToCartButton = rootView.findViewById(R.id.product_add_to_cart_btn);
        // Kept so updateStockState can restore the original background after an unavailable
        // product switched the button to a flat grey colour.
        addToCartBackground = addToCartButton.getBackground();

        cartHelper = new ProductAddToCartDialog(context);
    }

    /**
     * 获取收藏状态
     *
     * @return {@code true} 收藏, {@code false} 未收藏
     */
    public boolean isCollected() {
        // Favorite state is stored as the selected flag of the favorite text, so it reflects both
        // setCollect and the favorite field applied by setData.
        return collectTextView.isSelected();
    }

    /**
     * 更新购物车信息
     *
     * @param cartNum 购物车数量
     */
    public void setCartNum(int cartNum) {
        cartNumView.setNum(cartNum);
    }

    /**
     * 设置收藏选中状态
     *
     * @param collected 收藏状态
     */
    public void setCollect(boolean collected) {
        collectTextView.setSelected(collected);
    }

    /**
     * 设置数据
     *
     * @param productInfo 数据
     */
    public void setData(ProductInfo productInfo) {
        // Order matters: updateStockState runs last so that, for an unavailable product, its
        // stock-empty text replaces the text updateActionState just put on the add button.
        // bindClickListeners replaces any listeners set by an earlier call.
        cartHelper.setProduct(productInfo);
        updateActionState(productInfo);
        bindClickListeners(productInfo);
        updateStockState(productInfo);
    }

    /**
     * 设置事件监听
     *
     * @param listener 监听事件
     */
    public void setOnViewClickListener(BottomBarClickListener listener) {
        clickListener = listener;
    }

    /**
     * 设置按钮事件监听
     */
    private void bindClickListeners(final ProductInfo productInfo) {
        // Each listener captures the productInfo of this call; calling setData again installs new
        // listeners bound to the newer product.
        customerServiceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productInfo != null) {
                    // Passes the image, the name, the price and market price prefixed with the
                    // currency unit string, and a goods-detail address ending in the product id,
                    // to the chat page.
                    ImRouter.openImFromPageExtended(
                            productInfo.image,
                            productInfo.fullname,
                            ResourceUtil.getString(R.string.rmb_unit) + productInfo.price,
                            "http://m.shop.example/goods/detail/" + productInfo.id,
                            ResourceUtil.getString(R.string.rmb_unit) + productInfo.marketPrice
                    );
                }
            }
        });
        collectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 收藏
                if (clickListener != null) {
                    // Nothing happens when no listener is registered; the bar does not toggle the
                    // favorite state itself, so the caller must update it through setCollect.
                    clickListener.onCollectClick(productInfo.id);
                }
            }
        });
        cartLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转购物车界面
                navigateToCart(v);
            }
        });
        addToCartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 加入购物车
                cartHelper.show();
            }
        });
    }

    /**
     * 导航至购物车界面
     */
    @SingleClick
    private void navigateToCart(View view) {
        // Asynchronous call to the component named "CART" with action "NAVIGATE_CART"; the result
        // is neither awaited nor checked.
        CC.obtainBuilder("CART")
                .setActionName("NAVIGATE_CART")
                .build()
                .callAsync();
    }

    /**
     * Static entry that forwards to the given bar's private navigateToCart, taking an AspectJ join
     * point alongside the view.
     */
    static final void navigateToCart(ProductBottomBarView bar, View view, org.aspectj.lang.JoinPoint joinPoint) {
        bar.navigateToCart(view);
    }

    /**
     * 更新库存信息
     */
    private void updateStockState(ProductInfo productInfo) {
        // A product counts as purchasable only when status is true and stock is non-zero. For
        // example, status true with stock 3 hides the hint and enables the button, while stock 0
        // disables it, shows the hint and greys the button.
        if (productInfo.status && productInfo.stock != 0) {
            hintTextView.setVisibility(GONE);
            addToCartButton.setEnabled(true);
            // This branch restores the background but leaves the text alone; updateActionState set
            // the text earlier in setData.
            addToCartButton.setBackground(addToCartBackground);
        } else {
            hintTextView.setVisibility(VISIBLE);
            addToCartButton.setEnabled(false);
            addToCartButton.setText(ResourceUtil.getString(R.string.stock_empty));
            addToCartButton.setBackgroundColor(ResourceUtil.getColor(R.color.color_bbbbbb));
        }

        if (!productInfo.status) {
            hintTextView.setText(ResourceUtil.getString(R.string.product_sold_out_hint));
        }
        // Checked after the status test, so a product that is both off sale and out of stock shows
        // the stock-empty hint.
        if (productInfo.stock == 0) {
            hintTextView.setText(ResourceUtil.getString(R.string.product_stock_empty_hint));
        }
    }

    /**
     * 更新收藏和购物车信息
     */
    private void updateActionState(ProductInfo productInfo) {
        collectTextView.setSelected(productInfo.favorite);

        // 标签类别判断
        boolean isDemandList = productInfo.tag == 4;

        // 切换购物车相关信息
        cartTextView.setCompoundDrawables(null, ResourceUtil.getDrawable(
                isDemandList ? R.drawable.ic_demand_list : R.drawable.ic_product_cart), null, null);
        // With tag 4 the cart entry shows the demand-list icon and label instead of the cart ones;
        // any other tag keeps the cart look.
        cartTextView.setText(ResourceUtil.getString(isDemandList ? R.string.demand_list : R.string.cart));
        addToCartButton.setText(ResourceUtil.getString(resolveCartButtonText(productInfo)));
    }

    /**
     * Maps the tag to a string resource id. 4 gives the demand-list text, 11 gives
     * kai_fang_xia_dan_right_now, and every other value gives the plain add-to-cart text; for
     * example, tag 0 falls to the default.
     */
    private int resolveCartButtonText(ProductInfo productInfo) {
        switch (productInfo.tag) {
            case 4:
                return R.string.add_to_demand_list;
            case 11:
                return R.string.kai_fang_xia_dan_right_now;
            default:
                return R.string.add_to_cart;
        }
    }
}
