/*
 * Simple XML mapping of the body of a WISPr gateway reply, reused by WisprReplyRoot for each of
 * its reply element names. Every element is optional and strict is false, so a missing tag leaves
 * the Java default and an unknown tag is skipped. The class only stores parsed values behind
 * getters and setters. toString prints just the response code, location name and reply message.
 */
package com.fenridor.icommon.xml;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Default
public class WisprReply
{
	/**
	 * A missing MessageType reads as 0; WisprReplyRoot declares the values 100, 120, 130 and 200
	 * under WISPR_ names.
	 */
	@Element(name = "MessageType", required = false)
	private int MessageType;
	/**
	 * A missing ResponseCode also reads as 0, the same value as
	 * WisprReplyRoot.RESPONSE_CODE_NO_ERROR, so an absent code cannot be told apart from a
	 * reported 0.
	 */
	@Element(name = "ResponseCode", required = false)
	private int ResponseCode;
	@Element(name = "AccessProcedure", required = false)
	private String AccessProcedure;
	@Element(name = "LocationName", required = false)
	private String LocationName;
	@Element(name = "AccessLocation", required = false)
	private String AccessLocation;
	/**
	 * MaxSessionTime, like KeepAlive, is left at 0 when its element is absent.
	 */
	@Element(name = "MaxSessionTime", required = false)
	private int MaxSessionTime;
	@Element(name = "ReplyMessage", required = false)
	private String ReplyMessage;
	@Element(name = "LoginURL", required = false)
	private String LoginURL;
	@Element(name = "LogoffURL", required = false)
	private String LogoffURL;
	@Element(name = "AbortLoginURL", required = false)
	private String AbortLoginURL;
	@Element(name = "GetPasswordURL", required = false)
	private String GetPasswordURL;
	@Element(name = "KeepAlive", required = false)
	private int KeepAlive;
	/**
	 * Set to false explicitly, so a reply without this element keeps quick login off.
	 */
	@Element(name = "SupportQuickLogin", required = false)
	private boolean SupportQuickLogin = false;
	/**
	 * AuthToken stays null when the reply carries no such element.
	 */
	@Element(name = "AuthToken", required = false)
	private String AuthToken;


	public int getMessageType()
	{
		return MessageType;
	}

	public void setMessageType(int messageType)
	{
		MessageType = messageType;
	}

	public int getResponseCode()
	{
		return ResponseCode;
	}

	public void setResponseCode(int responseCode)
	{
		ResponseCode = responseCode;
	}

	public String getAccessProcedure()
	{
		return AccessProcedure;
	}

	public void setAccessProcedure(String accessProcedure)
	{
		AccessProcedure = accessProcedure;
	}

	public String getLocationName()
	{
		return LocationName;
	}

	public void setLocationName(String locationName)
	{
		LocationName = locationName;
	}

	public String getAccessLocation()
	{
		return AccessLocation;
	}

	public void setAccessLocation(String accessLocation)
	{
		AccessLocation = accessLocation;
	}

	public int getMaxSessionTime()
	{
		return MaxSessionTime;
	}

	public void setMaxSessionTime(int maxSessionTime)
	{
		MaxSessionTime = maxSessionTime;
	}

	public String getReplyMessage()
	{
		return ReplyMessage;
	}

	public void setReplyMessage(String replyMessage)
	{
		ReplyMessage = replyMessage;
	}

	public String getLoginURL()
	{
		return LoginURL;
	}

	public void setLoginURL(String loginURL)
	{
		LoginURL = loginURL;
	}

	public String getLogoffURL()
	{
		return LogoffURL;
	}

	public void setLogoffURL(String logoffURL)
	{
		LogoffURL = logoffURL;
	}

	public String getAbortLoginURL()
	{
		return AbortLoginURL;
	}

	public void setAbortLoginURL(String abortLoginURL)
	{
		AbortLoginURL = abortLoginURL;
	}

	public String getGetPasswordURL()
	{
		return GetPasswordURL;
	}

	public void setGetPasswordURL(String getPasswordURL)
	{
		this.GetPasswordURL = getPasswordURL;
	}

	public int getKeepAlive()
	{
		return KeepAlive;
	}

	public void setKeepAlive(int keepAlive)
	{
		this.KeepAlive = keepAlive;
	}


	public boolean isSupportQuickLogin()
	{
		return SupportQuickLogin;
	}

	public void setSupportQuickLogin(boolean supportQuickLogin)
	{
		this.SupportQuickLogin = supportQuickLogin;
	}

	public String getAuthToken()
	{
		return AuthToken;
	}

	public void setAuthToken(String AuthToken)
	{
		this.AuthToken = AuthToken;
	}

	/**
	 * Only three fields are printed, so the URLs and AuthToken never appear in this text.
	 */
	@Override
	public String toString()
	{
		return String.format("code:%s location:%s message:%s", ResponseCode, LocationName, ReplyMessage);
	}
}
