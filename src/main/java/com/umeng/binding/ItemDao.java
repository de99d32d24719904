/*
 * Generic one-table access contract; insertItem returns a long, while updateItem and deleteItem
 * return an int.
 */
package com.umeng.binding;

import java.util.List;

/**
 * ucnews.db 中一张表的读写：查询全部、插入、更新、删除一条、清空。
 */
public interface ItemDao<T> {
    List<T> queryAll();

    long insertItem(T item);

    int updateItem(T item);

    int deleteItem(T item);

    void clearAll();
}
