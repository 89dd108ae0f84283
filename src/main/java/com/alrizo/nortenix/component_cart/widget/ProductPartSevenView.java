/*
 * Inflates the product information section: a white vertical block holding an NListView whose
 * ProductInfoAdapter is created and attached once in the constructor.
 */
package com.alrizo.nortenix.component_cart.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.nortenix.baselibrary.widget.NListView;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.ui.adapter.ProductInfoAdapter;

import java.util.ArrayList;

/**
 * 产品详情：产品信息
 */
public class ProductPartSevenView extends LinearLayout {
    private NListView productList;
    private ProductInfoAdapter adapter;

    public ProductPartSevenView(Context context) {
        this(context, null);
    }

    public ProductPartSevenView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductPartSevenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ArrayList<>();

        setOrientation(LinearLayout.VERTICAL);
        // The white background is set in code on this container, not in the inflated layout.
        setBackgroundColor(Color.WHITE);

        View view = LayoutInflater.from(context).inflate(R.layout.cart_widget_product_part_seven, this);

        productList = view.findViewById(R.id.product_info_lv);

        // getContext() returns the same context the constructor received.
        adapter = new ProductInfoAdapter(getContext());
        productList.setAdapter(adapter);
    }
}
