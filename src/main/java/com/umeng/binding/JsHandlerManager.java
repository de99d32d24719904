package com.umeng.binding;

import android.content.Context;
import android.text.TextUtils;

import com.talsalin.browser.utils.LogUtils;

public class JsHandlerManager {

    private static final String TAG = "JSHandlerManager";
    private Context context;


    public JsHandlerManager(Context context) {
        this.context = context;
    }

    private String[] parseFunctionArgs(String securityUrl) {
        String argStr = securityUrl.substring(5);
        String[] args = argStr.split("/");
        return args;
    }

    public String handleJsCall(String url, String functionName, String json) {
        LogUtils.verbose(TAG, "securityUrl = " + url + " , functionName = " + functionName + " , values = " + json);
        String[] args = parseFunctionArgs(functionName);
        // Fewer than two segments means there is no class name and token, which is answered as
        // invalid parameters.
        if (args.length < 2) {
            return JsHandlerUtils.buildResultJson(1, "invalid parameters");
        }
        // 提取类名和token
        String classname = args[0];
        String token = args[1];
        return JsHandlerUtils.buildResultJson(1, "Get data exception");
    }

    private JsHandler getHandler(String className) {
        return null;
    }


    /**
     * 不以 gn:// 开头的都是非法数据，直接忽略
     */
    public boolean isInvalidScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (!url.startsWith("gn://")) {
            return true;
        }
        return false;
    }
}
