/*
 * Lists product parameter entries as title and value rows. When a value contains the drug
 * approval-number marker, a second line of link text is appended and made clickable through
 * CfdaLinkSpan, which opens a registry search page via ACTION_VIEW; other values are shown as
 * plain text.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;

/**
 * <p>Summary: 商品信息适配器</p>
 */
public class ProductInfoAdapter extends BaseListAdapter<ProductInfo.ParameterValuesBean.EntriesBean> {

    /**
     * One span instance is shared by every row, since it carries no per-row data.
     */
    private CfdaLinkSpan cfdaSpan = new CfdaLinkSpan();

    public ProductInfoAdapter(Context context) {
        super(context, R.layout.cart_item_lv_product_info);
    }

    @Override
    public void bindView(ViewHolder holder, int position, ProductInfo.ParameterValuesBean.EntriesBean item) {
        TextView textView = (TextView) holder.getHelper().getView(R.id.item_product_info_intro_tv);
        String value = item.value;

        if (value != null && value.contains("国药准字")) {
            String format = item.value + "\n" + ResourceUtil.getString(R.string.cfda_check);
            SpannableString spannableString = new SpannableString(format);
            // The span starts at the value's length, so it covers the newline plus the link text:
            // a 10-character value and a 4-character link string give a span from 10 to 15.
            spannableString.setSpan(cfdaSpan, item.value.length(), format.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            // LinkMovementMethod is what lets the ClickableSpan receive taps on this TextView.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setText(item.value);
        }

        holder.getHelper().setText(R.id.item_product_info_title_tv, item.name);
    }

    public static class CfdaLinkSpan extends ClickableSpan {

        private Uri cfdaUri = Uri.parse("https://www.nmpa.gov.cn/datasearch/home-index.html");
        private Intent cfdaIntent = new Intent(Intent.ACTION_VIEW, cfdaUri);

        @Override
        public void onClick(@NonNull View widget) {
            // The intent carries no FLAG_ACTIVITY_NEW_TASK, so the view's context has to be an
            // Activity for this call to start.
            widget.getContext().startActivity(cfdaIntent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Link text is drawn in the blue link color without the default underline.
            ds.setColor(ResourceUtil.getColor(R.color.color_3959fb));
            ds.setUnderlineText(false);
        }
    }
}
