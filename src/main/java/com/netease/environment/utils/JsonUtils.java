package com.netease.environment.utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * The result as {"code", "message", "regex"}. A list of regex names becomes a JSON array.
     */
    public static String getResultJsonString(int code, String message, Object regex) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("message", message);
        result.put("regex", regex instanceof List ? new JSONArray((List<?>) regex) : regex);
        return result.toString();
    }
}
