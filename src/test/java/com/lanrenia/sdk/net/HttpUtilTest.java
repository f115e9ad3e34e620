/*
 * spliceUrl percent-encodes the token value (+, / and = become %2B, %2F and %3D), and appends it
 * after ? or, when a query already exists, after &.
 */
package com.lanrenia.sdk.net;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class HttpUtilTest {

    @Test
    public void theLandingTokenJoinsTheQueryOfTheUrl() {
        Map<String, String> token = Collections.singletonMap("token", "a+b/c=");
        assertEquals("https://h.example/page?token=a%2Bb%2Fc%3D",
                HttpUtil.spliceUrl("https://h.example/page", token));
        assertEquals("https://h.example/page?id=7&token=a%2Bb%2Fc%3D",
                HttpUtil.spliceUrl("https://h.example/page?id=7", token));
    }
}
