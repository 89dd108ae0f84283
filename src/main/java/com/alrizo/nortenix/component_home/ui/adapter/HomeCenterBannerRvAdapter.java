/*
 * Renders one home-page banner widget as a single vlayout section, inset 10dp on each side, whose
 * height is scaled from the widget's height-to-width ratio. Each banner page is an ImageView
 * stretched to fill its slot. A tap goes through w, which builds an AspectJ join point and passes
 * a BannerClickInvoker closure to SingleClickAspect, so the aspect decides whether the tap
 * continues. navigateByUrlInternal routes the page's URL and text through UrlRouter. The Lifecycle
 * given to the constructor is handed to each EasyBanner at bind time.
 */
package com.alrizo.nortenix.component_home.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ScreenUtil;
import com.nortenix.framelibrary.entity.HomeInfo;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.banner.BannerViewFactory;
import com.nortenix.framelibrary.widget.banner.EasyBanner;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_home.R;

import app.common.aop.click.SingleClick;
import app.common.aop.click.SingleClickAspect;
import image.loader.ImageLoader;

import java.lang.annotation.Annotation;

public class HomeCenterBannerRvAdapter extends BaseDelegateAdapter<HomeInfo.WidgetsBean> {

    private static org.aspectj.lang.JoinPoint.StaticPart navigateStaticPart;
    private static Annotation navigateAnnotation;

    private Lifecycle lifecycle;

    private int itemSpacing;

    private int screenWidth;

    static {
        // Runs before any instance exists, so w finds navigateStaticPart already set.
        initJoinPoints();
    }

    public HomeCenterBannerRvAdapter(Lifecycle lifecycle) {
        itemSpacing = DensityUtil.dp2px(10);
        // Starts as the full screen width in pixels; createLayoutHelper subtracts the side margins
        // from it.
        screenWidth = ScreenUtil.getScreenWidth();

        this.lifecycle = lifecycle;
    }

    // 切面织入所需的连接点信息
    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("HomeCenterBannerRvAdapter.java", HomeCenterBannerRvAdapter.class);
        navigateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "navigateByUrl", "com.alrizo.nortenix.component_home.ui.adapter.HomeCenterBannerRvAdapter",
                        "android.view.View:java.lang.String:java.lang.String", "v:url:title", "", "void"), 80);
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        BaseLayoutHelper layoutHelper = new SingleLayoutHelper();
        layoutHelper.setMarginRight(itemSpacing);
        layoutHelper.setMarginLeft(itemSpacing);
        // Leaves the width between the two margins, which bindItem uses to scale the banner
        // height. For example, with 30 px spacing a 1080 px width becomes 1020.
        screenWidth = screenWidth - (itemSpacing * 2);
        return layoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_item_rv_center_banner;
    }

    @Override
    public void bindItem(BaseRvViewHolder helper, final HomeInfo.WidgetsBean item, int position) {
        // A null widget returns before the recycled view is touched.
        if (item == null) {
            return;
        }

        // 动态设置item的高度
        EasyBanner mEasyBanner = (EasyBanner) helper.getHelper().getView(R.id.item_home_banner_eb);
        // Computed as height / width × usable width in float, then truncated. A 750×300 widget on
        // a 1020 px width gives 0.4 × 1020 = 408 px.
        mEasyBanner.getLayoutParams().height = (int) (((item.height * 1.0F) / item.width) * screenWidth);

        // Puts the same 10dp spacing above the banner inside the item.
        helper.getItemView().setPadding(0, itemSpacing, 0, 0);

        mEasyBanner.setViewHolder(new BannerViewFactory<HomeInfo.WidgetsBean.ImagesBean>() {
            @Override
            public View createView(Context context, int position, final HomeInfo.WidgetsBean.ImagesBean bannerItem) {
                ImageView imageView = new ImageView(context);
                // FIT_XY stretches each image to the banner box, whose ratio already matches the
                // widget's.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.create()
                        .load(bannerItem.image)
                        .into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks go through w so the SingleClick aspect can filter them before
                        // navigating.
                        w(v, bannerItem.url, bannerItem.text);
                    }
                });
                return imageView;
            }
        });

        mEasyBanner.setLifecycle(lifecycle);
        mEasyBanner.setData(item.images);
    }

    @Override
    public int getViewType() {
        return 8;
    }

    @Override
    public int getMaxRecycledViews() {
        return 3;
    }

    @SingleClick
    private void w(View v, String url, String text) {
        try {
            // The arguments go in as an array, in the same order as the three method parameters.
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(navigateStaticPart, this, this, new Object[]{v, url, text});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // Packs the adapter, the three arguments and the JoinPoint as the closure state given
            // to BannerClickInvoker.
            Object[] args = {this, v, url, text, joinPoint};
            org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = new BannerClickInvoker(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = navigateAnnotation;
            if (annotation == null) {
                // The reflective lookup by the name w and the types View, String and String runs
                // only while the cache is empty; later calls reuse the cached annotation.
                annotation = HomeCenterBannerRvAdapter.class.getDeclaredMethod("w", View.class, String.class, String.class)
                        .getAnnotation(SingleClick.class);
                navigateAnnotation = annotation;
            }
            // The aspect decides whether the tap proceeds to the closure.
            aspect.aroundSingleClick(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Only url and text are used here.
     */
    static final void navigateByUrlInternal(HomeCenterBannerRvAdapter adapter, View v, String url, String text, org.aspectj.lang.JoinPoint joinPoint) {
        UrlRouter.routeWeb(url, text);
    }

    // 不经声明地抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast rethrows the original Throwable unchanged, checked or not. The return
        // type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
