/*
 * Read-only name and value of one request header.
 */
package com.umeng.binding;

/**
 * A request header of the push SDK's network contract (HttpRequest).
 */
public interface RequestHeader {
    String getName();

    String getValue();
}
