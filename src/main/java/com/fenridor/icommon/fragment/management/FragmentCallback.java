package com.fenridor.icommon.fragment.management;

/**
 * Callback a fragment hands a key/value result to.
 */
public interface FragmentCallback {
    void onResult(String key, String value);
}
