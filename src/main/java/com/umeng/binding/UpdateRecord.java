/*
 * A mutable record of one scheduled update. Its state and next time change in place, while its
 * type stays fixed after construction.
 */
package com.umeng.binding;

/**
 * 一个定时更新任务：更新类型（4 每三小时，5 每小时，6 每半小时）、状态（1 已安排，0 待网络）
 * 和下次更新时间；按下次更新时间排序。
 */
public class UpdateRecord implements Comparable<UpdateRecord> {

    private int updateType;
    private int state;
    private long nextUpdateTime;

    public UpdateRecord(int updateType, int state, long nextUpdateTime) {
        this.updateType = updateType;
        this.state = state;
        this.nextUpdateTime = nextUpdateTime;
    }

    public int getUpdateType() {
        return updateType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getNextUpdateTime() {
        return nextUpdateTime;
    }

    public void setNextUpdateTime(long nextUpdateTime) {
        this.nextUpdateTime = nextUpdateTime;
    }

    @Override
    public int compareTo(UpdateRecord other) {
        // Long.compare avoids the overflow that a subtraction cast to int could cause. For times
        // 1000 and 2000 it returns -1, so the earlier record sorts first.
        return Long.compare(nextUpdateTime, other.nextUpdateTime);
    }
}
