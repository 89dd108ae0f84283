/*
 * Shows a bottom sheet, 80% of screen height, whose expandable list has one group whose children
 * are coupons and, when pickup branches exist, a second group whose children are branches; picks
 * go to an OnDeliverySelectListener. Callers pass coupons through setCoupons, then branches
 * through setBranches, which builds the groups and hands them, the coupons and the branches to the
 * adapter. Header and child click handlers check the clicked group and uncheck the others, and a
 * clicked child is checked while its siblings are unchecked. They write these flags onto those
 * shared objects, call the listener and refresh the adapter. Only one group stays expanded at a
 * time.
 */
package com.alrizo.nortenix.component_cart.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.ScreenUtil;
import com.nortenix.framelibrary.widget.dialog.BottomSheetDialog;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.DeliveryBranch;
import com.alrizo.nortenix.component_cart.entity.DeliveryWay;
import com.alrizo.nortenix.component_cart.entity.OrderPretreatmentInfo;
import com.alrizo.nortenix.component_cart.ui.adapter.DeliveryExpandableAdapter;

import java.util.ArrayList;
import java.util.List;

//配送方式，包含优惠券和配送信息
public class DeliveryDialog {
    private Context context;

    private BottomSheetDialog dialog;
    private DeliveryExpandableAdapter adapter;
    /**
     * Reused group list. buildDeliveryWays clears and refills it, and the click handlers flip its
     * checked flags by index. Index 0 is always the coupon group, and index 1, when present, is
     * the branch group.
     */
    private List<DeliveryWay> deliveryWays = new ArrayList<DeliveryWay>();

    private View contentView;
    private ImageView closeImg;
    private TextView titleView;
    private ExpandableListView listView;

    /**
     * Kept by reference, not copied. The click handlers write checked flags straight into these
     * caller-supplied objects, and setCoupons appends an entry to the caller's coupon list.
     */
    private List<OrderPretreatmentInfo.CouponsBean> coupons;
    private List<DeliveryBranch> branches;

    private OnDeliverySelectListener listener;

    public DeliveryDialog(Context context) {
        this.context = context;
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.cart_dialog_submit_order_delivery);

        contentView = dialog.getContentView();

        //设置底部弹窗的高度
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // Fixes the sheet height at 80% of the ScreenUtil screen height, truncated to int; a 2340
        // px screen gives 1872 px.
        params.height = (int) (ScreenUtil.getScreenHeight() * 0.8);
        contentView.setLayoutParams(params);

        // The adapter must exist before initViews, which attaches it to the list view.
        adapter = new DeliveryExpandableAdapter(context);

