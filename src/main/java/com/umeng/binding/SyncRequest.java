/*
 * Volley GET request for splash ad data: the response text is parsed with the SplashAdParser
 * singleton, a non-empty result replaces the splash ads stored in the database, and the listener
 * starts a StartPageAdThread with the list. On a request error the parser is reset.
 */
package com.umeng.binding;

import com.android.volley.Request;
import com.android.volley.Response;
import com.talsalin.browser.MyApplication;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.AdData;
import com.talsalin.browser.netinterface.RequestParams;
import com.talsalin.browser.netinterface.StartPageAdThread;
import com.talsalin.browser.utils.AdCacheUtils;
import com.talsalin.browser.utils.AppSettings;

import java.util.List;

import org.json.JSONException;

public class SyncRequest extends BaseRequest<List<AdData>> {

    public SyncRequest(RequestParams param) {
        super(Request.Method.GET, param.buildUrl(), DEFAULT_ERROR_LISTENER);
    }

    /**
     * Ignores null and empty lists, so the thread starts only when there are ads.
     */
    private Response.Listener<List<AdData>> responseListener = new Response.Listener<List<AdData>>() {
        @Override
        public void onResponse(List<AdData> response) {
            if (response != null && !response.isEmpty()) {
                new StartPageAdThread(response).start();
            }
        }
    };


    @Override
    protected void onRequestError() {
        SplashAdParser.getInstance().reset();
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.NORMAL;
    }

    @Override
    protected List<AdData> parseResponse(String data) {
        List<AdData> resList = null;
        try {
            // A JSONException is printed and null is returned, which handleResult then skips.
            resList = SplashAdParser.getInstance().parseContent(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resList;
    }

    @Override
    protected Response.Listener<List<AdData>> getListener() {
        return responseListener;
    }

    @Override
    protected void handleResult(List<AdData> lst) {
        if (lst == null) {
            return;
        }
        // An empty list leaves the stored ads untouched; otherwise the old ads and their related
        // settings are cleared before the new list is inserted.
        if (!lst.isEmpty()) {
            clearStoredAds();
            insertAll(lst);
        }
    }


    /**
     * Besides deleting the stored splash ads, resets the closed flag to false and the display
     * count to 0, so the new ads start with fresh display state.
     */
    private void clearStoredAds() {
        DaoFactory.getInstance(MyApplication.requireInstance()).getSplashAdDao().deleteAll();
        AdCacheUtils.deleteSplashAdOnExit();
        AppSettings.setSplashAdClosed(false);
        AppSettings.setSplashDisplayTimes(0);
    }

    private void insertAll(List<AdData> lst) {
        for (int i = 0; i < lst.size(); i++) {
            AdData adData = lst.get(i);
            // One insert per ad, looking up the DAO again on each pass.
            DaoFactory.getInstance(MyApplication.requireInstance()).getSplashAdDao().insert(adData);
        }
    }
}
