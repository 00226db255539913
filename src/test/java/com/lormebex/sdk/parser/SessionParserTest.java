/*
 * Checks that SessionParser gives a UserAccount only for code 100000 together with a data object,
 * and null for null input, for any other code, or when data is missing.
 */
package com.lormebex.sdk.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.session.UserAccount;

import org.junit.Test;

public class SessionParserTest {
    @Test
    public void onlyASuccessWithDataMakesAnAccount() throws Exception {
        assertNull(SessionParser.parse(null));
        assertNull(SessionParser.parse(new ApiJson("{\"code\":100010,\"data\":{\"userId\":\"1\"}}")));
        assertNull(SessionParser.parse(new ApiJson("{\"code\":100000}")));
        UserAccount account = SessionParser.parse(new ApiJson(
                "{\"code\":100000,\"data\":{\"userId\":\"9\",\"nickname\":\"guest9\",\"password\":\"p\",\"sessionKey\":\"k\"}}"));
        // toString prints nickname, userId, password and sessionKey in that order, under the keys
        // nick and passwd.
        assertEquals("nick:guest9,userId:9,passwd:p,sessionKey:k", account.toString());
    }
}
