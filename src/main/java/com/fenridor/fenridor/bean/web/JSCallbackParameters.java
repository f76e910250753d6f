package com.fenridor.fenridor.bean.web;

/**
 * The result handed to a page's JavaScript callback.
 */
public class JSCallbackParameters {
    private int code;
    private String info;
    private String msg;

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
