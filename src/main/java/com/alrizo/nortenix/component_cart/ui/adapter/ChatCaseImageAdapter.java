/*
 * Shows each string item as a remote picture in the chat case image grid cell, handing the actual
 * loading to ImageLoader through the view holder's image callback.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.alrizo.nortenix.component_cart.R;
import image.loader.ImageLoader;

public class ChatCaseImageAdapter extends BaseListAdapter<String> {

    public ChatCaseImageAdapter(Context context) {
        super(context, R.layout.cart_item_gv_quick_inquiry_chat_case);
    }

    @Override
    public void bindView(ViewHolder holder, int position, final String item) {
        holder.getHelper().setImageUrl(R.id.iv_picture, item, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView targetView, String url) {
                // The default product drawable is both the placeholder while loading and the
                // fallback on failure, so an empty or broken URL still shows an image.
                ImageLoader builder = ImageLoader.create();
                builder.load(url);
                builder.setErrorRes(R.drawable.ic_default_product);
                builder.setPlaceholderRes(R.drawable.ic_default_product);
                builder.into(targetView);
            }
        });
    }
}
