/*
 * Exception that carries the result of a WISPr step as a success code or an error code. Each
 * constructor sets one of the two codes and nulls the other. A static table, filled once when the
 * class loads, maps error codes to Android string resource IDs. Callers read isSuccess, the codes,
 * or getErrorMessageId.
 */
package com.fenridor.icommon.wifimanager.data;

import com.fenridor.icommon.R;
import com.fenridor.icommon.wifimanager.WFTErrorCode;
import com.fenridor.icommon.wifimanager.WFTSuccessCode;

import java.util.HashMap;
import java.util.Map;

public class WisprReturn extends Exception
{
	private final WFTSuccessCode m_successCode;
	private final WFTErrorCode m_errorCode;
	/**
	 * Any error code that has no entry in this table resolves to 0 in getErrorMessageID.
	 */
	private static final Map<WFTErrorCode, Integer> ErrorMapping = new HashMap<WFTErrorCode, Integer>()
	{
		{
			put(WFTErrorCode.NO_NETWORK, R.string.no_network_interface);
			put(WFTErrorCode.NO_REDIRECT_URL, R.string.no_redirection_url);
			put(WFTErrorCode.INVALID_REDIRECT_URL, R.string.invalid_redirect_url);
			put(WFTErrorCode.WISPR_PROTOCOL_CONTENT_ERROR, R.string.wispr_protocol_content_error);
			put(WFTErrorCode.WISPR_PROTOCOL_ERROR, R.string.wispr_protocol_error);
			put(WFTErrorCode.NO_LOGIN_URL, R.string.no_login_url);
			put(WFTErrorCode.WISPR_LOGIN_CONTENT_ERROR, R.string.wispr_login_content_error);
			put(WFTErrorCode.WISPR_LOGIN_ERROR, R.string.wispr_login_error);
			put(WFTErrorCode.NO_GETPASSWORD_URL, R.string.no_getpassword_url);
			put(WFTErrorCode.GETTING_PASSWORD_FAILED, R.string.wispr_getpassword_error);
			put(WFTErrorCode.NETWORK_FAILED, R.string.network_error);
			put(WFTErrorCode.LOG_IN_DUPLICATED, R.string.duplicated_log_in);
			put(WFTErrorCode.GET_PASSWORD_DUPLICATED, R.string.duplicated_get_password);
		}
	};

	public WisprReturn(WFTSuccessCode successCode)
	{
		m_successCode = successCode;
		m_errorCode = null;
	}

	public WisprReturn(WFTErrorCode errorCode)
	{
		this.m_successCode = null;
		this.m_errorCode = errorCode;
	}

	public WisprReturn(WFTErrorCode errorCode, String message)
	{
		super(message);
		m_successCode = null;
		this.m_errorCode = errorCode;
	}

	/**
	 * Returns 0 when the code has no entry, or when it is null, because the map holds no null key.
	 * A result of 0 therefore means there is no message resource.
	 */
	public static int getErrorMessageID(WFTErrorCode errorCode)
	{
		Integer intHand = ErrorMapping.get(errorCode);
		if (intHand != null)
		{
			return intHand;
		}
		return 0;
	}

	public int getErrorMessageId()
	{
		return getErrorMessageID(m_errorCode);
	}

	/**
	 * Success depends only on the success code being non-null, so an instance built with a null
	 * success code reports failure.
	 */
	public boolean isSuccess()
	{
		return (m_successCode != null);
	}

	public WFTErrorCode getErrorCode()
	{
		return m_errorCode;
	}

	public WFTSuccessCode getSuccessCode()
	{
		return m_successCode;
	}

	@Override
	public String toString()
	{
		String errorCodeString = null;
		if (m_successCode != null)
		{
			errorCodeString = m_successCode.toString();
		}
		else if (m_errorCode != null)
		{
			errorCodeString = m_errorCode.toString();
		}
		// getMessage() is null for the two constructors that take no message, so the text then
		// starts with "null " followed by the code's text.
		return String.format("%s %s", getMessage(), errorCodeString);
	}
}
