/*
 * Shows a paged walkthrough of four drawable images in a banner and leaves for the main screen
 * when the user taps the enter image. initView looks up the banner and the enter image and sets a
 * black status bar. initData fills the image list and hands it to the banner, along with a factory
 * that builds each page. initListener shows the enter image only on the last page; tapping it
 * starts MainActivity and finishes the host activity.
 */
package com.alrizo.nortenix.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.widget.banner.BannerViewFactory;
import com.nortenix.framelibrary.widget.banner.EasyBanner;
import com.alrizo.nortenix.R;
import com.alrizo.nortenix.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户引导界面
 */
public class GuideFragment extends AppFragment {
    private EasyBanner banner;
    private ImageView enterButton;
    /**
     * Drawable resource ids in page order; its size decides which page counts as last, so adding
     * an image here moves where the enter image appears.
     */
    private  List<Integer> guideImages = new ArrayList<>();

    public static GuideFragment newInstance() {
        return new GuideFragment();
    }

    @Override
    protected void initListener() {
        banner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With four images only position 3 makes the enter image visible; INVISIBLE rather
                // than GONE keeps its layout space on the other pages.
                enterButton.setVisibility(position == guideImages.size() - 1 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 启动MainActivity
                startActivity(new Intent(getActivity(), MainActivity.class));
                // getActivity() can return null once the fragment is detached, so finishing is
                // guarded.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Uses getView(), so this must run after the layout from getLayoutId is inflated;
        // initListener and initData both rely on these two fields being set.
        banner = getView().findViewById(R.id.guide_banner);
        enterButton = getView().findViewById(R.id.guide_iv);
        StatusBarUtil.setStatusBarColor(getActivity(), Color.BLACK);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        guideImages.add(R.drawable.ic_guide_1);
        guideImages.add(R.drawable.ic_guide_2);
        guideImages.add(R.drawable.ic_guide_3);
        guideImages.add(R.drawable.ic_guide_4);
        // Each page is a white FrameLayout filled by a center-cropped image, so images whose
        // aspect ratio differs from the page are cropped rather than letterboxed.
        banner.setViewHolder(new BannerViewFactory<Integer>() {
            @Override
            public View createView(Context context, int position, Integer data) {
                FrameLayout frameLayout = new FrameLayout(context);
                frameLayout.setBackgroundColor(Color.WHITE);
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(data);
                frameLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }
        });
        // The lifecycle and the page factory are both given to the banner before the data, which
        // is set last.
        banner.setLifecycle(getLifecycle());
        banner.setData(guideImages);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide;
    }

}
