package com.fenridor.icommon.util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Sizes, reading and deletion of files and folders (the settings page's cache size and clear
 * cache, the avatar upload, the error report's crash logs).
 */
public class FileUtils {

    /**
     * Size in bytes of a file, or of everything below a folder; 0 when it does not exist.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    public static long getDirSize(String path) {
        return path == null ? 0 : getFileSize(new File(path));
    }

    /**
     * Deletes what lies in the folder of the path; the folder itself stays.
     */
    public static void deleteDir(String path) {
        File dir = path == null ? null : new File(path);
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child.getPath());
                }
                child.delete();
            }
        }
    }

    /**
     * The whole content of a file.
     */
    public static byte[] readBytes(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(data);
        } finally {
            in.close();
        }
        return data;
    }
}
