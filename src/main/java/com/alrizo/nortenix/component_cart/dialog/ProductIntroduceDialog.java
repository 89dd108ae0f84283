/*
 * Lists a product's parameter entries in a bottom sheet set to 80% of the screen height. The
 * entries are handed to the adapter once in the constructor, so showing different data needs a new
 * instance. bindViews attaches that adapter to the list and makes the close button dismiss the
 * sheet; show and dismiss only open and close it.
 */
package com.alrizo.nortenix.component_cart.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.nortenix.baselibrary.util.ScreenUtil;
import com.nortenix.framelibrary.widget.dialog.BottomSheetDialog;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;
import com.alrizo.nortenix.component_cart.ui.adapter.ProductIntroduceAdapter;

import java.util.List;

public class ProductIntroduceDialog {
    private Context context;
    private View view;
    private ProductIntroduceAdapter adapter;
    private BottomSheetDialog dialog;
    private ImageView closeButton;
    private ListView introduceList;

    public ProductIntroduceDialog(Context context, List<ProductInfo.ParameterValuesBean.EntriesBean> datas) {
        this.context = context;
        dialog = new BottomSheetDialog(this.context);
        dialog.setContentView(R.layout.cart_dialog_product_introduce);
        view = dialog.getContentView();
        ViewGroup.LayoutParams param = view.getLayoutParams();
        // The height is 80% of the screen height, truncated by the int cast; for example, 2000 px
        // gives 1600 px.
        param.height = (int) (ScreenUtil.getScreenHeight() * 0.8);
        // 设置 高度
        view.setLayoutParams(param);
        adapter = new ProductIntroduceAdapter(context);
        // The data is set before bindViews attaches the adapter to the list, so the list starts
        // filled.
        adapter.setData(datas);
        bindViews();
    }

    private void bindViews() {
        closeButton = view.findViewById(R.id.product_introduce_close_img);
        introduceList = view.findViewById(R.id.product_introduce_lv);
        closeButton.setOnClickListener(v -> dismiss());
        introduceList.setAdapter(adapter);
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 显示
     */
    public void show() {
        dialog.show();
    }
}
