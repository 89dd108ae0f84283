/*
 * A footer view that shows a grid of recommended products, where a click inside an item adds one
 * unit of that product to the cart. The ProductViewModel comes from the host activity's
 * ViewModelProviders scope, so it is the same instance that other views of that activity get, and
 * the context must be a FragmentActivity. bind removes the footer from the list when there are no
 * products.
 */
package com.alrizo.nortenix.component_cart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.widget.NGridView;
import com.nortenix.framelibrary.entity.Product;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.ui.adapter.ProductAdapter;
import com.alrizo.nortenix.component_cart.vm.ProductViewModel;

import java.util.List;

/**
 * Description : 商品详情(推荐) <p>
 */
public class ProductPartElevenView extends LinearLayout {

    /** 药师推荐标签 */
    private NGridView recommendGrid;

    /** 推荐适配器 */
    private ProductAdapter recommendAdapter;

    /** 商品信息ViewModel */
    private ProductViewModel viewModel;

    public ProductPartElevenView(Context context) {
        this(context, null);
    }

    public ProductPartElevenView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductPartElevenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view model is fetched before inflation; the cast fails for any context that is not a
        // FragmentActivity.
        viewModel = ViewModelProviders.of((FragmentActivity) context).get(ProductViewModel.class);
        setOrientation(LinearLayout.VERTICAL);
        View topView = LayoutInflater.from(context).inflate(R.layout.cart_widget_product_part_eleven, this);
        recommendGrid = topView.findViewById(R.id.product_info_pharmacist_recommendation_gv);
        recommendAdapter = new ProductAdapter(getContext());
        recommendGrid.setAdapter(recommendAdapter);
    }

    public void bind(ListView listView, List<Product> products) {
        // Null and empty lists are treated alike: the footer is taken out of the ListView and the
        // grid is left untouched.
        if (products == null || products.size() <= 0) {
            listView.removeFooterView(this);
        } else {
            // 药师推荐
            recommendAdapter.setDataAndNotify(products);
            recommendAdapter.setOnLvViewClickListener(new BaseListAdapter.OnLvViewClickListener<Product>() {
                @Override
                public void onViewClick(View view, Product object, int position) {
                    // Any view click inside a grid item adds exactly one of that product to the
                    // cart by id; the position argument is not used.
                    viewModel.addToCart(object.id, 1);
                }
            });
        }
    }
}
