/*
 * Base for Volley requests whose JSON reply must carry a success marker before a subclass turns it
 * into a result. On the worker thread, parseNetworkResponse decodes the bytes with the charset
 * from the headers and rejects empty or unsuccessful bodies as a ParseError. It then runs
 * parseData, the two hooks and onParseFinished, in that order. Delivery hands the result to the
 * subclass listener and then to onResult. Each request gets a 25-second timeout with one retry,
 * and the shared error listener logs failures together with the static url.
 */
package com.umeng.binding;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public abstract class BaseRequest2<T> extends Request<T> {

    private static final String TAG = "BaseRequest2";
    private static final int MAX_RETRIES = 1;
    // URL of the most recently created request, shown by the shared error listener.
    private static String url;

    protected static Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.d(TAG, "error msg: " + error.toString() + "|url:" + url);
        }
    };

    public BaseRequest2(int method, String url,
                        Response.ErrorListener listener) {
        super(method, url, listener);
        this.url = url;
        // One retry after the first attempt, so a request is tried at most twice before the error
        // listener is called.
        setRetryPolicy(new DefaultRetryPolicy(25000,
                MAX_RETRIES, 1.0f));
    }

    protected abstract Response.Listener<T> getListener();

    @Override
    protected void deliverResponse(T response) {
        // The subclass supplies the listener; when it is null, delivery skips it but onResult
        // still runs.
        Response.Listener<T> listener = getListener();
        if (listener != null) {
            listener.onResponse(response);
        }
        onResult(response);
    }

    /**
     * Runs on the main thread after the listener has been given the result.
     */
    protected void onResult(T result) {

    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String body = decodeResponse(response);
        T result = parseBody(body);
        // A null here means an empty body, a reply without the success marker, or parseData
        // returning null. All three become a ParseError, so the listener never receives null.
        if (result == null) {
            return Response.error(new ParseError(response));
        }

        // Both hooks run on the parsing thread after parseData has already built the result, and
        // before anything is delivered.
        onBeforeParse(result);
        onAfterParse(result);
        onParseFinished();
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }


    private T parseBody(String response) {
        Log.d(TAG, "Request url: " + BaseRequest2.this.getUrl() + " Do parse json: " + response);
        if (TextUtils.isEmpty(response)) {
            Log.i(TAG, "not receive the response data");
            return null;
        }

        if (!isSuccess(response)) {
            Log.i(TAG, "receive the response not success");
            return null;
        }

        return parseData(response);
    }

    /**
     * Returns an empty string for a missing response or missing data, so parseBody treats it as no
     * reply. An unsupported charset in the headers falls back to the platform default.
     */
    private String decodeResponse(NetworkResponse response) {
        if (response == null || response.data == null) {
            return "";
        }

        String body;
        try {
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data);
        }
        return body;
    }

    protected abstract T parseData(String json);

    protected abstract void onParseFinished();

    protected void onBeforeParse(T result) {

    }

    protected void onAfterParse(T result) {

    }

    /**
     * Succeeds when the top-level "success" is true, or otherwise when "message" equals exactly
     * "Success". For example, {"success":false,"message":"Success"} passes. A body that is not a
     * JSON object is caught and counts as failure.
     */
    private boolean isSuccess(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.optBoolean("success")) {
                return true;
            } else {
                if (json.optString("message").equals("Success")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
