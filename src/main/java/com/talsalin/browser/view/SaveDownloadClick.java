/*
 * Keeps the URL, content disposition and MIME type given to showOpenDialog. Its a(View) override
 * passes them back to DownloadStarter.startDownload, which checks network and storage before
 * showing the download dialog.
 */
package com.talsalin.browser.view;

import android.view.View;

import com.umeng.binding.de;

class SaveDownloadClick extends de {
    final DownloadStarter downloadStarter;
    final String contentDisposition;
    final String mimeType;
    final String url;
    SaveDownloadClick(DownloadStarter d,
                      String u,
                      String contentDisposition,
                      String mimeType){
        this.downloadStarter=d;
        this.url=u;
        this.contentDisposition=contentDisposition;
        this.mimeType=mimeType;
    }
    @Override
    public void a(View view) {
        downloadStarter.startDownload(url, contentDisposition, mimeType);
    }
}
