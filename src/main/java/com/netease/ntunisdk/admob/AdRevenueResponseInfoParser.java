/*
 * Converts AdMob's AdValue and ResponseInfo into JSON objects for callbacks. Each method returns
 * null for null input, or when building the JSON throws.
 */
package com.netease.ntunisdk.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a paid event's value and the ad's response info into JSON; null for null.
 */
public class AdRevenueResponseInfoParser {
    public static JSONObject parseRevenue(AdValue adValue) {
        if (adValue == null) {
            return null;
        }
        try {
            JSONObject revenue = new JSONObject();
            // valueMicros is the amount in millionths of the currency unit, so 1500000 means 1.5.
            revenue.put("valueMicros", adValue.getValueMicros());
            revenue.put("currencyCode", adValue.getCurrencyCode());
            revenue.put("precisionType", adValue.getPrecisionType());
            return revenue;
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject parseResponseInfo(ResponseInfo responseInfo) {
        if (responseInfo == null) {
            return null;
        }
        try {
            JSONObject info = new JSONObject();
            info.put("responseId", responseInfo.getResponseId());
            // The adapter class name shows which mediation adapter served the ad; the tests
            // compare it with AdMobAdapter's class name.
            info.put("mediationAdapterClassName", responseInfo.getMediationAdapterClassName());
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
