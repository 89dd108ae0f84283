/*
 * Renders a sent text message in the quick-inquiry chat. onCreateViewHolder inflates the
 * sent-message layout, and the holder looks up its avatar and text views once. Each bind then sets
 * the text from item.displayText() and loads item.avatarUrl through the one ImageLoader this
 * binder owns.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.QuickInquiryChatMessage;
import com.alrizo.nortenix.component_cart.util.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 急速问诊聊天界面发送消息的renderer
 */
public class QuickInquirySentMessageViewBinder extends ItemViewBinder<QuickInquiryChatMessage, QuickInquirySentMessageViewBinder.SentMessageViewHolder> {
    /**
     * One loader per binder instance, shared by every row it binds.
     */
    private final ImageLoader imageLoader = new ImageLoader();

    public QuickInquirySentMessageViewBinder() {
    }

    @Override
    protected void onBindViewHolder(@NonNull SentMessageViewHolder holder, @NonNull QuickInquiryChatMessage item) {
        holder.messageView.setText(item.displayText());
        // The avatar is loaded again on every bind, so a recycled holder shows the current
        // message's image.
        imageLoader.loadImage(holder.avatarView, item.avatarUrl);
    }

    @Override
    @NonNull
    protected SentMessageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SentMessageViewHolder(inflater.inflate(R.layout.cart_item_quick_inquiry_chat_sent_message, parent, false));
    }

    static class SentMessageViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView messageView;

        SentMessageViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_quick_inquiry_chat_sent_avatar);
            messageView = (TextView) itemView.findViewById(R.id.tv_quick_inquiry_chat_sent_message);
        }
    }
}
