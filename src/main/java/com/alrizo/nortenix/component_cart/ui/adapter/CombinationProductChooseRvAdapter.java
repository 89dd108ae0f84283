/*
 * Draws a combination's product thumbnails, each with a quantity label and a background colour
 * marking the chosen one. A full bind (empty payloads) loads the image, sets the quantity and
 * attaches the click listener. Every bind, full or partial, recolours the image background from
 * isChoose. A tap clears isChoose on every item, sets it on the tapped one, asks for a
 * payload-only rebind of all rows and then reports the tap to onItemClickListener.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.framelibrary.util.GradientUtil;
import image.loader.ImageLoader;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.CombinationDetail;

import java.util.List;

/**
 * 组合中商品图片列表
 */
public class CombinationProductChooseRvAdapter extends BaseRvAdapter<CombinationDetail.CombinationItem> {

	/**
	 * 4dp in pixels, the corner radius of the coloured background behind each image.
	 */
	private int imageRadius = DensityUtil.dp2px(4f);

	public CombinationProductChooseRvAdapter() {
		super(R.layout.cart_item_rv_combination_product_choose);
	}

	/**
	 * Binds nothing; all binding happens in the payload overload of onBindViewHolder below.
	 */
	@Override
	public void convert(BaseRvViewHolder holder, CombinationDetail.CombinationItem data, int position) {

	}

	/**
	 * Leaves exactly one item chosen: tapping index 1 of 3 gives isChoose false, true, false.
	 */
	private void selectItem(int position) {
		for (CombinationDetail.CombinationItem item : getData()) {
			item.isChoose = false;
		}
		getData().get(position).isChoose = true;
		// The non-empty payload 0 makes onBindViewHolder skip reloading images and listeners and
		// only redraw each background colour.
		notifyItemRangeChanged(0, getItemCount(), 0);
	}

	@Override
	public void onBindViewHolder(@NonNull BaseRvViewHolder holder, final int position, @NonNull List<Object> payloads) {
		final CombinationDetail.CombinationItem data = getData().get(position);

		// Empty payloads mean a full bind; the payload sent by selectItem skips straight to the
		// colour update below.
		if (payloads.isEmpty()) {
			ViewHolderHelper viewHolderHelper = holder.getViewHelper();

			viewHolderHelper.setImage(R.id.item_product_combination_product_img, data.image, new ViewHolderHelper.ImageLoadCallback() {
				@Override
				public void loadImage(ImageView imageView, String url) {
					ImageLoader builder = ((ImageLoader) null).create();
					builder.load(url);
					builder.setRoundCorners(2, true);
					builder.setErrorRes(R.drawable.ic_default_product);
					builder.setPlaceholderRes(R.drawable.ic_default_product);
					builder.into(imageView);
				}
			});

			viewHolderHelper.setText(R.id.tv_product_num, "x" + data.quantity);
			viewHolderHelper.setOnClickListener(R.id.item_product_combination_product_img, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The selection runs before the listener, so the highlight already reflects
					// the tap when the listener is called.
					selectItem(position);
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(v, data, position);
					}
				}
			});
		}

		ImageView imageView = (ImageView) holder.getViewHelper().getView(R.id.item_product_combination_product_img);
		// A chosen item gets color_ff5900 and the others color_f0f0f0; passing the same colour as
		// both gradient ends gives a flat fill.
		int colorResId = data.isChoose ? R.color.color_ff5900 : R.color.color_f0f0f0;
		int color = ResourceUtil.getColor(colorResId);
		GradientUtil.applyGradient(imageView, color, color, imageRadius);
	}
}
