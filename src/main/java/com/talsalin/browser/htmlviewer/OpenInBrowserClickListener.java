/*
 * Holds a download's URL, content disposition and MIME type. When a is invoked, it passes them to
 * the owning WebDownloadListener, which opens the URL in MainActivity if the network and SD card
 * checks pass.
 */
package com.talsalin.browser.htmlviewer;

import android.view.View;

import com.umeng.binding.de;

class OpenInBrowserClickListener extends de {
        final WebDownloadListener owner;
        final String url;
        final String contentDisposition;
        final String mimetype;

        OpenInBrowserClickListener(WebDownloadListener owner, String url, String contentDisposition, String mimetype) {
            this.owner = owner;
            this.url = url;
            this.contentDisposition = contentDisposition;
            this.mimetype = mimetype;
        }

        @Override
        public void a(View v) {
            owner.openInMainActivity(url, contentDisposition, mimetype);
        }
    }
