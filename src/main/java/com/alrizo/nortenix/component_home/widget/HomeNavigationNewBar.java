/*
 * Home page top bar holding a search box, scan and message icons with an unread badge, an ad image
 * and a background that fades in. setData fills it from HomeInfo's header. setVisibilityByScroll
 * takes the list's scroll offset, slides the search box up and widens its right inset while the
 * background turns opaque and the ad fades out. The constructor places the children below the
 * status bar and records their resting margins. A posted measurement then sets the scroll
 * distance, and scrolling has no effect until it runs.
 */
package com.alrizo.nortenix.component_home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.baselibrary.widget.shape.ShapeLinearLayout;
import com.nortenix.framelibrary.entity.HomeInfo;
import com.nortenix.framelibrary.util.GradientUtil;
import com.nortenix.framelibrary.util.navigator.CategoryNavigator;
import com.nortenix.framelibrary.util.navigator.MessageNavigator;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.BadgeTextView;
import com.alrizo.nortenix.component_home.R;

import app.common.aop.click.SingleClick;
import image.loader.ImageLoaderManager;
import image.loader.ImageLoader;

public class HomeNavigationNewBar extends ConstraintLayout implements View.OnClickListener {
    private ImageView bgImageView;
    private ShapeLinearLayout searchLayout;
    private TextView searchText;
    private ImageView scanIcon;
    private ImageView adImageView;
    private ImageView messageIcon;
    private BadgeTextView badgeView;

    private int searchBarTopMargin = 0;
    private int horizontalMargin = DensityUtil.dp2px(10.0F);
    private int searchTopPadding = DensityUtil.dp2px(13.0F);

    private int maxAdHeight = DensityUtil.dp2px(32.0F);

    /**
     * Vertical distance between the centres of the search box and the message icon, that is, how
     * far the box rises before it lines up beside the icon; 0 until measured.
     */
    private int scrollThreshold = 0;
    /**
     * Extra right margin that leaves room for the message icon once the search box has risen.
     */
    private int scrollRightMargin = 0;

    public HomeNavigationNewBar(Context context) {
        this(context, null);
    }

