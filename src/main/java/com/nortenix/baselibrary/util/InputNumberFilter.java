/*
 * Input filter that strips non-digits from each edit and then applies the InputLengthFilter limit
 * to the digits that are left.
 */
package com.nortenix.baselibrary.util;

import android.text.Spanned;

/**
 * 只允许输入数字，并限制最大长度
 * setFilters(new InputFilter[]{new InputNumberFilter(11)});
 */
public class InputNumberFilter extends InputLengthFilter {

    public InputNumberFilter(int maxLength) {
        super(maxLength);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder digits = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        boolean allDigits = digits.length() == end - start;
        CharSequence kept = super.filter(digits, 0, digits.length(), dest, dstart, dend);
        if (kept == null) {
            // Under the InputFilter contract, null keeps the edit as typed. That is right only
            // when nothing was stripped, so pasting "12a3" returns "123" instead.
            return allDigits ? null : digits.toString();
        }
        return kept;
    }
}
