/*
 * Shows product parameter entries as title and content rows and gives special handling to the
 * entry whose name equals the product_sn string. For that entry, the copy label is appended to the
 * value with its last two characters colored orange. A tap on that content copies the raw value to
 * the system clipboard and shows a toast. Other entries show their value plainly and ignore taps.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;

/**
 * 商品介绍列表adapter
 */
public class ProductIntroduceAdapter extends BaseListAdapter<ProductInfo.ParameterValuesBean.EntriesBean> {
    /**
     * The label is read once and compared by exact string equality with each entry name.
     */
    private String snLabel = ResourceUtil.getString(R.string.product_sn);
    private ClipboardManager clipboardManager;

    public ProductIntroduceAdapter(Context context) {
        super(context, R.layout.cart_item_lv_dialog_product_introduce);
        // The clipboard service is fetched once from the constructing context.
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void bindView(ViewHolder holder, int position, final ProductInfo.ParameterValuesBean.EntriesBean contentBean) {
        String content = contentBean.value;
        if (snLabel.equals(contentBean.name)) {
            SpannableString styledText = new SpannableString(content + " " + ResourceUtil.getString(R.string.copy));
            // The span covers the last two characters of the combined text, so it colors the whole
            // copy label only when that label is two characters long.
            styledText.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_ff5900)), styledText.length() - 2, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.getHelper().setText(R.id.item_product_introduce_content_tv, styledText);
        } else {
            holder.getHelper().setText(R.id.item_product_introduce_content_tv, content);
        }

        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.item_product_introduce_title_tv, contentBean.name);
        helper.setOnClickListener(R.id.item_product_introduce_content_tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Views are reused, so the listener is set on every row and this name check
                // decides whether a tap does anything.
                if (!snLabel.equals(contentBean.name)) {
                    return;
                }

                // A null or empty value copies nothing and shows no toast; the clip holds the raw
                // value without the appended copy label.
                if (!TextUtils.isEmpty(contentBean.value)) {
                    ClipData clipData = ClipData.newPlainText("Label", contentBean.value);
                    clipboardManager.setPrimaryClip(clipData);
                    ToastHelper.show(ResourceUtil.getString(R.string.copy_success));
                }
            }
        });
    }
}
