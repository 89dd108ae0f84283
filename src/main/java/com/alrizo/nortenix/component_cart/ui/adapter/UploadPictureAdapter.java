/*
 * Grid for adding prescription pictures: each data URL shows as a rounded thumbnail with a delete
 * button, and the cell at the position equal to the data size shows the add icon instead. Taps on
 * delete go to the base adapter's view-click listener with the item and position.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.alrizo.nortenix.component_cart.R;
import image.loader.ImageLoaderManager;
import image.loader.ImageLoader;

/**
 * <p>Summary: 添加处方图片</p>
 */
public class UploadPictureAdapter extends LoadMoreStringAdapter {
    private int cornerRadius = DensityUtil.dp2px(1.0F);

    public UploadPictureAdapter(Context context) {
        super(context, R.layout.cart_item_gv_upload_rx_picture);
    }

    @Override
    public void bindView(ViewHolder holder, final int position, final String item) {
        ImageView imageView = (ImageView) (holder.getHelper().getView(R.id.item_select_picture_img));
        // Clearing the recycled ImageView first stops an earlier load from landing on a cell that
        // now shows the add icon.
        ImageLoaderManager.getInstance().clear(imageView);

        // 是否为添加图标
        boolean isAddItem = position == getDataSize();

        // With 3 pictures, positions 0 to 2 are thumbnails and position 3 is the add cell, whose
        // item is never loaded.
        if (isAddItem) {
            imageView.setImageResource(R.drawable.ic_upload_picture);
        } else {
            ImageLoader builder = ImageLoader.create();
            builder.load(item);
            builder.setRoundCorners(cornerRadius, true);
            builder.into(imageView);
        }
        ViewHolderHelper helper = holder.getHelper();
        // INVISIBLE rather than GONE keeps the hidden view's space, so both cell kinds keep the
        // same layout.
        helper.setVisibility(R.id.item_select_picture_stroke_img, isAddItem ? View.VISIBLE : View.INVISIBLE);
        helper.setVisibility(R.id.item_select_picture_delete_img, isAddItem ? View.INVISIBLE : View.VISIBLE);
        helper.setOnClickListener(R.id.item_select_picture_delete_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLvViewClick != null) {
                    mOnLvViewClick.onViewClick(v, item, position);
                }
            }
        });
    }

    @Override
    public int getFooterCount() {
        return 8;
    }
}
