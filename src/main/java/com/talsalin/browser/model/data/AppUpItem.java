/*
 * Mutable record for one upgrade version. It is Serializable so it can travel through Java
 * serialization, for example in an Intent extra.
 */
package com.talsalin.browser.model.data;

import java.io.Serializable;

/**
 * 升级接口返回的一个版本：版本号、安装包地址、md5 和更新说明。
 */
public class AppUpItem implements Serializable {
    /**
     * A fixed stream id: added fields still read old data, with defaults filled in, while changing
     * a field's type breaks it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 if the response never set it.
     */
    private int versionCode;
    private String apkUrl;
    private String md5;
    private String updateLog;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }
}
