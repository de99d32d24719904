/*
 * Read-only key and value of one request parameter.
 */
package com.umeng.binding;

/**
 * A request parameter of the push SDK's network contract (HttpRequest).
 */
public interface RequestParam {
    String getKey();

    String getValue();
}
