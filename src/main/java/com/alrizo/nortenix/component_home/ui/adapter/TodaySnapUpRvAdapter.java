/*
 * Binds each row of today's flash-sale list: product image and name, a stock hint, a two-part
 * price, a buy button and a progress bar. A product counts as ended only when seckillPercent is
 * exactly 100. That flag switches the button's text, color and enabled state, and the bar's left
 * label. Taps on the enabled button go through navigateToProduct to the product page.
 */
package com.alrizo.nortenix.component_home.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.entity.SnapUpProduct;
import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.nortenix.framelibrary.widget.SnapUpBarView;
import com.alrizo.nortenix.component_home.R;

import app.common.aop.click.ClickTrace;
import image.loader.ImageLoader;

/**
 * 限时抢购商品适配器
 */
public class TodaySnapUpRvAdapter extends BaseRvAdapter<SnapUpProduct> {

    /**
     * Shared spans: 11dp for the first character, and 12dp, strikethrough and gray for the
     * trailing original price.
     */
    private AbsoluteSizeSpan unitSizeSpan = new AbsoluteSizeSpan(11, true);
    private AbsoluteSizeSpan priceSizeSpan = new AbsoluteSizeSpan(12, true);
    private StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
    private ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_b1b1b1));

    public TodaySnapUpRvAdapter() {
        super(R.layout.home_item_rv_today_snap_up_product);
    }

    /**
     * 构建价格显示文案
     */
    private SpannableString buildPriceText(SnapUpProduct product) {
        String priceText = ResourceUtil.getFormattedString(R.string.product_list_price, product.seckillMemberRankPrice, product.goodsPrice);
        // The last occurrence of the currency unit marks where the second price starts, so the
        // format is expected to put the member price before goodsPrice and must contain the unit.
        // A -1 index would make setSpan throw.
        int startIndex = priceText.lastIndexOf(ResourceUtil.getString(R.string.rmb_unit));

        SpannableString spannableString = new SpannableString(priceText);
        // Only the first character is sized, on the assumption that the text opens with a
        // one-character unit.
        spannableString.setSpan(unitSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(priceSizeSpan, startIndex, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(strikethroughSpan, startIndex, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(grayColorSpan, startIndex, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void convert(BaseRvViewHolder holder, SnapUpProduct product, int position) {
        // The comparison is exact: 99 still counts as running, and a value above 100 is not
        // treated as ended.
        boolean end = product.seckillPercent == 100;
        ViewHolderHelper helper = holder.getHelper();
        helper.setImage(R.id.item_today_snap_up_product_img, product.goodsImage, (view, path) -> {
            ImageLoader requestBuilder = ImageLoader.create();
            requestBuilder.load(path);
            requestBuilder.into(view);
        });
        helper.setText(R.id.item_today_snap_up_product_name_tv, product.goodsFullname);
        helper.setText(R.id.item_today_snap_up_hint_tv, ResourceUtil.getFormattedString(R.string.snap_up_hint_str, product.seckillMemberRankNum));
        helper.setText(R.id.item_today_snap_up_product_price_tv, buildPriceText(product));
        helper.setText(R.id.item_today_snap_up_right_now_tv, ResourceUtil.getString(end ? R.string.snap_up_end : R.string.snap_up_right_now));
        helper.setTextColor(R.id.item_today_snap_up_right_now_tv, ResourceUtil.getColor(end ? R.color.color_b1b1b1 : R.color.color_ff5900));
        // Because the button is disabled for ended products, its click listener does not fire,
        // even though the listener is still set below.
        helper.setEnabled(R.id.item_today_snap_up_right_now_tv, !end);
        helper.setOnClickListener(R.id.item_today_snap_up_right_now_tv, v -> navigateToProduct(v, product.goodsId));

        SnapUpBarView view = (SnapUpBarView) holder.getHelper().getView(R.id.item_today_snap_up_bar);
        // Percent is turned into a fraction, so 45 becomes 0.45, while the right label shows the
        // raw value as "45%".
        view.setCurPercent(product.seckillPercent / 100f);
        view.setLeftText(end ? ResourceUtil.getString(R.string.snap_up_end) : ResourceUtil.getFormattedString(R.string.had_snap_up_str, product.achieve));
        view.setRightText(product.seckillPercent + "%");
    }

    @ClickTrace
    private void navigateToProduct(View view, String id) {
        ProductNavigator.openProduct(id);
    }

    /**
     * Static forwarder that takes the adapter, the view, the id and an AspectJ JoinPoint, and
     * calls navigateToProduct on that adapter.
     */
    static final void navigateToProductAdvice(TodaySnapUpRvAdapter adapter, View view, String id, org.aspectj.lang.JoinPoint joinPoint) {
        adapter.navigateToProduct(view, id);
    }
}
