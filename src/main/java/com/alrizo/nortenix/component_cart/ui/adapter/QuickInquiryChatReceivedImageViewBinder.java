/*
 * Binds a received image message in the quick-inquiry chat, loading the picture from the message
 * content and the sender's avatar; tapping the picture opens it in the single-image viewer. The
 * tap is routed through AspectJ: k builds a join point and a ReceivedImageInvoker closure and
 * passes them to SingleClickAspect, and the invoker's run calls displayImage. The static
 * join-point part is created once in the static initializer, before any instance can call k.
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

import app.common.aop.click.SingleClick;
import app.common.aop.click.SingleClickAspect;
import me.drakeet.multitype.ItemViewBinder;

/**
 * Summary: 快速问诊接收图片 ViewBinder
 */
public class QuickInquiryChatReceivedImageViewBinder extends ItemViewBinder<QuickInquiryChatMessage, QuickInquiryChatReceivedImageViewBinder.ReceivedImageViewHolder> {

    private final ImageLoader imageLoader = new ImageLoader();

    @NonNull
    @Override
    protected ReceivedImageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ReceivedImageViewHolder(
                inflater.inflate(R.layout.cart_item_quick_inquiry_chat_received_image, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ReceivedImageViewHolder holder, @NonNull QuickInquiryChatMessage message) {
        // 加载聊天图片
        final String pic = null == message.content ? null : message.content.pic;
        // A message without content gives a null pic, which is still passed to the loader.
        imageLoader.loadImageSimple(holder.image, pic);

        // The avatar URL comes from the message itself, unlike the chat case card, which uses the
        // session avatar.
        imageLoader.loadImage(holder.avatar, message.avatarUrl);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pic is captured at bind time, so a tap reports the URL of the message this row
                // last bound.
                k(v, pic);
            }
        });
    }

    // 经切面织入：由 SingleClickAspect 决定是否执行 displayImage
    @SingleClick
    private void k(View view, String url) {
        // Wraps the call in a join point and a closure and hands both to SingleClickAspect.
        // displayImage runs only through ReceivedImageInvoker.run.
        try {
            // The join point records this instance as both this and target, with view and url as
            // its arguments.
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view, url);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The element order here must match the casts in ReceivedImageInvoker.run: binder,
            // view, url, join point.
            Object[] state = {this, view, url, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ReceivedImageInvoker(state).linkClosureAndJoinPoint(69648);
            // The @SingleClick annotation is looked up reflectively once and then cached. Renaming k
            // or changing its parameters makes getDeclaredMethod throw NoSuchMethodException,
            // which is rethrown here. Concurrent first calls only repeat the lookup.
            Annotation annotation = cachedAnnotation;
            if (annotation == null) {
                annotation = QuickInquiryChatReceivedImageViewBinder.class
                        .getDeclaredMethod("k", View.class, String.class)
                        .getAnnotation(SingleClick.class);
                cachedAnnotation = annotation;
            }
            aspect.aroundSingleClick(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable undeclared$) {
            // rethrow$ lets any Throwable from the reflective lookup or the aspect pass out
            // unchanged even though k declares no checked exceptions.
            throw rethrow$(undeclared$);
        }
    }

    static class ReceivedImageViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        ImageView image;

        ReceivedImageViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_quick_inquiry_chat_received_image_avatar);
            image = itemView.findViewById(R.id.iv_quick_inquiry_chat_received_image);
        }
    }

    /**
     * Set once in the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;
    /**
     * Filled by the first call to k; being static, one lookup serves every instance.
     */
    private static Annotation cachedAnnotation;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("QuickInquiryChatReceivedImageViewBinder.java", QuickInquiryChatReceivedImageViewBinder.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "navigateToDisplayImage", "com.alrizo.nortenix.component_cart.ui.adapter.QuickInquiryChatReceivedImageViewBinder", "android.view.View:java.lang.String", "view:url", "", "void"), 50);
    }

    /**
     * Closure target: the binder, view and join point are accepted, but only url is used.
     */
    static final void displayImage(QuickInquiryChatReceivedImageViewBinder object, View view, String url, JoinPoint thisJoinPoint) {
        ProductNavigator.openSingleImage(url);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
