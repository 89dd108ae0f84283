/*
 * Binds a grid of picked picture paths plus one trailing add cell shown with a camera icon. The
 * index equal to getDataSize() is the add cell, and its delete icon is hidden. Every earlier index
 * loads its path without rounded corners and shows the delete icon.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.widget.picture.PictureAdapter;
import image.loader.ImageLoaderManager;
import image.loader.ImageLoader;

/**
 * 选择图片GridView适配器
 */
public class SelectPictureAdapter extends PictureAdapter {

    public SelectPictureAdapter(Context context) {
        super(context, R.layout.my_item_gv_select_picture);
    }

    @Override
    public void bindView(ViewHolder holder, int position, String path) {
        ImageView imageView = (ImageView) holder.getHelper().getView(R.id.item_select_picture_img);

        // The view may be reused from another position, so the loader's hold on it is cleared
        // before the new content is set.
        ImageLoaderManager.getInstance().clear(imageView);

        // 是否是添加图片按钮
        if (position == getDataSize()) {
            imageView.setImageResource(R.drawable.ic_gray_camera);
            // 隐藏图片删除按钮
            holder.getHelper().setVisibility(R.id.item_select_picture_delete_img, View.INVISIBLE);
        } else {
            ImageLoader builder = ImageLoader.create();
            builder.load(path);
            builder.into(imageView);
            holder.getHelper().setVisibility(R.id.item_select_picture_delete_img, View.VISIBLE);
        }
    }

    @Override
    public int getMaxCount() {
        return 8;
    }
}
