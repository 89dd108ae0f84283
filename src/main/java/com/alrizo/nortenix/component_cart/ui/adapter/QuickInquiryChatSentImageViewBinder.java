/*
 * Renders a sent image message in the quick-inquiry chat: the picture and the avatar are loaded
 * through ImageLoader, and tapping the picture opens a single-image viewer for the same URL. The
 * tap goes through k, which builds a join point from the static part prepared once in the static
 * initializer, wraps the navigation in a SentImageNavigateInvoker closure and hands both to
 * ClickTraceAspect.aroundClickTrace. The closure's run ends in openImageViewer. The ClickTrace
 * annotation on k is looked up by reflection on the first tap and kept in a static field for later
 * taps.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.QuickInquiryChatMessage;
import com.alrizo.nortenix.component_cart.util.ImageLoader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

import app.common.aop.click.ClickTrace;
import app.common.aop.click.ClickTraceAspect;
import me.drakeet.multitype.ItemViewBinder;

/**
 * 急速问诊聊天界面发送图片的渲染器
 */
public class QuickInquiryChatSentImageViewBinder extends ItemViewBinder<QuickInquiryChatMessage, QuickInquiryChatSentImageViewBinder.SentImageViewHolder> {
    /**
     * Created once in initStaticParts and shared by every instance and every tap.
     */
    private static JoinPoint.StaticPart navigateStaticPart;
    /**
     * Null until the first tap, then holds the ClickTrace annotation of k for reuse.
     */
    private static Annotation navigateAnnotation;
    private final ImageLoader imageLoader = new ImageLoader();

    static {
        initStaticParts();
    }

    public QuickInquiryChatSentImageViewBinder() {
    }

    /**
     * Must run before any tap, which the static block ensures; the signature strings describe a
     * method navigateToDisplayImage taking (View view, String url) and returning void.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("QuickInquiryChatSentImageViewBinder.java", QuickInquiryChatSentImageViewBinder.class);
        navigateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "navigateToDisplayImage",
                        "com.alrizo.nortenix.component_cart.ui.adapter.QuickInquiryChatSentImageViewBinder",
                        "android.view.View:java.lang.String", "view:url", "", "void"), 50);
    }

    @Override
    protected void onBindViewHolder(@NonNull SentImageViewHolder holder, @NonNull QuickInquiryChatMessage item) {
        // A message without content gives a null URL, which is passed to both the loader and the
        // tap handler.
        String url = item.content == null ? null : item.content.pic;
        imageLoader.loadImageSimple(holder.pictureView, url);
        imageLoader.loadImage(holder.avatarView, item.avatarUrl);
        // The listener is replaced on every bind, so a recycled holder opens the URL of its
        // current item, captured here as url.
        holder.pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks go through k so that ClickTraceAspect wraps the navigation.
                k(v, url);
            }
        });
    }

    @Override
    @NonNull
    protected SentImageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SentImageViewHolder(inflater.inflate(R.layout.cart_item_quick_inquiry_chat_sent_image, parent, false));
    }

    /**
     * 打开图片查看器，经由切面执行
     */
    @ClickTrace
    private void k(View v, String url) {
        // Builds a join point and lets ClickTraceAspect run around it; the closure ends in
        // openImageViewer. Any throwable is rethrown unchanged.
        try {
            JoinPoint joinPoint = Factory.makeJP(navigateStaticPart, this, this, v, url);
            ClickTraceAspect aspect = ClickTraceAspect.aspectOf();
            Object[] state = {this, v, url, joinPoint};
            // The state order (binder, view, url, join point) must match the casts in
            // SentImageNavigateInvoker.run.
            ProceedingJoinPoint proceedingJoinPoint = new SentImageNavigateInvoker(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = navigateAnnotation;
            // getDeclaredMethod needs the exact parameter types, so renaming k or changing its
            // parameters makes this lookup throw NoSuchMethodException, which the catch rethrows.
            if (annotation == null) {
                // 方法名 "k" 用于反射查找注解
                annotation = QuickInquiryChatSentImageViewBinder.class.getDeclaredMethod("k", View.class, String.class)
                        .getAnnotation(ClickTrace.class);
                navigateAnnotation = annotation;
            }
            aspect.aroundClickTrace(proceedingJoinPoint, (ClickTrace) annotation);
        } catch (Throwable throwable) {
            // sneakyRethrow always throws, so the outer throw never executes; it only ends the
            // flow here.
            throw sneakyRethrow(throwable);
        }
    }

    /**
     * The binder, view and join point match the closure's state layout, but only url is used.
     */
    static final void openImageViewer(QuickInquiryChatSentImageViewBinder binder, View v, String url, JoinPoint joinPoint) {
        ProductNavigator.openSingleImage(url);
    }

    /**
     * The cast to the type parameter T is unchecked, so the throwable, checked or not, leaves
     * unchanged and without a throws clause on the caller.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the avatar and picture views, looked up once per inflated row.
     */
    static class SentImageViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        ImageView pictureView;

        SentImageViewHolder(View itemView) {
            super(itemView);
            this.avatarView = (ImageView) itemView.findViewById(R.id.iv_quick_inquiry_chat_sent_image_avatar);
            this.pictureView = (ImageView) itemView.findViewById(R.id.iv_quick_inquiry_chat_sent_image);
        }
    }
}
