/*
 * Sends a tracking URL as a Volley GET request, logging the URL, sending only a user-agent header
 * read from ClearDataStore, and asking the queue for HIGH priority.
 */
package com.umeng.binding;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;

import com.talsalin.browser.utils.ClearDataStore;
import com.talsalin.browser.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class AdTrackingRequest2 extends StringRequest {
    public static final String TAG = "AdTrackingRequest";

    public AdTrackingRequest2(String url) {
        super(Method.GET, url, null, null);
        LogUtils.verbose(TAG, "tracking:" + url);
        // The timeout is 25000 ms with one retry; Volley adds timeout × multiplier before
        // retrying, so with 1.0f the retry gets 50000 ms.
        setRetryPolicy(new DefaultRetryPolicy(
                25 * 1000, 1,
                1.0f));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("user-agent", ClearDataStore.getUserAgentString());
        return headers;
    }

    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }

}
