/*
 * Shows drug instruction parameters in a horizontal RecyclerView whose item taps open a
 * ProductIntroduceDialog. The constructor sets the layout manager, registers the click handler and
 * then attaches the adapter; a tap does nothing while the dialog field is null.
 */
package com.alrizo.nortenix.component_cart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;
import com.alrizo.nortenix.component_cart.ui.adapter.DrugIntroduceRvAdapter;
import com.alrizo.nortenix.component_cart.dialog.ProductIntroduceDialog;

/**
 * Description： 药品说明书参数
 */
public class ProductPartTwoView extends FrameLayout {

    private RecyclerView recyclerView;

    private DrugIntroduceRvAdapter introduceAdapter = new DrugIntroduceRvAdapter();

    /**
     * Read on each item tap; nothing in this class assigns it.
     */
    private ProductIntroduceDialog dialog;

    public ProductPartTwoView(Context context) {
        this(context, null);
    }

    public ProductPartTwoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductPartTwoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.cart_widget_product_part_two, this);

        recyclerView = view.findViewById(R.id.rv_drug_introduce);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        introduceAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<ProductInfo.ParameterValuesBean.EntriesBean>() {
            @Override
            public void onItemClick(View itemView, ProductInfo.ParameterValuesBean.EntriesBean item1, int position) {
                // A tap is ignored while there is no dialog, and the tapped item and position are
                // not used.
                if (dialog == null) {
                    return;
                }

                dialog.show();
            }
        });

        recyclerView.setAdapter(introduceAdapter);
    }

}
