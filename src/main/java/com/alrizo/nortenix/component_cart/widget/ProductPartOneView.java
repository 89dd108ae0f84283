/*
 * Builds the top block of the product detail page: a square image banner with a page counter and
 * an optional video button, the sale price and struck-through market price, the seckill label and
 * countdown, sales count, name and a horizontal row of related items. bindProduct is the entry
 * point and hands off to setupVideo, setupBanner, setPrices, setupCountdown and setupRelation,
 * which all write into views found once in the constructor. The context must be a
 * FragmentActivity, since the ProductViewModel comes from it and relation clicks and selections
 * pass through its events. Banner fields persist across binds, so the page listener is added once
 * and reads the latest image count.
 */
package com.alrizo.nortenix.component_cart.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.ScreenUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.nortenix.framelibrary.widget.banner.BannerViewFactory;
import com.nortenix.framelibrary.widget.banner.EasyBanner;
import com.nortenix.framelibrary.widget.countdownview.CountdownView;
import com.nortenix.framelibrary.widget.countdownview.DynamicConfig;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;
import com.alrizo.nortenix.component_cart.ui.adapter.DrugRelationRvAdapter;
import com.alrizo.nortenix.component_cart.vm.ProductViewModel;

import java.util.ArrayList;
import java.util.List;

import app.common.aop.click.SingleClick;
import image.loader.ImageLoader;

/**
 * describe： 产品主图、视频、价格、秒杀
 */
public class ProductPartOneView extends LinearLayout {

    /**
     * Holds a single empty string when the product has no images, so the banner still shows one
     * blank page; collectImageUrls refills it on each bind without images.
     */
    private List<String> placeholderImages = new ArrayList<>();   // 图片占位

    /**
     * Null while the bound product has no images. Image clicks check it before
     * opening the gallery.
     */
    private List<String> imageUrls;                  // 产品图片集

    private EasyBanner banner;                       // 产品封面 or 视频封面 Banner
    /**
     * Read by the page listener, which is registered only once, so each bind updates this field
     * rather than the listener keeping its own count.
     */
    private int bannerImageCount;                    // 当前产品图片数
    /**
     * Set on the first setupBanner call so later binds do not add a second page listener.
     */
    private boolean pageListenerAdded;               // 页数监听是否已添加
    private ImageView tagImage;                      // 产品右上角标签
    private ImageView videoPlayImage;                // 视频播放图标
    private SuperTextView bannerNumText;             // 产品封面 or 视频封面 页数

    private LinearLayout priceLayout;                // 价格布局
    private SuperTextView priceText;                 // 价格
    private SuperTextView originalPriceText;         // 产品原价
    private SuperTextView secKillText;               // 秒杀
    private SuperTextView salesText;                 // 销量
    private TextView feedbackText;               // 感恩回馈价
    private LinearLayout countDownLayout;            // 活动结束 布局
    private CountdownView countdownView;             // 活动结束还有多久
    /**
     * After setupCountdown this is an absolute end time in epoch milliseconds, not a duration; the
     * attach listener restarts from it.
     */
    private long countdownMillis;

    private SuperTextView nameText;             // 商品名字
    private RecyclerView relationRecycler;
    private DrugRelationRvAdapter relationAdapter = new DrugRelationRvAdapter();

    /**
     * Activity-scoped, so other views on the same page get this same instance and its events.
     */
    private ProductViewModel viewModel;

    public ProductPartOneView(Context context) {
        this(context, null);
    }

