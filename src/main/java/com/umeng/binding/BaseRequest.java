/*
 * Gives every request one fixed pipeline, so subclasses override only hooks. The NetworkResponse
 * overload calls the preparation hooks in a fixed order, decodes the body with the charset from
 * the headers, and parses it. On success it calls the save hooks before returning a cacheable
 * Response. deliverResponse looks up the listener through the getListener chain, and deliverError
 * calls onRequestError before Volley's own error delivery.
 */
package com.umeng.binding;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.talsalin.browser.utils.LogUtils;

import java.io.UnsupportedEncodingException;

/**
 * 主接口请求的基类。在 Volley 的工作线程上：先运行准备钩子（重置共用的解析器），
 * 再把响应文本交给 parseNetworkResponse(String)/parseResponse 解析，结果为 null 时按解析错误处理；
 * 成功时依次运行保存钩子，然后在主线程上交给 getListener() 得到的监听器。
 */
public abstract class BaseRequest<T> extends Request<T> {

    public static final String TAG = "BaseRequest";

    public static final Response.ErrorListener DEFAULT_ERROR_LISTENER = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtils.verbose(TAG, "request error: " + error);
        }
    };

    public BaseRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
        // 25000 ms first timeout, one retry, backoff multiplier 1.0. Volley's DefaultRetryPolicy
        // adds timeout × multiplier on each retry, so the second attempt may wait 50000 ms.
        setRetryPolicy(new DefaultRetryPolicy(25000, 1, 1.0f));
    }

    // ---- 准备钩子（解析前） ----

    protected void onPreExecute() {
    }

    protected void onPrepare() {
    }

    protected void onStart() {
    }

    protected void beforeRequest() {
    }

    protected void clearCache() {
    }

    // ---- 解析 ----

    protected T parseNetworkResponse(String response) {
        return parseResponse(response);
    }

    protected T parseResponse(String response) {
        return null;
    }

    // ---- 保存钩子（解析成功后，工作线程） ----

    protected void onSuccess(T result) {
    }

    protected void saveToDatabase(T result) {
    }

    protected void saveCache(T result) {
    }

    protected void cacheResponse(T result) {
    }

    protected void handleResult(T result) {
    }

    protected void handleResponse(T result) {
    }

    protected void onResponseParsed(T result) {
    }

    // ---- 结果交付（主线程） ----

    protected Response.Listener<T> getListener() {
        return getResponseListener();
    }

    protected Response.Listener<T> getResponseListener() {
        return getSuccessListener();
    }

    protected Response.Listener<T> getSuccessListener() {
        return null;
    }

    protected void onComplete(T result) {
    }

    protected void onRequestError() {
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // The order is fixed: onPreExecute first and clearCache last. They run for every response,
        // even when the body turns out to be empty.
        onPreExecute();
        onPrepare();
        onStart();
        beforeRequest();
        clearCache();

        String body = decodeBody(response);
        // An empty body skips parsing, so parseResponse never receives an empty string.
        T result = body.isEmpty() ? null : parseNetworkResponse(body);
        if (result == null) {
            // Null covers both an empty body and a subclass that could not parse; either way the
            // error listener gets a ParseError carrying the raw NetworkResponse.
            return Response.error(new ParseError(response));
        }
        // The save hooks run in this order and only for non-null results; an exception thrown in
        // one skips every hook after it.
        onSuccess(result);
        saveToDatabase(result);
        saveCache(result);
        cacheResponse(result);
        handleResult(result);
        handleResponse(result);
        onResponseParsed(result);
        // parseCacheHeaders builds the cache entry from the server's headers and may give null
        // when they forbid caching, in which case Volley stores nothing.
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(T response) {
        deliverResult(response);
    }

    protected void deliverResult(T response) {
        // Resolved at delivery time through getListener, then getResponseListener, then
        // getSuccessListener. Overriding any link bypasses the links after it. With no override
        // the listener is null and only onComplete runs.
        Response.Listener<T> listener = getListener();
        if (listener != null) {
            listener.onResponse(response);
        }
        // Runs after the listener, and also when there is no listener.
        onComplete(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        // Runs before Volley passes the error to the error listener given to the constructor.
        onRequestError();
        super.deliverError(error);
    }

    private static String decodeBody(NetworkResponse response) {
        // A null response or null data counts as an empty body and so ends as a ParseError.
        if (response == null || response.data == null) {
            return "";
        }
        try {
            // The charset comes from the Content-Type header, with UTF-8 used when the header
            // names none.
            return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name falls back to the platform default charset.
            return new String(response.data);
        }
    }
}
