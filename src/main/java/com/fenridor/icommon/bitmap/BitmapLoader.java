/*
 * Loads PNG images by name from the assets images folder and keeps each decoded bitmap in a map,
 * so a later request for the same name skips decoding. init must run before getInstance, which
 * returns null until then, and getDrawable is synchronized, so one caller at a time reads and
 * fills the shared map.
 */
package com.fenridor.icommon.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.pmw.tinylog.Logger;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 按名称从 assets/images 加载图片, 解码后的位图缓存复用
 */
public class BitmapLoader {

    private static final String ASSET_DIR = "images/";

    private static BitmapLoader instance;

    private final Context context;
    private final Map<String, Bitmap> cache = new HashMap<>();

    private BitmapLoader(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // Only the application context is kept, so the loader does not hold on to an activity.
        instance = new BitmapLoader(context.getApplicationContext());
    }

    public static BitmapLoader getInstance() {
        return instance;
    }

    /**
     * @param name 图片名, 可省略 ".png"
     * @return 图片不存在时返回 null
     */
    public synchronized Drawable getDrawable(String name) {
        // Normalizing first makes "logo" and "logo.png" share one cache entry.
        String file = name.endsWith(".png") ? name : name + ".png";
        Bitmap bitmap = cache.get(file);
        if (bitmap == null) {
            try (InputStream in = context.getAssets().open(ASSET_DIR + file)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Logger.warn(e, "no image " + file);
                return null;
            }
            cache.put(file, bitmap);
        }
        // Each call gets its own drawable around the shared bitmap.
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
