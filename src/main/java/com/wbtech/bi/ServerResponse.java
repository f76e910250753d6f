/*
 * Immutable pair of the server's flag and message; callers treat a flag above zero as accepted.
 */
package com.wbtech.bi;

/**
 * 服务器返回: flag 大于0为成功, 小于0为错误
 */
final class ServerResponse {
	private final int code;
	private final String message;
	ServerResponse(int code, String message) {
		this.code = code;
		this.message = message;
	}
	public int getCode() {
		return code;
	}
	public String getMessage() {
		return message;
	}
}
