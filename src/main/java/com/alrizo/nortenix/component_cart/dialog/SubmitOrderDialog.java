/*
 * Shows a bottom sheet, 80% of screen height, with a caller-chosen title and a CouponAdapter list,
 * and reports the tapped entry to an OnCouponSelectListener. setCoupons copies the given coupons
 * into an internal list and always appends one extra entry named by the hint resource, so the list
 * is never empty. The adapter's view-click callback is the only path to the listener, and the
 * dialog keeps no record of which entry was picked.
 */
package com.alrizo.nortenix.component_cart.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.ScreenUtil;
import com.nortenix.framelibrary.widget.dialog.BottomSheetDialog;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.OrderPretreatmentInfo;
import com.alrizo.nortenix.component_cart.ui.adapter.CouponAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description：提交订单选中模块的对话框
 */

public class SubmitOrderDialog {
    private Context context;

    /**
     * titleResId is applied once in initViews. hintResId is read on each setCoupons call to name
     * the appended entry.
     */
    private int titleResId;
    private int hintResId;

    private BottomSheetDialog dialog;
    private CouponAdapter adapter;
    private List<OrderPretreatmentInfo.CouponsBean> coupons = new ArrayList<>();

    private View contentView;
    private ImageView closeImg;
    private TextView titleView;
    private ListView listView;

    private OnCouponSelectListener listener;

    public SubmitOrderDialog(Context context, int titleResId, int hintResId) {
        this.context = context;
        this.titleResId = titleResId;
        this.hintResId = hintResId;
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.cart_dialog_submit_order);

        contentView = dialog.getContentView();

        //设置底部弹窗的高度
        adjustHeight();

        // initViews must run before bindListeners, because it creates the adapter that
        // bindListeners attaches its click callback to.
        initViews();

        bindListeners();
    }

    /*
     * 高度固定为屏幕高度的0.8
     */
    private void adjustHeight() {
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // A 2000 px screen gives 1600 px; the cast truncates any fraction.
        params.height = (int) (ScreenUtil.getScreenHeight() * 0.8);
        contentView.setLayoutParams(params);
    }

    private void bindListeners() {
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter.setOnLvViewClickListener(new BaseListAdapter.OnLvViewClickListener<OrderPretreatmentInfo.CouponsBean>() {
            @Override
            public void onViewClick(View view, OrderPretreatmentInfo.CouponsBean data, int position) {
                if (listener != null) {
                    listener.onCouponSelected(data);
                }
            }
        });
    }

    private void initViews() {
        titleView = contentView.findViewById(R.id.submit_order_title_tv);
        closeImg = contentView.findViewById(R.id.submit_order_close_img);
        listView = contentView.findViewById(R.id.submit_order_lv);

        titleView.setText(ResourceUtil.getString(titleResId));
        adapter = new CouponAdapter(context);
        listView.setAdapter(adapter);
    }

    /**
     * Rebuilds the internal list rather than keeping the caller's: clear, copy, then add the hint
     * entry. Example: two coupons give three entries, while null or an empty list gives one entry
     * holding only the hint, whose other fields keep CouponsBean defaults.
     */
    public void setCoupons(List<OrderPretreatmentInfo.CouponsBean> coupons) {
        this.coupons.clear();
        if (coupons != null && coupons.size() > 0) {
            this.coupons.addAll(coupons);
        }
        OrderPretreatmentInfo.CouponsBean countBean = new OrderPretreatmentInfo.CouponsBean();
        countBean.name = ResourceUtil.getString(hintResId);
        this.coupons.add(countBean);
        adapter.setDataAndNotify(this.coupons);
    }

    public void setListener(OnCouponSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnCouponSelectListener {
        void onCouponSelected(OrderPretreatmentInfo.CouponsBean bean);
    }
}
