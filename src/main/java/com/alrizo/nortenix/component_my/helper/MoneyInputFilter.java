/*
 * Rejects any edit that would leave the text not a plain amount.
 */
package com.alrizo.nortenix.component_my.helper;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入过滤：只能输入数字和一个小数点，小数点后最多两位，不能以小数点开头
 */
public class MoneyInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The filter checks the text as it would be after the edit. 12.3 plus 4 gives 12.34, which
        // matches and is kept (null). 12.345 or 01 fail, and returning "" blocks the edit. Empty
        // text passes so everything can be deleted.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        return result.isEmpty() || result.matches("(0|[1-9]\\d*)(\\.\\d{0,2})?") ? null : "";
    }
}
