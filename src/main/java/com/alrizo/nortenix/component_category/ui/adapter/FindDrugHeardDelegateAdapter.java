/*
 * Supplies the single header item of a vlayout page: a background chosen by data.header.strategy,
 * a search box showing the placeholder text, and message and scan icons with a badge count. Clicks
 * on message, search and scan all go through y, which wraps each click in a join point and passes
 * it to SingleClickAspect; dispatchClick maps a view id to the matching navigator. setMessageNum
 * stores the count and rebinds, and bindItem records the ll_find_drug layout so getTopOffset can
 * report its position.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.framelibrary.util.GradientUtil;
import com.nortenix.framelibrary.util.ImageLoader;
import com.nortenix.framelibrary.util.navigator.CategoryNavigator;
import com.nortenix.framelibrary.util.navigator.MessageNavigator;
import com.nortenix.framelibrary.widget.BadgeTextView;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.FindDrugData;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import app.common.aop.click.SingleClick;
import app.common.aop.click.SingleClickAspect;

/**
 * 顶部
 */

public class FindDrugHeardDelegateAdapter extends BaseDelegateAdapter<FindDrugData> {

    /**
     * Badge count written to tv_message_num at bind time; it stays 0 until setMessageNum is
     * called.
     */
    private int messageNum = 0;

    /**
     * Captured in bindItem and null before the first bind, a case getTopOffset reports as 0.
     */
    private LinearLayout findDrugLayout;

    private void loadImage(ImageView imageView, String url) {
        ImageLoader.loadImage(imageView, url);
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("FindDrugHeardDelegateAdapter.java", FindDrugHeardDelegateAdapter.class);
        // Builds the static join-point description once, when the class loads, so each click only
        // has to create its own per-call join point.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "limitClick", "com.alrizo.nortenix.component_category.ui.adapter.FindDrugHeardDelegateAdapter", "android.view.View", "view", "", "void"), 82);
    }

    private static org.aspectj.lang.JoinPoint.StaticPart staticPart;

    private static Annotation singleClickAnnotation;

    static {
        initJoinPoints();
    }

    private void applyHeader(ConstraintLayout constraintLayout, ImageView imageView, FindDrugData.Header header) {
        // Strategy 3 clears the background colour and shows coverBgImage; 1 paints a gradient from
        // color1 to itself, which amounts to a solid colour; 2 paints a gradient from color1 to
        // color2. Both 1 and 2 show defaultBgImage, and any other value leaves the views
        // unchanged.
        switch (header.strategy) {
            case 3:
                constraintLayout.setBackgroundColor(Color.TRANSPARENT);
                loadImage(imageView, header.coverBgImage);
                break;
            case 1:
                GradientUtil.applyGradientHex(constraintLayout, header.color1, header.color1);
                loadImage(imageView, header.defaultBgImage);
                break;
            case 2:
                GradientUtil.applyGradientHex(constraintLayout, header.color1, header.color2);
                loadImage(imageView, header.defaultBgImage);
                break;
        }
    }

    // 点击交由切面处理，实际逻辑见 dispatchClick
    @SingleClick
    private void y(View v) {
        try {
            // The join point carries the adapter as both this and target, and the clicked view as
            // its argument.
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, v);
            SingleClickAspect aspectRuntime = SingleClickAspect.aspectOf();
            Annotation annotation;
            Object[] objects = {this, v, joinPoint};
            org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = new FindDrugHeaderInvoker(objects).linkClosureAndJoinPoint(69648);
            // The first click pays for the reflective lookup of y's SingleClick annotation, and
            // later clicks reuse the static cache.
            if ((annotation = singleClickAnnotation) == null) {
                Class enclosingClass = FindDrugHeardDelegateAdapter.class;
                Class[] arrayOfClass = new Class[1];
                arrayOfClass[0] = View.class;
                Method method = enclosingClass.getDeclaredMethod("y", arrayOfClass);
                annotation = method.getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            aspectRuntime.aroundSingleClick(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Anything thrown, checked or not, is rethrown unchanged, because onClick cannot
            // declare checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    static final void dispatchClick(FindDrugHeardDelegateAdapter findDrugHeardDelegateAdapter, View view, org.aspectj.lang.JoinPoint joinPoint) {
        // Views with other ids are ignored, and the adapter and join point arguments are not read
        // here.
        if (view.getId() == R.id.iv_message) {
            MessageNavigator.openMessage();
        } else if (view.getId() == R.id.tv_search_drug_heard) {
            CategoryNavigator.openSearchProduct();
        } else if (view.getId() == R.id.iv_scan_drug) {
            CategoryNavigator.openScan();
        }
    }

    public void setMessageNum(int num) {
        this.messageNum = num;
        notifyDataSetChanged();
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper createLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.category_item_rv_find_drug_heard;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one whatever the base adapter holds, so the header is a single
        // row.
        return 1;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, FindDrugData data, int position) {
        // Null data returns before any listener is set; data.header is then used without a check,
        // so it must be present whenever data is.
        if (data == null) {
            return;
        }

        applyHeader((ConstraintLayout) holder.getHelper().getView(R.id.cl_find_drug), (ImageView) holder.getHelper().getView(R.id.iv_find_drug), data.header);
        findDrugLayout = (LinearLayout) holder.getHelper().getView(R.id.ll_find_drug);

        BadgeTextView tvMessageNum = (BadgeTextView) holder.getHelper().getView(R.id.tv_message_num);
        tvMessageNum.setNum(messageNum);

        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.tv_search_drug_heard, data.header.searchPlaceholder);
        helper.setOnClickListener(R.id.iv_message, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                y(v);
            }
        });
        helper.setOnClickListener(R.id.tv_search_drug_heard, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                y(v);
            }
        });
        helper.setOnClickListener(R.id.iv_scan_drug, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                y(v);
            }
        });
    }

    public int getTopOffset() {
        // Returns the top of ll_find_drug relative to its parent, or 0 before any bind has run.
        return findDrugLayout == null ? 0 : findDrugLayout.getTop();
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
