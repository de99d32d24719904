/*
 * A Volley GET request for app update data. The URL comes from RequestParams.buildUrl, and the
 * response text is parsed through the UpgradeHelper singleton. Only the first parsed AppUpItem is
 * kept; handleResponse stores it via ObjectPrefStore, and the caller's listener is handed to the
 * base class as the success listener.
 */
package com.umeng.binding;

import com.android.volley.Request;
import com.android.volley.Response;
import com.talsalin.browser.model.data.AppUpItem;
import com.talsalin.browser.netinterface.RequestParams;
import com.talsalin.browser.upgrade.UpgradeCallBack;
import com.talsalin.browser.upgrade.UpgradeHelper;
import com.talsalin.browser.utils.ObjectPrefStore;

import java.util.List;

import org.json.JSONException;

public class AppUpdateRequest extends BaseRequest<AppUpItem> {

    private Response.Listener<AppUpItem> listener;
    private UpgradeCallBack mUpgradeCallBack;
    public AppUpdateRequest(RequestParams params,Response.Listener<AppUpItem> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET,params.buildUrl(), errorListener);
        this.listener = listener;
    }

    @Override
    public Request.Priority getPriority() {
        // HIGH makes Volley's queue dispatch this request ahead of queued requests with NORMAL or
        // LOW priority.
        return Request.Priority.HIGH;
    }

    @Override
    protected void clearCache() {
        UpgradeHelper.getInstance().clearCache();
    }

    @Override
    protected void handleResponse(AppUpItem response) {
        ObjectPrefStore.saveAppUpItem(response);
    }
    @Override
    protected Response.Listener<AppUpItem> getSuccessListener() {
        return listener;
    }
    @Override
    protected void onComplete(AppUpItem e) {

    }
    @Override
    protected AppUpItem parseNetworkResponse(String jsonString) {
        AppUpItem appUpItem=null;
        try {
            // The callback is pushed onto the shared helper just before parsing, so
            // setUpgradeCallBack must be called before the response arrives; if it was never
            // called, null is passed.
            UpgradeHelper.getInstance().setUpgradeCallBack(mUpgradeCallBack);
            List<AppUpItem> list = UpgradeHelper.getInstance().parseAppUpItems(jsonString);
            // The result stays null when the list is null or empty, or when parsing throws
            // JSONException.
            if (list != null && !list.isEmpty()) {
                appUpItem=list.get(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return appUpItem;
    }

    public void setUpgradeCallBack(UpgradeCallBack upgradeCallBack) {
        this.mUpgradeCallBack = upgradeCallBack;
    }
}
