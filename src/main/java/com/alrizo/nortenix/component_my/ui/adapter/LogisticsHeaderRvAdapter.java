/*
 * Shows the carrier name and tracking number as a single vlayout row, and copies the number to the
 * system clipboard when the copy view is tapped, followed by a success toast. The clipboard
 * service is fetched once in the constructor. bindItem refreshes the stored tracking number before
 * it wires up the click handler.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.LogisticsInfo;

/**
 *
 * @Description: 物流顶部信息
 */
public class LogisticsHeaderRvAdapter extends BaseDelegateAdapter<LogisticsInfo> {
    private ClipboardManager clipboardManager;
    /**
     * Set on each bind and read at click time, so a tap copies the number from the most recent
     * bind.
     */
    private String trackingNumber;

    public LogisticsHeaderRvAdapter(Context context) {
        // Looked up through the application context once and kept for every later copy.
        clipboardManager = (ClipboardManager) context.getApplicationContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_item_rv_logistics_header;
    }

    @Override
    public int getViewType() {
        // View type 1, distinct from the 0 and 2 used by the other delegate adapters in this
        // package.
        return 1;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, LogisticsInfo itemData, int position) {
        trackingNumber = itemData.trackingNo;
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.item_logistics_info_tv, itemData.deliveryCorpName + " "+ trackingNumber);
        helper.setOnClickListener(R.id.item_logistics_copy_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the number is null or empty, nothing is copied and no toast appears.
                if (!TextUtils.isEmpty(trackingNumber)) {
                    ClipData clip = ClipData.newPlainText("Label", trackingNumber);
                    // 将ClipData内容放到系统剪贴板里
                    clipboardManager.setPrimaryClip(clip);
                    ToastHelper.show(ResourceUtil.getString(R.string.copy_success));
                }
            }
        });
    }
}
