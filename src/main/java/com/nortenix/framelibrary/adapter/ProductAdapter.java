/*
 * Binds one product row from a Product into the item_product_list layout, for both list-style
 * ViewHolder and RecyclerView-style BaseRvViewHolder. Both kinds share bindProductView, which sets
 * the price spans, badges, image and cart button. Each public bind method then sets a whole-row
 * click that calls h with the product id and a source string, "other" or "homepage". h builds an
 * AspectJ join point by hand, SingleClickAspect drops repeated clicks, and only then does
 * ProductNavigator open the product. Cart icon taps go to the caller's OnCartClickListener
 * instead.
 */
package com.nortenix.framelibrary.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.entity.Product;
import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.alrizo.nortenix.framelibrary.R;

import app.common.aop.click.SingleClick;
import app.common.aop.click.SingleClickAspect;
import image.loader.ImageLoader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

public class ProductAdapter {

    /**
     * One span instance is shared by every row this adapter binds; 10 with true means 10 dip,
     * applied to the leading unit of the price.
     */
    private AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
    private StrikethroughSpan strikethroughSpan = new StrikethroughSpan();

    /**
     * Layout whose views bindProductView fills by id.
     */
    public static int getLayoutId() {
        return R.layout.item_product_list;
    }

    private void bindProductView(ViewHolderHelper holder, final Product model, final int position, final OnCartClickListener listener) {
        // Both prices get the rmb_unit string as a prefix, and model.price and model.marketPrice
        // are concatenated as they are, so their own string form decides the digits shown.
        String goodsPriceStr = ResourceUtil.getString(R.string.rmb_unit) + model.price;
        String mallPrice = ResourceUtil.getString(R.string.rmb_unit) + model.marketPrice;

        // goodsPriceStr starts with the unit, so this index is 0 and the size span below covers
        // [0, 1): only the first character is shrunk, while for unit + "12.5" the "12.5" stays at
        // full size.
        int number = goodsPriceStr.indexOf(ResourceUtil.getString(R.string.rmb_unit));

        SpannableString goodsPriceSpStr = new SpannableString(goodsPriceStr);
        goodsPriceSpStr.setSpan(sizeSpan, 0, number + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString mallPriceSpStr = new SpannableString(mallPrice);
        // The strikethrough covers the whole market price string, unit included.
        mallPriceSpStr.setSpan(strikethroughSpan, 0, mallPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Type 0 shows the market price and hides the status image, and any other type does the
        // reverse. For types 0 to 3 the switch further down sets the status image invisible again,
        // so only other type values leave it shown.
        holder.setVisibility(R.id.item_product_list_product_status_img, model.type == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.setVisibility(R.id.item_product_list_product_market_price_tv, model.type == 0 ? View.VISIBLE : View.INVISIBLE);

        // The callback creates a new ImageLoader request on each bind and loads imgUrl into the
        // given ImageView.
        holder.setImage(R.id.item_product_list_product_img, model.image, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView imageView, String imgUrl) {
                ImageLoader requestBuilder = ImageLoader.create();
                requestBuilder.load(imgUrl);
                requestBuilder.into(imageView);
            }
        });
        holder.setText(R.id.item_product_list_product_name_tv, model.fullname);
        holder.setText(R.id.item_product_list_product_price_tv, goodsPriceSpStr);
        holder.setText(R.id.item_product_list_product_market_price_tv, mallPriceSpStr);
        // Cart taps go only to the listener, with the position given at bind time; a null listener
        // makes the icon do nothing.
        holder.setOnClickListener(R.id.item_product_list_cart_img, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCartClick(view, model, position);
                }
            }
        });

        //活动标签
        TextView tvActivity = (SuperTextView) holder.getView(R.id.tv_activity);
        // Only the first tag is shown; INVISIBLE rather than GONE keeps the tag's layout space.
        if (model.activityTags == null || model.activityTags.isEmpty()) {
            tvActivity.setVisibility(View.INVISIBLE);
        } else {
            tvActivity.setVisibility(View.VISIBLE);
            tvActivity.setText(model.activityTags.get(0));
        }

        ImageView productStatusImg = (ImageView) holder.getView(R.id.item_product_list_product_status_img);
        TextView tvSeckill = (TextView) holder.getView(R.id.tv_item_product_list_seckill);
        TextView price = (SuperTextView) holder.getView(R.id.item_product_list_product_price_tv);

        // Type picks the price's trailing drawable and the seckill label: 1 shows the label and
        // its price icon, 2 and 3 show other icons without the label, and 0 clears all drawables.
        // Other values match no case and keep whatever this view showed before.
        switch (model.type) {
            case 0: //普通
                productStatusImg.setVisibility(View.INVISIBLE);
                tvSeckill.setVisibility(View.INVISIBLE);
                price.setCompoundDrawables(null, null, null, null);
                break;
            case 1: //限时秒杀
                productStatusImg.setVisibility(View.INVISIBLE);
                tvSeckill.setVisibility(View.VISIBLE);
                price.setCompoundDrawables(null, null, ResourceUtil.getDrawable(R.drawable.ic_product_seckill_price), null);
                break;
            case 2:
                productStatusImg.setVisibility(View.INVISIBLE);
                tvSeckill.setVisibility(View.INVISIBLE);
                price.setCompoundDrawables(null, null, ResourceUtil.getDrawable(R.drawable.ic_product_gehk), null);
                break;
            case 3:
                productStatusImg.setVisibility(View.INVISIBLE);
                tvSeckill.setVisibility(View.INVISIBLE);
                price.setCompoundDrawables(null, null, ResourceUtil.getDrawable(R.drawable.ic_product_xrj), null);
                break;
        }
    }

    /**
     * List-adapter entry: binds the shared content, then makes the whole convert view open the
     * product with source "other".
     */
    public void bindItem(ViewHolder holder, final Product model, final int position, final OnCartClickListener listener) {
        bindProductView(holder.getHelper(), model, position, listener);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                h(v, model.id, "other");
            }
        });
    }

    /**
     * RecyclerView counterpart of bindItem, using the item view and the same "other" source.
     */
    public void bindRvItem(BaseRvViewHolder holder, final Product model, final int position, final OnCartClickListener listener) {
        bindProductView(holder.getHelper(), model, position, listener);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                h(v, model.id, "other");
            }
        });
    }

    /**
     * Same as bindRvItem, but it reports "homepage" as the source.
     */
    public void bindHomepageRvItem(BaseRvViewHolder holder, final Product model, final int position, final OnCartClickListener listener) {
        bindProductView(holder.getHelper(), model, position, listener);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                h(v, model.id, "homepage");
            }
        });
    }

    public interface OnCartClickListener {
        void onCartClick(View v, Product model, int position);
    }

    /**
     * Built once in the static initializer and reused for every click; it describes a private void
     * method taking View, String, String.
     */
    private static JoinPoint.StaticPart executionPoint;
    /**
     * Cached SingleClick annotation of h, filled on the first click.
     */
    private static Annotation navigationAnnotation;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ProductAdapter.java", ProductAdapter.class);
        executionPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "navigationToProduct", "com.nortenix.framelibrary.adapter.ProductAdapter", "android.view.View:java.lang.String:java.lang.String", "v:id:from", "", "void"), 123);
    }

    // 跳转商品页；方法名 "h" 会被反射查找，不可改名
    @SingleClick
    private void h(View view, String id, String from) {
        // Wrapping the call as a join point lets SingleClickAspect judge repeated clicks;
        // Factory.makeJP returns an object that also implements ProceedingJoinPoint, so the cast
        // holds.
        try {
            JoinPoint joinPoint = Factory.makeJP(executionPoint, this, this, new Object[]{view, id, from});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = navigationAnnotation;
            // Reflection runs only while the cache is empty; later clicks reuse the stored
            // annotation.
            if (annotation == null) {
                annotation = ProductAdapter.class.getDeclaredMethod("h", View.class, String.class, String.class)
                        .getAnnotation(SingleClick.class);
                navigationAnnotation = annotation;
            }
            trackNavigationSafely(this, view, id, from, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable th) {
            // Checked reflection exceptions are thrown on without being wrapped.
            throw rethrow(th);
        }
    }

    /**
     * Only id and from are used; the adapter, view and join point are passed along but not read
     * here.
     */
    private static final void trackNavigation(final ProductAdapter productAdapter, final View view, String id, String from, JoinPoint joinPoint) {
        ProductNavigator.openProductFromSource(id, from, null);
    }

    private static final void trackNavigationSafely(final ProductAdapter productAdapter, final View view, String id, String from, JoinPoint joinPoint,
                                                    SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick annotation) {
        // A click the aspect judges repeated ends here without navigating.
        if (aspect.isRepeatedClick(proceedingJoinPoint)) {
            return;
        }
        // Navigation errors are printed and swallowed, so a failing open never propagates out of
        // the click handler.
        try {
            trackNavigation(productAdapter, view, id, from, proceedingJoinPoint);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. Declaring
        // a RuntimeException return lets callers write throw rethrow(th), so the compiler sees
        // that path end.
        throw (T) thrown;
    }
}
