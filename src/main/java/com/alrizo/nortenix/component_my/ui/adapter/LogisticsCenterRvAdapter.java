/*
 * Builds the rows of a logistics timeline for a vlayout list. updateData takes a LogisticsInfo,
 * gives status codes to its tracking entries, appends a shipping row and a payment row, and passes
 * the combined list to setItems. addTrackingData scans each entry's text for keywords and records
 * the last signed-for match and the last courier match in signedIndex and deliveryIndex. It then
 * assigns status codes from those two indexes. bindItem draws each row: an entry with status -1 is
 * plain text, and any other status gets an icon and a title from bindStatusIcon, highlighted only
 * at position 0.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.LogisticsInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *
 * @Description: 物流详情RV
 *
 */
public class LogisticsCenterRvAdapter extends BaseDelegateAdapter<LogisticsInfo.DataBean> {
    /**
     * Reused across updates: updateData clears it, refills it, then hands it to setItems.
     */
    private List<LogisticsInfo.DataBean> dataList = new ArrayList<>();
    /**
     * Parses each entry's raw time text; dateFormat and timeFormat then split the parsed value
     * into the date and time columns. All three formats are shared by every row this adapter
     * formats.
     */
    private DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DateFormat dateFormat = new SimpleDateFormat("MM-dd");
    private DateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Index within info.data of the last entry that names a courier, or -1 when there is none;
     * reset on each updateData.
     */
    private int deliveryIndex = -1;
    /**
     * Index within info.data of the last entry that mentions signing, or -1; reset on each
     * updateData.
     */
    private int signedIndex = -1;

