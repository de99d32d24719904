/*
 * Describes one entry in the share dialogs. Entries from ShareItemBuilder's preset list carry a
 * label, an icon, an action type and, for app targets, an app name. Entries built from installed
 * activities carry a label, an icon, a package, an activity name and a sort index, with no action
 * type. ShareMenu reads the action type to route grid clicks, and ShareManager reads the package
 * and activity names to build an explicit intent.
 */
package com.talsalin.browser.extended.share;

import android.graphics.drawable.Drawable;

public class ShareItem {
    private String label;							//应用的标签
    private Drawable icon;							//应用的图标
    private String packageName;						//应用的包名
    private String activityName;					//应用的启动类名称
    /**
     * Index of the first sort keyword found in the activity name, or the keyword count when none
     * match.
     */
    private int sortIndex;                          //应用分享页面顺序
    /**
     * Null on items built from installed activities, since only the preset list sets it.
     */
    private AcitonType actionType;                       //应用操作类型
    private ShareManager.ShareAppName appName;

    public AcitonType getActionType() {
        return actionType;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getPackageName() {
        return packageName;
    }

    public ShareManager.ShareAppName getAppName() { return appName; }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setActionType(AcitonType acitonType) {
        this.actionType = acitonType;
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(ShareManager.ShareAppName appName) { this.appName = appName; }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }
}
