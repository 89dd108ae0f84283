/*
 * Binds a system message to its row: date, title, message text and an optional image loaded
 * through ImageLoader. The message text view and the image view are hidden when their strings are
 * null or empty.
 */
package com.alrizo.nortenix.component_message.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.alrizo.nortenix.component_message.R;
import com.alrizo.nortenix.component_message.entity.SystemMessage;
import image.loader.ImageLoader;

/**
 * <h1>系统消息</h1>
 *
 * Module: 消息
 *
 */
public class SystemMessageRvAdapter extends BaseRvAdapter<SystemMessage> {

    public SystemMessageRvAdapter() {
        super(R.layout.message_item_rv_system_message);
    }

    @Override
    public void convert(BaseRvViewHolder holder, SystemMessage item, int position) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.item_system_message_date_tv, item.createDate);
        helper.setText(R.id.item_system_message_title_tv, item.title);
        helper.setText(R.id.item_system_message_content_tv, item.message);
        helper.setVisibility(R.id.item_system_message_content_tv, TextUtils.isEmpty(item.message) ? View.GONE : View.VISIBLE);
        helper.setVisibility(R.id.item_system_message_img, TextUtils.isEmpty(item.image) ? View.GONE : View.VISIBLE);
        // Image loading is delegated through the callback to ImageLoader with no placeholder or
        // error image, unlike the transaction list, which sets both.
        helper.setImageUrl(R.id.item_system_message_img, item.image, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView imageView, String url) {
                ImageLoader builder = ImageLoader.create();
                // 图片显示url
                builder.load(url);
                // 显示图片
                builder.into(imageView);
            }
        });
    }

}
