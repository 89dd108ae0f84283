/*
 * Cart variant of TabItemView that uses its own layout and looks up a badge view in initView so
 * that setCartNumber can show the cart count.
 */
package com.alrizo.nortenix.widget;

import com.nortenix.framelibrary.widget.BadgeTextView;
import com.alrizo.nortenix.R;

public class CartTabView extends TabItemView {

    private BadgeTextView cartNumView;

    public CartTabView(int iconRes, int selectedIconRes, String title) {
        super(R.layout.widget_item_cart_tab_view, iconRes, selectedIconRes, title);
    }

    @Override
    public void initView() {
        super.initView();
        cartNumView = (BadgeTextView) findViewById(R.id.item_tab_cart_num_tv);
    }

    /**
     * Works only after initView has run, because cartNumView is null before that.
     */
    public void setCartNumber(int num) {
        cartNumView.setNum(num);
    }
}
