/*
 * One history entry: URLs, title, favicon, index, content type and restore and forward flags, with
 * setters for title, icon and an arbitrary tag object, and a draw call onto a Canvas.
 */
package com.tencent.smtt.export.external.webview;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public interface WebHistoryItem {

    String getUrl();

    String getOriginalUrl();

    String getTitle();

    Bitmap getFavicon();

    int getIndex();

    boolean draw(Canvas canvas, boolean isNeedBlendImage);

    boolean isForwardable();

    boolean isRestorable();

    String getContentType();

    void setTitle(String title);

    void setFavicon(Bitmap icon);

    void setTag(Object obj);

    public Object getTag();
}
