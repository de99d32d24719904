/*
 * Dialog action holding a DownloadStarter, a URL and a view intent. Its a(View) override opens
 * that intent through openWithCookie, so the URL's cookie goes along.
 */
package com.talsalin.browser.view;

import android.content.Intent;
import android.view.View;

import com.umeng.binding.de;

class OpenIntentClick extends de {
    final DownloadStarter downloadStarter;
    final String url;
    final Intent intent;

    OpenIntentClick(DownloadStarter d,String u,Intent i){
        this.downloadStarter=d;
        this.url=u;
        this.intent=i;
    }
    @Override
    public void a(View view) {
        downloadStarter.openWithCookie(url, intent);
    }
}
