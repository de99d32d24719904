/*
 * Write-side storage contract for news channel items, with numeric results whose meaning the
 * implementation defines.
 */
package com.umeng.binding;

/**
 * 资讯频道的数据来源：增、删、改、清空。
 */
public interface ChannelDataSource<T> {
    void clear();

    int delete(T item);

    long insert(T item);

    int update(T item);
}
