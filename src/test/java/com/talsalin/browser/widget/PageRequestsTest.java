/*
 * Feeds the browser's web view client and chrome client the callbacks a renderer would make, then
 * checks what the browser tells the page and what it shows. setUp starts the app, loads a page in
 * the current tab through the controller, takes that tab's web view and its two clients, and marks
 * the page started. Each test calls one client method with a PageAnswer or a lambda that records
 * into answers, taps the dialog the browser shows, and compares the recorded strings in order.
 * sslError and fileParams build the smallest framework objects the calls need, with fixed values.
 */
package com.talsalin.browser.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.ui.BrowserFragment;
import com.talsalin.browser.view.MyWebView;
import com.talsalin.browser.view.PageState;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** What a page asks of the browser, driven through the clients as the renderer would. */
@RunWith(RobolectricTestRunner.class)
public class PageRequestsTest {

    /**
     * All five are set in setUp from the app it starts.
     */
    private MainActivity activity;
    private BrowserFragment fragment;
    private MyWebView view;
    private BrowserWebViewClient client;
    private BrowserChromeClient chrome;
    /** what the page's handlers and callbacks were told */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // On a device the public DCIM folder lies under external storage (the file provider's
        // external-path); Robolectric keeps them apart unless told.
        ShadowEnvironment.setExternalStoragePublicDirectory(
                android.os.Environment.getExternalStorageDirectory().toPath());
        // The browser fragment is the current one once the app starts, which the cast below relies
        // on.
        activity = AppDriver.startBrowser();
        fragment = (BrowserFragment) AppDriver.currentFragment(activity);
        BrowserController.getInstance().loadUrl("https://example.com/");
        // The tab's web view and its clients are taken after loadUrl, from the tab that load made
        // current.
        view = BrowserController.getInstance().getCurrentTab().getWebView();
        client = (BrowserWebViewClient) view.getWebViewClient();
        chrome = (BrowserChromeClient) view.getWebChromeClient();
        // Gives the view a started page URL; the SSL test then tells an error on that URL apart
        // from one on another resource.
        client.onPageStarted(view, "https://example.com/", null);
        AppDriver.idle();
    }

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void everySslErrorIsCancelledAndMarksThePage() {
        // An https page with no error yet is secure.
        assertEquals(PageState.SecurityState.SECURITY_STATE_SECURE, view.getSecurityState());
        // An error on another host's resource is cancelled and turns the page mixed, not bad.
        client.onReceivedSslError(view, new PageAnswer(), sslError("https://cdn.example.net/a.js"));
        assertEquals("cancel", answers.get(0));
        assertEquals(PageState.SecurityState.SECURITY_STATE_MIXED, view.getSecurityState());

        SslError own = sslError("https://example.com/");
        // An error on the page's own URL is also cancelled, marks the page bad-certificate, and
        // the view keeps that very error object.
        client.onReceivedSslError(view, new PageAnswer(), own);
        assertEquals("cancel", answers.get(1));
        assertEquals(PageState.SecurityState.SECURITY_STATE_BAD_CERTIFICATE, view.getSecurityState());
        assertSame(own, view.getSslCertificateError());
        ImageView lock = fragment.getView().findViewById(R.id.topBarUrlSecureImage);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // The top bar lock stays visible but tinted to show the bad state.
        assertNotNull(lock.getColorFilter());
    }

    @Test
    public void httpLoginSendsTypedNameOrCancels() {
        client.onReceivedHttpAuthRequest(view, new PageAnswer(), "example.com", "Members");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.username_edit)).setText("ann");
        ((TextView) dialog.findViewById(R.id.password_edit)).setText("secret");
        // The positive button sends the two typed fields as name and password.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals("proceed ann/secret", answers.get(0));

        client.onReceivedHttpAuthRequest(view, new PageAnswer(), "example.com", "Members");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        assertEquals("cancel", answers.get(1));
    }

    @Test
    public void scriptDialogsAnswerThePage() {
        // Each dialog is answered before the next call, so the answers come one per dialog in
        // order.
        chrome.onJsAlert(view, "https://example.com/", "hello", new PageAnswer());
        AppDriver.tapDialogButton(R.id.positive);
        chrome.onJsConfirm(view, "https://example.com/", "sure?", new PageAnswer());
        AppDriver.tapDialogButton(R.id.negative);
        chrome.onJsPrompt(view, "https://example.com/", "name?", "x", new PageAnswer());
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((TextView) prompt.findViewById(R.id.js_prompt_edit)).setText(" bob ");
        AppDriver.tapDialogButton(R.id.positive);
        assertEquals("[confirm, cancel, confirm bob]", answers.toString());
    }

    @Test
    public void locationRequestAnsweredByUser() {
        // The callback records origin and the allow flag; the positive button gives true, the
        // negative false.
        chrome.onGeolocationPermissionsShowPrompt("https://example.com",
                (origin, allow, remember) -> answers.add(origin + " " + allow));
        AppDriver.tapDialogButton(R.id.positive);
        chrome.onGeolocationPermissionsShowPrompt("https://example.com",
                (origin, allow, remember) -> answers.add(origin + " " + allow));
        AppDriver.tapDialogButton(R.id.negative);
        assertEquals("[https://example.com true, https://example.com false]", answers.toString());
    }

    @Test
    public void fullScreenViewShowsAndReturns() {
        View video = new View(activity);
        // Showing the view puts it in the window and hides the top bar's URL input.
        chrome.onShowCustomView(video, () -> answers.add("hidden"));
        AppDriver.idle();
        assertNotNull(video.getParent());
        assertTrue(video.isShown());
        assertFalse(fragment.getView().findViewById(R.id.topBarUrlInputView).isShown());

        // The overload without an orientation leaves the activity's orientation unspecified.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

        // Hiding detaches the view, brings the URL input back and calls the hidden callback
        // exactly once.
        chrome.onHideCustomView();
        AppDriver.idle();
        assertNull(video.getParent());
        assertTrue(fragment.getView().findViewById(R.id.topBarUrlInputView).isShown());
        assertEquals("[hidden]", answers.toString());
    }

    @Test
    public void fullScreenVideoAskingForLandscapeTurnsTheScreen() {
        // Asking for landscape turns the activity while the view shows; hiding resets it to
        // unspecified.
        chrome.onShowCustomView(new View(activity), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                () -> answers.add("hidden"));
        AppDriver.idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        chrome.onHideCustomView();
        AppDriver.idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void newWindowOpensInNewTab() {
        // The transport goes to the chrome client inside a message aimed at the main looper, as a
        // renderer's new-window request would carry it.
        WebView.WebViewTransport transport = view.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 1, transport);
        chrome.onCreateWindow(view, false, true, message);
        AppDriver.idle();
        assertEquals(2, BrowserController.getInstance().getTabCount());
        // The client hands back the new current tab's web view through the transport, and the
        // window count shows 2.
        assertSame(BrowserController.getInstance().getCurrentTab().getWebView(), transport.getWebView());
        assertEquals("2", ((TextView) fragment.getView().findViewById(R.id.navBarWindowsCountText)).getText().toString());
    }

    @Test
    public void cancelledFilePickGivesThePageNull() {
        ShadowActivity shadow = shadowOf(activity);
        // The newer file chooser path starts its picker with FILE_SELECTED_ANDROID_L; a cancel
        // gives the page null.
        chrome.onShowFileChooser(view, value -> answers.add("uris " + value), fileParams());
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(MainActivity.FILE_SELECTED_ANDROID_L, picker.requestCode);
        shadow.receiveResult(picker.intent, Activity.RESULT_CANCELED, null);

        // The older path uses FILE_SELECTED and likewise answers null on cancel.
        chrome.openFileChooser(value -> answers.add("uri " + value), "image/*", "");
        picker = shadow.getNextStartedActivityForResult();
        assertEquals(MainActivity.FILE_SELECTED, picker.requestCode);
        shadow.receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals("[uris null, uri null]", answers.toString());
    }

    @Test
    public void cameraPhotoGivesThePageItsContentUri() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // A capture of "camera" starts the camera directly with an output URI instead of a picker.
        chrome.openFileChooser(value -> answers.add("uri " + value), "image/*", "camera");
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes its photo where it was asked to, then answers OK with no data.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes three bytes to the output URI the way a camera would before answering.
        try (OutputStream out = activity.getContentResolver().openOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // With no result data, the page still gets the same output URI it was given.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals("[uri " + photo + "]", answers.toString());
    }

    /**
     * Reports a single untrusted-certificate error for the given URL: hasError is true only for
     * that code, the certificate is null and addError accepts nothing.
     */
    private static SslError sslError(final String url) {
        return new SslError() {
            @Override
            public android.net.http.SslCertificate getCertificate() {
                return null;
            }

            @Override
            public boolean addError(int error) {
                return false;
            }

            @Override
            public boolean hasError(int error) {
                return error == android.net.http.SslError.SSL_UNTRUSTED;
            }

            @Override
            public int getPrimaryError() {
                return android.net.http.SslError.SSL_UNTRUSTED;
            }

            @Override
            public String getUrl() {
                return url;
            }
        };
    }

    /** The page's side of a certificate error, a login and a script dialog: notes each answer. */
    private class PageAnswer implements SslErrorHandler, HttpAuthHandler, JsPromptResult {
        @Override
        public void proceed() {
            answers.add("proceed");
        }

        @Override
        public void proceed(String name, String password) {
            answers.add("proceed " + name + "/" + password);
        }

        @Override
        public boolean useHttpAuthUsernamePassword() {
            // Reports that no stored name and password are to be used, so the login dialog asks.
            return false;
        }

        @Override
        public void confirm(String value) {
            answers.add("confirm " + value);
        }

        @Override
        public void confirm() {
            answers.add("confirm");
        }

        @Override
        public void cancel() {
            answers.add("cancel");
        }
    }

    private static WebChromeClient.FileChooserParams fileParams() {
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
    }
}
