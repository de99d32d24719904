/*
 * Volley GET request that downloads a splash image and writes the raw response bytes to a given
 * file path. Successful responses reach deliverResponse, which writes the file, reports success to
 * the callback, and optionally records a statistics event. Write exceptions and network errors
 * both end in deliverFailure. Network errors also pass through the shared static listener, which
 * only logs them.
 */
package com.umeng.binding;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.talsalin.browser.utils.LogUtils;
import com.talsalin.browser.utils.StatisticsHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SplashAdDownloadRequest extends Request<byte[]> {
    private static final String TAG = "SplashADDownloadRequest";

    private String url;
    private DownloadCallback callback;
    // 下载成功后，保存文件的路径
    private String filePath;

    /**
     * When true, each successful save also records a statistics event.
     */
    private boolean reportSuccess;

    private static Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtils.verbose(TAG, "onErrorResponse : " + error.toString());
        }
    };

    public SplashAdDownloadRequest(boolean reportSucess, String requestUrl, String url, String filePath,
            DownloadCallback callback) {
        // Network errors go to this shared listener, which logs them; deliverError also reports
        // them to callback.
        super(Method.GET, url, errorListener);
        this.url = requestUrl;
        this.reportSuccess = reportSucess;
        this.filePath = filePath;
        this.callback = callback;
    }

    private void deliverFailure(String error) {
        if (callback != null) {
            callback.onFailure(error);
        }
        LogUtils.verbose(TAG, "deliverFailed: " + error);
    }

    private void deliverSuccess(File file) {
        if (callback != null) {
            callback.onSuccess(file);
        }
        if (reportSuccess) {
            StatisticsHelper.onAppEvent("startpagead_download_succeed");
        }
        LogUtils.verbose(TAG, "save file: " + ((file == null) ? "null" : file.toString()));
    }

    /**
     * Called from deliverResponse, so the file write happens on Volley's delivery thread rather
     * than during parsing.
     */
    private Response.Listener<byte[]> responseListener = new Response.Listener<byte[]>() {
        @Override
        public void onResponse(byte[] bytes) {
            try {
                File file = new File(filePath);
                InputStream in = new ByteArrayInputStream(bytes);
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buf = new byte[1024];
                    int n;
                    // Copies in 1024-byte chunks, so 2500 bytes are written as 1024, 1024 and 452.
                    while (-1 != (n = in.read(buf))) {
                        out.write(buf, 0, n);
                    }
                    out.flush();
                } finally {
                    // Closes the output even if a write throws; the exception then reaches the
                    // outer catch and is reported as a failure.
                    out.close();
                }
                deliverSuccess(file);
            } catch (Exception e) {
                deliverFailure(e.toString());
            }
        }
    };

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // Parsing the cache headers lets Volley cache the body according to the response's HTTP
        // headers.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] bytes) {
        responseListener.onResponse(bytes);
    }

    @Override
    public void deliverError(VolleyError error) {
        // super hands the error to the static listener for logging, and the callback is then told
        // separately.
        super.deliverError(error);
        deliverFailure(String.valueOf(error));
    }

    public interface DownloadCallback {
        void onFailure(String error);

        void onSuccess(File file);
    }

}
