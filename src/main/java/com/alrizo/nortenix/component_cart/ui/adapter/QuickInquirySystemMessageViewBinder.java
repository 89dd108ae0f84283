/*
 * Renders a system entry in the quick-inquiry chat as one line of text: the holder finds its
 * single TextView when the system-message layout is inflated, and each bind writes item.time into
 * it. No other field of QuickInquirySystemMessage is shown.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.QuickInquirySystemMessage;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 急速问诊聊天界面展示系统消息的Renderer
 */
public class QuickInquirySystemMessageViewBinder extends ItemViewBinder<QuickInquirySystemMessage, QuickInquirySystemMessageViewBinder.SystemMessageViewHolder> {
    public QuickInquirySystemMessageViewBinder() {
    }

    @Override
    protected void onBindViewHolder(@NonNull SystemMessageViewHolder holder, @NonNull QuickInquirySystemMessage item) {
        // A null time shows as empty text, because TextView treats null as an empty string.
        holder.timeView.setText(item.time);
    }

    @Override
    @NonNull
    protected SystemMessageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SystemMessageViewHolder(inflater.inflate(R.layout.cart_item_quick_inquiry_chat_system, parent, false));
    }

    static class SystemMessageViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;

        SystemMessageViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_quick_inquiry_chat_time);
        }
    }
}
