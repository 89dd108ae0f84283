/*
 * Shows a bundle ("combination") in a bottom sheet and adds the chosen number of that bundle to
 * the cart. The constructor gets the activity-scoped ProductViewModel, inflates the layout at 80%
 * of the screen height and wires the views. setDetail fills the title, the item list and the
 * purchase cap. show opens the sheet only after a non-null detail has been set. The confirm button
 * sends the bundle id and the current quantity to addCombinationToCart, then dismisses the sheet.
 */
package com.alrizo.nortenix.component_cart.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.ScreenUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.AddSubView;
import com.nortenix.framelibrary.widget.dialog.BottomSheetDialog;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.CombinationDetail;
import com.alrizo.nortenix.component_cart.ui.adapter.CombinationProductRvAdapter;
import com.alrizo.nortenix.component_cart.vm.ProductViewModel;

public class CombinationDialog {
    private ProductViewModel viewModel;
    private Context context;
    private View view;
    private TextView titleText;
    private RecyclerView itemsRecycler;
    private CombinationProductRvAdapter adapter = new CombinationProductRvAdapter();
    private AddSubView quantityView;
    private BottomSheetDialog dialog;

    private CombinationDetail detail;

    public CombinationDialog(Context context) {
        this.context = context;
        // The context is cast to FragmentActivity, so any other Context type fails here with a
        // ClassCastException; scoping to the activity shares this ProductViewModel with the other
        // dialogs of the same activity.
        viewModel = ViewModelProviders.of((FragmentActivity) context).get(ProductViewModel.class);
        dialog = new BottomSheetDialog(this.context);
        dialog.setContentView(R.layout.cart_dialog_product_combination);
        view = dialog.getContentView();
        ViewGroup.LayoutParams param = view.getLayoutParams();
        // The sheet height is 80% of the screen height, truncated by the int cast; for example, a
        // 2000 px screen gives 1600 px.
        param.height = (int) (ScreenUtil.getScreenHeight() * 0.8);
        // 设置 高度
        view.setLayoutParams(param);
        initViews();
    }

    private void initViews() {
        titleText = view.findViewById(R.id.tv_combination_title);
        itemsRecycler = view.findViewById(R.id.rv_combination);
        quantityView = view.findViewById(R.id.asv_combination);
        itemsRecycler.addItemDecoration(new DividerDecoration(0, DensityUtil.dp2px(8f)));
        itemsRecycler.setAdapter(adapter);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        // Whichever cap the quantity selector hits, buy limit or stock, the user sees a toast with
        // that cap formatted into the message.
        quantityView.setOnLimitListener(new AddSubView.OnLimitListener() {
            @Override
            public void onBuyMaxLimit(int buyMax) {
                ToastHelper.show(ResourceUtil.getFormattedString(R.string.max_buy_tip, buyMax));
            }

            @Override
            public void onInventoryLimit(int inventory) {
                ToastHelper.show(ResourceUtil.getFormattedString(R.string.lack_of_stock_tip, inventory));
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // A confirm tap before any detail is set is ignored, so addCombinationToCart never
            // receives a null id.
            if (detail == null) {
                return;
            }

            viewModel.addCombinationToCart(detail.id, quantityView.getCurNumber());
            dialog.dismiss();
        });
    }

    /**
     * 设置套餐详细
     *
     * @param detail 套餐详细信息
     */
    public void setDetail(CombinationDetail detail) {
        // A null detail is ignored and the previously set detail stays in use.
        if (detail == null) {
            return;
        }
        this.detail = detail;
        titleText.setText(detail.name);
        adapter.setDataAndNotify(detail.items);
        // 限购设置
        int limitCount = detail.limit ? detail.limitCount : 9999;
        quantityView.setBuyMax(limitCount);
        quantityView.useEmptyChangeListener();
    }

    /**
     * 显示
     */
    public void show() {
        // Until setDetail has stored a detail, calling this does nothing.
        if (detail != null) {
            dialog.show();
        }
    }
}
