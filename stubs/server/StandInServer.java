// Stand-in for the browser's remote servers (the main API at ApiConstants.API_URL and the news API):
// a small HTTP server on 127.0.0.1 that answers every endpoint the app calls from stubs/server/data.json.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talsalin.browser.utils.AdCacheUtils;
import com.talsalin.browser.utils.AesBase64Codec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The stand-in server.
 *
 * <ul>
 * <li>{@link #start(int)} (0 = any free port) / {@link #start()} / {@link #stop()}; {@link #baseUrl()}
 * gives "http://127.0.0.1:&lt;port&gt;", to be put into the app's server setting
 * (ServerConfig: system property "talsalin.api.url").</li>
 * <li>Every query is checked like the app signs it: the last parameter "sig" must be the AES
 * encryption of the query text before it; each value is decrypted (AES/ECB/PKCS5, URL-safe Base64,
 * key AesBase64Codec.KEY). A wrong sig gives 403 and {"success":false}.</li>
 * <li>Lists are answered as {"success":true,"encrypt":1,"data":"&lt;AES of {timestamp,state,list}&gt;"};
 * a request whose "ver" is not older than the data's timestamp gets an empty list (nothing new).
 * Associate words/apps are filtered by "keyword"; news articles by "tid" and page "pi" (10 a page).</li>
 * <li>Statistics and tracking endpoints (/api/recordudevice, /api/adrecord, /api/newsopentrack,
 * /api/login, news eventtrack/report, /track/...) only accept. /files/... serves the files of the
 * data file ("base64:" or "text:"); "${base}" in the data is the server's own address and
 * "auto:/files/x" the MD5 of that file.</li>
 * <li>For tests: {@link #respondWith(String, String)} makes a path answer a fixed body,
 * {@link #requestLog()} lists the requests received ("path?k=v&..." with decrypted values).</li>
 * </ul>
 * The data file is read from the class path (stubs/server/data.json beside this class), the
 * system property "standin.data", or stubs/server/data.json under the working directory.
 */
public final class StandInServer {

    private static final String NEWS = "/news1234567890";
    private static final int NEWS_PAGE_SIZE = 10;

    private static HttpServer server;
    private static ExecutorService executor;
    private static String baseUrl;
    private static Map<String, Object> data;
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final Map<String, String> overrides = new ConcurrentHashMap<>();
    private static final List<String> requests = new CopyOnWriteArrayList<>();

    private StandInServer() {
    }

    public static synchronized int start() throws IOException {
        return start(0);
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 = any free port) and returns the port.
     */
    @SuppressWarnings("unchecked")
    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        int actualPort = s.getAddress().getPort();
        baseUrl = "http://127.0.0.1:" + actualPort;
        String text = readDataFile().replace("${base}", baseUrl);
        data = (Map<String, Object>) Json.parse(text);
        files.clear();
        Map<String, Object> fileMap = (Map<String, Object>) data.get("files");
        if (fileMap != null) {
            for (Map.Entry<String, Object> e : fileMap.entrySet()) {
                String v = String.valueOf(e.getValue());
                byte[] bytes = v.startsWith("base64:")
                        ? Base64.getDecoder().decode(v.substring(7))
                        : (v.startsWith("text:") ? v.substring(5) : v).getBytes(StandardCharsets.UTF_8);
                files.put(e.getKey(), bytes);
            }
        }
        data = (Map<String, Object>) fillMd5(data);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }
        });
        s.setExecutor(executor);
        s.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                StandInServer.handle(ex);
            }
        });
        s.start();
        server = s;
        return actualPort;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
        overrides.clear();
        requests.clear();
    }

    public static synchronized String baseUrl() {
        return baseUrl;
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /**
     * Makes the given path answer this body (200, as is) until {@link #clearOverrides()}.
     */
    public static void respondWith(String path, String body) {
        overrides.put(path, body);
    }

    public static void clearOverrides() {
        overrides.clear();
    }

    /**
     * The requests received so far, as "path?k=v&..." with the decrypted values.
     */
    public static List<String> requestLog() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    public static void clearRequestLog() {
        requests.clear();
    }

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server on http://127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    // ---- request handling ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String override = overrides.get(path);
            if (override != null) {
                requests.add(path);
                send(ex, 200, override.getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            if (path.startsWith("/files/")) {
                byte[] bytes = files.get(path);
                requests.add(path);
                if (bytes == null) {
                    sendJson(ex, 404, "{\"success\":false}");
                } else {
                    send(ex, 200, bytes, path.endsWith(".png") ? "image/png"
                            : path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
                }
                return;
            }
            if (path.startsWith("/track/")) {
                requests.add(path);
                sendJson(ex, 200, "{\"success\":true}");
                return;
            }

            String query = ex.getRequestURI().getRawQuery();
            Map<String, String> params = new LinkedHashMap<>();
            if (query != null && !query.isEmpty()) {
                int sigAt = query.lastIndexOf("&sig=");
                if (sigAt < 0 || !AesBase64Codec.encryptUrl(query.substring(0, sigAt))
                        .equals(query.substring(sigAt + 5))) {
                    requests.add(path + " (bad sig)");
                    sendJson(ex, 403, "{\"success\":false,\"message\":\"bad sig\"}");
                    return;
                }
                for (String pair : query.substring(0, sigAt).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        params.put(pair.substring(0, eq), decrypt(pair.substring(eq + 1)));
                    }
                }
            }
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            requests.add(path + (params.isEmpty() ? "" : "?" + join(params)));
            String answer = answer(path, params);
            if (answer == null) {
                sendJson(ex, 404, "{\"success\":false,\"message\":\"unknown endpoint\"}");
            } else {
                sendJson(ex, 200, answer);
            }
        } catch (Exception e) {
            sendJson(ex, 500, "{\"success\":false,\"message\":\"" + e.getClass().getSimpleName() + "\"}");
        } finally {
            ex.close();
        }
    }

    @SuppressWarnings("unchecked")
    private static String answer(String path, Map<String, String> params) {
        long ts = ((Number) data.get("timestamp")).longValue();
        long ver = parseLong(params.get("ver"));
        switch (path) {
            case "/api/searchengine":
                return listAnswer(ts, ver, (List<Object>) data.get("searchEngines"), 1);
            case "/api/hotsite":
                return listAnswer(ts, ver, (List<Object>) data.get("hotSites"), 1);
            case "/api/website":
                return listAnswer(ts, ver, (List<Object>) data.get("websites"), 1);
            case "/api/recommondurlset":
                return listAnswer(ts, ver, (List<Object>) data.get("recommendUrlSet"), 1);
            case "/api/scenery":
                return listAnswer(ts, ver, (List<Object>) data.get("scenery"), 1);
            case "/api/lysplashad": {
                Map<String, Object> ad = (Map<String, Object>) data.get("splashAd");
                return listAnswer(ts, ver, (List<Object>) ad.get("list"), ((Number) ad.get("state")).intValue());
            }
            case "/api/hotwords": {
                List<Object> words = (List<Object>) data.get("hotWords");
                int num = (int) parseLong(params.get("num"));
                if (num > 0 && words.size() > num) {
                    words = words.subList(0, num);
                }
                return listAnswer(ts, 0, words, 1);
            }
            case "/api/appup":
                return listAnswer(ts, 0, (List<Object>) data.get("appUp"), 1);
            case "/api/switch":
                return listAnswer(ts, 0, new ArrayList<>(), 1);
            case "/api/associateword":
                return listAnswer(ts, 0, filter((List<Object>) data.get("associateWords"), "name", params.get("keyword")), 1);
            case "/api/associateapp":
                return listAnswer(ts, 0, filter((List<Object>) data.get("associateApps"), "appName", params.get("keyword")), 1);
            case "/api/recordudevice":
            case "/api/adrecord":
            case "/api/newsopentrack":
            case "/api/login":
            case NEWS + "/eventtrack":
            case NEWS + "/report":
                return "{\"success\":true}";
            case NEWS + "/channellist":
                return newsAnswer(ts, ver >= ts ? new ArrayList<>() : (List<Object>) data.get("channels"));
            case NEWS + "/ucdata": {
                long tid = parseLong(params.get("tid"));
                List<Object> list = new ArrayList<>();
                for (Object o : (List<Object>) data.get("articles")) {
                    if (parseLong(String.valueOf(((Map<String, Object>) o).get("tid"))) == tid) {
                        list.add(o);
                    }
                }
                int page = Math.max((int) parseLong(params.get("pi")) - 1, 0);
                int from = Math.min(page * NEWS_PAGE_SIZE, list.size());
                int to = Math.min(from + NEWS_PAGE_SIZE, list.size());
                return newsAnswer(ts, new ArrayList<>(list.subList(from, to)));
            }
            default:
                return null;
        }
    }

    private static String listAnswer(long ts, long ver, List<Object> list, int state) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("timestamp", ts);
        payload.put("state", state);
        payload.put("list", ver >= ts ? new ArrayList<>() : list);
        return envelope(payload, false);
    }

    private static String newsAnswer(long ts, List<Object> list) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("timestamp", ts);
        payload.put("list", list);
        return envelope(payload, true);
    }

    private static String envelope(Map<String, Object> payload, boolean news) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("success", true);
        if (news) {
            env.put("message", "Success");
        }
        env.put("encrypt", 1);
        env.put("data", AesBase64Codec.encryptUrl(Json.write(payload)));
        return Json.write(env);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> filter(List<Object> items, String field, String keyword) {
        List<Object> out = new ArrayList<>();
        if (keyword == null || keyword.isEmpty()) {
            return out;
        }
        String k = keyword.toLowerCase(Locale.ROOT);
        for (Object o : items) {
            String v = String.valueOf(((Map<String, Object>) o).get(field)).toLowerCase(Locale.ROOT);
            if (v.contains(k)) {
                out.add(o);
            }
        }
        return out;
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private static Object fillMd5(Object v) {
        if (v instanceof String && ((String) v).startsWith("auto:")) {
            byte[] bytes = files.get(((String) v).substring(5));
            return bytes == null ? "" : md5(bytes);
        } else if (v instanceof Map) {
            Map<String, Object> m = (Map<String, Object>) v;
            for (Map.Entry<String, Object> e : m.entrySet()) {
                e.setValue(fillMd5(e.getValue()));
            }
        } else if (v instanceof List) {
            List<Object> l = (List<Object>) v;
            for (int k = 0; k < l.size(); k++) {
                l.set(k, fillMd5(l.get(k)));
            }
        }
        return v;
    }

    /** A value that is not encrypted stays as it is. */
    static String decrypt(String text) {
        String plain = AesBase64Codec.decrypt(text);
        return plain.isEmpty() ? text : plain;
    }

    private static String md5(byte[] bytes) {
        try {
            return AdCacheUtils.toHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String join(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    private static String readDataFile() throws IOException {
        String prop = System.getProperty("standin.data");
        if (prop != null && !prop.isEmpty()) {
            return new String(Files.readAllBytes(new File(prop).toPath()), StandardCharsets.UTF_8);
        }
        InputStream in = StandInServer.class.getResourceAsStream("data.json");
        if (in != null) {
            try {
                return new String(readAll(in), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        }
        return new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, body.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }
}
