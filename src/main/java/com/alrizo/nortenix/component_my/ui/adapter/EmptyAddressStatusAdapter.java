/*
 * Supplies the view shown when the address list has no data. Tapping its add-address area runs the
 * Runnable given to the constructor, so the calling screen decides what adding an address does.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.content.Context;
import android.view.View;

import com.nortenix.framelibrary.adapter.StatusViewAdapter;
import com.alrizo.nortenix.component_my.R;

/**
 * 空地址数据状态适配器
 */
public class EmptyAddressStatusAdapter extends StatusViewAdapter {
    private Runnable addNewAddressAction;

    public EmptyAddressStatusAdapter(Runnable addNewAddressAction) {
        this.addNewAddressAction = addNewAddressAction;
    }

    @Override
    public View createEmptyView(Context context, Runnable requeryAction) {
        View emptyView = inflateView(context, R.layout.my_status_empty_address);

        View addNewAddressFl = emptyView.findViewById(R.id.status_empty_address_add_new_address_fl);
        addNewAddressFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null action is allowed; the tap then does nothing.
                if (addNewAddressAction != null) addNewAddressAction.run();
            }
        });
        return emptyView;
    }
}
