/*
 * Feeds an expandable list of delivery ways in which group 0 lists coupons as its children and
 * every other group lists delivery branches. All three lists are handed in together through
 * setData, which replaces the references and triggers a redraw. Until then every count is zero
 * because safeSize treats a null list as empty. Group and child rows are inflated once and then
 * reused through holder objects kept in the view tag. Each row shows a name and a checkbox driven
 * by the checked flag of its item.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.DeliveryBranch;
import com.alrizo.nortenix.component_cart.entity.DeliveryWay;
import com.alrizo.nortenix.component_cart.entity.OrderPretreatmentInfo;

import java.util.List;

/**
 * @describe 提交订单配送方式adapter
 */
public class DeliveryExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<DeliveryWay> deliveryWays;
    private List<OrderPretreatmentInfo.CouponsBean> coupons;
    private List<DeliveryBranch> branches;

    /**
     * 构造器
     */
    public DeliveryExpandableAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null-tolerant size, so counts stay zero before setData runs or when one of the lists is
     * null.
     */
    private int safeSize(List list) {
        return list == null ? 0 : list.size();
    }

    /**
     * Stores the given lists by reference without copying them, so later changes to those lists
     * show up after the next notify.
     */
    public void setData(List<DeliveryWay> deliveryWays, List<OrderPretreatmentInfo.CouponsBean> couponsBeanList, List<DeliveryBranch> deliveryBranches) {
        this.deliveryWays = deliveryWays;
        this.coupons = couponsBeanList;
        this.branches = deliveryBranches;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Group 0 is the coupon group; any other group index, such as 1 or 2, reads from the same
        // branch list.
        if (groupPosition == 0) {
            return coupons.get(childPosition);
        } else {
            return branches.get(childPosition);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are plain positions, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // views are cached in a holder stored in the tag; reused rows take the holder from the tag
        // instead of looking the views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cart_item_lv_submit_order_delivery_child, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.nameView = (TextView) convertView.findViewById(R.id.submit_order_delivery_child_name_tv);
            childViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.submit_order_delivery_child_cb);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Uses the same group split as getChild: group 0 shows coupons and every other group shows
        // branches.
        if (groupPosition == 0) {
            childViewHolder.nameView.setText(coupons.get(childPosition).name);
            childViewHolder.checkBox.setChecked(coupons.get(childPosition).checked);
        } else {
            childViewHolder.nameView.setText(branches.get(childPosition).name);
            childViewHolder.checkBox.setChecked(branches.get(childPosition).checked);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // These counts must match the lists that getChild and getChildView read, so a null list
        // shows no children instead of failing on get.
        if (groupPosition == 0) {
            return safeSize(coupons);
        } else {
            return safeSize(branches);
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return deliveryWays.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return safeSize(deliveryWays);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, matching the group order of deliveryWays.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cart_item_lv_submit_order_delivery, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.nameView = (TextView) convertView.findViewById(R.id.submit_order_delivery_name_tv);
            groupViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.submit_order_delivery_cb);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // The checkbox only mirrors the checked flag and is set on every bind, so a reused row
        // never keeps an earlier row's state.
        groupViewHolder.nameView.setText(deliveryWays.get(groupPosition).name);
        groupViewHolder.checkBox.setChecked(deliveryWays.get(groupPosition).checked);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }


    /**
     * Caches the group row's views so reused rows skip findViewById.
     */
    private static class GroupViewHolder {
        private TextView nameView;
        private CheckBox checkBox;
    }

    private static class ChildViewHolder {
        private TextView nameView;
        private CheckBox checkBox;
    }
}
