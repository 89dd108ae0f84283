/*
 * Builds the empty-state view from its layout and wires that layout's go-back button to the given
 * Runnable.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;
import android.view.View;

import com.nortenix.framelibrary.adapter.StatusViewAdapter;
import com.alrizo.nortenix.component_cart.R;

/**
 * 空状态adapter处理
 */
public class EmptyDoctorStatusAdapter extends StatusViewAdapter {

    @Override
    public View createEmptyView(Context context, final Runnable onGoBack) {
        View view = inflateView(context, R.layout.cart_status_empty_doctor);
        view.findViewById(R.id.tv_go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Runnable may be null, in which case tapping the button does nothing.
                if (onGoBack != null) {
                    onGoBack.run();
                }
            }
        });
        return view;
    }
}
