/*
 * Runs the app once as a command rather than as a check. It launches MainActivity to the browser,
 * from the launcher or from a VIEW intent for start.url, and can type start.type into the address
 * bar. It then prints the current fragment and the visible texts and draws the window into
 * target/screen.png. Native graphics mode and a 360 by 800 dp screen make the drawing real and its
 * size fixed.
 */
package com.talsalin.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talsalin.browser.ui.BrowserFragment;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.StandInServer;

/**
 * The app's start command (README): `mvn -B test -Dtest=StartApp [-Dstart.url=URL]
 * [-Dstart.type=TEXT]`. Launches MainActivity under Robolectric as a user would, prints what the
 * screen shows and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        String url = System.getProperty("start.url", "");
        String typed = System.getProperty("start.type", "");
        // An empty or missing start.url means a launcher start; any other value is opened as a
        // link.
        Intent intent = url.isEmpty() ? AppDriver.launcherIntent() : AppDriver.viewIntent(url);
        MainActivity activity = AppDriver.startToBrowser(intent);
        System.out.println("stand-in server: " + StandInServer.baseUrl());

        Fragment fragment = AppDriver.currentFragment(activity);
        // Typed text is entered only when the browser screen shows. It is submitted with the GO
        // action, as the keyboard's enter key would.
        if (!typed.isEmpty() && fragment instanceof BrowserFragment) {
            EditText input = activity.findViewById(R.id.topBarUrlInputView);
            input.requestFocus();
            input.setText(typed);
            input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO);
            AppDriver.idle();
        }

        View root = activity.getWindow().getDecorView();
        // The fragment is the one found right after start, so its name does not reflect any screen
        // the typed text may have opened.
        System.out.println("fragment: " + (fragment == null ? "none" : fragment.getClass().getSimpleName()));
        StringBuilder texts = new StringBuilder();
        describe(root, texts);
        System.out.println("visible texts:" + texts);

        saveScreen(root, new File("target/screen.png"));
        // This class has no @After tearDown, so the server is stopped here.
        StandInServer.stop();
    }

    private static void describe(View view, StringBuilder out) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The SDK WebView prints its URL and its subtree is not walked, so a web view inside it is
        // not listed a second time. A system WebView prints its URL and its children are still
        // walked.
        if (view instanceof WebView) {
            out.append("\n  [web view] ").append(((WebView) view).getUrl());
            return;
        } else if (view instanceof android.webkit.WebView) {
            out.append("\n  [web view] ").append(((android.webkit.WebView) view).getUrl());
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append("\n  ").append(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    private static void saveScreen(View root, File file) throws Exception {
        // Before any layout the decor view measures 0, so 1080 by 1920 pixels is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the target folder if needed; the path is relative to the working directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file.getAbsolutePath());
    }
}
