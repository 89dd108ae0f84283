/*
 * Shows flash-sale products, binding each row's goods image, full name, member sale price and
 * struck-through market price. Both price texts follow the same pattern: the currency unit, a
 * space, then the number. Span objects that the constructor creates once and keeps in fields style
 * these texts. setProducts can swap in a new product list.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.entity.SnapUpProduct;
import com.alrizo.nortenix.component_member.R;
import image.loader.ImageLoader;

import java.util.List;

/**
 * <p>说明:限时抢购商品适配器</p>
 *
 */
public class SnapUpProductRvAdapter extends BaseRvAdapter<SnapUpProduct> {

    /** 售价中人民币符号的字号 */
    private AbsoluteSizeSpan smallSizeSpan;
    /** 原价删除线 */
    private StrikethroughSpan strikethroughSpan;

    public SnapUpProductRvAdapter() {
        super(R.layout.member_item_rv_snap_up_product);

        // Size 11 is in density-independent pixels because the flag is true; one size span and one
        // strikethrough span serve every row.
        smallSizeSpan = new AbsoluteSizeSpan(11, true);
        strikethroughSpan = new StrikethroughSpan();
    }

    @Override
    public void convert(BaseRvViewHolder holder, SnapUpProduct bean, int position) {
        ViewHolderHelper helper = holder.getHelper();

        //赋值商品图片
        helper.setImage(R.id.item_snap_up_product_img, bean.goodsImage, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView view, String url) {
                ImageLoader builder = ImageLoader.create();

                builder.load(url);
                builder.into(view);
            }
        });

        // 赋值商品名字文本
        helper.setText(R.id.item_snap_up_product_name_tv, bean.goodsFullname);

        //赋值售价文本
        helper.setText(R.id.item_snap_up_product_price_tv, buildPriceText(bean.seckillMemberRankPrice));

        //赋值市价文本
        helper.setText(R.id.item_snap_up_product_market_price_tv, buildMarketPriceText(bean.goodsPrice));
    }

    /**
     * 格式化售价文本
     * @param price 价格
     * @return 返回售价文本
     */
    private SpannableString buildPriceText(double price) {
        StringBuilder builder = new StringBuilder();
        builder.append(ResourceUtil.getString(R.string.rmb_unit))
                .append(" ").append(price);

        SpannableString temp = new SpannableString(builder.toString());
        // The span covers index 0 to 1, the first character only. With price 9.9 the text is the
        // unit, a space and 9.9, and only the unit's first character is shrunk.
        temp.setSpan(smallSizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return temp;
    }

    /**
     * 格式化市场价格样式
     * @param price 市场价格
     * @return 返回原价文本
     */
    private SpannableString buildMarketPriceText(double price) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ResourceUtil.getString(R.string.rmb_unit))
                .append(" ").append(price);
        SpannableString temp = new SpannableString(stringBuilder.toString());

        // The span covers the whole text; for a price of 20 that is the unit, a space and 20.0,
        // all struck through.
        temp.setSpan(strikethroughSpan, 0, temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return temp;
    }

    /**
     * 设置商品
     * @param products 商品集合
     */
    public void setProducts(List<SnapUpProduct> products) {
        // Only the data reference is replaced, and nothing here notifies the adapter, so the
        // caller must refresh the list.
        this.mDatas = products;
    }

}
