/*
 * Builds a SpannableString in which the text before the last space is colored with one shared span
 * taken from the color_ff5900 resource.
 */
package com.alrizo.nortenix.component_member.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_member.R;

public class SpanHighlighter {
    /**
     * Created once when the class loads and reused for every string returned.
     */
    private static ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_ff5900));

    /**
     * Null or empty input gives an empty string, and trimming first stops trailing spaces from
     * counting. For "Total 100 pts" the last space is at index 9, so "Total 100" is colored and
     * "pts" is not.
     */
    public static SpannableString highlightBeforeLastSpace(String targetString) {
        if (TextUtils.isEmpty(targetString)) {
            targetString = "";
        } else {
            targetString = targetString.trim();
        }
        SpannableString spannable = new SpannableString(targetString);
        int end = targetString.lastIndexOf(" ");
        if (end != -1) {
            spannable.setSpan(colorSpan, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
