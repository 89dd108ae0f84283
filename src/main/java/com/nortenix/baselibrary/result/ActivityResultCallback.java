package com.nortenix.baselibrary.result;

import android.content.Intent;

/**
 * Activity 回调接口
 */
public interface ActivityResultCallback {
  /**
   * Activity 结果回调
   * @param resultCode    result
   * @param data          intent
   */
  void onResult(int resultCode, Intent data);
}
