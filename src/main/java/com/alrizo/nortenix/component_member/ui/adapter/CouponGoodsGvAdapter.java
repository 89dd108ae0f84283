/*
 * Binds coupon goods into a grid in which each cell shows one goods image loaded through
 * ImageLoader. The grid shows at most three cells, however many goods the list holds.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.CouponInfo;
import image.loader.ImageLoader;

/**
 * <p>说明:优惠券商品列表适配器</p>
 *
 */
public class CouponGoodsGvAdapter extends BaseListAdapter<CouponInfo.Goods> {


    public CouponGoodsGvAdapter(Context context) {
        super(context, R.layout.member_item_gv_coupon_center);
    }

    @Override
    public void bindView(ViewHolder holder, int position, CouponInfo.Goods goods) {
        // setImage hands this callback the view and goods.image, and the callback does the actual
        // load; no placeholder or error image is set.
        holder.getHelper().setImage(R.id.iv_goods, goods.image, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView view, String url) {
                ImageLoader builder = ImageLoader.create();
                builder.load(url);
                builder.into(view);
            }
        });
    }

    /** 最多展示 3 个商品 */
    @Override
    public int getCount() {
        // For example, five goods give 3, two goods give 2, and an empty list gives 0.
        int count = super.getCount();
        if (count >= 3) {
            return 3;
        } else {
            return count;
        }
    }

}
