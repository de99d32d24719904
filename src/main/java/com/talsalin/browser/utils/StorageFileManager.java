/*
 * Holds file helpers for storage. Static methods take full paths, while instance methods resolve
 * names against sdPath, the external storage root plus a separator. getInstance lazily creates one
 * shared instance. saveStream chains createDir and createFile, then copies a stream into the new
 * file. Failure handling differs by method: readText returns null or partial text, writeTextAppend
 * rethrows unchecked, saveStream prints the error and returns, and the .txt methods throw.
 */
package com.talsalin.browser.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class StorageFileManager {

    private static StorageFileManager instance;
    /**
     * Chunk size in bytes for the copy loop in saveStream.
     */
    private int bufferSize = 4096;
    /**
     * Evaluated once per instance, so a relative name such as "a/b.txt" becomes the storage root,
     * a separator, then "a/b.txt".
     */
    private String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    public StorageFileManager() {
        System.out.println("SDPATH: " + sdPath);
    }

    /**
     * Returns the text before the last separator. For example, "/x/y/z.txt" gives "/x/y", and both
     * "z.txt" and "/z" give "". Null and empty input come back unchanged.
     */
    public static String parentPath(String path) {
        if (path == null || path.length() == 0) {
            return path;
        }
        int i = path.lastIndexOf(File.separator);
        if (i == -1) {
            return "";
        }
        return path.substring(0, i);
    }

    public static StorageFileManager getInstance() {
        if (instance == null) {
            instance = new StorageFileManager();
        }
        return instance;
    }

    /**
     * parentPath accepts null, so the null check after it still returns false for null or empty
     * paths. Otherwise it returns true for an existing directory, else the result of mkdirs.
     */
    public static boolean ensureParentDir(String path) {
        String parentPath = parentPath(path);
        if (path == null || path.length() == 0) {
            return false;
        }
        File parentDir = new File(parentPath);
        if (parentDir.exists() && parentDir.isDirectory()) {
            return true;
        }
        return parentDir.mkdirs();
    }

    /**
     * Gives each line a trailing space, so line breaks are lost: lines "a" and "b" give "a b ".
     * Returns null when the path is not a regular file.
     */
    public static String readText(String path) {
        String text = "";
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            while (true) {
                String str = bufferedReader.readLine();
                if (str == null) {
                    break;
                }
                text = text + str + " ";
            }
            bufferedReader.close();
            return text;
        } catch (IOException e) {
            // Returns whatever was read before the failure
            e.printStackTrace();
            return text;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public static boolean writeText(String path, String text) {
        return writeTextAppend(path, text, false);
    }

    /**
     * Parent directories are created first, but that result is ignored, so a failure shows up as
     * FileWriter's IOException, rethrown unchecked. When append is false, the file is truncated.
     */
    public static boolean writeTextAppend(String path, String text, boolean append) {
        if (path == null || path.length() == 0) {
            return false;
        }
        FileWriter out = null;
        try {
            ensureParentDir(path);
            out = new FileWriter(path, append);
            out.write(text);
            out.close();
            return true;
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e2) {
                    throw new RuntimeException("IOException occurred. ", e2);
                }
            }
        }
    }

    /**
     * Works depth first, deleting children before their directory, because File.delete fails on a
     * non-empty directory. Delete results are ignored, so anything that cannot be removed stays
     * without notice.
     */
    public void deleteRecursively(File fileOrDirectory) {
        if (!fileOrDirectory.exists()) {
            return;
        }
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
        } else if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            // listFiles returns null when the directory cannot be listed; in that case a single
            // delete is still tried.
            if (files == null || files.length == 0) {
                fileOrDirectory.delete();
                return;
            }
            for (File child : files) {
                deleteRecursively(child);
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * The mkdirs result is ignored, so the returned File may not exist.
     */
    public File createDir(String dir) {
        File dirFile = new File(sdPath + dir);
        dirFile.mkdirs();
        return dirFile;
    }

    /**
     * createNewFile returns false for an existing file, which is left untouched and still
     * returned. A missing parent directory makes it throw IOException.
     */
    public File createFile(String fileName) throws IOException {
        File file = new File(sdPath + fileName);
        file.createNewFile();
        return file;
    }

    public void deleteFile(String fileName) {
        deleteRecursively(new File(sdPath + fileName));
    }

    public String getSdPath() {
        return sdPath;
    }

    public boolean exists2(String path) {
        return new File(sdPath + path).exists();
    }

    /**
     * Adds ".txt" when it is missing, so "notes" and "notes.txt" read the same file.
     * ByteArrayOutputStream.toString decodes with the platform default charset, and a missing file
     * throws FileNotFoundException.
     */
    public String readTxtFile(Context context, String fileName) throws Exception {
        if (!(sdPath + fileName).endsWith(".txt")) {
            fileName = fileName + ".txt";
        }
        File md = new File(sdPath + fileName);
        FileInputStream is = new FileInputStream(md);
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        byte[] by = new byte[1024];
        while (true) {
            int len = is.read(by);
            if (len == -1) {
                break;
            }
            bOut.write(by, 0, len);
        }
        is.close();
        bOut.close();
        return bOut.toString();
    }

    /**
     * Uses the same ".txt" rule as readTxtFile. Append mode creates the file if it is absent, and
     * getBytes encodes with the platform default charset.
     */
    public void appendTxtFile(Context context, String content, String fileName) throws Exception {
        if (!(sdPath + fileName).endsWith(".txt")) {
            fileName = fileName + ".txt";
        }
        // Path used as given
        File md = new File(sdPath + fileName);
        FileOutputStream fout = new FileOutputStream(md, true);
        fout.write(content.getBytes());
        fout.close();
    }

    /**
     * Creates sdPath/baseDir/fileName, then copies the input in bufferSize chunks until read
     * returns -1. Errors are printed, not thrown: the result is null if createFile failed, and
     * otherwise a file that may be partial. The input stream is not closed here, so the caller
     * must close it.
     */
    public File saveStream(String baseDir, String fileName, InputStream in) {
        File file = null;
        OutputStream out = null;
        try {
            createDir(baseDir);
            file = createFile(baseDir + File.separator + fileName);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[this.bufferSize];
            while (true) {
                int c = in.read(buffer);
                if (c == -1) {
                    break;
                }
                out.write(buffer, 0, c);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return file;
    }
}
