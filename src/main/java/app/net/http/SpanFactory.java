package app.net.http;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * 图文混排：在文字前放一个标签图片
 */
public class SpanFactory {

    /**
     * @param spacing 标签与文字的间距，px
     * @param text    文字；null is shown as empty
     * @param tag     标签图片，按其固有宽高显示
     */
    public static CharSequence createSpan(int spacing, String text, Drawable tag) {
        // The gap is a transparent inset on the tag's right, so it moves with the image.
        Drawable drawable = new InsetDrawable(tag, 0, 0, spacing, 0);
        drawable.setBounds(0, 0, tag.getIntrinsicWidth() + spacing, tag.getIntrinsicHeight());
        SpannableStringBuilder builder = new SpannableStringBuilder(" ");
        builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (text != null) {
            builder.append(text);
        }
        return builder;
    }
}
