/*
 * Starts a share for a given title and URL: builds text content, then runs the activity's delayed
 * screenshot-then-menu flow.
 */
package com.talsalin.browser.extended.share;

import android.app.Activity;

public class ShareEventBean {


    public void share(Activity activity, String title, String url) {
        final ShareManager shareManager = ShareManager.getInstance(activity);
        ShareContent shareContent = shareManager.createTextShareContent(title, url);
        shareManager.shareAfterDelay(shareContent);
    }
}
