/*
 * Holds int flag constants and two source-only marker annotations. Most flags are single bits, so
 * they can be combined with bitwise OR and tested with AND.
 */
package com.fenridor.icommon.mvp.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MType {
  public static final int FLAG_LOCAL = 1;
  public static final int FLAG_SCREEN = 2;
  public static final int FLAG_LIGHT = 8;
  private static final int FLAG_VIBRATE = 8;
  public static final int FLAG_AUDIO = 4;
  public static final int FLAG_SOUND = 16;
  public static final int FLAG_BADGE = 32;
  /**
   * The priority flags sit at the bits 2048, 4096 and 8192, e.g. FLAG_SOUND | FLAG_HIGH equals
   * 8208.
   */
  public static final int FLAG_CRITICAL = 2048;
  public static final int FLAG_HIGH = 8192;
  public static final int FLAG_LOW = 4096;

  @Retention(RetentionPolicy.SOURCE)
  public @interface LocalReceiver {

  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface LocalNotifier {

  }
}
