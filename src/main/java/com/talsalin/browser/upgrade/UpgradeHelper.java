/*
 * Turns the upgrade endpoint's JSON into AppUpItem objects and decides whether an upgrade exists
 * by comparing the first item's version code with the installed one. parseAppUpItems returns the
 * whole list or an empty one and tells the registered callback which case it was. parseItem also
 * records a newer version's code and name in AppSettings as each item is built. One shared
 * instance holds the callback, so only the last caller of setUpgradeCallBack receives results.
 */
package com.talsalin.browser.upgrade;

import android.content.Context;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.model.data.AppUpItem;
import com.talsalin.browser.utils.AppSettings;
import com.umeng.binding.ApiKeys;
import com.umeng.binding.BaseJsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析升级接口（APPUP）的版本列表。列表中第一个版本比已安装的新时通知 HAS_NEW_VERSION 并返回列表，
 * 否则通知 HAS_NOT_NEW_VERSION 并返回空列表。
 */
public class UpgradeHelper extends BaseJsonParser<AppUpItem> {

    private static final UpgradeHelper INSTANCE = new UpgradeHelper();

    /**
     * One listener at a time; while it is null, results are not announced.
     */
    private UpgradeCallBack upgradeCallBack;

    public static UpgradeHelper getInstance() {
        return INSTANCE;
    }

    public void setUpgradeCallBack(UpgradeCallBack callBack) {
        this.upgradeCallBack = callBack;
    }

    public void clearCache() {
        reset();
    }

    public List<AppUpItem> parseAppUpItems(String json) throws JSONException {
        List<AppUpItem> list = parseList(json);
        // Only the first item is compared, so the list is expected newest first: with installed
        // version 42 and a first item of 43, the result is HAS_NEW_VERSION with all items. A null
        // or empty list counts as no new version. A JSONException from parseList propagates before
        // any state is announced.
        if (list != null && !list.isEmpty() && list.get(0).getVersionCode() > getInstalledVersionCode()) {
            notifyState(UpgradeCallBack.UpgradeState.HAS_NEW_VERSION);
            return list;
        }
        notifyState(UpgradeCallBack.UpgradeState.HAS_NOT_NEW_VERSION);
        return new ArrayList<AppUpItem>();
    }

    @Override
    public AppUpItem parseItem(String item) throws JSONException {
        JSONObject json = new JSONObject(item);
        AppUpItem upItem = new AppUpItem();
        // Missing fields become 0 or an empty string, and a version code of 0 never counts as
        // newer.
        upItem.setVersionCode(json.optInt(ApiKeys.VERSION_CODE));
        upItem.setApkUrl(json.optString(ApiKeys.APK_URL));
        upItem.setMd5(json.optString(ApiKeys.MD5));
        upItem.setUpdateLog(json.optString(ApiKeys.UPDATE_LOG));
        String versionName = json.optString(ApiKeys.VERSION_NAME);
        // Every item newer than the installed app overwrites the stored code and name, so when
        // several items are newer the last one built wins.
        if (upItem.getVersionCode() > getInstalledVersionCode()) {
            AppSettings.setNewVersionCode(upItem.getVersionCode());
            AppSettings.setNewVersionName(versionName);
        }
        return upItem;
    }

    @Override
    public void saveTimestamp(long timestamp) {
        AppSettings.putLongPref("timestamp_appup", timestamp);
    }

    private void notifyState(UpgradeCallBack.UpgradeState state) {
        if (upgradeCallBack != null) {
            upgradeCallBack.onStateChanged(state);
        }
    }

    /**
     * Any lookup failure gives 0, which makes every item with a positive version code look newer.
     */
    private static int getInstalledVersionCode() {
        try {
            Context context = MyApplication.getAppContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
