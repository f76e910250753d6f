/*
 * Bitmap drawable whose picture is decoded from the app's assets under images/; a missing or
 * unreadable file is logged as a warning and the drawable gets a null bitmap.
 */
package com.fenridor.icommon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import org.pmw.tinylog.Logger;

import java.io.InputStream;

/**
 * 从 assets/images 读取的图片, 文件不存在时为空图
 */
public class AssetDrawable extends BitmapDrawable {

    private static final String ASSET_DIR = "images/";

    public AssetDrawable(Context context, String fileName) {
        // decode is static because it runs inside the super call, before this object exists.
        super(context.getResources(), decode(context, fileName));
    }

    private static Bitmap decode(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(ASSET_DIR + fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger.warn(e, "no image " + fileName);
            return null;
        }
    }
}
