package com.fenridor.icommon.manager;

import android.content.Context;

import java.io.File;

/**
 * 应用的存储目录：缓存目录（清除缓存、HTTP 缓存）和图片目录（拍照、保存图片）
 */
public class StorageHelper {

    private static final String IMAGE_DIR = "images";

    /**
     * The external cache directory when there is one, otherwise the internal one.
     */
    public static String getCacheDirPath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Created on first use; callers append "/" and a file name.
     */
    public static String getImageDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, IMAGE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
