package com.fenridor.icommon.jsondata.webservice;

/**
 * An error of the web service: the JSON body of a failed call, or the unknown error when there is
 * none. Thrown through the Rx chains, so it is a Throwable.
 */
public class WSErrorResponse extends Throwable {
    private String message;
    private int statusCode;

    public static WSErrorResponse getUnknownError() {
        WSErrorResponse error = new WSErrorResponse();
        error.setMessage("未知错误");
        return error;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
