/*
 * Routes activity results to callbacks kept in a static map keyed by request code. Each callback
 * is taken out of the map before it runs, so one entry fires once. The fragment instance is
 * retained across configuration changes.
 */
package com.nortenix.baselibrary.result;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 分发 Activity 回调结果
 */
public class DispatchActivityResultFragment extends Fragment {

  /**
   * Activity 回调结果集合
   */
  private static final SparseArray<ActivityResultCallback> callbacks = new SparseArray<>();

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A request code with no entry gives a null callback, and its result is ignored.
    ActivityResultCallback callback = callbacks.get(requestCode);
    // The code is removed even when no callback was found, so no stale entry stays for it.
    callbacks.remove(requestCode);
    if (null != callback) {
      callback.onResult(resultCode, data);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 配置变更时保留此 Fragment 实例
    setRetainInstance(true);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
