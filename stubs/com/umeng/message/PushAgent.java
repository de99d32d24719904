// Stand-in for the Umeng push SDK's com.umeng.message.PushAgent: talks to no server, only remembers enabled/disabled.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Local push agent: register hands back a device token made on this device, enable/disable are
 * stored in preferences. No messages are ever received.
 */
public class PushAgent {
    private static final String PREFS = "umeng_push_stand_in";
    private static final String KEY_TOKEN = "device_token";
    private static final String KEY_ENABLED = "enabled";

    private static PushAgent instance;

    private final Context appContext;
    private final SharedPreferences prefs;

    /**
     * Result of enable/disable.
     */
    public interface Callback {
        void onSuccess();

        void onFailure(String errorCode, String errorMessage);
    }

    private PushAgent(Context context) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /**
     * The token is made locally on the first call and handed to the callback at once; the Umeng
     * agent gets its token from its servers and answers later.
     */
    public void register(IUmengRegisterCallback callback) {
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    public void onAppStart() {
    }

    public void enable(Callback callback) {
        setEnabled(true, callback);
    }

    public void disable(Callback callback) {
        setEnabled(false, callback);
    }

    public boolean isEnabled() {
        return prefs.getBoolean(KEY_ENABLED, true);
    }

    private void setEnabled(boolean enabled, Callback callback) {
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
