// Stand-in for JsBridge's CallBackFunction (com.github.lzyzsd:jsbridge is not served here), written from the app's calls: the reply side of one bridge message.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
