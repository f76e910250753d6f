// Stand-in for android-gif-drawable's native GIF decoder (libpl_droidsonroids_gif, which can't load under Robolectric): a shadow of pl.droidsonroids.gif.GifInfoHandle that skips its static initializer (the library load) and reports every source as a 1x1 image of one frame.
package com.fenridor.stubserver.shadows;

import android.graphics.Bitmap;

import java.io.FileDescriptor;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    /** Any non-zero value: the handle counts as open (not recycled). */
    private static final long OPEN_HANDLE = 1L;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginalDescriptor) {
        return OPEN_HANDLE;
    }

    @Implementation
    protected static long openNativeFileDescriptor(int fd, long offset) {
        return OPEN_HANDLE;
    }

    @Implementation
    protected static long openByteArray(byte[] bytes) {
        return OPEN_HANDLE;
    }

    @Implementation
    protected static long openDirectByteBuffer(ByteBuffer buffer) {
        return OPEN_HANDLE;
    }

    @Implementation
    protected static long openStream(InputStream stream) {
        return OPEN_HANDLE;
    }

    @Implementation
    protected static long openFile(String filePath) {
        return OPEN_HANDLE;
    }

    @Implementation
    protected static int getWidth(long gifFileInPtr) {
        return 1;
    }

    @Implementation
    protected static int getHeight(long gifFileInPtr) {
        return 1;
    }

    @Implementation
    protected static int getNumberOfFrames(long gifFileInPtr) {
        return 1;
    }

    /** A negative result: there is no next frame to schedule. */
    @Implementation
    protected static long renderFrame(long gifFileInPtr, Bitmap frameBuffer) {
        return -1;
    }
}
