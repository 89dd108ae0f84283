package com.nortenix.baselibrary.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时
 * 使用时可重写 onTick/onFinish 两个方法
 */
public abstract class CountDownTimer {

  /**
   * 倒计时总时长（毫秒）
   */
  private final long millisInFuture;

  /**
   * 倒计时间隔
   */
  private final long countdownInterval;

  /**
   * 是否被取消
   */
  private boolean cancelled = false;

  /**
   * 停止的时间
   */
  private long stopTimeInFuture;

  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      synchronized (CountDownTimer.this) {
        if (cancelled) {
          return;
        }
        final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
        if (millisLeft <= 0) {
          onFinish();
        } else if (millisLeft < countdownInterval) {
          // no tick, just delay until done
          sendMessageDelayed(obtainMessage(1), millisLeft);
        } else {
          long lastTickStart = SystemClock.elapsedRealtime();
          onTick(millisLeft);

          // take into account user's onTick taking time to execute

          // special case: user's onTick took more than interval to
          // complete, skip to next interval

          long delay;
          long systemTime = SystemClock.elapsedRealtime();
          delay = lastTickStart + countdownInterval - systemTime;
          while (delay < 0) delay += countdownInterval;
          sendMessageDelayed(obtainMessage(1), delay);
        }
      }
    }
  };

  /**
   * @param millisInFuture     倒计时总时长（在计时结束调用）
   * @param countDownInterval  倒计时间隔
   */
  public CountDownTimer(long millisInFuture, long countDownInterval) {
    this.millisInFuture = millisInFuture;
    this.countdownInterval = countDownInterval;
  }

  /**
   * 取消计数
   */
  public synchronized final void cancel() {
    cancelled = true;
    handler.removeMessages(1);
  }

  /**
   * 启动倒计时
   */
  public synchronized final CountDownTimer start() {
    cancelled = false;
    if (millisInFuture <= 0) {
      onFinish();
      return this;
    }
    stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
    handler.sendMessage(handler.obtainMessage(1));
    return this;
  }

  /**
   * 每个倒计时间隔回调
   *
   * @param millisUntilFinished 直到完成时的毫秒
   */
  public abstract void onTick(long millisUntilFinished);

  /**
   * 计时完成时的方法
   */
  public abstract void onFinish();
}
