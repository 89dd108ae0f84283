/*
 * Shows or hides the soft keyboard for a view through the app-wide context's InputMethodManager.
 * It can also stop an EditText from raising the system keyboard when it gains focus.
 */
package com.nortenix.baselibrary.util;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public final class KeyboardUtil {

  /**
   * 隐藏软键盘
   */
  public static void hideKeyboard(View view) {
    InputMethodManager inputMethodManager = (InputMethodManager) AppContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (null == inputMethodManager) return;
    // Uses the view's window token, so the view must be attached to a window for this to work.
    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  /**
   * 显示软键盘
   */
  public static void showKeyboard(View view) {
    InputMethodManager inputMethodManager = (InputMethodManager) AppContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (null == inputMethodManager) return;
    // The view is made focusable and focused first, because showSoftInput acts on the focused
    // view.
    view.setFocusable(true);
    view.setFocusableInTouchMode(true);
    view.requestFocus();
    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
  }

  /**
   * 获取焦点时不弹出系统软键盘（由页面自己的键盘输入）
   */
  public static void disableSoftInput(EditText editText) {
    // Focus and the cursor still work. Only the automatic system keyboard is suppressed.
    editText.setShowSoftInputOnFocus(false);
  }
}
