/*
 * Binds a home page section title that shows either a picture or a text label from one TitleBean.
 * A non-empty image hides the text view and loads the picture with a default product placeholder.
 * Otherwise the text is shown, and when both font colors are given the label is drawn with a
 * gradient between them.
 */
package com.alrizo.nortenix.component_home.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.framelibrary.entity.HomeInfo;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_home.R;
import com.alrizo.nortenix.component_home.widget.HomeTitleView;

import image.loader.ImageLoader;

/**
 * 首页标题适配器
 */
public class HomeTitleRvAdapter extends BaseDelegateAdapter<HomeInfo.WidgetsBean.TitleBean> {

    @Override
    public com.alibaba.android.vlayout.LayoutHelper createLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_item_rv_title;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, HomeInfo.WidgetsBean.TitleBean item, int position) {
        ViewHolderHelper helper = holder.getHelper();
        // INVISIBLE keeps the hidden view's space in the layout.
        helper.setVisibility(R.id.item_title_img, TextUtils.isEmpty(item.image) ? View.INVISIBLE : View.VISIBLE);
        helper.setVisibility(R.id.item_title_tv, TextUtils.isEmpty(item.image) ? View.VISIBLE : View.INVISIBLE);
        HomeTitleView view = (HomeTitleView) holder.getHelper().getView(R.id.item_title_tv);
        // With empty text, the view keeps whatever text it showed for an earlier item.
        if (!TextUtils.isEmpty(item.text))
            view.setText(item.text);

        if (!TextUtils.isEmpty(item.image)) {
            holder.getHelper().setImage(R.id.item_title_img, item.image, (view1, path) -> {
                ImageLoader builder = ImageLoader.create();
                builder.load(path);
                builder.setPlaceholderRes(R.drawable.ic_default_product);
                builder.setScaleType(2);
                builder.into(view1);
            });
        }

        // Both colors must be non-empty. Color.parseColor throws IllegalArgumentException for a
        // string it cannot parse, such as a hex value without the leading '#'.
        if (!TextUtils.isEmpty(item.fontColor1) && !TextUtils.isEmpty(item.fontColor2))
            view.setGradientColors(Color.parseColor(item.fontColor1), Color.parseColor(item.fontColor2));
    }

    @Override
    public int getViewType() {
        return 5;
    }

    @Override
    public int getMaxRecycledViews() {
        return 5;
    }
}
