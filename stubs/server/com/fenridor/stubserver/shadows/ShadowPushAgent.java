// Stand-in for the Umeng push server's device registration (its hosts can't be reached here): a shadow of com.umeng.message.PushAgent whose register(callback) answers as that server does, with a device token made from the device's id (Settings.Secure.ANDROID_ID), on the main thread.
package com.fenridor.stubserver.shadows;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.message.IUmengRegisterCallback;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.umeng.message.PushAgent", isInAndroidSdk = false)
public class ShadowPushAgent {
    /** Length of a device token. */
    private static final int TOKEN_LENGTH = 44;

    @Implementation
    protected void register(final IUmengRegisterCallback callback) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((context.getPackageName() + "/" + deviceId).getBytes(StandardCharsets.UTF_8));
        StringBuilder token = new StringBuilder();
        for (byte b : digest) {
            token.append(String.format("%02x", b));
        }
        final String deviceToken = token.substring(0, TOKEN_LENGTH);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }
}
