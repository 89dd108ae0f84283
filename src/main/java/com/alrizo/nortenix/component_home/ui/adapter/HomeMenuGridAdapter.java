/*
 * Fills each cell of the home menu grid from a HomeInfo.FunctionItem: its label, drawn in one text
 * color for the whole adapter, and its icon, loaded through the frame library's product image
 * loader.
 */
package com.alrizo.nortenix.component_home.ui.adapter;

import android.content.Context;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.framelibrary.entity.HomeInfo;
import com.nortenix.framelibrary.util.ImageLoader;
import com.alrizo.nortenix.component_home.R;

/**
 * 首页菜单适配器
 */
public class HomeMenuGridAdapter extends BaseListAdapter<HomeInfo.FunctionItem> {

    /**
     * Color int applied to every label. It is set once in the constructor, so showing another
     * color means building a new adapter.
     */
    private int textColor;

    public HomeMenuGridAdapter(Context context,int textColor) {
        super(context, R.layout.home_item_gv_home_menu);
        this.textColor = textColor;
    }

    @Override
    public void bindView(ViewHolder holder, int position, HomeInfo.FunctionItem item) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.tv_function, item.text);
        helper.setTextColor(R.id.tv_function, textColor);
        helper.setImage(R.id.iv_function, item.image, (view, url) -> ImageLoader.loadProductImage(view, url));
    }
}
