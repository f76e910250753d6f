package com.fenridor.icommon.wifimanager;

/**
 * Result of a portal login or password request.
 */
public interface WisprCallback {
    void onSuccess(WFTSuccessCode code);

    void onFailed(WFTErrorCode code, String errorMessage);
}
