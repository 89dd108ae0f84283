/*
 * Supplies the empty-state view for the exchange history screen, showing the hint text that was
 * passed to the constructor.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nortenix.framelibrary.adapter.StatusViewAdapter;
import com.alrizo.nortenix.component_member.R;

/**
 * <p>说明:兑换记录页面空视图</p>
 *
 */
public class EmptyExchangeHintAdapter extends StatusViewAdapter {

    private String hint;

    public EmptyExchangeHintAdapter(String hint) {
        this.hint = hint;
    }

    @Override
    public View createEmptyView(Context context, Runnable runnable) {
        // Each call inflates a new view from the layout and writes the hint stored at construction
        // into its text view.
        View view = inflateView(context, R.layout.member_status_empty_exchange_history);
        TextView hintTv = (TextView) view.findViewById(R.id.empty_exchange_hint_tv);
        hintTv.setText(hint);
        return view;
    }
}
