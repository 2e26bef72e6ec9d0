package com.netease.ntunisdk;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.netease.ntunisdk.base.SdkBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies the privacy settings of a setConfig request to AdMob's request configuration.
 */
public class AdMobPrivacyConfig {
    /**
     * Sets each of "tagForChildDirectedTreatment", "tagForUnderAgeOfConsent" and
     * "maxAdContentRating" that the request holds, keeping the rest of the configuration, then
     * answers the game with the request and "result": 0.
     */
    public static void setConfig(SdkBase sdk, JSONObject jsonObject, Context context) throws JSONException {
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        if (jsonObject.has("tagForChildDirectedTreatment")) {
            builder.setTagForChildDirectedTreatment(jsonObject.getInt("tagForChildDirectedTreatment"));
        }
        if (jsonObject.has("tagForUnderAgeOfConsent")) {
            builder.setTagForUnderAgeOfConsent(jsonObject.getInt("tagForUnderAgeOfConsent"));
        }
        if (jsonObject.has("maxAdContentRating")) {
            builder.setMaxAdContentRating(jsonObject.getString("maxAdContentRating"));
        }
        MobileAds.setRequestConfiguration(builder.build());
        jsonObject.put("result", 0);
        sdk.extendFuncCall(jsonObject.toString());
    }
}