    public HomeNavigationNewBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNavigationNewBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.home_widget_home_navigation_new_bar, this);

        bgImageView = view.findViewById(R.id.iv_bg);
        searchLayout = view.findViewById(R.id.ll_search);
        searchText = view.findViewById(R.id.tv_search);
        scanIcon = view.findViewById(R.id.iv_scan);
        adImageView = view.findViewById(R.id.iv_ads);
        messageIcon = view.findViewById(R.id.iv_message);
        badgeView = view.findViewById(R.id.tv_message_num);

        int statusBarHeight = StatusBarUtil.getStatusBarHeightIfSupported(context);
        ConstraintLayout.LayoutParams searchLayoutParams = (LayoutParams) searchLayout.getLayoutParams();
        // Adds the status bar height and 13 dp on top of the layout's own margin; the result is
        // kept as the resting position that scrolling subtracts from.
        searchLayoutParams.topMargin = searchLayoutParams.topMargin + searchTopPadding + statusBarHeight;
        searchBarTopMargin = searchLayoutParams.topMargin;
        searchLayoutParams.leftMargin = horizontalMargin;
        searchLayoutParams.rightMargin = horizontalMargin;
        searchLayout.setLayoutParams(searchLayoutParams);

        LayoutParams adImageViewParams = (LayoutParams) adImageView.getLayoutParams();
        adImageViewParams.leftMargin = horizontalMargin;
        adImageView.setLayoutParams(adImageViewParams);

        LayoutParams messageLayoutParams = (LayoutParams) messageIcon.getLayoutParams();
        messageLayoutParams.topMargin = searchTopPadding + statusBarHeight;
        messageLayoutParams.rightMargin = horizontalMargin;
        messageIcon.setLayoutParams(messageLayoutParams);

        // The background starts fully transparent, and scrolling fades it in.
        bgImageView.setAlpha(0F);

        // Posted so that child sizes and positions exist; it measures at rest, before any scroll
        // has moved the search box.
        view.post(new Runnable() {
            @Override
            public void run() {
                scrollRightMargin = messageIcon.getWidth() + horizontalMargin;
                scrollThreshold = searchLayout.getTop() + searchLayout.getHeight() / 2 - (messageIcon.getTop() + messageIcon.getHeight() / 2);
            }
        });

        setClickListeners();
    }

    private void bindAdBanner(HomeInfo homeInfo) {
        HomeInfo.Header.AdImage adImage = homeInfo.header.adImage;

        RequestBuilder<Bitmap> builder = Glide.with(adImageView).asBitmap();
        builder.load(adImage.image);
        builder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                int width = resource.getWidth();
                int height = resource.getHeight();

                int newWidth;
                int newHeight;

                // Halves the bitmap's pixel size and treats the result as dp. A 200x80 px bitmap
                // becomes 100x40 dp, which is over 32 dp, so it is scaled to 80x32 dp and keeps
                // its 5:2 ratio.
                newWidth = DensityUtil.dp2px(width / 2);
                newHeight = DensityUtil.dp2px(height / 2);

                // 超过最大高度时按比例缩放
                if (newHeight > maxAdHeight) {
                    // Float division keeps the aspect ratio, and the cast truncates the width.
                    newWidth = (int) (((float) newWidth / newHeight) * maxAdHeight);
                    newHeight = maxAdHeight;
                }

                ViewGroup.LayoutParams layoutParams = adImageView.getLayoutParams();
                layoutParams.width = newWidth;
                layoutParams.height = newHeight;
                adImageView.setLayoutParams(layoutParams);

                adImageView.setImageBitmap(resource);
            }
        });

        // The listener uses the adImage of this setData call; a later call replaces it.
        adImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateByUrl(view, adImage.url, adImage.text);
            }
        });
    }

    private void applyScrollStyle(ImageView backgroundImage, HomeInfo.Header.Scroll scroll) {

        // Any strategy other than 1, 2 or 3 leaves the background as it was.
        switch (scroll.strategy) {
            case 1:
                // 不带有渐变色，色值为 color1 的纯色背景
                GradientUtil.applyGradientHex(backgroundImage, scroll.color1, scroll.color1);
                ImageLoaderManager.getInstance().clear(backgroundImage);
                break;
            case 2:
                // 色值为 color1 到 color2 的线性渐变背景
                GradientUtil.applyGradientHex(backgroundImage, scroll.color1, scroll.color2);
                ImageLoaderManager.getInstance().clear(backgroundImage);
                break;
            case 3:
                // 以图片作为背景
                loadBackgroundImage(backgroundImage, scroll.bgImage);
                break;
            default:
        }
    }

    private void setClickListeners() {
        searchText.setOnClickListener(this);
        scanIcon.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
    }

    public void setData(HomeInfo info) {
        // A null HomeInfo leaves the bar unchanged; otherwise header, adImage and scroll are
        // dereferenced without checks.
        if (info == null) return;
        bindAdBanner(info);
        searchText.setText(info.header.searchPlaceholder);
        applyScrollStyle(bgImageView, info.header.scroll);
    }

    public void setMessageNumber(int messageNumber) {
        badgeView.setNum(messageNumber);
    }

    public void setVisibilityByScroll(int dy) {

        // Ignored until the posted measurement has set both values; a measured 0 also disables it.
        if (scrollThreshold == 0 || scrollRightMargin == 0) {
            return;
        }

        // With threshold 100 and dy 40, rate is 0.4: the box rises 40 px and its right margin
        // grows by 40% of scrollRightMargin. The ad is then at 60% opacity and the background at
        // 40%.
        if (dy < scrollThreshold) {
            float rate = dy * 1f / scrollThreshold;

            LayoutParams params = (LayoutParams) searchLayout.getLayoutParams();
            params.topMargin = searchBarTopMargin - dy;
            params.rightMargin = (int)((rate * scrollRightMargin) + horizontalMargin);
            searchLayout.setLayoutParams(params);

            adImageView.setAlpha(1F - rate);
            bgImageView.setAlpha(rate);
        }

        if (dy >= scrollThreshold) {

            LayoutParams params = (LayoutParams) searchLayout.getLayoutParams();
            // Returns early once the box is already at its final position, so further scrolling
            // past the threshold does not set the layout again.
            if (params.topMargin == searchBarTopMargin - scrollThreshold) return;
            params.topMargin = searchBarTopMargin - scrollThreshold;
            params.rightMargin = horizontalMargin + scrollRightMargin;
            searchLayout.setLayoutParams(params);

            adImageView.setAlpha(0F);
            bgImageView.setAlpha(1F);
        }
    }

    private void loadBackgroundImage(ImageView backgroundImage, String bgImage) {
        ImageLoader imageRequest = ImageLoader.create();
        imageRequest.load(bgImage);
        imageRequest.setDiskCacheStrategy(4);
        imageRequest.into(backgroundImage);
    }

    @SingleClick
    private void navigateByUrl(View view, String url, String title) {
        UrlRouter.routeWeb(url, title);
    }

    /**
     * Static entry that forwards to navigateByUrl on the given bar; the join point argument is not
     * read.
     */
    static final void navigateInternal(HomeNavigationNewBar bar, View view, String url, String title, org.aspectj.lang.JoinPoint joinPoint) {
        bar.navigateByUrl(view, url, title);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        int viewId = view.getId();

        // Dispatches by view id; any other id does nothing.
        if (viewId == R.id.tv_search) {
            CategoryNavigator.openSearchProduct();
        } else if (viewId == R.id.iv_scan) {
            CategoryNavigator.openScan();
        } else if (viewId == R.id.iv_message) {
            MessageNavigator.openMessage();
        }
    }

    /**
     * Static entry that forwards to onClick on the given bar; the join point argument is not read.
     */
    static final void handleClick(HomeNavigationNewBar bar, View view, org.aspectj.lang.JoinPoint joinPoint) {
        bar.onClick(view);
    }
}
