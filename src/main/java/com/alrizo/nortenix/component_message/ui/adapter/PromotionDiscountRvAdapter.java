/*
 * Binds promotion messages, greying out and marking those whose expireDate has passed. convert
 * first computes expiry with isExpired and appends the >> suffix to the intro at most once. It
 * writes both results back onto the item, then fills the row's texts, colors, visibility and
 * image.
 */
package com.alrizo.nortenix.component_message.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_message.R;
import com.alrizo.nortenix.component_message.entity.PromotionMessage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import image.loader.ImageLoader;

/**
 * <h1>促销活动列表</h1>
 *
 * Module: 消息
 *
 */
public class PromotionDiscountRvAdapter extends BaseRvAdapter<PromotionMessage> {

    /**
     * The pattern expected for expireDate strings. Text in any other shape fails to parse and
     * counts as not expired.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public PromotionDiscountRvAdapter() {
        super(R.layout.message_item_rv_promotion_discount);
    }

    /**
     * <p> 促销时间是否过期  </p>
     *
     * @param expireDateStr 过期时间
     * @return true 表示已过期
     */
    private boolean isExpired(String expireDateStr) {
        // A missing expiry date means the promotion is treated as never expiring.
        if (TextUtils.isEmpty(expireDateStr)) {
            return false;
        }
        long expireTime = 0L;
        long nowTime = 0L;
        try {
            // Both times are epoch milliseconds, and only ParseException is caught here.
            expireTime = dateFormat.parse(expireDateStr).getTime();
            nowTime = new Date().getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        // Strictly earlier than now counts as expired. An expiry one minute ago gives −60000 and
        // true; an expiry equal to now gives 0 and false.
        return (expireTime - nowTime) < 0;
    }

    @Override
    public void convert(BaseRvViewHolder holder, PromotionMessage item, int position) {
        // 是否已过期
        boolean isExpired = isExpired(item.expireDate);
        // 只追加一次 ">>"，避免重复绑定时不断累加
        String intro = TextUtils.isEmpty(item.intro) || item.intro.endsWith(">>") ? item.intro : item.intro + ">>";

        // Writing back mutates the bound item, so intro and isOutOfDate reflect the latest
        // binding. For example, Sale becomes Sale>> on the first bind and stays Sale>> on later
        // binds.
        item.intro = intro;
        item.isOutOfDate = isExpired;

        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.item_promotion_discount_date_tv, item.createDate);
        helper.setText(R.id.item_promotion_discount_title_tv, item.title);
        helper.setText(R.id.item_promotion_discount_content_tv, intro);
        // Expired rows use the lighter greys for title and content and also show the end image.
        helper.setTextColor(R.id.item_promotion_discount_title_tv, ResourceUtil.getColor(isExpired ? R.color.color_a3a3a3 : R.color.black));
        helper.setTextColor(R.id.item_promotion_discount_content_tv, ResourceUtil.getColor(isExpired ? R.color.color_c2c2c2 : R.color.color_686868));
        helper.setVisibility(R.id.item_promotion_discount_content_tv, TextUtils.isEmpty(intro) ? View.GONE : View.VISIBLE);
        // The image view is hidden when image is null or empty. Loading is handed through the
        // callback to ImageLoader.
        helper.setVisibility(R.id.item_promotion_discount_img, TextUtils.isEmpty(item.image) ? View.GONE : View.VISIBLE);
        helper.setVisibility(R.id.item_promotion_discount_end_img, isExpired ? View.VISIBLE : View.GONE);
        helper.setImageUrl(R.id.item_promotion_discount_img, item.image, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView imageView, String url) {
                ImageLoader builder = ImageLoader.create();
                // 图片显示url
                builder.load(url);
                // 显示图片
                builder.into(imageView);
            }
        });
    }

}
