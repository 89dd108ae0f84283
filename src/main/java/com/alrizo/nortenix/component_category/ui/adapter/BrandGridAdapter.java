/*
 * Adapts a list of FindDrugData.Brand items for BaseListAdapter. It inflates
 * category_item_gv_brand for each cell and fills its iv_brand image from the item's image URL.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.FindDrugData;
import image.loader.ImageLoader;

/**
 * Each grid cell binds only the brand image, loaded through ImageLoader. No text and no click
 * handling are set here.
 */
public class BrandGridAdapter extends BaseListAdapter<FindDrugData.Brand> {

    public BrandGridAdapter(Context context) {
        super(context, R.layout.category_item_gv_brand);
    }

    @Override
    public void bindView(ViewHolder holder, int position, FindDrugData.Brand item) {
        // The callback receives the target view and URL, so the image library is chosen here. A
        // new image.loader ImageLoader builder is created on every bind, given the URL, then
        // pointed at the view.
        holder.getHelper().setImage(R.id.iv_brand, item.image, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView imageView, String imageUrl) {
                ImageLoader builder = ImageLoader.create();
                builder.load(imageUrl);
                builder.into(imageView);
            }
        });
    }
}
