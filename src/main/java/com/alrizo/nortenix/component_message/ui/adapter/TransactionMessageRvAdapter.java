/*
 * Binds a transaction message to its row and reads the order serial number from JSON in the
 * message's extre field. convert parses a non-empty extre with Gson into TransactionExtraInfo and
 * builds the order number line from its sn. It then sets the texts and loads the product image
 * with rounded corners.
 */
package com.alrizo.nortenix.component_message.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.Gson;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_message.R;
import com.alrizo.nortenix.component_message.entity.SystemMessage;
import com.alrizo.nortenix.component_message.entity.TransactionExtraInfo;
import image.loader.ImageLoader;

/**
 * <h1>交易消息列表</h1>
 *
 * Module: 消息
 *
 */
public class TransactionMessageRvAdapter extends BaseRvAdapter<SystemMessage> {

    /**
     * One parser is reused for every row binding.
     */
    private Gson jsonParser = new Gson();
    private int cornerRadius = 5;

    public TransactionMessageRvAdapter() {
        super(R.layout.message_item_rv_transaction_message);
    }

    @Override
    public void convert(BaseRvViewHolder holder, SystemMessage item, int position) {
        TransactionExtraInfo transactionExtraInfo = null;
        // An empty extre leaves the info null, which gives an order line with no number after the
        // colon.
        if (!TextUtils.isEmpty(item.extre)) {
            transactionExtraInfo = jsonParser.fromJson(item.extre, TransactionExtraInfo.class);
        }
        // The format argument is a full-width colon followed by sn, or by nothing when no info was
        // parsed. For example, sn A1 gives ：A1 as the argument to order_number_str.
        String orderNumber = ResourceUtil.getFormattedString(R.string.order_number_str, "：" + (transactionExtraInfo != null ? transactionExtraInfo.sn : ""));
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.item_transaction_message_date_tv, item.createDate);
        helper.setText(R.id.item_transaction_message_title_tv, item.title);
        helper.setText(R.id.item_transaction_message_content_tv, item.message);
        helper.setText(R.id.item_transaction_message_sn_tv, orderNumber);

        // Unlike the other message lists, the image view's visibility is left unchanged here. The
        // same default product drawable serves as placeholder and error image, and corners are
        // rounded with cornerRadius 5.
        helper.setImageUrl(R.id.item_transaction_message_img, item.image, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView imageView, String url) {
                ImageLoader builder = ImageLoader.create();
                // 图片显示url
                builder.load(url);
                // 显示的图片资源
                builder.setPlaceholderRes(R.drawable.ic_default_product);
                // 异常图片资源
                builder.setErrorRes(R.drawable.ic_default_product);
                // 圆角
                builder.setRoundCorners(cornerRadius, false);
                // 显示图片
                builder.into(imageView);
            }
        });
    }
}
