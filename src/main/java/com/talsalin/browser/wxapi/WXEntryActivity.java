/*
 * Declares an empty Activity subclass that adds nothing to the platform Activity behavior.
 */
package com.talsalin.browser.wxapi;

import android.app.Activity;

public class WXEntryActivity extends Activity {
}
