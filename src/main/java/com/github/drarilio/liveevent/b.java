/*
 * Observer that receives one value of type T per delivered event.
 */
package com.github.drarilio.liveevent;

/**
 * 事件观察者。
 */
public interface b<T> {
    void a(T value);
}
