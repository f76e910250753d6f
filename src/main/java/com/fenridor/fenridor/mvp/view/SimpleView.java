/*
 * Adds no members to IntCallbackBase; several view interfaces here extend it and each defines its
 * own EMPTY.
 */
package com.fenridor.fenridor.mvp.view;

import com.fenridor.icommon.mvp.news.IntCallbackBase;

public interface SimpleView extends IntCallbackBase {

}
