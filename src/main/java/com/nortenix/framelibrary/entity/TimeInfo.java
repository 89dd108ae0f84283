/*
 * Mutable holder for a start and an end time in milliseconds; both read 0 until set, and the
 * setters accept any pair.
 */
package com.nortenix.framelibrary.entity;

/**
 * 时间范围：开始和结束的毫秒数
 */
public class TimeInfo {
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
