/*
 * Prepares each download test in a fixed order. That order is mounted storage under the app's
 * fixed folders, a connected network, new engine and helper instances for this test's application,
 * and finally the browser. Tests then load a page from a FileServer, fire the renderer's download
 * listener to get the app's dialog, and compare the saved bytes with what the server sent.
 * FileServer answers on its own threads. It records each request for later assertions and can
 * stall a plain download halfway so a test can act while the transfer is in flight.
 */
package com.talsalin.browser.extended.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talsalin.browser.AppDriver;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.controller.BrowserController;
import com.umeng.binding.DownloadEngine;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Download tests' support: a file server on 127.0.0.1, a fresh download engine per test (the app
 * sets it up once per process, a test run has many applications), network type and storage.
 */
public final class DownloadDriver {

    private DownloadDriver() {
    }

    /**
     * Mounted storage, Wi-Fi, and the engine set up on this test's application as the app does;
     * then the app from the launcher to the browser.
     */
    public static MainActivity setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AppSettings keeps the folders of the first test in this JVM (static): storage and the
        // file provider's cached roots follow them, as on a device where they never change. On a
        // device DCIM lies under the storage root; Robolectric puts them side by side, so the root
        // is their common parent.
        String root = ReflectionHelpers.getStaticField(
                com.talsalin.browser.utils.AppSettings.class, "ROOT_PATH");
        // The storage directory is two levels above ROOT_PATH. ROOT_PATH therefore needs at least
        // two parent folders, or getParentFile yields null and the call throws.
        ShadowEnvironment.setExternalStorageDirectory(new File(root).getParentFile().getParentFile().toPath());
        ((Map<?, ?>) ReflectionHelpers.getStaticField(
                androidx.core.content.FileProvider.class, "sCache")).clear();
        // Defaults to Wi-Fi, so downloads start at once unless a test switches to mobile data.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        Application app = RuntimeEnvironment.getApplication();
        // Clears both static instances so the calls below build new objects for this test's
        // application instead of reusing ones from an earlier test.
        ReflectionHelpers.setStaticField(DownloadEngine.class, "instance", null);
        ReflectionHelpers.setStaticField(DownloadHelper.class, "instance", null);
        DownloadEngine.h().j(app);
        DownloadHelper.getInstance(app);
        // Everything above must already be in place, since startBrowser brings the app from its
        // launcher to the browser.
        return AppDriver.startBrowser();
    }

    /** Loads a page of the server in the current tab, as the user would open one. */
    public static void openPage(FileServer server) throws InterruptedException {
        // A small page with one link, served by the test's server so the tab shows a real loaded
        // page.
        String page = server.put("/page.html", "<a href=x>x</a>".getBytes());
        BrowserController.getInstance().loadUrl(page);
        AppDriver.idle();
    }

    /** The page offers a file: the renderer calls the download listener; the dialog shows. */
    public static android.app.Dialog offer(String url, String name) {
        // The Content-Disposition header carries the suggested name, and the content length passed
        // is 0.
        shadowOf(AppDriver.currentSystemWebView()).getDownloadListener().onDownloadStart(url, "Mozilla",
                "attachment; filename=\"" + name + "\"", "application/octet-stream", 0);
        AppDriver.idle();
        // Returns the most recent dialog, which is the download dialog if the app showed one.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Menu, then its downloads item: the download manager. */
    public static com.talsalin.browser.ui.DownloadActivity openManager(MainActivity main) {
        AppDriver.tapMenuItem(main, AppDriver.MENU_DOWNLOADS);
        return AppDriver.startedActivity(main, com.talsalin.browser.ui.DownloadActivity.class);
    }

    public static void setNetwork(int type) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Replaces the active network with a connected, available one of the given type, such as
        // TYPE_WIFI or TYPE_MOBILE, with subtype 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    public static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            // A missing or unreadable file gives null, so an assertArrayEquals against it fails
            // rather than throwing.
            return null;
        }
    }

    public static byte[] bytes(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            // The byte value changes with the offset, so a shifted or dropped chunk shows up in
            // the comparison. For example, i = 1 gives 31 and i = 7 gives 217 + 1 = 218, stored as
            // −38.
            data[i] = (byte) (i * 31 + i / 7);
        }
        return data;
    }

    /**
     * Serves files; a Range request gets 206 with the rest. With {@link #holdHalfway()} a plain
     * request stops after half the bytes until {@link #release()}.
     */
    public static final class FileServer {
        private final HttpServer server;
        /**
         * Written by the test thread and read by the handler threads, hence the concurrent map.
         */
        private final Map<String, byte[]> files = new ConcurrentHashMap<>();
        /** "path" or "path Range-header" of each request */
        public final List<String> requests = new CopyOnWriteArrayList<>();
        /**
         * Set on the test thread and read on the handler threads.
         */
        private volatile CountDownLatch hold;

        public FileServer() throws IOException {
            // Port 0 lets the system pick a free port; put builds its URLs from the port actually
            // bound.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // Each request gets its own thread, so a request held halfway does not block others
            // such as a Range resume.
            server.setExecutor(Executors.newCachedThreadPool());
            server.createContext("/", this::handle);
            server.start();
        }

        public String put(String path, byte[] body) {
            files.put(path, body);
            // The path is used both as the map key and as the URL path, so it must start with a
            // slash.
            return "http://127.0.0.1:" + server.getAddress().getPort() + path;
        }

        public void holdHalfway() {
            hold = new CountDownLatch(1);
        }

        public void release() {
            // Does nothing before holdHalfway. Once released, the latch stays open, so later plain
            // requests are no longer held.
            if (hold != null) {
                hold.countDown();
            }
        }

        public void stop() {
            // Releasing first lets held handlers finish writing before the server shuts down.
            release();
            server.stop(0);
        }

        private void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            String range = exchange.getRequestHeaders().getFirst("Range");
            requests.add(range == null ? path : path + " " + range);
            byte[] body = files.get(path);
            if (body == null) {
                // A length of −1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            int from = 0;
            if (range != null && range.startsWith("bytes=")) {
                // Only the start offset is read. For "bytes=5000-" on a 20000-byte file, from is
                // 5000, Content-Range is "bytes 5000-19999/20000", and the 206 announces 15000
                // bytes. A Range that does not start with "bytes=" gets the full body with 200.
                from = Integer.parseInt(range.substring(6, range.indexOf('-')));
                exchange.getResponseHeaders().set("Content-Range",
                        "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
                exchange.sendResponseHeaders(206, body.length - from);
            } else {
                exchange.sendResponseHeaders(200, body.length);
            }
            // The latch is read once per request, and only requests without Range can be held. A
            // holdHalfway called after a request has started does not affect that request.
            CountDownLatch gate = range == null ? hold : null;
            try (OutputStream out = exchange.getResponseBody()) {
                if (gate != null) {
                    int half = body.length / 2;
                    out.write(body, 0, half);
                    out.flush();
                    // Waits at most 60 seconds; if the latch is never released, the rest of the
                    // body is written anyway.
                    gate.await(60, TimeUnit.SECONDS);
                    out.write(body, half, body.length - half);
                } else {
                    out.write(body, from, body.length - from);
                }
            } catch (IOException | InterruptedException e) {
                // the client went away
            }
        }
    }
}
