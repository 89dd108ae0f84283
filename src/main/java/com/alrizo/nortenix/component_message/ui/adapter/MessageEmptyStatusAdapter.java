/*
 * Supplies the empty-state view for the message list screens by inflating the
 * message_status_empty_message layout through the base class's inflateView; no other state view is
 * overridden here.
 */
package com.alrizo.nortenix.component_message.ui.adapter;

import android.content.Context;
import android.view.View;

import com.nortenix.framelibrary.adapter.StatusViewAdapter;
import com.alrizo.nortenix.component_message.R;

/**
 * <h1>状态：消息界面没有数据界面</h1>
 *
 * Module: 消息
 *
 */
public class MessageEmptyStatusAdapter extends StatusViewAdapter {

    @Override
    public View createEmptyView(Context context, Runnable retryTask) {
        return inflateView(context, R.layout.message_status_empty_message);
    }

}
