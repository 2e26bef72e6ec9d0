/*
 * Exercises ReplaceCallable under Robolectric. Each test builds it with the application context, a
 * source and a format string, calls it directly and parses its JSON result of code, message and
 * regex. Mode and normalization are static SdkData settings shared by all tests. Each test
 * therefore sets what it needs, and the @After hook puts back normal mode without normalization so
 * that one test's settings do not leak into the next.
 */
package com.netease.environment.task;

import static org.junit.Assert.assertEquals;

import com.netease.environment.config.SdkData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReplaceCallableTest {
    @After
    public void resetSettings() {
        SdkData.setMode("normal");
        SdkData.setNormalize(false);
    }

    private static JSONObject call(String source, String format) throws Exception {
        return new JSONObject(new ReplaceCallable(RuntimeEnvironment.getApplication(), source, format).call());
    }

    @Test
    public void fastModeMasksEachSpanAndNamesEachMatchingRegexOnce() throws Exception {
        SdkData.setMode("fast");
        String text = "call 123456 or 654321 at www.a.com now";
        // The source is the upper-cased text, so the message keeps the source's letters while each
        // number and the URL each become one "*". The digits regex is named once although two
        // numbers matched it.
        JSONObject result = call(text.toUpperCase(), text);
        assertEquals(206, result.getInt("code"));
        assertEquals("CALL * OR * AT * NOW", result.getString("message"));
        assertEquals("[\"digits\",\"url\"]", result.getJSONArray("regex").toString());
    }

    @Test
    public void normalModeMasksAndCarriesMinusOne() throws Exception {
        JSONObject result = call("id 12345 ok", "id 12345 ok");
        assertEquals(206, result.getInt("code"));
        assertEquals("id * ok", result.getString("message"));
        // Normal mode reports the string "-1" in regex instead of a list of matching regex names.
        assertEquals("-1", result.getString("regex"));
    }

    @Test
    public void cleanTextPassesInBothModes() throws Exception {
        assertEquals("{\"code\":200,\"message\":\"pass\",\"regex\":\"-1\"}", call("hello", "hello").toString());
        SdkData.setMode("fast");
        assertEquals(200, call("hello", "hello").getInt("code"));
    }

    @Test
    public void emptyOrUnequalInputIsRefused() throws Exception {
        assertEquals("param is null or empty", call("", "").getString("message"));
        assertEquals("param is null or empty", call(null, "abc").getString("message"));
        JSONObject unequal = call("abc", "abcd");
        // Lengths 3 and 4 differ, and the call refuses that with code 100 and "param illegal".
        assertEquals(100, unequal.getInt("code"));
        assertEquals("param illegal", unequal.getString("message"));
    }

    @Test
    public void normalizedSourceLinesUpWithItsFormat() throws Exception {
        // "\uFB01" (the fi ligature) and the full-width digits become "fi" and "12345" under NFKC.
        String source = "\uFB01le \uFF11\uFF12\uFF13\uFF14\uFF15";
        assertEquals("param illegal", call(source, "file 12345").getString("message"));
        SdkData.setNormalize(true);
        assertEquals("file *", call(source, "file 12345").getString("message"));
    }

    @Test
    public void interruptedThreadTimesOut() throws Exception {
        for (String mode : new String[]{"fast", "normal"}) {
            SdkData.setMode(mode);
            // Setting the current thread's interrupt flag before the call makes it report "time
            // out" in both modes.
            Thread.currentThread().interrupt();
            assertEquals("time out", call("12345", "12345").getString("message"));
        }
    }
}
