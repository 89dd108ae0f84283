/*
 * Fills each one-to-one list row with the person's nickname, remark and cropped avatar, and opens
 * OneDetailActivity for that row's item when its one-to-one button is tapped.
 */
package com.alrizo.nortenix.component_home.ui.adapter;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.alrizo.nortenix.component_home.R;
import com.alrizo.nortenix.component_home.entity.OneToOneInfo;
import com.alrizo.nortenix.component_home.ui.activity.OneDetailActivity;

import image.loader.ImageLoader;

public class OneToOneRvAdapter extends BaseRvAdapter<OneToOneInfo> {
    public OneToOneRvAdapter() {
        super(R.layout.home_item_rv_one_to_one);
    }

    @Override
    public void convert(BaseRvViewHolder holder, final OneToOneInfo item, int position) {
        ViewHolderHelper viewHolderHelper = holder.getHelper();
        viewHolderHelper.setText(R.id.tv_name, item.nickname);
        viewHolderHelper.setText(R.id.tv_remark, item.remark);
        viewHolderHelper.setImage(R.id.iv_avatar, item.avatar, (view, path) -> {
            ImageLoader builder = ImageLoader.create();
            builder.load(path);
            builder.enableCrop();
            builder.into(view);
        });
        // The lambda captures this row's item, and the listener is replaced at each bind, so a
        // recycled row always opens the entry currently bound to it.
        viewHolderHelper.setOnClickListener(R.id.tv_one_to_one, v -> OneDetailActivity.start(v.getContext(),item));

    }
}
