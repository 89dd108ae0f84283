/*
 * Shows an avatar as the first inquiry step row. The avatar comes from UserSessionManager rather
 * than from any item and is loaded through ImageLoader with cropping.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_cart.R;
import image.loader.ImageLoader;

/**
 * 问诊第一步 适配器
 *
 * <p> 显示用户头像 </>
 */
public class DoctorInquiryStepOneRvAdapter extends BaseDelegateAdapter {

	@Override
	public int getLayoutId() {
		return R.layout.cart_item_rv_doctor_inquiry_step_one;
	}

	@Override
	public int getViewType() {
		return 1;
	}

	@Override
	public int getMaxRecycledViews() {
		return 1;
	}

	@Override
	public LayoutHelper createLayoutHelper() {
		return new LinearLayoutHelper();
	}

	/**
	 * Overridden with an empty body and without calling super, so this method binds nothing for
	 * the row.
	 */
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
	}

	/**
	 * The item is ignored. The callback hands loading to ImageLoader and calls enableCrop before
	 * into, so the crop applies to this load.
	 */
	@Override
	public void bindItem(BaseRvViewHolder holder, Object item, int position) {
		/*
		 * 用户头像
		 */
		holder.getHelper().setImage(R.id.iv_user_picture, UserSessionManager.getInstance().getAvatar(), new ViewHolderHelper.ImageLoadCallback() {
			@Override
			public void loadImage(ImageView imageView, String imageUrl) {
				ImageLoader requestBuilder = ImageLoader.create();
				requestBuilder.load(imageUrl);
				requestBuilder.enableCrop();
				requestBuilder.into(imageView);
			}
		});
	}

	/**
	 * Always reports exactly one row, whatever items were set.
	 */
	@Override
	public int getItemCount() {
		return 1;
	}
}
