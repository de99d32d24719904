/*
 * Mutable connection settings (token, host, path, region, timeout and expiry) with plain
 * accessors, plus retry bounds and a static sign check on strings.
 */
package com.talsalin.browser.model;

public class ServerConfig {

    /**
     * No method in this class limits a retry count to the range 1 to 3.
     */
    public static final int MIN_RETRY_COUNT = 1;
    public static final int MAX_RETRY_COUNT = 3;
    private String token;
    private String path;
    private String host;
    private String region;
    private int timeout;
    private long expireTime;

    /**
     * Checks only the first character. null gives false, "-5" and "-abc" give true, and " -5" with
     * a leading space gives false. The rest of the string is never parsed as a number.
     */
    public static boolean isNegativeValue(String value) {
        if (value == null) {
            return false;
        }
        return value.startsWith("-");
    }

    public String getToken() {
        return token;
    }

    public String getPath() {
        return path;
    }

    public String getHost() {
        return host;
    }

    public String getRegion() {
        return region;
    }

    public int getTimeout() {
        return timeout;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
