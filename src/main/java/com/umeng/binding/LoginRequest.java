/*
 * POST login request. The constructor collects form fields, and getParams hands them to Volley.
 * parseResponse reduces the reply to its success flag, and the listener forwards that flag to the
 * caller's c callback.
 */
package com.umeng.binding;

import com.android.volley.Request;
import com.android.volley.Response;
import com.talsalin.browser.netinterface.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录请求的简单替身（登录服务不在本应用中重建）：把参数 POST 给服务器，
 * 按响应的 success 回调 c。
 */
public class LoginRequest extends BaseRequest<Boolean> {

    /**
     * Receives true only when the reply is a JSON object whose success field is true.
     */
    public interface c {
        void a(boolean success);
    }

    private final Map<String, String> params = new HashMap<String, String>();
    private final c listener;

    public LoginRequest(boolean isThirdPlatformLogin, String userId, String openId, String accessToken, c listener) {
        super(Request.Method.POST, ServerConfig.getInstance().getBaseUrl() + "/api/login", DEFAULT_ERROR_LISTENER);
        this.listener = listener;
        // third_platform is always sent, as 1 or 0; null ids and a null token are left out of the
        // form rather than sent empty.
        params.put("third_platform", isThirdPlatformLogin ? "1" : "0");
        if (userId != null) params.put("user_id", userId);
        if (openId != null) params.put("open_id", openId);
        if (accessToken != null) params.put("access_token", accessToken);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Boolean parseResponse(String response) {
        try {
            return new JSONObject(response).optBoolean("success");
        } catch (Exception e) {
            // Any parse failure, such as an empty or non-JSON body, reports false instead of
            // raising an error.
            return false;
        }
    }

    @Override
    protected Response.Listener<Boolean> getListener() {
        return new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean success) {
                // A null callback is allowed, and the result is then dropped.
                if (listener != null) {
                    listener.a(success);
                }
            }
        };
    }
}
