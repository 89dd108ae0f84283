/*
 * Binds exchange-history rows from ExchangeHistoryInfo into the row layout given to the base
 * adapter. convert loads the row image through a callback that builds an ImageLoader with 1dp
 * rounded corners, using the default product drawable both while loading and on failure. It then
 * writes the message as status and name joined by a double dash, and shows updateDate unchanged.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.ExchangeHistoryInfo;

import image.loader.ImageLoader;

/**
 * 兑换记录适配器
 *
 */
public class ExchangeHistoryRvAdapter extends BaseRvAdapter<ExchangeHistoryInfo> {
    /**
     * Corner radius in pixels for the row image, converted once from 1dp.
     */
    private int spacing = DensityUtil.dp2px(1f);

    public ExchangeHistoryRvAdapter() {
        super(R.layout.member_item_rv_exchange_history);
    }

    @Override
    public void convert(BaseRvViewHolder holder, ExchangeHistoryInfo info, int position) {
        holder.getHelper().setImage(R.id.item_exchange_history_img, info.image, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView view, String res) {
                ImageLoader builder = ImageLoader.create();
                builder.load(res);
                builder.setRoundCorners(spacing, true);
                builder.setErrorRes(R.drawable.ic_default_product);
                builder.setPlaceholderRes(R.drawable.ic_default_product);
                builder.into(view);
            }
        });
        // 兑换信息
        holder.getHelper().setText(R.id.item_exchange_history_message_tv, info.statusMessage + "--" + info.name);
        // 兑换时间
        holder.getHelper().setText(R.id.item_exchange_history_data_tv, info.updateDate);
    }
}
