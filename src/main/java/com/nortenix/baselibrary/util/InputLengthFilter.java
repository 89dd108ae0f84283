/*
 * Caps an input field at maxLength chars. It keeps only as much of the typed or pasted text as
 * fits, and it never ends the kept part on a high surrogate.
 */
package com.nortenix.baselibrary.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制输入的最大字符数量，不拆分代理对
 * setFilters(new InputLengthFilter(32));
 */
public class InputLengthFilter implements InputFilter {

  private final int maxLength;

  public InputLengthFilter(int maxLength) {
    this.maxLength = maxLength;
  }


  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    // This is the room left once the replaced range is freed. With max 10, an 8-char field and 2
    // chars replaced, keep = 10 - (8 - 2) = 4.
    int keep = maxLength - (dest.length() - (dend - dstart));
    if (keep <= 0) {
      return "";
    } else if (keep >= end - start) {
      return null; // keep original
    } else {
      keep += start;
      // If the cut ends on a high surrogate, it steps back one char so the pair stays whole. If
      // nothing is left after that, the input is rejected.
      if (Character.isHighSurrogate(source.charAt(keep - 1))) {
        --keep;
        if (keep == start) {
          return "";
        }
      }
      return source.subSequence(start, keep);
    }
  }
}
