/*
 * Singleton model for one 512 by 512 bitmap from ApiClient.loadImage; BaseModel handles caching
 * and subscriptions.
 */
package com.fenridor.icommon.mvp.model.remote;

import android.graphics.Bitmap;

import com.fenridor.icommon.mvp.model.BaseModel;
import com.fenridor.icommon.api.ApiClient;

import rx.Observable;

public class SquareImageModel extends BaseModel<Bitmap> {
  public static final int WIDTH = 512, HEIGHT = 512;
  public static SquareImageModel INSTANCE = new SquareImageModel();

  private SquareImageModel() {
  }

  @Override public Observable<Bitmap> createObservable() {
    return ApiClient.getInstance().loadImage(WIDTH, HEIGHT);
  }
}
