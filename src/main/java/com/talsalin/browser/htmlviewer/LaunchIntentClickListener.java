/*
 * Holds a URL and a ready-made intent. When a is invoked, it asks the owning WebDownloadListener
 * to start the intent with that URL's cookies attached.
 */
package com.talsalin.browser.htmlviewer;

import android.content.Intent;
import android.view.View;

import com.umeng.binding.de;

class LaunchIntentClickListener extends de {
        final WebDownloadListener owner;
        final String url;
        final Intent intent;

        LaunchIntentClickListener(WebDownloadListener owner, String url, Intent intent) {
            this.owner = owner;
            this.url = url;
            this.intent = intent;
        }

        @Override
        public void a(View v) {
            owner.launchWithCookie(url, intent);
        }
    }
