// Stand-in for JsBridge's BridgeHandler (com.github.lzyzsd:jsbridge is not served here), written from the app's calls: a Java handler the page calls by name through BridgeWebView.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