        initViews();
        bindListeners();
    }

    private void initViews() {
        titleView = contentView.findViewById(R.id.submit_order_delivery_title_tv);
        closeImg = contentView.findViewById(R.id.submit_order_delivery_close_img);
        listView = contentView.findViewById(R.id.submit_order_delivery_lv);

        titleView.setText(ResourceUtil.getString(R.string.delivery_way));
        listView.setAdapter(adapter);
    }

    /**
     * Group 0 is always present and starts checked. Group 1 is added only for a non-null,
     * non-empty branch list, so null or empty branches give a single group. Example: three
     * branches give two groups, with only group 0 checked.
     */
    private List<DeliveryWay> buildDeliveryWays(List<DeliveryBranch> branches) {
        deliveryWays.clear();

        deliveryWays.add(new DeliveryWay(ResourceUtil.getString(R.string.delivery_by_express), true));

        if (branches != null && branches.size() > 0) {
            deliveryWays.add(new DeliveryWay(ResourceUtil.getString(R.string.delivery_by_store), false));
        }

        return deliveryWays;
    }

    private void bindListeners() {
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Accordion behaviour: after a group expands, every other group is collapsed, so at most
        // one is open.
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //展开一个group时，收起其他group
                int count = listView.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (groupPosition != i) {
                        listView.collapseGroup(i);
                    }
                }
            }
        });

        // Clicking a group header also selects that delivery way. The clicked index is checked and
        // all others are unchecked, then the current choice inside that group is reported to the
        // listener.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                for (int i = 0; i < deliveryWays.size(); i++) {
                    if (groupPosition == i) {
                        deliveryWays.get(i).checked = true;
                    } else {
                        deliveryWays.get(i).checked = false;
                    }
                }
                DeliveryBranch checkedBranch = null;
                OrderPretreatmentInfo.CouponsBean checkedCoupon = null;
                // Branch group: reports the first checked branch, or, if none is checked, checks
                // and reports the first branch. This relies on branches being non-empty, which
                // buildDeliveryWays ensures by adding this group only in that case.
                if (groupPosition != 0) { //说明点中的是配送
                    boolean anyChecked = false;
                    DeliveryBranch checked;
                    for (int j = 0; j < branches.size(); j++) {
                        checked = branches.get(j);
                        if (checked.checked) {
                            anyChecked = true;
                            checkedBranch = checked;
                            break;
                        }
                    }
                    if (!anyChecked) {
                        checkedBranch = branches.get(0);
                        checkedBranch.checked = true;
                    }
                    if (listener != null) {
                        listener.onBranchSelected(checkedBranch);
                    }
                } else {//选中的配送方式, 要选中优惠券
                    // Coupon group: reports the first checked coupon. It reports null when no
                    // coupon is checked or when the checked one is the appended not_use_delivery
                    // entry, matched by its name string.
                    boolean anyChecked = false;
                    if (coupons != null && coupons.size() > 0) {//要找出选中的一项
                        OrderPretreatmentInfo.CouponsBean checked;
                        for (int j = 0; j < coupons.size(); j++) {
                            checked = coupons.get(j);
                            if (checked.checked) {
                                anyChecked = true;
                                checkedCoupon = checked;
                                break;
                            }
                        }
                    }
                    //没有选中项或选中的是最后的“不使用优惠卷”时，回调null
                    if (!anyChecked || checkedCoupon.name.equals(ResourceUtil.getString(R.string.not_use_delivery))) {
                        checkedCoupon = null;
                    }
                    if (listener != null) {
                        listener.onCouponSelected(checkedCoupon);
                    }
                }
                // Redraws the rows so the new checked flags are visible.
                adapter.notifyDataSetChanged();
                return false;//false, 交给默认处理展开或收起group
            }
        });

        // Clicking a child selects both its group and that child. Group flags are reset as in the
        // header handler, then only childPosition stays checked in the coupon or branch list, and
        // that exact item is passed to the listener.
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                for (int i = 0; i < deliveryWays.size(); i++) {
                    if (groupPosition == i) {
                        deliveryWays.get(i).checked = true;
                    } else {
                        deliveryWays.get(i).checked = false;
                    }
                }
                if (groupPosition == 0) {
                    if (coupons != null && coupons.size() > 0) {
                        for (int j = 0; j < coupons.size(); j++) {
                            coupons.get(j).checked = false;
                            if (j == childPosition) {
                                coupons.get(j).checked = true;
                            }
                        }
                        // Unlike the header click, this passes the appended not_use_delivery entry
                        // as the bean itself rather than as null.
                        if (listener != null) {
                            listener.onCouponSelected(coupons.get(childPosition));
                        }
                    }
                } else {
                    if (branches != null && branches.size() > 0) {
                        for (int k = 0; k < branches.size(); k++) {
                            branches.get(k).checked = false;
                            if (k == childPosition) {
                                branches.get(k).checked = true;
                            }
                        }
                        if (listener != null) {
                            listener.onBranchSelected(branches.get(childPosition));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                return true;//true, 表示点击已处理
            }
        });
    }

    /**
     * Stores the list itself. If it has at least one item, a not_use_delivery entry with amount 0
     * and unchecked is appended to the end of that same caller list. Null or empty input is stored
     * without the extra entry.
     */
    public void setCoupons(List<OrderPretreatmentInfo.CouponsBean> coupons) {
        this.coupons = coupons;
        if (coupons != null && coupons.size() > 0) {
            // 增加“不使用优惠券”这一项
            OrderPretreatmentInfo.CouponsBean countBean = new OrderPretreatmentInfo.CouponsBean();
            countBean.name = ResourceUtil.getString(R.string.not_use_delivery);
            countBean.amount = 0;
            countBean.checked = false;
            this.coupons.add(countBean);
        }
    }

    /**
     * Call after setCoupons, since this is the only place the coupon list reaches the adapter.
     * Groups are rebuilt from the given branches, then every group is collapsed so the sheet opens
     * with nothing expanded.
     */
    public void setBranches(List<DeliveryBranch> branches) {
        this.branches = branches;
        adapter.setData(buildDeliveryWays(branches), this.coupons, this.branches);
        // 收起所有group
        int count = listView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < count; i++) {
            listView.collapseGroup(i);
        }
    }

    public void setListener(OnDeliverySelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * onCouponSelected may get null from a header click, meaning no coupon is used.
     * onBranchSelected gets the branch that is now checked.
     */
    public interface OnDeliverySelectListener {
        void onCouponSelected(OrderPretreatmentInfo.CouponsBean bean);
        void onBranchSelected(DeliveryBranch bean);
    }
}
