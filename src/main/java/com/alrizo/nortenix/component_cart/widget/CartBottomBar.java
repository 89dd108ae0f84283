/*
 * Bottom bar of the cart screen that shows a select-all checkbox, the checked total and a
 * settlement button, or, in manage mode, move-to-collection and delete buttons instead. The host
 * passes the item list through setData. The bar keeps that same list, writes isChecked on its
 * items when select-all is tapped, and recomputes the total and checkbox state through
 * calculateSummary. setManageMode swaps the visible buttons and recomputes, because which items
 * count toward select-all depends on the mode. Button taps and selection changes go to the single
 * BottomBarListener, if one is set.
 */
package com.alrizo.nortenix.component_cart.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.nortenix.baselibrary.util.NumberUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.CartInfo;

import java.util.List;

public class CartBottomBar extends LinearLayout {

    private CheckBox selectAllCheckBox;
    private SuperTextView settlementTv;
    private SuperTextView priceTv;
    private SuperTextView moveToCollectionTv;
    private SuperTextView deleteTv;

    /**
     * The caller's list, held as given; select-all writes isChecked directly into these items, so
     * any holder of the same list sees the change.
     */
    private List<CartInfo.ItemsBean> cartItems;
    /**
     * When true, unavailable items also follow select-all and count in the all-checked test.
     */
    private boolean manageMode = false;
    private BottomBarListener listener;


    private ForegroundColorSpan amountColorSpan;//     合计文字颜色
    private AbsoluteSizeSpan amountSizeSpan;//         合计文字大小

    public CartBottomBar(Context context) {
        this(context, null);
    }

    public CartBottomBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartBottomBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        amountColorSpan = new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_313131));
        amountSizeSpan = new AbsoluteSizeSpan(14, true);
        View view = LayoutInflater.from(context).inflate(R.layout.cart_widget_bottom_bar, this);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        selectAllCheckBox = view.findViewById(R.id.cart_bottom_bar_cb);
        priceTv = view.findViewById(R.id.cart_bottom_bar_price_tv);
        settlementTv = view.findViewById(R.id.cart_bottom_bar_settlement_tv);
        moveToCollectionTv = view.findViewById(R.id.cart_bottom_bar_move_to_collection_tv);
        deleteTv = view.findViewById(R.id.cart_bottom_bar_delete_tv);
        // 初始化
        showSummary(false, 0, 0);

        bindClickListeners();
    }

    private void bindClickListeners() {
        // 全选
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this runs the CheckBox has already toggled itself, so isChecked() below
                // returns the new state the user chose.
                if (null == cartItems) return;
                if (cartItems.size() == 0) return;
                for (int pos = 0; pos < cartItems.size(); pos++) {
                    CartInfo.ItemsBean item = cartItems.get(pos);
                    // An item is unavailable when its status is false or it is out of stock; type
                    // 2 items never count as out of stock, whatever their stock value.
                    boolean isOutOfStock = item.type != 2 && item.stock <= 0;
                    boolean isIllegal = !item.status || isOutOfStock;
                    // Outside manage mode unavailable items are forced unchecked, so select-all
                    // cannot add them to a settlement.
                    if (manageMode || !isIllegal) {
                        item.isChecked = selectAllCheckBox.isChecked();
                    } else {
                        item.isChecked = false;
                    }
                }

                // Recomputing may flip the checkbox back, for example to unchecked when every item
                // is unavailable and nothing ended up checked.
                calculateSummary(cartItems);

                if (null != listener) listener.onSelectionChanged();
            }
        });

        // 结算
        settlementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) listener.onSettlementClick();
            }
        });

        // 移入收藏
        moveToCollectionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) listener.onMoveToCollectionClick();
            }
        });

        // 删除
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) listener.onDeleteClick();
            }
        });
    }

    /**
     * Null input leaves the display as it was; an empty list resets it to unchecked, zero amount
     * and zero quantity.
     */
    private void calculateSummary(List<CartInfo.ItemsBean> items) {
        if (null == items) return;
        if (items.size() == 0) {
            showSummary(false, 0d, 0);
            return;
        }
        int quantity = 0;
        boolean isAllChecked = true;
        double amount = 0d;

        for (int pos = 0; pos < items.size(); pos++) {
            CartInfo.ItemsBean item = items.get(pos);
            boolean isOutOfStock = item.type != 2 && item.stock <= 0;
            boolean isIllegal = !item.status || isOutOfStock;
            // Checked but unavailable items add nothing to the total. Example: A is available,
            // checked, quantity 2 at 10.5, and B is unavailable and unchecked. Outside manage mode
            // the quantity is 2, the amount 21.0, and all-checked stays true; in manage mode B's
            // unchecked state makes it false.
            if (item.isChecked) {
                if (!isIllegal) {
                    quantity = quantity + item.quantity;// 合计数量
                    amount = NumberUtil.add(amount, NumberUtil.multiply(item.quantity, item.price));// 合计金额
                }
            } else {
                if (manageMode || !isIllegal) isAllChecked = false;
            }
        }

        // A list where no item is checked, such as all items unavailable outside manage mode,
        // passes the first loop, so this extra pass requires at least one checked item.
        if (isAllChecked) {
            // 没有任何选中的商品时，不能为全选状态
            isAllChecked = false;
            for (CartInfo.ItemsBean item : items) {
                if (item.isChecked) {
                    isAllChecked = true;
                    break;
                }
            }
        }

        showSummary(isAllChecked, amount, quantity);
    }

    /**
     * The price text is label + currency unit + amount as Java renders a double, for example 21.0;
     * the color and size spans cover only the label characters.
     */
    private void showSummary(boolean isAllChecked, double amount, int quantity) {
        String amountToStr = ResourceUtil.getString(R.string.amount_to_str);
        SpannableString spannableString = new SpannableString(amountToStr + ResourceUtil.getString(R.string.rmb_unit) + amount);
        spannableString.setSpan(amountColorSpan, 0, amountToStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(amountSizeSpan, 0, amountToStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        selectAllCheckBox.setChecked(isAllChecked);
        priceTv.setText(spannableString);
        settlementTv.setText(ResourceUtil.getFormattedString(R.string.settlement_str, quantity));
    }

    /**
     * Call again whenever the items or their checked state change, since the bar does not observe
     * the list.
     */
    public void setData(List<CartInfo.ItemsBean> items) {
        this.cartItems = items;
        calculateSummary(items);
    }

    /**
     * Recomputes because the all-checked rule depends on the mode; before setData, cartItems is
     * null and the summary stays unchanged.
     */
    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        priceTv.setVisibility(manageMode ? GONE : VISIBLE);
        settlementTv.setVisibility(manageMode ? GONE : VISIBLE);
        moveToCollectionTv.setVisibility(manageMode ? VISIBLE : GONE);
        deleteTv.setVisibility(manageMode ? VISIBLE : GONE);

        // 重新计算状态
        calculateSummary(cartItems);
    }

    public void setOnBottomBarClickListener(BottomBarListener listener) {
        this.listener = listener;
    }

    /**
     * 底部按钮栏监听器
     */
    public interface BottomBarListener {
        /**
         * 选择状态改变
         */
        void onSelectionChanged();

        /** 结算 */
        void onSettlementClick();

        /** 移入收藏夹 */
        void onMoveToCollectionClick();

        /** 删除 */
        void onDeleteClick();
    }
}
