/*
 * A footer view for a product detail list that renders the product's HTML content as text with
 * inline images and clickable links. bind either removes the footer from the list when the content
 * is empty or fills the text. buildContentText parses the HTML, and toClickableText swaps each
 * URLSpan for a ClickableSpan that routes through UrlRouter.routeWeb.
 */
package com.alrizo.nortenix.component_cart.widget;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;
import com.alrizo.nortenix.component_cart.util.HtmlImageGetter;

/**
 * 商品详情-图文详情(8)
 */
public class ProductPartEightView extends LinearLayout {

    /** 商品详情文本 */
    private TextView graphicDetailText;

    public ProductPartEightView(Context context) {
        this(context, null);
    }

    public ProductPartEightView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductPartEightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(0xffffffff);
        View topView = LayoutInflater.from(context).inflate(R.layout.cart_widget_product_part_eight, this);
        graphicDetailText = topView.findViewById(R.id.product_info_graphic_detail_tv);
    }

    public void bind(ListView listView, ProductInfo productInfo) {

        // A null product leaves the footer in place and unchanged, unlike empty content, which
        // removes it.
        if (productInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(productInfo.content)) {
            listView.removeFooterView(this);
        } else {
            graphicDetailText.setText(buildContentText(productInfo));
            // LinkMovementMethod is what lets the clickable spans receive taps; without it the
            // links are drawn but do nothing.
            graphicDetailText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private CharSequence buildContentText(ProductInfo productInfo) {
        // A new image getter is created on each build and is tied to graphicDetailText.
        HtmlImageGetter imageGetter = new HtmlImageGetter(getContext(), graphicDetailText);
        Spanned spanned;
        // Android N added the flags parameter; FROM_HTML_MODE_LEGACY keeps the same paragraph
        // handling as the older overload used below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(productInfo.content, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        } else {
            spanned = Html.fromHtml(productInfo.content, imageGetter, null);
        }
        return toClickableText(spanned);
    }

    private CharSequence toClickableText(Spanned spanned) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(spanned);
        // The spans are collected into an array first and replaced afterwards, so the loop never
        // walks a span set it is changing.
        URLSpan[] urlSpans = spannable.getSpans(0, spanned.length(), URLSpan.class);
        for (final URLSpan span : urlSpans) {
            replaceUrlSpan(spannable, span);
        }
        return spannable;
    }

    private void replaceUrlSpan(SpannableStringBuilder spannable, final URLSpan span) {
        // Start, end and flags are read before removal because a removed span no longer has a
        // position; the replacement then covers exactly the same text.
        int start = spannable.getSpanStart(span);
        int end = spannable.getSpanEnd(span);
        int flags = spannable.getSpanFlags(span);

        spannable.removeSpan(span);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The URL is read from the captured original span at click time and passed along
                // with a null second argument.
                UrlRouter.routeWeb(span.getURL(), null);
            }
        }, start, end, flags);
    }
}
