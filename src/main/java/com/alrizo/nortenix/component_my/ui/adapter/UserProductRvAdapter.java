/*
 * Binds a user's product list in which each row shows an image, name, specification, and a price
 * prefixed by the currency unit. The unit is drawn smaller than the amount through a shared span.
 * The row body and its delete button report to the same onItemClickListener, which tells them
 * apart by the clicked view.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.entity.UserProduct;
import com.alrizo.nortenix.component_my.R;
import image.loader.ImageLoader;

/**
 * 用户商品列表适配器
 */
public class UserProductRvAdapter extends BaseRvAdapter<UserProduct> {
    /** 价格单位字号 */
    private AbsoluteSizeSpan unitSpan = new AbsoluteSizeSpan(10, true);

    public UserProductRvAdapter() {
        super(R.layout.my_item_rv_user_product);
    }

    @Override
    public void convert(BaseRvViewHolder holder, UserProduct item, int i) {
        String price = ResourceUtil.getString(R.string.rmb_unit) + item.goodsPrice;
        int start = price.indexOf(ResourceUtil.getString(R.string.rmb_unit));
        SpannableString spannableString = new SpannableString(price);
        // unitSpan is size 10 in dip units, since its second argument is true. It covers index 0
        // to start + 1; price begins with the unit, so start is 0 and only the first character is
        // shrunk.
        spannableString.setSpan(unitSpan, 0, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ViewHolderHelper helper = holder.getHelper();
        // Loading goes through this callback, so the image library is chosen here rather than
        // inside ViewHolderHelper.
        helper.setImage(R.id.item_user_product_img, item.goodsImage, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView view, String path) {
                ImageLoader requestBuilder = ImageLoader.create();
                requestBuilder.load(path);
                requestBuilder.into(view);
            }
        });
        helper.setText(R.id.item_user_product_name_tv, item.goodsName);
        helper.setText(R.id.item_user_product_specification_tv, ResourceUtil.getFormattedString(R.string.specification_description, item.goodsSpecification));
        helper.setText(R.id.item_user_product_price_tv, spannableString);
        helper.setOnClickListener(R.id.item_user_product_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at tap time instead of the bound i, so the
                    // reported position stays current after items above this one are removed.
                    onItemClickListener.onItemClick(v, item, holder.getAdapterPosition());
                }
            }
        });
        helper.setOnClickListener(R.id.item_user_product_delete_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, item, holder.getAdapterPosition());
                }
            }
        });
    }
}
