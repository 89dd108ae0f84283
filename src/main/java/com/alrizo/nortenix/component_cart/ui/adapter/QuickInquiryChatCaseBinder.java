/*
 * Binds a quick-inquiry start record into a chat card: a summary line with patient name, gender
 * and age, the diagnoses joined into one line, the current user's avatar, and a grid of case
 * pictures. Tapping a picture opens the image gallery at that index over the whole picture list.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.widget.NGridView;
import com.nortenix.framelibrary.entity.QuickInquiryStartInfo;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.util.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Summary: 快速问诊病例 Binder
 */
public class QuickInquiryChatCaseBinder extends ItemViewBinder<QuickInquiryStartInfo, QuickInquiryChatCaseBinder.ChatCaseViewHolder> {

    private final ImageLoader imageLoader = new ImageLoader();

    @Override
    protected void onBindViewHolder(@NonNull ChatCaseViewHolder holder, @NonNull final QuickInquiryStartInfo startInfo) {
        // Gender code "1" maps to 男 and "2" to 女; any other value, null included, is kept as it
        // is, and null later becomes an empty string.
        String gender = "1".equals(startInfo.patientGender) ? "男"
                : "2".equals(startInfo.patientGender) ? "女" : startInfo.patientGender;
        // A null age gives an empty string, otherwise the suffix is appended, so age 30 shows as
        // "30岁".
        String age = null == startInfo.patientAge ? "" : startInfo.patientAge + "岁";
        // The padded bar is always written, so a record with no name, gender or age still shows
        // the separator.
        holder.patientName.setText(nullToEmpty(startInfo.patientName) + "  |  " + nullToEmpty(gender) + " " + age);
        // A null or empty diagnosis list gives an empty line; otherwise entries are joined with
        // the Chinese enumeration comma, so [A, B] shows as A、B.
        holder.illness.setText(null != startInfo.diagnosis && !startInfo.diagnosis.isEmpty()
                ? TextUtils.join("、", startInfo.diagnosis) : "");

        // The avatar comes from the logged-in session, not from the record.
        imageLoader.loadImage(holder.avatar, UserSessionManager.getInstance().getAvatar());

        // A new grid adapter is created on every bind, so a recycled row shows only this record's
        // pictures.
        BaseListAdapter<String> adapter = new ChatCaseImageAdapter(holder.pictureGrid.getContext());
        adapter.setData(startInfo.picUrls);
        holder.pictureGrid.setAdapter(adapter);
        holder.pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductNavigator.openImageGallery(position, startInfo.picUrls);
            }
        });
    }

    @NonNull
    @Override
    protected ChatCaseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ChatCaseViewHolder(inflater.inflate(
                R.layout.cart_item_quick_inquiry_chat_case, parent, false));
    }

    private String nullToEmpty(String text) {
        return null == text ? "" : text;
    }

    static class ChatCaseViewHolder extends RecyclerView.ViewHolder {
        TextView patientName;
        TextView illness;
        ImageView avatar;
        NGridView pictureGrid;

        ChatCaseViewHolder(View itemView) {
            super(itemView);
            patientName = itemView.findViewById(R.id.tv_quick_inquiry_chat_patient);
            illness = itemView.findViewById(R.id.tv_quick_inquiry_chat_illness);
            avatar = itemView.findViewById(R.id.iv_quick_inquiry_chat_patient_avatar);
            pictureGrid = itemView.findViewById(R.id.gv_picture);
        }
    }
}
