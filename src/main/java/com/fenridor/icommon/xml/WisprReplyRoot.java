/*
 * Simple XML root for a WISPAccessGatewayParam document that parses whichever of four reply
 * elements appears into one WisprReply, and names numeric codes used in such replies.
 */
package com.fenridor.icommon.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementUnion;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "WISPAccessGatewayParam")
public class WisprReplyRoot
{
	/**
	 * The response-code values overlap the message-type values below at 100 (RESPONSE_CODE_FAILED
	 * and WISPR_REDIRECT), so a number's meaning depends on the field it came from.
	 */
	public static final int RESPONSE_CODE_NO_ERROR = 0;
	public static final int RESPONSE_CODE_SUCCESS = 50;
	public static final int RESPONSE_CODE_FAILED = 100;
	public static final int RESPONSE_CODE_LOGOFF_SUCCESS = 150;
	public static final int RESPONSE_CODE_CTNET_ERROR = 160;
	public static final int RESPONSE_CODE_INTERNAL_ERROR = 255;

	public static final int WISPR_REDIRECT = 100;
	public static final int WISPR_AuthenticationReply = 120;
	public static final int WISPR_LogoffReply = 130;
	public static final int WISPR_GetPasswordReply = 200;

	/**
	 * All four names map to the same type and field, so the element name is lost after parsing and
	 * the kind of reply shows only in the WisprReply's own fields.
	 */
	@ElementUnion
			({
					 @Element(name = "Redirect", type = WisprReply.class),
					 @Element(name = "AuthenticationReply", type = WisprReply.class),
					 @Element(name = "LogoffReply", type = WisprReply.class),
					 @Element(name = "GetPasswordReply", type = WisprReply.class)
			 })
	private WisprReply wisprReply;

	public WisprReply getWisprReply()
	{
		return wisprReply;
	}

	public void setWisprReply(WisprReply wisprReply)
	{
		this.wisprReply = wisprReply;
	}
}