    public ProductPartOneView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductPartOneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);

        // The cast throws ClassCastException if the view is created with any context that is not a
        // FragmentActivity.
        viewModel = ViewModelProviders.of((FragmentActivity) context).get(ProductViewModel.class);

        View view = LayoutInflater.from(context).inflate(R.layout.cart_widget_product_part_one, this);

        banner = view.findViewById(R.id.product_banner);
        tagImage = view.findViewById(R.id.product_tag_img);
        bannerNumText = view.findViewById(R.id.product_banner_num_tv);
        videoPlayImage = view.findViewById(R.id.product_video_play_img);
        originalPriceText = view.findViewById(R.id.product_original_price_tv);
        priceLayout = view.findViewById(R.id.ll_price);
        priceText = view.findViewById(R.id.product_price_tv);
        secKillText = view.findViewById(R.id.product_sec_kill_tv);
        salesText = view.findViewById(R.id.product_sales_tv);
        countDownLayout = view.findViewById(R.id.product_count_down_ll);
        countdownView = view.findViewById(R.id.product_count_down_view);
        nameText = view.findViewById(R.id.product_name_tv);
        feedbackText = view.findViewById(R.id.tv_thanksgiving_feedback);
        relationRecycler = view.findViewById(R.id.rv_drug_relation);

        relationRecycler.setAdapter(relationAdapter);
        relationRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        // Adds the 8dp gap only when the recycler has no decoration yet, so gaps do not stack.
        if (relationRecycler.getItemDecorationCount() == 0) {
            relationRecycler.addItemDecoration(new DividerDecoration(0, DensityUtil.dp2px(8.0F)));
        }

        // 设置宽高
        ViewGroup.LayoutParams lp = banner.getLayoutParams();
        // Width and height are both the screen width, making the banner a full-width square.
        int width = ScreenUtil.getScreenWidth();
        lp.width = width;
        lp.height = width;
        banner.setLayoutParams(lp);
    }


    /**
     * 绑定数据
     *
     * @param productLv 上级布局
     * @param info      商品信息
     */
    public void bindProduct(ListView productLv, ProductInfo info) {
        // A null product leaves every view showing whatever it showed before.
        if (info == null) {
            return;
        }

        if (!TextUtils.isEmpty(info.video)) {
            videoPlayImage.setVisibility(VISIBLE);
        }

        setupVideo(info.video);

        setupBanner(info);

        priceLayout.setVisibility(info.status ? VISIBLE : GONE);   // 商品状态

        // 设置活动价格
        ProductInfo.SeckillBean seckill = info.seckill;
        // Uses the seckill price only for an active seckill of type 1; for example seckill true
        // with type 2 still shows info.price, while marketPrice always goes to the struck-through
        // text.
        setPrices(seckill.seckill && seckill.type == 1 ? seckill.seckillPrice : info.price, info.marketPrice);

        // 倒计时
        setupCountdown(info.seckill);

        // 秒杀类型
        switch (info.seckill.type) {
            // Types 1 to 3 pick the label text; any other type leaves secKillText as it was.
            case 1:
                secKillText.setVisibility(VISIBLE);
                secKillText.setText(R.string.limited_time_sec_kill);
                break;
            case 2:
                secKillText.setVisibility(VISIBLE);
                secKillText.setText(R.string.thanksgiving_feedback);
                break;
            case 3:
                secKillText.setVisibility(VISIBLE);
                secKillText.setText(R.string.new_customer_price);
                break;
            default:
                break;
        }


        // 感恩回馈
        feedbackText.setVisibility(info.seckill.seckill ? VISIBLE : GONE);
        // The count text is set even when the view is hidden.
        feedbackText.setText(ResourceUtil.getFormattedString(R.string.thanksgiving_feedback_str, info.seckill.seckillCount));
        // 商品名
        nameText.setText(info.fullname);

        // Counts above 99 show as "99+": 150 becomes "99+", 42 stays 42, so the format argument is
        // a String in one case and a number in the other.
        salesText.setText(ResourceUtil.getFormattedString(R.string.has_saled_str, info.sales > 99 ? "99+" : info.sales));
        // INVISIBLE rather than GONE keeps the space of the sales text when there are no sales.
        salesText.setVisibility(info.sales <= 0 ? INVISIBLE : VISIBLE);

        // 搭配销售
        setupRelation(info);
    }

    /**
     * 设置产品主图
     */
    private void setupBanner(ProductInfo info) {
        // Starts the counter at the first page, for example "1/4" for four images; with no images
        // updateCounter hides it.
        updateCounter(1, info.goodsImages.size());
        collectImageUrls(info.goodsImages);
        // 设置产品图片
        banner.setViewHolder(new BannerViewFactory<String>() {
            @Override
            public View createView(final Context context, final int position, String path) {
                // Each banner page gets a fresh ImageView stretched to fill the page and loaded
                // from its path, which is the empty string on the placeholder page.
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader builder = ImageLoader.create();
                builder.load(path);
                builder.into(imageView);
                // 查看大图
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on the placeholder page do nothing, since imageUrls is null when
                        // there are no images.
                        if (imageUrls != null) {
                            navigationToDisplayImage(v, position);
                        }
                    }
                });
                return imageView;
            }
        });
        // Stored so the shared page listener reports the count of the product bound most recently.
        bannerImageCount = info.goodsImages.size();
        // Falls back to the one-entry placeholder list so the banner never gets a null list.
        banner.setData(imageUrls != null ? imageUrls : placeholderImages);
        if (!pageListenerAdded) {
            pageListenerAdded = true;
            banner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Positions are zero-based, so selecting index 2 of 5 pages shows "3/5".
                    updateCounter(position + 1, bannerImageCount);
                }
            });
        }
    }


    /**
     * 更新页数
     */
    private void updateCounter(int currentPosition, int num) {
        // With zero images the counter is hidden instead of showing "1/0".
        if (num == 0) {
            bannerNumText.setVisibility(INVISIBLE);
            return;
        }
        // Builds "current/total", e.g. currentPosition 2 and num 6 give "2/6".
        String format = new StringBuilder().append(currentPosition).append("/").append(num).toString();
        bannerNumText.setText(format);
        bannerNumText.setVisibility(VISIBLE);
    }

    /**
     * 设置搭配销售
     */
    private void setupRelation(ProductInfo info) {
        // A null list returns early, leaving the adapter data and recycler visibility from the
        // previous bind.
        if (info.relationResults == null) {
            return;
        }

        relationAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<ProductInfo.RelationResultsBean.GoodsMemberRankTreatmentResultsBean>() {
            @Override
            public void onItemClick(View itemView, ProductInfo.RelationResultsBean.GoodsMemberRankTreatmentResultsBean item, int position) {
                // Only items already selected post their position to the number event; taps on
                // other items are ignored.
                if (item.isSelected) {
                    viewModel.getNumberEvent().postValue(position);
                }
            }
        });

        boolean hasRelation = false;
        // Uses the first relation entry whose id equals this product's id; with no match the row
        // is hidden and the adapter keeps its old data.
        for (ProductInfo.RelationResultsBean bean : info.relationResults) {
            if (info.id.equals(bean.id)) {
                relationAdapter.setData(bean.goodsMemberRankTreatmentResults);
                hasRelation = true;
                break;
            }
        }
        relationRecycler.setVisibility(hasRelation ? VISIBLE : GONE);

        FragmentActivity activity = (FragmentActivity) getContext();
        // Index events from the view model select the matching item in the adapter, observed for
        // the activity's lifecycle.
        viewModel.getIndexEvent().observe(activity, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer position) {
                relationAdapter.selectItem(position);
            }
        });
    }

    /**
     * 收集产品图片
     *
     * @param goodsImages 商品图片
     */
    private void collectImageUrls(List<ProductInfo.GoodsImagesBean> goodsImages) {
        // Copies the large URL of each image in order, so gallery positions match banner
        // positions.
        if (goodsImages != null && goodsImages.size() > 0) {
            imageUrls = new ArrayList<>();
            for (int i = 0; i < goodsImages.size(); i++) {
                imageUrls.add(goodsImages.get(i).large);
            }
        } else {
            // Clearing before adding keeps the placeholder list at exactly one entry across
            // repeated binds.
            imageUrls = null;
            placeholderImages.clear();
            placeholderImages.add("");
        }
    }

    /**
     * 设置价格
     */
    private void setPrices(float salesPrice, float marketPrice) {
        // 设置产品售价
        String originalPriceSsb = ResourceUtil.getString(R.string.rmb_unit) + salesPrice;
        // Float concatenation prints the Java float form, so 12.5f shows as the unit plus "12.5"
        // and 10f as the unit plus "10.0".
        SpannableString salesPriceSpan = new SpannableString(originalPriceSsb);
        // The span covers only index 0 to 1, the first character, and sets it to 18 in
        // density-independent pixels because the second argument is true.
        salesPriceSpan.setSpan(new AbsoluteSizeSpan(18, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置货币符号字号
        priceText.setText(salesPriceSpan);

        // 再赋值原价
        String known = ResourceUtil.getString(R.string.rmb_unit) + marketPrice;
        SpannableString ss = new SpannableString(known);
        // The strikethrough covers the whole string, currency unit included.
        ss.setSpan(new StrikethroughSpan(), 0, known.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    // 设置商品原价中划线
        originalPriceText.setText(ss);
    }

    /**
     * 设置倒计时
     */
    private void setupCountdown(ProductInfo.SeckillBean seckill) {
        // The countdown is only set up for an active type 1 seckill; otherwise countDownLayout
        // keeps its current visibility.
        if (seckill.seckill && seckill.type == 1) {
            // 时间必须是当前的时间加上服务器的有效时间，其中 seckill.millisecond 为服务器返回的时间
            countdownMillis = seckill.millisecond;
            // 倒计时大于1天展示天
            if (countdownMillis > 86400000L) {
                // 86400000 ms is one day, so only longer countdowns switch to a style with a day
                // field; 90,000,000 ms left shows one day plus hours, minutes and seconds.
                DynamicConfig.BackgroundInfo backgroundStyle = new DynamicConfig.BackgroundInfo();
                backgroundStyle.setColor(ResourceUtil.getColor(R.color.color_f63400));
                backgroundStyle.setRadius(4.0F);
                backgroundStyle.setShowTimeBgDivisionLine(false);

                DynamicConfig.Builder builder = new DynamicConfig.Builder();
                builder.setTimeTextColor(ResourceUtil.getColor(R.color.white));
                builder.setTimeTextSize(10.0F);
                builder.setSuffixTextColor(ResourceUtil.getColor(R.color.white));
                builder.setSuffixTextSize(10.0F);
                builder.setSuffixGravity(1);
                builder.setSuffixDay("天");
                builder.setBackgroundInfo(backgroundStyle);
                builder.setShowDay(true);
                builder.setShowHour(true);
                builder.setShowMinute(true);
                builder.setShowSecond(true);
                builder.setShowMillisecond(false);

                countdownView.dynamicShow(builder.build());
            }
            // Turns the remaining duration into an absolute end time, e.g. 5000 ms at time T gives
            // T + 5000.
            countdownMillis = countdownMillis + System.currentTimeMillis();
            countDownLayout.setVisibility(VISIBLE);

            // attached 到 Window，才开始计时
            countdownView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Recomputes what is left from the absolute end, so time spent detached is
                    // subtracted when the view comes back.
                    startCountdown(countdownMillis);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Stops ticking while the view is off the window.
                    countdownView.stop();
                }
            });

            // Starts at once as well, since the view may already be attached and no attach
            // callback would follow.
            startCountdown(countdownMillis);
        }
    }

    /**
     * Passes the listener straight to the countdown view, which decides when it fires.
     */
    public void setOnCountdownEndListener(CountdownView.OnCountdownEndListener onCountdownEndListener) {
        countdownView.setOnCountdownEndListener(onCountdownEndListener);
    }

    /**
     * 开始倒计时
     */
    private void startCountdown(long endMillis) {
        // Remaining time from now; 0 or less stops the view and shows all zeros instead of
        // starting.
        long left = endMillis - System.currentTimeMillis();
        if (left > 0) {
            countdownView.start(left);
        } else {
            countdownView.stop();
            countdownView.allShowZero();
        }
    }

    private void setTagImg(int resId) {
        tagImage.setImageResource(resId);
        tagImage.setVisibility(VISIBLE);
    }

    /**
     * 播放视频
     */
    private void setupVideo(final String url) {
        // INVISIBLE keeps the icon's space when there is no video.
        if (TextUtils.isEmpty(url)) {
            videoPlayImage.setVisibility(INVISIBLE);
        } else {
            videoPlayImage.setVisibility(VISIBLE);
            videoPlayImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the CART component's NAVIGATE_PLAY_VIDEO action with the video URL
                    // under KEY_URL.
                    CC.Builder builder = CC.obtainBuilder("CART");
                    builder.setActionName("NAVIGATE_PLAY_VIDEO");
                    builder.addParam("KEY_URL", url);
                    builder.build().call();
                }
            });
        }
    }

    // 查看大图
    @SingleClick
    public void navigationToDisplayImage(View v, int position) {
        // Opens the gallery at the tapped page with the full list, so position indexes into
        // imageUrls.
        ProductNavigator.openImageGallery(position, imageUrls);
    }

    /**
     * Forwards to navigationToDisplayImage with the same view and position.
     */
    static final void onNavigationAdvice(ProductPartOneView partOneView, View v, int position, org.aspectj.lang.JoinPoint joinPoint) {
        partOneView.navigationToDisplayImage(v, position);
    }
}
