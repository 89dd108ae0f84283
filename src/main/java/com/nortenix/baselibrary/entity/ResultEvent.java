/*
 * Carries a page status string and optional data, with a sticky flag. Instances come only from the
 * static factories, and every factory except create() marks the event sticky. The data factories
 * store their value under the fixed key "KEY_NO_KEY", which getData reads back. putExtra adds more
 * keyed entries and creates the map on first use.
 */
package com.nortenix.baselibrary.entity;

import androidx.collection.ArrayMap;

/**
 * 页面状态更改
 */
public class ResultEvent {

  /**
   * 粘性事件
   */
  private boolean sticky = false;

  /**
   * 状态
   */
  private String status;

  /**
   * 数据
   */
  private ArrayMap<String, Object> extras;

  private ResultEvent() {
  }

  /**
   * 非粘性事件
   */
  public static ResultEvent create() {
    ResultEvent result = new ResultEvent();
    result.sticky = false;
    return result;
  }

  /**
   * 粘性事件
   */
  public static ResultEvent createSticky() {
    ResultEvent result = new ResultEvent();
    result.sticky = true;
    return result;
  }

  /**
   * 带状态
   */
  public static ResultEvent createWithStatus(String status) {
    ResultEvent result = new ResultEvent();
    // Status-only events are sticky as well, just like createSticky().
    result.sticky = true;
    result.status = status;
    return result;
  }

  /**
   * 带数据
   */
  public static ResultEvent createWithData(Object data) {
    // Built on createSticky, so data events are sticky too.
    ResultEvent result = ResultEvent.createSticky();
    result.extras = new ArrayMap<>();
    result.extras.put("KEY_NO_KEY", data);
    return result;
  }

  /**
   * 带状态和数据
   */
  public static ResultEvent createWithStatusAndData(String status, Object data) {
    ResultEvent result = ResultEvent.createSticky();
    result.status = status;
    result.extras = new ArrayMap<>();
    result.extras.put("KEY_NO_KEY", data);
    return result;
  }

  /**
   * 添加数据
   */
  public ResultEvent putExtra(String key, Object value) {
    if (extras == null) {
      extras = new ArrayMap<>();
    }
    extras.put(key, value);
    return this;
  }

  /**
   * 根据键获取值
   */
  public <T> T getExtra(String key) {
    if (null != extras) {
      // This is an unchecked cast. A wrong T fails with ClassCastException at the caller's
      // assignment, not here.
      return (T) extras.get(key);
    }
    return null;
  }

  /**
   * 获取值
   */
  public <T> T getData() {
    if (null != extras) {
      return (T) extras.get("KEY_NO_KEY");
    }
    return null;
  }

  /**
   * 获取状态
   */
  public String getStatus() {
    return status;
  }

  /**
   * 是否是粘性事件
   */
  public boolean isSticky() {
    return sticky;
  }

  /**
   * 是否成功：状态为 ERROR（出错）的事件不算成功
   */
  public boolean isSuccess() {
    // A null status counts as success. Only the exact string "ERROR" does not.
    return !"ERROR".equals(status);
  }
}
