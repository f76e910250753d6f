/*
 * Prepares a picked picture for upload: maps a Uri to a file path, reads its EXIF rotation, copies
 * a downscaled JPEG, rotates a file in place and lowers JPEG quality until a size limit is met.
 * Every method reports failure by returning 0, null or false and logging, never by throwing.
 * copyImage and rotateImage write through save at quality 90, while compressImage writes its own
 * encoded bytes back over the source file.
 */
package com.fenridor.icommon.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import org.pmw.tinylog.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 网页上传图片用的图片处理: 读旋转角度、取路径、复制缩放、旋转、压缩
 */
public class ImageUtils {

    /** 复制相册图片时最长边的像素 */
    private static final int MAX_SIDE = 800;

    /**
     * 图片的EXIF旋转角度(0/90/180/270), 读不到为0
     */
    public static int readPictureDegree(String path) {
        if (path == null) {
            return 0;
        }
        try {
            // A file with no orientation tag reads as normal; mirrored and transposed orientations
            // also fall to the default and give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            Logger.error(e);
            return 0;
        }
    }

    /**
     * Uri对应的文件路径: file直接取, content查媒体库, 取不到为null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Asks the media store for the DATA column; a provider without it yields no row or
                // an exception, and the method ends with null.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                        null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                Logger.error(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * 把Uri指向的图片缩到最长边不超过MAX_SIDE, 存为JPEG文件
     */
    public static boolean copyImage(Context context, Uri uri, String savePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass decodes only the dimensions into outWidth and outHeight, allocating no
            // pixels.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Doubles the sample size until the longest side fits: a 3000x2000 picture tries 1, 2,
            // then 4, stopping because 3000 <= 3200, so it decodes at about 750x500.
            while (Math.max(options.outWidth, options.outHeight) > MAX_SIDE * options.inSampleSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap != null && save(bitmap, savePath, 90);
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
    }

    /**
     * 按角度旋转图片文件, 结果写回原文件
     */
    public static boolean rotateImage(int angle, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // createBitmap with the rotation matrix returns a new bitmap sized for the angle, so width
        // and height swap for 90 or 270.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return save(rotated, path, 90);
    }

    /**
     * 降低JPEG质量直到文件不超过maxKb千字节(质量最低10), 结果写回原文件
     */
    public static boolean compressImage(String path, long maxKb) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Steps quality down by 10 from 100; at 10 it stops even if still too large, and that last
        // encoding is written anyway. maxKb 200 means a limit of 204800 bytes.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The file is overwritten only after encoding finishes, so an undecodable file is left
        // untouched.
        try (FileOutputStream file = new FileOutputStream(path)) {
            out.writeTo(file);
            return true;
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
    }

    /**
     * Returns compress's own result, false when encoding fails; an open or write error is logged
     * and also gives false.
     */
    private static boolean save(Bitmap bitmap, String path, int quality) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
    }
}
