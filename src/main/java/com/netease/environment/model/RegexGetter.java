package com.netease.environment.model;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's regex config, shipped as a resource of the main code: a JSON object whose "replace"
 * object maps a regex name to a regex. Both the config and its compiled patterns are kept once made.
 */
public class RegexGetter {
    private static final String REGEX_FILE = "environment/regex.json";
    private static JSONObject sRegexObject;
    private static Map<String, Pattern> sReplacePatternMap;

    public static synchronized JSONObject getRegexObject(Context context) throws IOException, JSONException {
        if (sRegexObject == null) {
            try (InputStream in = context.getClassLoader().getResourceAsStream(REGEX_FILE)) {
                if (in == null) {
                    throw new IOException(REGEX_FILE + " not found");
                }
                sRegexObject = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return sRegexObject;
    }

    /**
     * The "replace" regexes compiled in file order.
     */
    public static synchronized Map<String, Pattern> getReplacePatternMap(Context context) throws IOException, JSONException {
        if (sReplacePatternMap == null) {
            JSONObject replaceObject = getRegexObject(context).optJSONObject("replace");
            Map<String, Pattern> patternMap = new LinkedHashMap<>();
            for (Iterator<String> keys = replaceObject.keys(); keys.hasNext(); ) {
                String regexName = keys.next();
                patternMap.put(regexName, Pattern.compile(replaceObject.optString(regexName)));
            }
            sReplacePatternMap = patternMap;
        }
        return sReplacePatternMap;
    }
}
