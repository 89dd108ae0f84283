/*
 * Binds Address items into list rows. Each row shows the name, the mobile number, the area plus
 * the detail address, and a default marker. The whole row, an edit image and a delete text each
 * report clicks to the same onItemClickListener.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.view.View;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.framelibrary.entity.Address;
import com.alrizo.nortenix.component_my.R;

public class AddressManageRvAdapter extends BaseRvAdapter<Address> {

    public AddressManageRvAdapter() {
        super(R.layout.my_item_rv_address_manage_footer);
    }

    @Override
    public void convert(final BaseRvViewHolder holder, final Address address, int position) {
        ViewHolderHelper helper = holder.getHelper();

        helper.setText(R.id.address_manage_user_name_tv, address.name);
        helper.setText(R.id.address_manage_phone_number_tv, address.mobile);
        // The two parts are joined with no separator, so areaName "A" and address "B" show as
        // "AB".
        helper.setText(R.id.address_manage_detail_address_tv, address.areaName + address.address);
        // INVISIBLE rather than GONE keeps the marker's space, so rows for default and non-default
        // addresses keep the same layout.
        helper.setVisibility(R.id.address_manage_default_tv, address.defaulted ? View.VISIBLE : View.INVISIBLE);

        // All three listeners pass the same address and position, so the receiver must tell the
        // actions apart by the clicked View v.
        helper.setOnClickListener(R.id.address_manage_cl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the click happens, not when the row was bound, and
                    // the call is skipped when no listener is set.
                    onItemClickListener.onItemClick(v, address, holder.getAdapterPosition());
                }
            }
        });

        helper.setOnClickListener(R.id.address_manage_edit_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, address, holder.getAdapterPosition());
                }
            }
        });

        helper.setOnClickListener(R.id.address_manage_delete_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, address, holder.getAdapterPosition());
                }
            }
        });
    }
}
