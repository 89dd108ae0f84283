/*
 * Binds an image module: a highlighted title and a fixed set of image slots, each loading one
 * image and opening its link when tapped. imageIds lists the slots; subclasses change only that
 * array and the layout to reuse this binding for four and six images. Taps go through x, which
 * hands the call to CheckLoginAspect.aroundCheckLogin with the join point part prepared once in
 * the static initializer. The args it passes match navigateByUrl, which opens the URL through
 * UrlRouter.routeWeb.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.MemberCenterInfo;
import com.alrizo.nortenix.component_member.util.SpanHighlighter;

import aop.core.lib.aspect.CheckLogin;
import aop.core.lib.aspect.CheckLoginAspect;
import image.loader.ImageLoader;

import java.lang.annotation.Annotation;

/**
 * 用户中心 3图 item
 */
public class MemberCenterImgThreeRvAdapter extends BaseDelegateAdapter<MemberCenterInfo.ModulesBean> {
    private static org.aspectj.lang.JoinPoint.StaticPart navigateStaticPart;
    private static Annotation navigateAnnotation;
    /**
     * Scratch slot for the image being bound in the loop; click listeners capture a local copy
     * instead, since this field ends at the last slot's value.
     */
    private MemberCenterInfo.ModulesBean.ImagesBean currentImage;
    private int spacing = DensityUtil.dp2px(10.0F);
    /**
     * Ids of the image views filled in order from bean.images; set in constructors and replaced by
     * subclass constructors.
     */
    protected int[] imageIds;

    static {
        preClinit();
    }

    public MemberCenterImgThreeRvAdapter() {
        imageIds = new int[]{
                R.id.item_member_center_img_1,
                R.id.item_member_center_img_2,
                R.id.item_member_center_img_3,
        };
    }

    // 初始化切面连接点
    private static void preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MemberCenterImgThreeRvAdapter.java", MemberCenterImgThreeRvAdapter.class);
        navigateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "navigateByUrl",
                        "com.alrizo.nortenix.component_member.ui.adapter.MemberCenterImgThreeRvAdapter",
                        "android.view.View:java.lang.String", "v:url", "", "void"), 75);
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper createLayoutHelper() {
        // Keeps a 10dp margin on both sides of the single-cell module.
        BaseLayoutHelper layoutHelper = new SingleLayoutHelper();
        layoutHelper.setMarginLeft(spacing);
        layoutHelper.setMarginRight(spacing);
        return layoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_item_rv_member_center_img_three;
    }

    @Override
    public void bindItem(BaseRvViewHolder viewHolder, MemberCenterInfo.ModulesBean bean, int position) {
        viewHolder.getHelper().setText(R.id.item_member_center_img_title_tv, SpanHighlighter.highlightBeforeLastSpace(bean.title));

        // Slots beyond the list get null: with three slots and two images, the third view receives
        // a null URL and its tap does nothing. bean.images must be non-null, since its size is
        // read.
        for (int index = 0; index < imageIds.length; index++) {
            currentImage = bean.images.size() > index ? bean.images.get(index) : null;

            viewHolder.getHelper().setImage(imageIds[index], null != currentImage ? currentImage.image : null, new ViewHolderHelper.ImageLoadCallback() {
                @Override
                public void loadImage(ImageView imageView, String url) {
                    ImageLoader requestBuilder = ImageLoader.create();
                    requestBuilder.load(url);
                    requestBuilder.into(imageView);
                }
            });

            // Final local copy, so each listener keeps its own slot's image rather than whatever
            // the shared field holds when tapped.
            final MemberCenterInfo.ModulesBean.ImagesBean clickImage = currentImage;
            viewHolder.getHelper().setOnClickListener(imageIds[index], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickImage != null) {
                        x(v, clickImage.url);
                    }
                }
            });
        }
    }

    /**
     * 经切面包装的跳转入口，方法名供反射查找注解
     */
    @CheckLogin
    private void x(View view, String url) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(navigateStaticPart, this, this, view, url);
            CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
            Object[] args = {this, view, url, joinPoint};
            org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = new ImgThreeClickTask(args).linkClosureAndJoinPoint(69648);
            // Reflection finds this method by the name "x" with View and String parameters, so
            // renaming it or changing them makes the first tap throw NoSuchMethodException, which
            // sneakyThrow rethrows.
            Annotation annotation = MemberCenterImgThreeRvAdapter.navigateAnnotation;
            if (annotation == null) {
                annotation = MemberCenterImgThreeRvAdapter.class.getDeclaredMethod("x", View.class, String.class)
                        .getAnnotation(CheckLogin.class);
                MemberCenterImgThreeRvAdapter.navigateAnnotation = annotation;
            }
            aspect.aroundCheckLogin(proceedingJoinPoint, (CheckLogin) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 按 url 跳转
     */
    static final void navigateByUrl(MemberCenterImgThreeRvAdapter memberCenterImgThreeRvAdapter, View view, String url, org.aspectj.lang.JoinPoint joinPoint) {
        UrlRouter.routeWeb(url, null);
    }

    @Override
    public int getViewType() {
        return 4;
    }

    @Override
    public int getMaxRecycledViews() {
        return 4;
    }

    /**
     * Rethrows any Throwable unchecked, relying on the erasure of T.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
