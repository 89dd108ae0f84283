/*
 * Binds each order goods row, treating an entry with a non-empty goodses list as a package and one
 * with a non-empty fullreturns list as carrying gifts. Package rows show a tagged name and the
 * first packaged item's image, and plain rows show their own name and image. Every row shows the
 * price with a smaller currency sign, the quantity, an optional region-limit hint and an optional
 * process-type label. A nested NListView under the row is shown for packages or gifts and receives
 * a freshly built PackageProductAdapter or FreeGiftRvAdapter on each bind.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.NListView;
import com.nortenix.framelibrary.util.TagSpanFactory;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.OrderPretreatmentInfo;

import image.loader.ImageLoader;

/**
 * @describe 提交订单商品适配器
 */
public class SubmitOrderProductAdapter extends BaseListAdapter<OrderPretreatmentInfo.GoodsInfosBean> {
    /**
     * One span object is shared across binds and shrinks the currency sign to 10 dip.
     */
    private AbsoluteSizeSpan currencySizeSpan = new AbsoluteSizeSpan(10, true);
    public SubmitOrderProductAdapter(Context context) {
        super(context, R.layout.cart_item_lv_submit_order_product);
    }


    private void bindHeader(ViewHolder holder, String url, String name, double price, int quantity) {
        // The price is appended through the double's text form, so 12.5 shows as 12.5 and 10 as
        // 10.0; the span then covers only the first character, the currency sign.
        SpannableString text = new SpannableString(ResourceUtil.getString(R.string.rmb_unit) + price);
        text.setSpan(currencySizeSpan, 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        ViewHolderHelper helper = holder.getHelper();
        // The image is loaded through an ImageLoader callback rather than by the helper itself.
        helper.setImageUrl(R.id.item_submit_order_product_img, url, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView imageView, String url) {
                ImageLoader builder = ImageLoader.create();
                builder.load(url);
                builder.into(imageView);
            }
        });
        helper.setText(R.id.item_submit_order_product_num_tv, ResourceUtil.getFormattedString(R.string.quantity_str, quantity));
        helper.setText(R.id.item_submit_order_product_price_tv, text);
    }

    /**
     * A package name gets a leading tag built from the combination string by TagSpanFactory.
     */
    private void bindName(ViewHolder holder, OrderPretreatmentInfo.GoodsInfosBean entity, boolean isPackage) {
        if (isPackage) {
            holder.getHelper().setText(R.id.item_submit_order_product_name_tv, TagSpanFactory.goodsTag(ResourceUtil.getString(R.string.combination), entity.name));
        } else {
            holder.getHelper().setText(R.id.item_submit_order_product_name_tv, entity.name);
        }
    }

    @Override
    public void bindView(ViewHolder holder, int position, OrderPretreatmentInfo.GoodsInfosBean entity) {
        // 是否是套餐商品
        boolean isPackage = entity.goodses != null && entity.goodses.size() > 0;
        // 是否有赠品
        boolean isGift = entity.fullreturns != null && !entity.fullreturns.isEmpty();

        // A package row uses the first packaged item's image; isPackage guarantees that goodses is
        // non-empty here.
        String url = isPackage ? entity.goodses.get(0).image : entity.image;
        bindName(holder, entity, isPackage);
        bindHeader(holder, url, "", entity.price, entity.quantity);

        ViewHolderHelper helper = holder.getHelper();
        // INVISIBLE keeps the hint's space reserved when the sale is not region-limited, and the
        // text is set in either case.
        helper.setVisibility(R.id.item_submit_order_product_specification_tv, entity.regionLimitedSale ? View.VISIBLE : View.INVISIBLE);
        helper.setText(R.id.item_submit_order_product_specification_tv, ResourceUtil.getString(R.string.submit_order_limit_hint));
        helper.setVisibility(R.id.item_submit_order_product_lv, isPackage || isGift ? View.VISIBLE:View.GONE);
        helper.setText(R.id.tv_process_type, entity.getProcessType());
        // A processType of 0 or less hides the process-type label.
        helper.setVisibility(R.id.tv_process_type, entity.processType <= 0 ? View.GONE : View.VISIBLE);

        // An adapter is set only for packages or gifts; for other rows the nested list is GONE and
        // keeps whatever adapter it had.
        NListView listView = (NListView) holder.getHelper().getView(R.id.item_submit_order_product_lv);
        if (isPackage) {
            PackageProductAdapter packageProductAdapter = new PackageProductAdapter(holder.getConvertView().getContext());
            packageProductAdapter.setDataAndNotify(entity.goodses);
            listView.setAdapter(packageProductAdapter);
        }

        if (isGift) {
            FreeGiftRvAdapter freeGiftRvAdapter = new FreeGiftRvAdapter(holder.getConvertView().getContext());
            freeGiftRvAdapter.setDataAndNotify(entity.fullreturns);
            listView.setAdapter(freeGiftRvAdapter);
        }
    }
}
