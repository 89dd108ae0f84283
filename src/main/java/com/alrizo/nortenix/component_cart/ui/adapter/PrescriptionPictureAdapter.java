/*
 * Shows prescription pictures in a grid, loading each URL string into a rounded image and
 * forwarding taps on the cell's frame to the listener registered on the base adapter.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.alrizo.nortenix.component_cart.R;
import image.loader.ImageLoader;

/**
 * <p>Summary: 处方列表图片适配器</p>
 */
public class PrescriptionPictureAdapter extends BaseListAdapter<String> {


    public PrescriptionPictureAdapter(Context context) {
        super(context, R.layout.cart_item_gv_prescription);
    }

    @Override
    public void bindView(ViewHolder holder, final int position, final String item) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setImageUrl(R.id.iv_prescription, item, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView targetView, String url) {
                ImageLoader builder = ImageLoader.create();
                builder.load(url);
                // Corners are rounded by 2 dp converted to pixels for the current density; the
                // default product drawable covers both loading and failure.
                builder.setRoundCorners(DensityUtil.dp2px(2.0F), true);
                builder.setErrorRes(R.drawable.ic_default_product);
                builder.setPlaceholderRes(R.drawable.ic_default_product);
                builder.into(targetView);
            }
        });
        // The listener sits on the frame rather than the image and reports the URL and position
        // captured for this bind; with no listener set, taps do nothing.
        helper.setOnClickListener(R.id.fl_prescription, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLvViewClick != null) {
                    mOnLvViewClick.onViewClick(v, item, position);
                }
            }
        });
    }
}
