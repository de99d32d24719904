/*
 * Wraps three java.io.File operations, path to File, exists() and length(), as instance methods.
 */
package com.umeng.binding;

import java.io.File;

class FileOps {

    public boolean fileExists(File file) {
        return file.exists();
    }

    public File toFile(String path) {
        return new File(path);
    }

    public long fileLength(File file) {
        return file.length();
    }
}
