/*
 * Declares what an outgoing HTTP request exposes: its target as a URL string and path, with
 * deprecated URI and URL forms, its headers, parameters, method, body entry, timeouts, retry
 * count, business id, SSL flag and a map of extra strings. Callers read and change a request only
 * through these accessors.
 */
package com.umeng.binding;

import anet.channel.request.BodyEntry;

import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;

public interface HttpRequest {
    String getUrlString();

    @Deprecated
    URI getURI();

    @Deprecated
    URL getUrl();

    String getRequestPath();

    List<RequestHeader> getHeaderList();

    /**
     * Returns an array for a name, whereas getHeader returns a single String.
     */
    RequestHeader[] getHeaders(String name);

    String getHeader(String name);

    void setHeaderItem(RequestHeader header);

    void addHeaderItem(RequestHeader header);

    void setHeaders(List<RequestHeader> headers);

    List<RequestParam> getParams();

    void setParams(List<RequestParam> params);

    @Deprecated
    void setUri(URI uri);

    String getMethod();

    void setMethod(String method);

    BodyEntry getBodyEntry();

    void setBodyEntry(BodyEntry bodyEntry);

    int getReadTimeout();

    int getConnectTimeout();

    String getBizId();

    void setBizTag(String bizTag);

    int getRetryTimes();

    void setRetryTimes(int retryTimes);

    boolean isSslEnabled();

    @Deprecated
    boolean isRedirectEnabled();

    Map<String, String> getExtras();

    void setGzipEnabled(boolean enabled);

    @Deprecated
    void setCompressedFlag(boolean compressed);

    @Deprecated
    void setLegacyTimeout(int timeout);

    void setReadTimeout(int timeout);

    void setMaxRetries(int maxRetries);

    void setReferer(String referer);

    void setContentType(String contentType);

    String getContentType();

    @Deprecated
    BodyHandler getHandler();

    @Deprecated
    void setHandler(BodyHandler handler);

    /**
     * addHeader and putHeader take a name and value directly, next to the RequestHeader-based
     * setHeaderItem and addHeaderItem.
     */
    void addHeader(String name, String value);

    void putHeader(String name, String value);
}
