/*
 * Simple XML mapping of a "Result" reply with optional Code and Message elements; because strict
 * is false, unknown elements are ignored.
 */
package com.fenridor.icommon.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "Result")
public class CTNetPasswordReply
{
	public static final int RESPONSE_CODE_NO_ERROR = 0;
	/**
	 * An absent Code leaves the int at 0, which equals RESPONSE_CODE_NO_ERROR.
	 */
	@Element(name = "Code", required = false)
	private int Code;
	@Element(name = "Message", required = false)
	private String Message;

	public int getCode()
	{
		return Code;
	}

	public String getMessage()
	{
		return Message;
	}

	@Override
	public String toString()
	{
		return String.format("code:%s message:%s", Code, Message);
	}
}
