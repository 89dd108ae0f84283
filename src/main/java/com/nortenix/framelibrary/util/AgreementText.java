/*
 * Supplies fixed HTML consent texts and turns HTML into styled text whose links open in the system
 * browser. fromHtml parses the markup, then linkifySpanned walks every URLSpan and replaceUrlSpan
 * swaps each one for a UrlClickSpan over the same characters with the same flags. setHtmlText puts
 * the result into a TextView and installs LinkMovementMethod, which is what delivers taps to those
 * spans.
 */
package com.nortenix.framelibrary.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.framelibrary.R;

/**
 * 网络Html文字工具类
 */
public class AgreementText {

    /**
     * These strings contain br and anchor tags, so they are meant to be shown through fromHtml or
     * setHtmlText rather than set as plain text.
     */
    private static String welcomeText = "亲爱的用户，感谢您的支持!<br>"
            + "为了更好地保护您的权益，同时遵守相关监管要求，我们更新了<a href='http://m.shop.example/setting/article/6b0c0fdae3496c968ce4152bffa23260'>《优品汇隐私政策》</a>"
            + "和<a href='http://m.shop.example/setting/article/cfca56fef2a142ae0286506be6bc65fa'>《优品汇服务条款》</a>。特向您说明如下:<br>"
            + "1.为向您提供基本服务，我们会遵循隐私政策收集和使用信息。<br>"
            + "2.基于您的明示授权我们可能会收集和使用您的位置信息(用于判断地区是否有货、以及选择物流方式等)和设备信息(用于保障账号与交易安全等)，个人信息(用于定向推送等)，您有权拒绝或取消授权。<br>"
            + "3.我们将采取严格的安全措施保护您的信息安全。<br>"
            + "4.您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道。";
    private static String agreeText = "同意<a href='http://m.shop.example/setting/article/cfca56fef2a142ae0286506be6bc65fa'>《优品汇服务条款》</a>"
            + "和<a href='http://m.shop.example/setting/article/6b0c0fdae3496c968ce4152bffa23260'>《优品汇隐私政策》</a>";
    private static String agreeTipText = "请仔细阅读并同意<a href='http://m.shop.example/setting/article/cfca56fef2a142ae0286506be6bc65fa'>《优品汇服务条款》</a>"
            + "和<a href='http://m.shop.example/setting/article/6b0c0fdae3496c968ce4152bffa23260'>《优品汇隐私政策》</a>";
    private static String knowledgeTipText = "请仔细阅读并勾选<a href='http://m.shop.example/setting/article/d1825a7417c49db6a6d1006f36969377'>《用户知情书》</a>，"
            + "且承诺以上填写内容均真实有效";


    public static String getWelcomeText() {
        return welcomeText;
    }

    public static String getAgreeText() {
        return agreeText;
    }

    public static String getAgreeTipText() {
        return agreeTipText;
    }

    public static String getKnowledgeTipText() {
        return knowledgeTipText;
    }

    /**
     * 处理超链接
     */
    private static CharSequence linkifySpanned(Spanned sp) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(sp);
        // Spans are queried from sp, while replaceUrlSpan looks up their positions in ssb; this
        // relies on the builder holding the same span objects it copied from sp.
        URLSpan[] spans = sp.getSpans(0, sp.length(), URLSpan.class);
        for (URLSpan span : spans) {
            replaceUrlSpan(ssb, span);
        }
        return ssb;
    }

    /**
     * 替换URL设置
     */
    private static void replaceUrlSpan(SpannableStringBuilder ssb, URLSpan span) {
        // Start, end and flags must be read before removeSpan, because the builder no longer
        // reports them once the span is gone.
        int start = ssb.getSpanStart(span);
        int end = ssb.getSpanEnd(span);
        int flags = ssb.getSpanFlags(span);
        ssb.removeSpan(span);
        // 加上自定义的点击事件
        ssb.setSpan(new UrlClickSpan(span), start, end, flags);
    }

    /**
     * Keeps the original URLSpan only to read its URL on click; drawing does not use the URLSpan's
     * look and follows updateDrawState below instead.
     */
    public static class UrlClickSpan extends ClickableSpan {
        private URLSpan originalSpan;

        public UrlClickSpan(URLSpan span) {
            originalSpan = span;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Uri uri = Uri.parse(originalSpan.getURL());
            // 用系统浏览器打开链接
            Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
            widget.getContext().startActivity(intent1);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Replaces the default link colour and underline, so every link shown through this
            // class gets the same resource colour and no underline.
            ds.setColor(ResourceUtil.getColor(R.color.color_ff5900));
            ds.setUnderlineText(false);
        }
    }

    public static CharSequence fromHtml(String html) {
        CharSequence sequence;
        // API 24 and later take an explicit mode; FROM_HTML_MODE_LEGACY keeps the same block
        // spacing as the older one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        else {
            sequence = Html.fromHtml(html);
        }
        // The cast holds because Html.fromHtml returns a Spanned.
        return linkifySpanned((Spanned) sequence);
    }

    public static void setHtmlText(TextView tv, String text) {
        tv.setText(fromHtml(text));
        // Without LinkMovementMethod the TextView does not route touches to a ClickableSpan, so
        // UrlClickSpan.onClick would never run.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
