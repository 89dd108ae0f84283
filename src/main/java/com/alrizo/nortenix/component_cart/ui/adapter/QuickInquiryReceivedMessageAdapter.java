/*
 * Binds a message from the other party in the quick inquiry chat to its row. onCreateViewHolder
 * inflates the received-message layout and keeps the avatar, name and text views in the holder.
 * onBindViewHolder fills those views from a QuickInquiryChatMessage, using displayText() for the
 * body and avatarUrl for the avatar image.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.text.TextUtils;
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
 * 询价对话框对方发来的消息
 */
public class QuickInquiryReceivedMessageAdapter extends ItemViewBinder<QuickInquiryChatMessage, QuickInquiryReceivedMessageAdapter.ReceivedMessageViewHolder> {

    /**
     * One loader instance serves every row this binder binds.
     */
    private final ImageLoader imageLoader = new ImageLoader();

    @Override
    protected void onBindViewHolder(@NonNull ReceivedMessageViewHolder holder, @NonNull QuickInquiryChatMessage item) {
        // A null or empty senderName is shown as an empty string, so a recycled row is overwritten
        // rather than keeping the previous sender's name.
        holder.senderNameView.setText(TextUtils.isEmpty(item.senderName) ? "" : item.senderName);
        holder.messageView.setText(item.displayText());
        imageLoader.loadImage(holder.avatarView, item.avatarUrl);
    }

    @NonNull
    @Override
    protected ReceivedMessageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        return new ReceivedMessageViewHolder(inflater.inflate(R.layout.cart_item_quick_inquiry_chat_received_message, parent, false));
    }

    static class ReceivedMessageViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView senderNameView;
        TextView messageView;

        ReceivedMessageViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_quick_inquiry_chat_received_avatar);
            senderNameView = itemView.findViewById(R.id.tv_quick_inquiry_chat_received_name);
            messageView = itemView.findViewById(R.id.tv_quick_inquiry_chat_received_message);
        }
    }
}
