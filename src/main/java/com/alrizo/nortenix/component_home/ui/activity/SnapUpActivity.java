/*
 * Shows a paged list of snap-up products with a countdown to the end of the sale, loading pages
 * through HomeViewModel.loadSnapUpProducts. Each result posted on the view model's message event
 * feeds both the adapter and the countdown, which is driven by the first product's end time.
 * onLoadRetry is called on every resume and again whenever the countdown finishes. An item tap
 * goes through q0, which builds an AspectJ join point and hands SingleClickAspect a
 * SnapUpClickInvoker closure, so the aspect decides whether showProductTip opens the product page.
 */
package com.alrizo.nortenix.component_home.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.common.aop.click.SingleClick;
import app.common.aop.click.SingleClickAspect;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.framelibrary.base.AppListActivity;
import com.nortenix.framelibrary.entity.SnapUpProduct;
import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.nortenix.framelibrary.widget.alpha.AlphaImageButton;
import com.nortenix.framelibrary.widget.countdownview.CountdownView;
import com.nortenix.framelibrary.widget.countdownview.CountdownViewTheme;
import com.alrizo.nortenix.component_home.R;
import com.alrizo.nortenix.component_home.ui.adapter.TodaySnapUpRvAdapter;
import com.alrizo.nortenix.component_home.vm.HomeViewModel;

import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.List;

public class SnapUpActivity extends AppListActivity<HomeViewModel> {

    private static org.aspectj.lang.JoinPoint.StaticPart navigateStaticPart;
    private static Annotation navigateAnnotation;

    private ConstraintLayout rootLayout;
    private AlphaImageButton backButton;
    private CountdownView countDownView;

    private TodaySnapUpRvAdapter adapter = new TodaySnapUpRvAdapter();

    // 一天的毫秒数
    private long dayMillis = 1000L * 60 * 60 * 24;

    static {
        // Runs when the class is initialized, before any instance exists, so q0 finds
        // navigateStaticPart already set.
        initJoinPoints();
    }

    // 切面织入所需的连接点信息
    private static void initJoinPoints() {
        Factory factory = new Factory("SnapUpActivity.java", SnapUpActivity.class);
        navigateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "navigateToProduct", "com.alrizo.nortenix.component_home.ui.activity.SnapUpActivity",
                        "android.view.View:java.lang.String", "v:id", "", "void"), 107);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_snap_up;
    }

    @Override
    protected void initView() {
        rootLayout = findViewById(R.id.snap_up_cl);
        refreshLayout = findViewById(R.id.snap_up_rrl);
        backButton = findViewById(R.id.snap_up_back_img);
        countDownView = findViewById(R.id.snap_up_count_down_view);

        // The status bar is made transparent at the end of initView, so a top padding of status
        // bar height plus 5dp keeps the content from drawing under it.
        rootLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(this) + DensityUtil.dp2px(5), 0, 0);
        refreshLayout.addItemDecoration(new DividerDecoration(0, DensityUtil.dp2px(10)));
        refreshLayout.setAdapter(adapter);

        StatusBarUtil.setTransparentStatusBar(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Makes the same call the countdown end listener makes, so coming back to the screen
        // follows the same path as a finished countdown.
        onLoadRetry();
    }

    @Override
    protected void loadData(boolean loadMore, int page) {
        // Nothing is returned here; results arrive through the message event observed in
        // initListener.
        viewModel.loadSnapUpProducts(page);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        super.initListener();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        countDownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView countdownView) {
                onLoadRetry();
            }
        });

        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<SnapUpProduct>() {
            @Override
            public void onItemClick(View v, SnapUpProduct item, int position) {
                q0(v, item.goodsId);
            }
        });

        /*
          订阅抢购商品列表请求
         */
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent result) {
                // The payload is cast unchecked to a product list. An empty list clears the
                // adapter but leaves the countdown as it was, because updateCountdown returns on
                // null.
                List<SnapUpProduct> snapUpProductList = (List<SnapUpProduct>) result.getData();
                updateCountdown(snapUpProductList.isEmpty() ? null : snapUpProductList.get(0));
                adapter.setData(snapUpProductList);
            }
        });
    }

    /**
     * 更新倒计时
     * @param snapUpProduct 列表中的第一个商品
     */
    private void updateCountdown(SnapUpProduct snapUpProduct) {
        if (snapUpProduct == null) {
            return;
        }
        // seckillEndTime is counted as hours. For example, 25 h 0 min 0 s gives 25 × 3600 × 1000 =
        // 90,000,000 ms. The 60L and 1000L literals keep the arithmetic in long.
        long delayTime = ((snapUpProduct.seckillEndTime * 60L * 60L) + (snapUpProduct.seckillEndMinute * 60L) + snapUpProduct.seckillEndSecond) * 1000L;
        // 如果到结束的时间距现在大于一天
        if (delayTime > dayMillis) {
            // The day-showing theme is applied only when more than 86,400,000 ms remain.
            // 90,000,000 ms takes this branch, while 23 h skips it and keeps whatever theme the
            // view already has.
            CountdownViewTheme.TimeTextTheme timeTextTheme = new CountdownViewTheme.TimeTextTheme().setBackgroundColor(ResourceUtil.getColor(R.color.color_ff6200)).setShowDivider(false);

            CountdownViewTheme.Builder themeBuilder = new CountdownViewTheme.Builder().setTimeTextColor(ResourceUtil.getColor(R.color.color_fffefe)).setTimeTextSize(11).setSuffixTextColor(ResourceUtil.getColor(R.color.color_fffefe)).setSuffixTextSize(10).setSuffixTextStyle(Typeface.BOLD).setTimeTextTheme(timeTextTheme).setShowDay(true).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);

            CountdownViewTheme theme = themeBuilder.build();
            countDownView.applyTheme(theme);
        }

        // start runs in both cases with the full remaining time. Its end fires the listener set in
        // initListener, which calls onLoadRetry.
        countDownView.start(delayTime);
    }

    /**
     * 去商品详情页
     */
    @SingleClick
    private void q0(View view, String goodsId) {
        try {
            // The JoinPoint uses this as both the executing object and the target, with the view
            // and the goods id as its arguments.
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(navigateStaticPart, this, this, view, goodsId);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order {activity, view, goodsId, joinPoint} must match the state indexes that
            // SnapUpClickInvoker.run reads.
            Object[] args = {this, view, goodsId, joinPoint};
            org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = new SnapUpClickInvoker(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = navigateAnnotation;
            if (annotation == null) {
                // Looked up once by the name q0 and its parameter types. If the method is renamed
                // or its parameters change, this throws NoSuchMethodException, which rethrow
                // passes on.
                annotation = SnapUpActivity.class.getDeclaredMethod("q0", View.class, String.class).getAnnotation(SingleClick.class);
                navigateAnnotation = annotation;
            }
            // The aspect decides whether to proceed. If it does, the closure runs showProductTip.
            aspect.aroundSingleClick(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body that runs when the aspect proceeds; only goodsId is used.
     */
    static final void showProductTip(SnapUpActivity activity, View view, String goodsId, org.aspectj.lang.JoinPoint joinPoint) {
        /*
          跳转到商品详情页
         */
        ProductNavigator.openProduct(goodsId);
    }

    // 不经声明地抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so the original Throwable, checked or not, is
        // thrown unchanged. The RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }

}
