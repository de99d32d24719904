/*
 * Runnable that downloads one task over HTTP and reports start, total size, progress, pause, error
 * and completion through a ProgressTracker built from the task and the listener. run resumes from
 * the temp file's current length. It then uses the response code to decide whether to append,
 * restart or just finish, copies the body in BUFFER_SIZE chunks, and on success renames the temp
 * file to the local path. stop can be called from another thread: it sets a volatile flag and
 * disconnects the live connection, and run turns the resulting end of the loop or IO failure into
 * a pause. Every exit path ends with tracker.stop().
 */
package com.lorlenix.download.core;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在工作线程中用HTTP下载一个任务: 先写入临时文件, 完成后改名为任务的本地路径.
 * 临时文件已有的字节通过 Range 请求续传; 服务器不支持续传(返回200)时从头下载.
 */
public class DownloadWorker implements Runnable {

    /** 写文件失败, 同 DownloadManager.ERROR_FILE_ERROR */
    public static final int ERROR_FILE_ERROR = 1001;
    /** 服务器返回无法处理的HTTP状态, 同 DownloadManager.ERROR_UNHANDLED_HTTP_CODE */
    public static final int ERROR_UNHANDLED_HTTP_CODE = 1002;
    /** 网络传输出错, 同 DownloadManager.ERROR_HTTP_DATA_ERROR */
    public static final int ERROR_HTTP_DATA_ERROR = 1004;

    private static final int BUFFER_SIZE = 8192;
    /**
     * Timeouts in milliseconds. A read that stalls longer than 30 s surfaces as an IOException and
     * is reported as ERROR_HTTP_DATA_ERROR.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private final ProgressTracker tracker;
    /**
     * Both fields are volatile because stop runs on the caller's thread while run reads them on
     * the worker thread.
     */
    private volatile boolean stopped = false;
    private volatile HttpURLConnection connection;

    public DownloadWorker(DownloadInfo info, ProgressListener listener) {
        tracker = new ProgressTracker(info, listener);
    }

    public DownloadInfo getInfo() {
        return tracker.getInfo();
    }

    /**
     * 请求停止并断开连接; 工作线程随即结束并发出暂停事件
     */
    public void stop() {
        // The flag is set before disconnecting, so when the disconnect makes a blocked read throw,
        // onFailed already sees stopped and reports a pause.
        stopped = true;
        HttpURLConnection open = connection;
        if (open != null) {
            open.disconnect();
        }
    }

    @Override
    public void run() {
        DownloadInfo info = tracker.getInfo();
        File temp = new File(info.getTempPath());
        File dir = temp.getParentFile();
        // If the directory cannot be made, the failure shows up later as ERROR_FILE_ERROR, when
        // FileOutputStream cannot open the temp file.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // The temp file is what was really written, so it decides the resume offset.
        long offset = temp.exists() ? temp.length() : 0;
        // Progress is reset to what is on disk before the start notification. For example, a
        // 40000-byte temp file starts the task at 40000.
        info.progress = (int) offset;
        tracker.notifyStarted();

        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setInstanceFollowRedirects(true);
            if (offset > 0) {
                // The range is open-ended, starting at the first missing byte. With offset 40000
                // the header is bytes=40000-.
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            boolean append;
            // 206 is accepted only when a range was sent. A 200 means the server sends the whole
            // body, so the temp file is overwritten and progress restarts at 0.
            if (code == HttpURLConnection.HTTP_PARTIAL && offset > 0) {
                append = true;
            } else if (code == HttpURLConnection.HTTP_OK) {
                append = false;
                offset = 0;
                info.progress = 0;
            } else if (code == 416 && offset > 0 && offset == info.getTotal()) {
                // The temp file already holds the whole file.
                finish(info, temp);
                return;
            } else {
                // Any other status fails with ERROR_UNHANDLED_HTTP_CODE. This includes 206 with no
                // range sent and 416 when the file length differs from the known total.
                throw new DownloadException(ERROR_UNHANDLED_HTTP_CODE, "HTTP " + code);
            }

            long length = parseLength(connection.getHeaderField("Content-Length"));
            // On a ranged response, Content-Length counts only the remaining bytes, so the total
            // is offset plus length. For example, 40000 bytes on disk plus a 60000-byte body gives
            // 100000. A missing or unparsable header gives NONE.
            tracker.setTotal(length < 0 ? DownloadInfo.NONE : (int) (offset + length));

            in = connection.getInputStream();
            try {
                // append is false after a 200, which truncates whatever the temp file held before.
                out = new FileOutputStream(temp, append);
            } catch (IOException e) {
                throw new DownloadException(ERROR_FILE_ERROR, e);
            }
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            // stopped is checked before each read, so a stop between chunks ends the loop after
            // the current chunk has been written and counted.
            while (!stopped && (read = in.read(buffer)) != -1) {
                try {
                    out.write(buffer, 0, read);
                } catch (IOException e) {
                    // Write errors are kept apart from network read errors, which fall through to
                    // the IOException handler below.
                    throw new DownloadException(ERROR_FILE_ERROR, e);
                }
                tracker.addProgress(read);
            }
            // Closed and nulled before the rename, so the file is complete on disk and the finally
            // block does not close it twice.
            out.close();
            out = null;
            // A stop that ended the loop without an exception leaves the partial temp file in
            // place, ready for the next resume.
            if (stopped) {
                tracker.notifyPaused();
                return;
            }
            finish(info, temp);
        } catch (DownloadException e) {
            // Also catches the rename failure thrown by finish.
            onFailed(e);
        } catch (IOException e) {
            onFailed(new DownloadException(ERROR_HTTP_DATA_ERROR, e));
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
            // Runs on every path, including the 416 shortcut, a pause and every failure.
            tracker.stop();
        }
    }

    private void finish(DownloadInfo info, File temp) throws DownloadException {
        File target = new File(info.getLocalPath());
        // renameTo reports failure only through its return value, which becomes ERROR_FILE_ERROR.
        // The temp file then stays for a later attempt.
        if (!temp.renameTo(target)) {
            throw new DownloadException(ERROR_FILE_ERROR, "rename failed: " + target);
        }
        tracker.notifyFinished();
    }

    private void onFailed(DownloadException e) {
        // A stop request that breaks the connection is a pause, not a failure.
        if (stopped) {
            tracker.notifyPaused();
        } else {
            tracker.onError(e);
        }
    }

    /**
     * Returns -1 for a missing or non-numeric header, and run maps that value to NONE.
     */
    private static long parseLength(String value) {
        if (value == null) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Close errors are dropped so they cannot replace the result that was already reported.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

}
