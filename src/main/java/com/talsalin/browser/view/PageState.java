package com.talsalin.browser.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.sdk.URLUtil;

/**
 * Contains the state for a webview/tab
 */
public class PageState {


    /**
     * Security state of the tab.
     */
    public enum SecurityState {
        // The page is not served over https.
        SECURITY_STATE_NOT_SECURE,

        // The page is served over https and valid.
        SECURITY_STATE_SECURE,

        // The page is served over https, but contains insecure content.
        SECURITY_STATE_MIXED,

        // The page is served over https, but the SSL certificate is bad.
        SECURITY_STATE_BAD_CERTIFICATE
    }
    // Favicon
    private Bitmap favicon;
    private String originalUrl;
    // Tab information
    private String title = MyApplication.getInstance().getString(R.string.new_tab);
    private String url;

    // Security information
    private SecurityState securityState;

    private SslError sslError;


    public PageState(Context c,
                      String title,
                      String url,
                      Bitmap favicon) {
        this.title = title;
        this.url =  url;
        this.originalUrl=url;
        this.favicon = favicon;
        securityState = SecurityState.SECURITY_STATE_NOT_SECURE;
        // Only an https URL starts as secure. A null URL stays not secure.
        if (URLUtil.isHttpsUrl(url)) {
            securityState = SecurityState.SECURITY_STATE_SECURE;
        }

    }

    /**
     * Get the favicon.
     */
    public Bitmap getFavicon() {
        return favicon;
    }


    /**
     * Get the Original url.
     */
    public String getOriginalUrl() {
        return originalUrl;
    }
    /**
     * Get the security state of the page.
     */
    public SecurityState getSecurityState() {
        return securityState;
    }

    public SslError getSslError() {
        return sslError;
    }

    /**
     * Get the title of the page.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Get the url of the page.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Resets the original URL and the security state the same way the constructor does. The SSL
     * error is kept.
     */
    public void reset(String title,
                       String url,
                       Bitmap favicon) {
        this.title = title;
        this.url =  url;
        this.originalUrl=url;
        this.favicon = favicon;
        securityState = SecurityState.SECURITY_STATE_NOT_SECURE;
        if (URLUtil.isHttpsUrl(url)) {
            securityState = SecurityState.SECURITY_STATE_SECURE;
        }
    }

    /**
     * Set the favicon.
     */
    public void setFavicon(Bitmap f) {
        favicon = f;
    }


    /**
     * Set the Original url.
     */
    public void setOriginalUrl(String u) {
        originalUrl = u;
    }

    /**
     * Set the security state of the page.
     */
    public void setSecurityState(SecurityState securityState) {
        this.securityState = securityState;
    }

    public void setSslError(SslError ssl) {
        sslError = ssl;
    }

    /**
     * Set the title of the page.
     */
    public void setTitle(String t) {
        title = t;
    }

    /**
     * Set the url of the page.
     */
    public void setUrl(String u) {
        url = u;
    }
}
