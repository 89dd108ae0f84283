/*
 * Supplies the view shown when the bank card list has no data. Tapping its add-card area runs the
 * Runnable passed to the constructor, which leaves the actual action to the calling screen.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.content.Context;
import android.view.View;

import com.nortenix.framelibrary.adapter.StatusViewAdapter;
import com.alrizo.nortenix.component_my.R;

/**
 * 空银行卡数据状态适配器
 */
public class EmptyBankCardStatusAdapter extends StatusViewAdapter {
    private Runnable addNewBankCardAction;

    public EmptyBankCardStatusAdapter(Runnable addNewBankCardAction) {
        this.addNewBankCardAction = addNewBankCardAction;
    }

    @Override
    public View createEmptyView(Context context, Runnable requeryAction) {
        View emptyView = inflateView(context, R.layout.my_status_empty_bank_card);

        View addNewAddressFl = emptyView.findViewById(R.id.status_empty_bank_card_add_new_bank_card_fl);
        addNewAddressFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null-checked, so an adapter built with null simply ignores the tap.
                if (addNewBankCardAction != null) addNewBankCardAction.run();
            }
        });
        return emptyView;
    }

}
