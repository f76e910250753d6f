package com.fenridor.icommon.wifimanager;

/**
 * Result of a network check.
 */
public interface CheckCallback {
    void onSuccess(WFTSuccessCode code);

    void onFailed(WFTErrorCode code, String errorMessage);
}
