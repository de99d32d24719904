/*
 * Produces the ShareItem lists behind the share dialogs. addPresetItems appends a fixed set of app
 * targets plus copy-link and more entries built from app resources. buildItems asks the package
 * manager which activities accept an ACTION_SEND of the current share type, and turns each into an
 * item with an icon, a label and a sort index. It drops those whose package contains a sort
 * keyword and appends the rest. The keyword array loaded in the constructor drives both the sort
 * index and that exclusion; resolvedItems is reused and cleared on every buildItems call.
 */
package com.talsalin.browser.extended.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.talsalin.browser.R;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;

public class ShareItemBuilder {

    private Context context;
    /**
     * Loaded once from the share_item_sort array resource; its order defines each item's sort
     * index.
     */
    private String[] sortKeywords;
    /**
     * Set by buildItems before each query; it is -1 until then, which queryShareActivities treats
     * as text.
     */
    private int shareType = -1;

    private List<ShareItem> resolvedItems = new ArrayList<ShareItem>();
    private List<ShareItem> extraItems = new ArrayList<ShareItem>();

    public ShareItemBuilder(Context context) {
        this.context = context;
        sortKeywords = context.getResources().getStringArray(R.array.share_item_sort);
    }

    private Drawable loadIcon(int resId) {
        return ResourcesCompat.getDrawable(context.getResources(), resId, null);
    }

    private List<ResolveInfo> queryShareActivities() {
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.setType(ShareManager.MIME_TEXT);
        if (shareType == ShareManager.TYPE_TEXT) {
            intent.setType(ShareManager.MIME_TEXT);
        } else if (ShareManager.TYPE_IMAGE == shareType) {
            intent.setType(ShareManager.MIME_IMAGE);
        }
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }

