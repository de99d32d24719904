/*
 * Mutable holder for a result's integer code, long timestamp and message; a new instance reads 0,
 * 0 and null until they are set.
 */
package com.talsalin.browser.model;

public class ResultStatus {
    private int code;
    private long timestamp;
    private String message;

    public int getCode() {
        return code;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
