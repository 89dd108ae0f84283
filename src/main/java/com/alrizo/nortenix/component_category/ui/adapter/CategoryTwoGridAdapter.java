/*
 * Binds second-level category entries from FindDrugData into grid cells built from
 * category_item_gv_category_two, each showing an image and a text label.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.framelibrary.util.ImageLoader;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.FindDrugData;

/**
 * 分类
 */

public class CategoryTwoGridAdapter extends BaseListAdapter<FindDrugData.CategoriesTypeTwo> {

    public CategoryTwoGridAdapter(Context context) {
        super(context, R.layout.category_item_gv_category_two);
    }

    @Override
    public void bindView(ViewHolder holder, int position, FindDrugData.CategoriesTypeTwo item) {
        ViewHolderHelper helper = holder.getHelper();
        // Unlike BrandGridAdapter, which builds an image.loader ImageLoader itself, this cell
        // hands the view and URL to the framework helper ImageLoader.loadProductImage.
        helper.setImage(R.id.iv_category_two, item.image, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView imageView, String imageUrl) {
                ImageLoader.loadProductImage(imageView, imageUrl);
            }
        });
        // The label comes straight from item.text, and this adapter sets no click handling.
        helper.setText(R.id.tv_category_two, item.text);
    }
}
