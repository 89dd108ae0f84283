/*
 * Shows recommended products on the product detail page as a horizontal list and opens a product's
 * own detail page when one is tapped. The constructor inflates the layout, sets the white vertical
 * container, adds a 17dp gap decoration and wires the click handler before attaching the adapter;
 * setProducts then only replaces the adapter data.
 */
package com.alrizo.nortenix.component_cart.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.framelibrary.entity.Product;
import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.ui.adapter.ProductRecommendRvAdapter;

import java.util.List;

/**
 * 产品详情：推荐产品
 */
public class ProductPartRecommendProductView extends LinearLayout {

    private RecyclerView recyclerView;

    // 间隔距离
    private DividerDecoration divider = new DividerDecoration(0, DensityUtil.dp2px(17.0F));

    /**
     * Created with the field, so its click listener can be set in the constructor before the
     * adapter is attached.
     */
    private ProductRecommendRvAdapter recommendAdapter = new ProductRecommendRvAdapter();

    public ProductPartRecommendProductView(Context context) {
        this(context, null);
    }

    public ProductPartRecommendProductView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductPartRecommendProductView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View layout = LayoutInflater.from(context).inflate(R.layout.cart_widget_recommend_product, this);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);

        recyclerView = layout.findViewById(R.id.rv_product_recommend);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Added once in the constructor, so the gap does not stack across updates.
        recyclerView.addItemDecoration(divider);
        recommendAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<Product>() {
            @Override
            public void onItemClick(View itemView, Product item, int position) {
                // Opens the detail page of the tapped product by its id.
                ProductNavigator.openProduct(item.id);
            }
        });
        recyclerView.setAdapter(recommendAdapter);
    }

    /**
     * Hands the list to the adapter; rows come entirely from products.
     */
    public void setProducts(ListView productLv, List<Product> products) {
        recommendAdapter.setData(products);
    }
}
