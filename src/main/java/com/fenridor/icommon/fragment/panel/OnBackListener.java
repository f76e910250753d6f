package com.fenridor.icommon.fragment.panel;

/**
 * The back button of a panel was tapped.
 */
public interface OnBackListener {
    void onBack();
}
