/*
 * Chunked request-body source: callers poll isCompleted and pull bytes into their own buffer
 * through read.
 */
package com.umeng.binding;

/**
 * Supplies a request body in chunks (wrapped by BodyHandlerWrapper).
 */
public interface BodyHandler {
    boolean isCompleted();

    int read(byte[] buffer);
}
