/*
 * Displays a fixed list of service descriptions built from three parallel resource arrays for
 * icon, title and detail, indexed by row position, and ignores any data items. The count comes
 * from the icon array, so the title and detail arrays must keep the same length and order.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;
import android.view.View;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_cart.R;

/**
 * 商品服务adapter
 */
public class ProductServiceAdapter extends BaseListAdapter {

    /**
     * Six entries; row i takes entry i from each of the three arrays.
     */
    private int[] iconIds = {
            R.drawable.ic_authentic_guarantee,
            R.drawable.ic_yao_jian_ren_zheng,
            R.drawable.ic_privacy_deliver,
            R.drawable.ic_speed_audit,
            R.drawable.ic_pick_up_from_store,
            R.drawable.ic_pharmacist_service,
    };

    private int[] titleIds = {
            R.string.authentic_guarantee,
            R.string.yao_jian_ren_zheng,
            R.string.privacy_deliver,
            R.string.speed_audit,
            R.string.pick_up_from_store,
            R.string.pharmacist_service,
    };

    private int[] contentIds = {
            R.string.authentic_guarantee_detail,
            R.string.yao_jian_ren_zheng_detail,
            R.string.privacy_deliver_detail,
            R.string.speed_audit_detail,
            R.string.pick_up_detail,
            R.string.pharmacist_service_detail,
    };

    public ProductServiceAdapter(Context context) {
        super(context, R.layout.cart_item_lv_dialog_product_service);
    }

    @Override
    public void bindView(ViewHolder holder, int position, Object item) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setImageResource(R.id.item_product_service_img, iconIds[position]);
        helper.setText(R.id.item_product_service_title_tv, ResourceUtil.getString(titleIds[position]));
        helper.setText(R.id.item_product_service_content_tv, ResourceUtil.getString(contentIds[position]));
        // Only the second row, position 1, shows the arrow; the other rows use INVISIBLE, so the
        // arrow's space stays reserved.
        helper.setVisibility(R.id.iv_arrow, position == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getCount() {
        // The count does not depend on getData, so the list always has as many rows as there are
        // icons.
        return iconIds.length;
    }
}