    @Override
    public LayoutHelper createLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_item_rv_logistics_center;
    }

    @Override
    public int getViewType() {
        // View type 2, distinct from the 0 used by the package chooser and the 1 used by the
        // header adapter in this package.
        return 2;
    }

    @Override
    public int getMaxRecycledViews() {
        return 8;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, LogisticsInfo.DataBean itemData, int position) {
        ViewHolderHelper helper = holder.getHelper();
        // Expects showDate and showTime to be non-null. formatTime sets them, to empty text when
        // the time does not parse and they were unset.
        helper.setText(R.id.item_logistics_date_tv, itemData.showDate.trim());
        helper.setText(R.id.item_logistics_time_tv, itemData.showTime.trim());
        // Status -1 marks a plain entry: its tag image is INVISIBLE, so it still takes up space,
        // and the group title and group content give way to the single content view.
        helper.setVisibility(R.id.item_logistics_tag_img, itemData.status != -1 ? View.VISIBLE : View.INVISIBLE);
        helper.setVisibility(R.id.item_logistics_group_name_tv, itemData.status != -1 ? View.VISIBLE : View.GONE);
        helper.setVisibility(R.id.item_logistics_group_content_tv, itemData.status != -1 ? View.VISIBLE : View.GONE);
        helper.setVisibility(R.id.item_logistics_content_tv, itemData.status == -1 ? View.VISIBLE : View.GONE);
        // The connector line is hidden only on the last row, so the timeline stops there; with 4
        // rows, positions 0 to 2 show it.
        helper.setVisibility(R.id.item_logistics_line_v, position != getItemCount() - 1 ? View.VISIBLE : View.INVISIBLE);
        // The context text goes into both text views, and the visibility rules above decide which
        // one is seen.
        helper.setText(R.id.item_logistics_group_content_tv, itemData.context);
        helper.setText(R.id.item_logistics_content_tv, itemData.context);
        bindStatusIcon(holder, itemData.status, position);
    }

    /**
     * 物流状态图标显示
     *
     * @param holder
     * @param status
     */
    private void bindStatusIcon(BaseRvViewHolder holder, int status, int position) {
        int imageId = -1;
        int nameId = -1;
        // Codes 0 to 4 map to paid, delivered, transporting, sending and signed. Only position 0
        // gets an orange icon, except signed, which is orange at any position.
        switch (status) {
            case -1:
                // Plain entries skip icon and title binding, because bindItem already made their
                // tag image invisible.
                return;
            case 0:
                nameId = R.string.had_paid;
                imageId = position == 0 ? R.drawable.ic_logistics_order_orange : R.drawable.ic_logistics_order_gray;
                break;
            case 1:
                nameId = R.string.had_delivered;
                imageId = position == 0 ? R.drawable.ic_logistics_delivery_orange : R.drawable.ic_logistics_delivery_gray;
                break;
            case 2:
                nameId = R.string.transporting;
                imageId = position == 0 ? R.drawable.ic_logistics_transport_orange : R.drawable.ic_logistics_transport_gray;
                break;
            case 3:
                nameId = R.string.sending;
                imageId = position == 0 ? R.drawable.ic_logistics_send_orange : R.drawable.ic_logistics_send_gray;
                break;
            case 4:
                nameId = R.string.had_signed;
                imageId = R.drawable.ic_logistics_received_orange;
                break;
            default:
                break;
        }
        ViewHolderHelper helper = holder.getHelper();
        helper.setImageResource(R.id.item_logistics_tag_img, imageId);
        helper.setText(R.id.item_logistics_group_name_tv, ResourceUtil.getString(nameId));
        // The title is black on the first row and gray below it, matching the orange and gray
        // icons.
        helper.setTextColor(R.id.item_logistics_group_name_tv, ResourceUtil.getColor(position != 0 ? R.color.color_8d8d8d : R.color.black));
    }

    public void updateData(LogisticsInfo info) {
        // A null info returns before anything is cleared, so the current rows stay as they were.
        if (info == null) {
            return;
        }
        dataList.clear();
        // Both indexes are reset so that marks from an earlier LogisticsInfo do not carry into
        // this one.
        deliveryIndex = -1;
        signedIndex = -1;
        addTrackingData(info);

        // The shipping and payment rows go after the tracking entries, shipping first. Each one is
        // skipped when its date text is empty.
        addStatusItem(1, info.shippingDate, ResourceUtil.getString(R.string.had_delivered_hint));
        addStatusItem(0, info.paymentDate, ResourceUtil.getString(R.string.logistics_had_paid_hint));

        setItems(dataList);
    }

    /**
     * 添加物流数据
     *
     * @param info
     */
    private void addTrackingData(LogisticsInfo info) {
        if (info.data == null) {
            return;
        }

        if (info.data.size() == 0) {
            return;
        }

        // 计算所操作的数据
        for (int index = 0; index < info.data.size(); index++) {
            LogisticsInfo.DataBean bean = info.data.get(index);
            formatTime(bean);
            // Each match overwrites the index, so the index ends at the last matching entry. The
            // keyword checks run before the parentheses are stripped below.
            if (bean.context.contains("签收")) {
                signedIndex = index;
            }
            if (bean.context.contains("派件人") || bean.context.contains("派件员")) {
                deliveryIndex = index;
            }
            bean.context = bean.context.replace("(", "");
            bean.context = bean.context.replace(")", "");
        }

        // 派件状态
        if (deliveryIndex != -1 && deliveryIndex + 1 < info.data.size()) {
            info.data.get(deliveryIndex + 1).status = 2;
        }
        // 未派件，则最末一条是运输中
        if (deliveryIndex == -1) {
            info.data.get(info.data.size() - 1).status = 2;
        }

        // 已签收状态
        if (signedIndex != -1) {
            info.data.get(signedIndex).status = 4;
            if (signedIndex + 1 < info.data.size()) {
                info.data.get(signedIndex + 1).status = 3;
            }
        }

        // 未签收并且派件，则当前状态是派送中
        if (deliveryIndex != -1 && signedIndex == -1) {
            info.data.get(info.data.size() - 1).status = 3;
        }

        dataList.addAll(info.data);
    }

    /**
     * 格式化时间显示
     *
     * @param bean
     */
    private void formatTime(LogisticsInfo.DataBean bean) {
        // On a parse failure the exception is printed, showDate and showTime keep their earlier
        // values (empty text if unset), and the bean is still added.
        try {
            Date date = dateTimeFormat.parse(bean.time);
            bean.showDate = dateFormat.format(date);
            bean.showTime = timeFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            if (bean.showDate == null) {
                bean.showDate = "";
            }
            if (bean.showTime == null) {
                bean.showTime = "";
            }
        }
    }

    /**
     * 添加状态项数据
     *
     * @param status 状态
     * @param time   时间
     */
    private void addStatusItem(int status, String time, String context) {
        // TextUtils.isEmpty is true for both null and empty text, so a missing date adds no row.
        if (TextUtils.isEmpty(time)) {
            return;
        }
        LogisticsInfo.DataBean bean = new LogisticsInfo.DataBean();
        bean.status = status;
        bean.time = time;
        bean.context = context;
        // Fills showDate and showTime so that bindItem can trim them.
        formatTime(bean);
        dataList.add(bean);
    }
}
