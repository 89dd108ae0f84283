/*
 * Shows a swipeable set of zoomable images, one PhotoView page per URL in the given list. Pages
 * are built on the first instantiateItem and kept in pages for the adapter's lifetime.
 * instantiateItem loads each URL into its page with ImageLoader and attaches it, and destroyItem
 * only detaches it. isViewFromObject compares by identity because the page view itself is the key
 * object.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;

import image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 缩放图片 PagerAdapter
 */
public class DisplayImagePagerAdapter extends PagerAdapter {

	private Context context;
	private List<String> imageUrls;
	private List<PhotoView> pages;

	public DisplayImagePagerAdapter(Context context, List<String> imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}

	private List<PhotoView> createPages(List<String> imageUrls) {
		// Built once: the page count is fixed to imageUrls.size() at the first call, and later
		// calls return the same list, so a re-shown page reuses its view and reloads its image.
		if (pages == null) {
			pages = new ArrayList<>();
			for (int i = 0; i < imageUrls.size(); i++) {
				PhotoView photoView = new PhotoView(context);
				photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				pages.add(photoView);
			}
		}
		return pages;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null URL list means an empty pager.
		return imageUrls == null ? 0 : imageUrls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = createPages(imageUrls).get(position);

		photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		ImageLoader requestBuilder = ImageLoader.create();
		requestBuilder.load(imageUrls.get(position));
		requestBuilder.into(photoView);

		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return photoView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
