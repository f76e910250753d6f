/*
 * Parses a sample gateway login reply with the non-strict Simple XML converter that Retrofit uses
 * and checks the fields WisprReply exposes. The extra Unmapped element shows that non-strict mode
 * lets an unknown element through without failing the parse. The assertions cover the message
 * type, response code, logoff URL and token, and that the quick-login flag stays off.
 */
package com.fenridor.icommon.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/** A gateway's login reply read as the portal client reads it. */
public class WisprReplyRootTest {

    @Test
    public void loginReplyGivesCodeLogoffUrlAndToken() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<WISPAccessGatewayParam xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
                + "<AuthenticationReply><MessageType>120</MessageType><ResponseCode>50</ResponseCode>"
                + "<ReplyMessage>ok</ReplyMessage><LogoffURL>http://127.0.0.1:1/logoff</LogoffURL>"
                + "<AuthToken>t-1</AuthToken><Unmapped>x</Unmapped></AuthenticationReply>"
                + "</WISPAccessGatewayParam>";
        // Retrofit's factory returns a wildcard converter, so the cast is unchecked; the
        // annotation and Retrofit arguments are not needed here and are passed as null.
        @SuppressWarnings("unchecked")
        Converter<ResponseBody, WisprReplyRoot> converter = (Converter<ResponseBody, WisprReplyRoot>)
                SimpleXmlConverterFactory.createNonStrict().responseBodyConverter(WisprReplyRoot.class, null, null);
        WisprReply reply = converter.convert(ResponseBody.create(MediaType.get("text/xml"), xml)).getWisprReply();

        // The message type and response code in the XML must equal these two constants.
        assertEquals(WisprReplyRoot.WISPR_AuthenticationReply, reply.getMessageType());
        assertEquals(WisprReplyRoot.RESPONSE_CODE_SUCCESS, reply.getResponseCode());
        assertEquals("http://127.0.0.1:1/logoff", reply.getLogoffURL());
        assertEquals("t-1", reply.getAuthToken());
        // The reply has no quick-login element, so the flag stays false.
        assertFalse(reply.isSupportQuickLogin());
    }
}
