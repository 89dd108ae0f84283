/*
 * Binds a quick-inquiry doctor record into a card with name and title, department, a specialty
 * line and an avatar. Null text fields show as empty, and the avatar is reloaded only when its URL
 * differs from the one tagged on the view, so rebinding the same doctor does not restart image
 * loading.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.entity.QuickInquiryDoctorInfo;
import com.alrizo.nortenix.component_cart.R;
import image.loader.ImageLoader;

import java.util.Objects;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Summary: 快速问诊医生 Binder
 */
public class QuickInquiryDoctorBinder extends ItemViewBinder<QuickInquiryDoctorInfo, QuickInquiryDoctorBinder.DoctorViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull DoctorViewHolder holder, @NonNull QuickInquiryDoctorInfo doctorInfo) {
        holder.name.setText(nullToEmpty(doctorInfo.name) + "  " + nullToEmpty(doctorInfo.jobTitle));
        holder.department.setText(nullToEmpty(doctorInfo.departmentName));
        // The specialty text is formatted into a string resource; when it is null or empty the
        // whole line is hidden rather than showing the label alone.
        holder.goodAt.setText(holder.itemView.getResources().getString(R.string.cart_quick_inquiry_doctor_good_at, nullToEmpty(doctorInfo.beGoodAt)));
        holder.goodAt.setVisibility(TextUtils.isEmpty(doctorInfo.beGoodAt) ? View.GONE : View.VISIBLE);

        // Objects.equals treats two nulls as equal, so a null head image on a view whose tag is
        // still null skips loading entirely.
        if (!Objects.equals(doctorInfo.headImg, holder.avatar.getTag(R.id.index_tag))) {
            ImageLoader builder = ImageLoader.create();
            builder.load(doctorInfo.headImg);
            builder.setCropSize(ResourceUtil.getColor(R.color.white), DensityUtil.dp2px(2.0F));
            builder.setErrorRes(R.drawable.ic_default_product);
            builder.setPlaceholderRes(R.drawable.ic_default_product);
            builder.setDiskCacheStrategy(0);
            builder.into(holder.avatar);
            // The URL is stored under index_tag so it does not clash with other tags on the avatar
            // view, and it is what the comparison above checks on the next bind.
            holder.avatar.setTag(R.id.index_tag, doctorInfo.headImg);
        }
    }

    @NonNull
    @Override
    protected DoctorViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new DoctorViewHolder(inflater.inflate(R.layout.cart_item_quick_inquiry_chat_doctor, parent, false));
    }

    private String nullToEmpty(String text) {
        return null == text ? "" : text;
    }

    static class DoctorViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView department;
        TextView goodAt;

        DoctorViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_quick_inquiry_chat_doctor_avatar);
            name = itemView.findViewById(R.id.tv_quick_inquiry_chat_doctor_name);
            department = itemView.findViewById(R.id.tv_quick_inquiry_chat_doctor_department);
            goodAt = itemView.findViewById(R.id.tv_quick_inquiry_chat_doctor_good_at);
        }
    }
}
