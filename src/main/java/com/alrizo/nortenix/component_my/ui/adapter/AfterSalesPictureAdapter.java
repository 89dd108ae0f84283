/*
 * Binds a grid of picked picture paths for an after-sales request, plus one extra trailing cell
 * that acts as the add button. PictureAdapter supplies the data count and calls bindView for each
 * cell. The cell at index getDataSize() is the add cell, and every earlier cell loads its path
 * with rounded corners and shows a delete icon.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.widget.picture.PictureAdapter;
import image.loader.ImageLoaderManager;
import image.loader.ImageLoader;

/**
 * 选择图片GridView适配器
 */
public class AfterSalesPictureAdapter extends PictureAdapter {
    /**
     * Corner radius passed to the image loader: the pixel value DensityUtil returns for 1 dp.
     */
    private int strokeWidth = DensityUtil.dp2px(1.0F);


    public AfterSalesPictureAdapter(Context context) {
        super(context, R.layout.my_item_gv_after_sales_select_picture);
    }

    @Override
    public void bindView(ViewHolder holder, int position, String path) {
        ImageView imageView = (ImageView) holder.getHelper().getView(R.id.item_select_picture_img);

        ImageLoaderManager.getInstance().clear(imageView);

        /* 是否是添加图片按钮*/
        boolean isAddItem = position == getDataSize();
        // With 3 pictures, positions 0 to 2 are pictures and position 3 is the add cell, which
        // gets the upload icon, its stroke outline and no delete icon.
        if (isAddItem) {
            imageView.setImageResource(R.drawable.ic_upload_credentials);
        } else {
            ImageLoader builder = ImageLoader.create();
            builder.load(path);
            builder.setRoundCorners(strokeWidth, true);
            builder.into(imageView);
        }

        ViewHolderHelper helper = holder.getHelper();
        // 是否显示添加图片描边线
        helper.setVisibility(R.id.item_select_picture_stroke_img, isAddItem ? View.VISIBLE : View.INVISIBLE);
        // 是否显示删除按钮
        helper.setVisibility(R.id.item_select_picture_delete_img, isAddItem ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getMaxCount() {
        return 9;
    }
}
