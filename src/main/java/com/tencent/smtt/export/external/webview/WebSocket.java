/*
 * Abstract WebSocket handle with connect, send, disconnect and close. A builder sets headers,
 * close code and reason before build, and a listener receives lifecycle and message events.
 */
package com.tencent.smtt.export.external.webview;

import java.nio.ByteBuffer;

public abstract class WebSocket {

    public abstract void close();

    public abstract void send(ByteBuffer message);

    public abstract void connect();

    public abstract void disconnect();

    public abstract boolean isOpen();

    public abstract static class WebSocketBuilder {
        /**
         * Five connection states, numbered 0 through 4, from new to closed.
         */
        public static final int STATE_NEW = 0;
        public static final int STATE_CONNECTING = 1;
        public static final int STATE_OPEN = 2;
        public static final int STATE_CLOSING = 3;
        public static final int STATE_CLOSED = 4;

        /**
         * Each setter returns a WebSocketBuilder, so calls can be chained before build and
         * getWebSocket.
         */
        public abstract WebSocketBuilder setReason(String reason);

        public abstract WebSocketBuilder setHeader(String name, String value);

        public abstract WebSocketBuilder setCloseCode(int code);

        public abstract WebSocketBuilder build();

        public abstract WebSocket getWebSocket();
    }

    public abstract static class SocketListener {

        /**
         * This is the listener's only method with a body, and the body is empty, so subclasses may
         * leave it alone; onOpen and both onMessage overloads may throw any Exception.
         */
        public void onConnected(WebSocket webSocket, ResponseInfo response) {

        }

        public abstract void onOpen(WebSocket webSocket, ResponseInfo response) throws Exception;

        public abstract void onClosed(WebSocket webSocket, ResponseInfo response);

        public abstract void onFailure(WebSocket webSocket, ResponseInfo response, WebIOException e);

        public abstract void onMessage(WebSocket webSocket, ResponseInfo response, String message) throws Exception;

        public abstract void onMessage(WebSocket webSocket, ResponseInfo response, ByteBuffer message) throws Exception;
    }
}
