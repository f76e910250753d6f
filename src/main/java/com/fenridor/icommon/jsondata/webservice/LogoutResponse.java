package com.fenridor.icommon.jsondata.webservice;

/**
 *  退出响应
 */
public class LogoutResponse extends BaseResponse {
}
