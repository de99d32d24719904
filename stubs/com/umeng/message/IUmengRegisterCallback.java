// Stand-in for the Umeng push SDK's com.umeng.message.IUmengRegisterCallback (not served by any registry).
package com.umeng.message;

/**
 * Result of PushAgent.register.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorMessage);
}