    private Drawable loadActivityIcon(ActivityInfo activityInfo) {
        // Falls back to the app's launcher icon when the activity reports none.
        Drawable icon = activityInfo.loadIcon(context.getPackageManager());
        if (icon == null) {
            icon = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.ic_launcher, null);
        }
        return icon;
    }

    private String loadAppLabel(ResolveInfo resolveInfo) {
        // Prefers the label that the resolve entry names inside its own package's resources; if
        // there is no label resource, or the lookup throws or yields an empty string, it uses the
        // activity's label from the package manager.
        PackageManager pm = context.getPackageManager();
        String pkgName = resolveInfo.activityInfo.packageName;
        int labelRes = resolveInfo.labelRes;
        String label = null;
        if (pkgName != null && labelRes != 0) {
            try {
                label = pm.getResourcesForApplication(pkgName).getString(labelRes);
            } catch (Exception ignored) {
            }
        }
        if (TextUtils.isEmpty(label)) {
            label = resolveInfo.activityInfo.loadLabel(pm).toString();
        }
        return label;
    }

    private ShareItem buildShareItem(ResolveInfo info) {
        ShareItem item = new ShareItem();
        ActivityInfo activityInfo = info.activityInfo;
        Drawable icon = loadActivityIcon(activityInfo);
        String label = loadAppLabel(info);
        String activityName = activityInfo.name;
        int sortIndex = matchSortIndex(activityName);
        item.setPackageName(activityInfo.packageName);
        item.setActivityName(activityName);
        item.setIcon(icon);
        item.setLabel(label);
        item.setSortIndex(sortIndex);
        return item;
    }

    private int matchSortIndex(String activityName) {
        // Returns the index of the first keyword contained in the activity name, or the keyword
        // count if none is; with an empty keyword array it returns -1. Example with keywords
        // {"a","b"} and a name containing "b" but not "a": i=0 misses and sets 2, then i=1 matches
        // and returns 1; a name containing neither returns 2.
        int length = sortKeywords.length;
        int sortIndex = -1;
        for (int i = 0; i < length; i++) {
            if (activityName.contains(sortKeywords[i])) {
                sortIndex = i;
                break;
            }
            sortIndex = length;
        }
        return sortIndex;
    }

    private String getStringRes(int resId) {
        return context.getResources().getString(resId);
    }

    private void addResolvedItems(List<ResolveInfo> resolveInfoList) {
        // Builds every resolved activity into an item and keeps those not excluded, in the package
        // manager's order.
        if (resolveInfoList.isEmpty()) return;
        int length = resolveInfoList.size();
        ResolveInfo info;
        for (int i = 0; i < length; i++) {
            info = resolveInfoList.get(i);
            ShareItem item = buildShareItem(info);
            if (!isExcluded(item)) {
                resolvedItems.add(item);
            }
        }
    }

    private boolean isExcluded(ShareItem item) {
        // Matches on the package name, so an app whose package contains any sort keyword is left
        // out of the resolved list, whatever its activity's sort index.
        for (int i = 0; i < sortKeywords.length; i++) {
            if (item.getPackageName().contains(sortKeywords[i])) {
                return true;
            }
        }
        return false;
    }
    public void addPresetItems(List<ShareItem> shareItems) {
        // Appends seven fixed entries in display order: five app targets with an app name and the
        // SHARE action, then copy-link (COPY) and more (MORE), which have no app name. None gets a
        // package or activity name. Items are appended without clearing, so calling this twice on
        // one list duplicates them.
        ShareItem wechatMoments = new ShareItem();
        String wechatMomentsLabel = getStringRes(R.string.wechatmoments);
        wechatMoments .setIcon(loadIcon(R.drawable.share_pengyouquan));
        wechatMoments .setLabel(wechatMomentsLabel);
        wechatMoments .setActionType(AcitonType.SHARE);
        wechatMoments.setAppName(ShareManager.ShareAppName.WechatMoments);

        ShareItem wechat = new ShareItem();
        String wechatLabel = getStringRes(R.string.wechat);
        wechat.setIcon(loadIcon(R.drawable.share_weixin));
        wechat.setLabel(wechatLabel);
        wechat.setActionType(AcitonType.SHARE);
        wechat.setAppName(ShareManager.ShareAppName.Wechat);

        ShareItem sharetoQzone= new ShareItem();
        String qzone = getStringRes(R.string.qzone);
        sharetoQzone.setIcon(loadIcon(R.drawable.share_qqkongjian));
        sharetoQzone.setLabel(qzone);
        sharetoQzone.setActionType(AcitonType.SHARE);
        sharetoQzone.setAppName(ShareManager.ShareAppName.QZONE);

        ShareItem shareToQQ= new ShareItem();
        String shareqq = getStringRes(R.string.qq);
        shareToQQ.setIcon(loadIcon(R.drawable.share_qqhaoyou));
        shareToQQ.setLabel(shareqq);
        shareToQQ.setActionType(AcitonType.SHARE);
        shareToQQ.setAppName(ShareManager.ShareAppName.QQ);




        ShareItem weiBo = new ShareItem();
        String sina = getStringRes(R.string.sina);
        weiBo.setIcon(loadIcon(R.drawable.share_xinlang));
        weiBo.setLabel(sina);
        weiBo.setActionType(AcitonType.SHARE);
        weiBo.setAppName(ShareManager.ShareAppName.SINA);

        ShareItem copyLink = new ShareItem();
        String copyLabel = getStringRes(R.string.copy);
        copyLink.setIcon(loadIcon(R.drawable.share_fuzhi));
        copyLink.setLabel(copyLabel);
        copyLink.setActionType(AcitonType.COPY);


        ShareItem more = new ShareItem();
        String moreLabel = getStringRes(R.string.more);
        more.setIcon(loadIcon(R.drawable.share_gengduo));
        more.setLabel(moreLabel);
        more.setActionType(AcitonType.MORE);






        shareItems.add(wechatMoments);
        shareItems.add(wechat);
        shareItems.add(sharetoQzone);
        shareItems.add(shareToQQ);
        shareItems.add(weiBo);
        shareItems.add(copyLink);
        shareItems.add(more);



    }

    public void buildItems(List<ShareItem> itemList, int type) {
        // Stores the type so the query picks the matching MIME type, rebuilds resolvedItems from
        // scratch and appends them to itemList; the caller's list is not cleared here, so
        // ShareMenu clears it first.
        this.shareType = type;
        List<ResolveInfo> resolveInfoList = queryShareActivities();
        resolvedItems.clear();
        addResolvedItems(resolveInfoList);
        itemList.addAll(resolvedItems);
    }
}
