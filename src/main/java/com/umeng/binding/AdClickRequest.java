/*
 * Sends a high-priority GET to the download URL built for an ad item and parses a click id and
 * destination link from the response's data object. It hands both to AdDownloadController. Volley
 * calls parseNetworkResponse off the main thread and then deliverResponse, which checks the
 * network type. Type 1 starts the download at once with resultState 2. Type 2 stores the parsed
 * result and shows a dialog whose click listener starts it with resultState 1. resultState and
 * result are the fields shared between these paths.
 */
package com.umeng.binding;

import android.content.Context;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.talsalin.browser.controller.AdDownloadController;
import com.talsalin.browser.model.data.adbean.AdClickInfo;
import com.talsalin.browser.model.AdItem;
import com.talsalin.browser.utils.AdUrlHelper;
import com.talsalin.browser.utils.DialogUtil;
import com.talsalin.browser.utils.NetworkUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class AdClickRequest extends Request<AdClickInfo> {

    public static final int TIMEOUT_MS = 25000;
    public static final int MAX_RETRIES = 1;

    private Context context;
    private AdItem adItem;
    private int resultState;
    private AdClickInfo result;

    public AdClickRequest(Context context, AdItem adItem) {
        super(Method.GET, AdUrlHelper.getInstance().getDownloadUrl(adItem), null);
        System.out.println("download url:" + AdUrlHelper.getInstance().getDownloadUrl(adItem));
        this.context = context;
        this.adItem = adItem;
        // Uses a 25000 ms timeout, one retry and the default backoff multiplier of 1. The retry's
        // timeout grows to 25000 + 25000 * 1 = 50000 ms.
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    private Response.Listener<AdClickInfo> successListener = new Response.Listener<AdClickInfo>() {
        @Override
        public void onResponse(AdClickInfo data) {
            String clickId = data.getClickId();
            String dstLink = data.getDstLink();
            // resultState is read here, so each path sets it before invoking this listener.
            new AdDownloadController().startDownload(context, dstLink, clickId, adItem, resultState);
        }
    };

    @Override
    protected Response<AdClickInfo> parseNetworkResponse(NetworkResponse response) {
        String str = decodeBody(response);
        JSONObject obj = null;
        try {
            JSONObject json = new JSONObject(str);
            obj = json.optJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdClickInfo data = new AdClickInfo();
        // optString yields an empty string when the clickid or dstlink key is absent.
        data.setClickId(obj.optString("clickid"));
        data.setDstLink(obj.optString("dstlink"));
        return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
    }

    private String decodeBody(NetworkResponse response) {
        // With no response or no body, the decoded text is empty.
        if (response == null || response.data == null) {
            return "";
        }
        String jsonString;
        try {
            // The charset comes from the Content-Type header, and Volley's parseCharset falls back
            // to ISO-8859-1 when none is given. An unsupported charset name drops to the platform
            // default instead.
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // can't decode response data
            jsonString = new String(response.data);
        }
        return jsonString;
    }

    @Override
    protected void deliverResponse(AdClickInfo data) {
        // Volley delivers on the main thread, which lets the dialog be shown from here. Network
        // types other than 1 and 2 match no case, and nothing is delivered.
        int networkState = NetworkUtils.getInstance().getNetworkType(context);
        switch (networkState) {
            case 1:
                resultState = 2;
                successListener.onResponse(data);
                break;
            case 2:
                // ask the user first, the click listener continues
                this.result = data;
                DialogUtil.showDownloadAdNativeDialog(context, clickListener);
                break;
        }
    }

    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }

    private ViewEventListener clickListener = new ViewEventListener() {

        @Override
        public void onViewClick(View v) {
            // Set before calling the shared listener, so startDownload receives 1 on the dialog
            // path.
            resultState = 1;
            successListener.onResponse(result);
        }
    };

}
