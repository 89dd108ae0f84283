/*
 * Process-wide two-minute countdown held by a lazily loaded holder class. start records the start
 * time once. The remaining time is recomputed only when isRunning is polled, and the countdown
 * stops itself after 120 seconds.
 */
package com.nortenix.framelibrary.util;

/**
 * <p>
 *     两分钟倒计时（单例）
 * </p>
 */
public class ResendCountdown {
    /**
     * 是否正在倒计时
     */
    private boolean running = false;

    /**
     * 剩余时间（毫秒），默认2分钟
     */
    private int remainingTime = 120000;
    private long startTime;

    public static ResendCountdown getInstance() {
        return InstanceHolder.instance;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    /**
     * 判断倒计时是否仍在进行，已满2分钟则停止，否则按整秒更新剩余时间
     *
     * @return 是否正在倒计时
     */
    public boolean isRunning() {
        if (running) {
            long spentTime = System.currentTimeMillis() - startTime;
            if (spentTime >= 120000) {
                stop();
                return false;
            } else {
                // Rounds down to whole seconds. After 1500 ms, (120000 - 1500) / 1000 = 118, so
                // 118000 is stored.
                remainingTime = (int) ((120000 - spentTime) / 1000) * 1000;
                return true;
            }
        }
        return false;
    }

    public void start() {
        // Calling start while already running keeps the original start time.
        if (!running) {
            startTime = System.currentTimeMillis();
            running = true;
        }
    }

    public void stop() {
        running = false;
    }

    private ResendCountdown() {

    }

    private static class InstanceHolder {
        public static ResendCountdown instance = new ResendCountdown();
    }

}
