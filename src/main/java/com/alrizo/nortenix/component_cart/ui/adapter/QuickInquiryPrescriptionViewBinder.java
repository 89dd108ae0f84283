/*
 * Renders a prescription card in the quick-inquiry chat in one of two shapes chosen by
 * item.isRejected(). A rejected card shows a warning title and the reasons text; any other card
 * shows a normal title, a nested list of key/value rows for PrescriptionContentRvAdapter and a
 * drug count. The order flags decide among a buy button, a paid marker and a progress bar. Buy
 * taps go to the PrescriptionActionListener given through setListener, which is read at tap time.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.NListView;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.QuickInquiryPrescriptionDetail;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 急速问诊处方的视图渲染器
 */
public class QuickInquiryPrescriptionViewBinder extends ItemViewBinder<QuickInquiryPrescriptionDetail, QuickInquiryPrescriptionViewBinder.PrescriptionViewHolder> {
    /**
     * May stay null, and then the buy button does nothing; setting it later still affects rows
     * already bound, because the tap handler reads this field when tapped.
     */
    private PrescriptionActionListener listener;

    public QuickInquiryPrescriptionViewBinder() {
    }

    @Override
    protected void onBindViewHolder(@NonNull final PrescriptionViewHolder holder, @NonNull final QuickInquiryPrescriptionDetail item) {
        // Every rejected code (3, 9, 13, 17) takes the rejected layout. A null code counts as not
        // rejected.
        boolean isOrderFailed = item.isRejected();
        holder.titleView.setText(isOrderFailed ? R.string.cart_quick_inquiry_prescription_audit_rejected : R.string.rx_order);
        holder.titleView.setTextColor(ResourceUtil.getColor(isOrderFailed ? R.color.color_ff5900 : R.color.color_02b176));
        holder.titleView.setBackgroundResource(isOrderFailed ? R.drawable.cart_bg_prescription_title_error : R.drawable.cart_bg_prescription_title_normal);
        // Every visibility is set on each bind in both shapes, so a recycled holder never keeps
        // views from the other shape.
        holder.reasonsView.setVisibility(isOrderFailed ? View.VISIBLE : View.GONE);
        holder.reasonsView.setText(item.reasons);
        holder.contentList.setVisibility(isOrderFailed ? View.GONE : View.VISIBLE);
        holder.drugCountView.setVisibility(isOrderFailed ? View.GONE : View.VISIBLE);
        // isOrder true with isOrdered false shows only the buy button, both true show only the
        // paid marker, and isOrder false shows neither, with the progress bar shown unless the
        // card is rejected.
        holder.buyButton.setVisibility(item.isOrder && !item.isOrdered ? View.VISIBLE : View.GONE);
        holder.paidView.setVisibility(item.isOrder && item.isOrdered ? View.VISIBLE : View.GONE);
        holder.progressBar.setVisibility(!isOrderFailed && !item.isOrder ? View.VISIBLE : View.GONE);
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPrescriptionClick(item);
                }
            }
        });

        // A rejected card stops here; the nested list and drug count from any earlier bind stay in
        // the holder, hidden.
        if (isOrderFailed) {
            return;
        }

        // The patient row always comes first; null entries are dropped, so a null or empty
        // prescriptionContent still yields one row.
        List<QuickInquiryPrescriptionDetail.PrescriptionContent> contentList = new ArrayList<>();
        contentList.add(new QuickInquiryPrescriptionDetail.PrescriptionContent(holder.itemView.getContext().getString(R.string.patient), item.getPatientText()));
        if (item.prescriptionContent != null) {
            for (QuickInquiryPrescriptionDetail.PrescriptionContent content : item.prescriptionContent) {
                if (content != null) {
                    contentList.add(content);
                }
            }
        }

        //绑定数据
        BaseListAdapter<QuickInquiryPrescriptionDetail.PrescriptionContent> adapter = new PrescriptionContentRvAdapter(holder.itemView.getContext());
        // A new adapter is made on every bind, so the nested list always shows exactly this item's
        // rows.
        adapter.setData(contentList);
        holder.contentList.setAdapter(adapter);
        // The count is turned into a string first, so the resource's placeholder receives text.
        holder.drugCountView.setText(holder.itemView.getContext().getString(R.string.cart_quick_inquiry_prescription_drug_count,
                String.valueOf(item.getDrugCount())));
    }

    @NonNull
    @Override
    protected PrescriptionViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new PrescriptionViewHolder(inflater.inflate(R.layout.cart_item_quick_inquiry_chat_prescription, parent, false));
    }

    public void setListener(PrescriptionActionListener listener) {
        this.listener = listener;
    }

    /**
     * Holds every view the binder toggles, looked up once per inflated card.
     */
    static class PrescriptionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView reasonsView;
        NListView contentList;
        TextView drugCountView;
        SuperTextView buyButton;
        SuperTextView paidView;
        LinearLayout progressBar;

        PrescriptionViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_quick_inquiry_prescription_title);
            reasonsView = (TextView) itemView.findViewById(R.id.tv_quick_inquiry_prescription_reasons);
            contentList = (NListView) itemView.findViewById(R.id.lv_quick_inquiry_prescription_content);
            drugCountView = (TextView) itemView.findViewById(R.id.tv_quick_inquiry_prescription_drug_count);
            buyButton = (SuperTextView) itemView.findViewById(R.id.tv_quick_inquiry_prescription_buy);
            paidView = (SuperTextView) itemView.findViewById(R.id.tv_had_paid);
            progressBar = (LinearLayout) itemView.findViewById(R.id.ll_progress_bar);
        }
    }

    /**
     * Buy-button callback; receives the bound item itself.
     */
    public interface PrescriptionActionListener {
        /**
         * 点击
         */
        void onPrescriptionClick(QuickInquiryPrescriptionDetail prescription);
    }
}
