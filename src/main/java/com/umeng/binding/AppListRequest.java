/*
 * Fetches a list of ServerConfig entries with a high-priority GET request. parseResponse keeps at
 * most the first three entries and marks those whose host matches an installed package by making
 * their timeout negative. Before the request runs, the shared AssociateWordsParser is reset, and
 * parseResponse then reads the body with that same instance. saveCache stores a list through
 * AppDataManager.saveAppList.
 */
package com.umeng.binding;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.Response;
import com.talsalin.browser.MyApplication;
import com.talsalin.browser.model.ServerConfig;
import com.talsalin.browser.netinterface.RequestParams;
import com.talsalin.browser.utils.AppDataManager;
import com.talsalin.browser.utils.LogUtils;

import java.util.Iterator;
import java.util.List;

public class AppListRequest extends BaseRequest<List<ServerConfig>> {
    private Response.Listener<List<ServerConfig>> successListener;

    public AppListRequest(RequestParams requestParams, Response.Listener<List<ServerConfig>> listener, Response.ErrorListener errorListener) {
        // The whole URL comes from requestParams.buildUrl().
        super(Method.GET, requestParams.buildUrl(), errorListener);
        successListener = listener;
    }


    @Override
    protected Response.Listener<List<ServerConfig>> getSuccessListener() {
        return successListener;
    }

    @Override
    protected void beforeRequest() {
        // Calls reset on the same singleton parser that parseResponse uses, so each request works
        // with a parser that was reset first.
        AssociateWordsParser.getInstance().reset();
    }

    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }

    @Override
    protected List<ServerConfig> parseResponse(String response) {
        // Stays null if parsing throws before assignment. Any exception in this block is caught
        // and printed, and whatever the list holds at that point is returned.
        List<ServerConfig> mAppConfigList = null;
        try {
            AssociateWordsParser parser = AssociateWordsParser.getInstance();
            mAppConfigList = parser.parseList(response);
            if (mAppConfigList != null) {
                // Keep only the first three entries
                ServerConfig transaction1;
                // i counts the entries seen so far. With five entries it reaches 4 and 5 on the
                // last two, which the iterator removes, leaving three.
                int i = 0;
                Iterator<ServerConfig> iterator = mAppConfigList.iterator();
                while (iterator.hasNext()) {

                    transaction1 = iterator.next();
                    i++;
                    if (i > 3) {
                        iterator.remove();
                    }
                }
            }
            Context app = MyApplication.getContext();
            // Marking uses the installed packages reported by the application context's
            // PackageManager.
            applyInstalledFlags(app, mAppConfigList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mAppConfigList;
    }

    @Override
    protected void saveCache(List<ServerConfig> cacheData) {
        AppDataManager cm = AppDataManager.getInstance();
        cm.saveAppList(cacheData);
    }

    @Override
    protected void deliverResult(List<ServerConfig> response) {
        super.deliverResult(response);
    }

    public static void applyInstalledFlags(Context c, List<ServerConfig> mAppConfigList) {
        PackageManager packageManager = c.getPackageManager();
        // Flags of 0 ask for PackageInfo without extra details; only packageName is read.
        List<PackageInfo> apps = packageManager.getInstalledPackages(0);
        if (apps != null) {
            LogUtils.verbose(AppListRequest.class.toString(), "apps size:" + apps.size());
            LogUtils.verbose(AppListRequest.class.toString(), "apps appPackageName size:" + mAppConfigList.size());
            LogUtils.verbose(AppListRequest.class.toString(), "apps thread:" + Thread.currentThread().getName());
            markInstalledApps(mAppConfigList, apps);
        }
    }

    // Negates the positive value of every entry whose package is installed
    private static void markInstalledApps(List<ServerConfig> mAppConfigList, List<PackageInfo> apps) {

        ServerConfig tran;
        int pos = 0;
        String name;
        // Every installed package is compared against every config entry, so the cost grows with
        // the product of both sizes.
        for (; pos < apps.size(); pos++) {
            name = apps.get(pos).packageName;
            for (int i = 0; i < mAppConfigList.size(); i++) {

                tran = mAppConfigList.get(i);
                // The timeout > 0 check makes the marking one-way. A timeout of 30 becomes -30,
                // and a second call leaves -30 unchanged instead of flipping it back.
                if (name != null && name.equals(tran.getHost())
                        && tran.getTimeout() > 0) {
                    tran.setTimeout(0 - tran.getTimeout());
                }
            }
        }
    }

}
