/*
 * Tests SdkAdMob, the AdMob channel, through SdkMgr. Each request is a JSON string passed to
 * extendFunc. Each answer reaches the extend-function listener that setUp registers, which
 * collects it in answers and logs it under the "Game" tag. Those logs sit among the channel's own
 * "onResult:SUCCESS" lines, so gameAndConfirmations can show when a reward or impression
 * confirmation happens relative to the ad events. setUp sets an APPID property before init.
 * initSDK() clears the answers so that later assertions see only the request under test.
 */
package com.netease.ntunisdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.netease.ntunisdk.adapter.UniAdmobAdapter;
import com.netease.ntunisdk.base.SdkMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkAdMobTest {
    private static final String UNIT = "ca-app-pub-123/456";
    /**
     * Every answer the game received, parsed, in arrival order.
     */
    private final List<JSONObject> answers = new ArrayList<>();
    private Activity activity;
    private SdkAdMob sdk;
    /**
     * Stays -1 until init's callback records its code.
     */
    private int initCode = -1;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkMgr.getInst().setPropStr("APPID", "ca-app-pub-123~1");
        // The game's listener also logs each answer, so that its order beside the channel's own log shows.
        SdkMgr.getInst().setExtendFuncListener(json -> {
            Log.i("Game", json);
            try {
                answers.add(new JSONObject(json));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        sdk = new SdkAdMob(activity);
        sdk.init(code -> initCode = code);
    }

    private void request(String methodId, String type, String more) {
        // The request is single-quoted JSON, which org.json accepts. more is inserted before the
        // closing brace, so it must begin with a comma.
        sdk.extendFunc("{'channel':'admob','methodId':'" + methodId + "','type':'" + type + "'" + more + "}");
    }

    private void initSDK() {
        request("initSDK", "", "");
        // Dropping the initSDK answer makes methodIds() and answers.get(0) start with the request
        // under test.
        answers.clear();
    }

    private List<String> methodIds() {
        List<String> ids = new ArrayList<>();
        for (JSONObject answer : answers) {
            ids.add(answer.optString("methodId"));
        }
        return ids;
    }

    private JSONObject answer(String methodId) {
        for (JSONObject answer : answers) {
            if (methodId.equals(answer.optString("methodId"))) {
                return answer;
            }
        }
        throw new AssertionError("no " + methodId + " in " + answers);
    }

    /** The game's answers and the channel's confirmation results, in the order they happened. */
    private static List<String> gameAndConfirmations() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("Game")) {
                // Keeps only the methodId of the game's answer, taken out by the regex.
                events.add(item.msg.replaceAll(".*\"methodId\":\"(\\w+)\".*", "$1"));
            } else if (item.msg.startsWith("onResult:SUCCESS")) {
                events.add("confirmed");
            }
        }
        return events;
    }

    @Test
    public void initFinishesWithOneWithoutAppId() {
        // setUp's init with an APPID ended with code 0; an empty APPID ends with 1.
        assertEquals(0, initCode);
        SdkMgr.getInst().setPropStr("APPID", "");
        sdk.init(code -> initCode = code);
        assertEquals(1, initCode);
    }

    @Test
    public void initSDKTellsTheGame() throws Exception {
        request("initSDK", "", "");
        // The answer echoes channel and methodId and adds initialized true.
        assertEquals("{\"channel\":\"admob\",\"methodId\":\"initSDK\",\"initialized\":true}", answers.get(0).toString());
    }

    @Test
    public void setConfigAppliesPrivacyAndKeepsTestDevices() throws Exception {
        // A test device set beforehand must survive setConfig, because it rebuilds from the
        // current configuration.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("dev1")).build());
        request("setConfig", "", ",'tagForChildDirectedTreatment':1,'maxAdContentRating':'G'");
        RequestConfiguration configuration = MobileAds.getRequestConfiguration();
        assertEquals(1, configuration.getTagForChildDirectedTreatment());
        // -1 is AdMob's unspecified value, kept for the tag that the request left out.
        assertEquals(-1, configuration.getTagForUnderAgeOfConsent());
        assertEquals("G", configuration.getMaxAdContentRating());
        assertEquals(Arrays.asList("dev1"), configuration.getTestDeviceIds());
        assertEquals(0, answer("setConfig").getInt("result"));
    }

    @Test
    public void requestsBeforeInitSDKFailWithMinusTen() throws Exception {
        // Before initSDK, a load and a show each fail with errorCode -10 and the failure event for
        // their method.
        request("loadAd", "interstitial", ",'adUnitId':'" + UNIT + "'");
        request("showAd", "rewardedVideo", ",'adUnitId':'" + UNIT + "'");
        assertEquals(Arrays.asList("onAdFailedToLoad", "onAdFailedToShow"), methodIds());
        assertEquals(-10, answers.get(0).getInt("errorCode"));
        assertEquals(-10, answers.get(1).getInt("errorCode"));
    }

    @Test
    public void interstitialIsConfirmedOnShowAndShowsOnce() throws Exception {
        initSDK();
        request("loadAd", "interstitial", ",'adUnitId':'" + UNIT + "'");
        JSONObject loaded = answer("onAdLoaded");
        assertTrue(loaded.getBoolean("isLoaded"));
        assertTrue(loaded.getBoolean("isAdLoaded"));
        assertEquals(AdMobAdapter.class.getName(), loaded.getString("adapter"));
        request("showAd", "interstitial", ",'adUnitId':'" + UNIT + "'");
        // Index 0 is the initSDK answer, which is still in the log. The interstitial is confirmed
        // right after it opens, before the impression.
        assertEquals(Arrays.asList("onAdLoaded", "onAdOpened", "confirmed", "onAdImpression", "onAdImpressionValuePingback", "onAdClosed"),
                gameAndConfirmations().subList(1, 7));
        // After it closes the ad is no longer loaded, so a second show reports "ad not loaded".
        assertFalse(answer("onAdClosed").getBoolean("isLoaded"));
        request("showAd", "interstitial", ",'adUnitId':'" + UNIT + "'");
        assertEquals("ad not loaded", answer("onError").getString("errorMessage"));
    }

    @Test
    public void rewardedVideoIsConfirmedOnReward() throws Exception {
        initSDK();
        request("loadAd", "rewardedVideo", ",'adUnitId':'" + UNIT + "'");
        request("showAd", "rewardedVideo", ",'adUnitId':'" + UNIT + "'");
        // A rewarded video is confirmed after onAdRewarded rather than when it opens.
        assertEquals(Arrays.asList("onAdLoaded", "onAdOpened", "onAdImpression", "onAdImpressionValuePingback", "onAdRewarded", "confirmed", "onAdClosed"),
                gameAndConfirmations().subList(1, 8));
        JSONObject pingback = answer("onAdImpressionValuePingback");
        // The pingback carries -999 as its errorCode together with revenue and response info.
        assertEquals(-999, pingback.getInt("errorCode"));
        assertTrue(pingback.getJSONObject("revenueInfo").getLong("valueMicros") > 0);
        assertEquals(AdMobAdapter.class.getName(), pingback.getJSONObject("responseInfo").getString("mediationAdapterClassName"));
    }

    @Test
    public void rewardedInterstitialIsConfirmedOnReward() throws Exception {
        initSDK();
        request("loadAd", "rewardedInterstitial", ",'adUnitId':'" + UNIT + "'");
        request("showAd", "rewardedInterstitial", ",'adUnitId':'" + UNIT + "'");
        List<String> events = gameAndConfirmations();
        assertEquals(Arrays.asList("onAdLoaded", "onAdOpened"), events.subList(1, 3));
        // Only the first and last events are pinned. As with rewarded video, the confirmation
        // comes after onAdRewarded.
        assertEquals(Arrays.asList("onAdRewarded", "confirmed", "onAdClosed"), events.subList(events.size() - 3, events.size()));
    }

    @Test
    public void failedLoadsAndUnloadedShowsAreReported() throws Exception {
        initSDK();
        request("showAd", "rewardedVideo", ",'adUnitId':'" + UNIT + "'");
        request("loadAd", "rewardedVideo", ",'adUnitId':'bad-unit'");
        assertEquals(Arrays.asList("onError", "onAdFailedToLoad"), methodIds());
        // A show with nothing loaded gives onError with -1. A load for 'bad-unit' gives
        // onAdFailedToLoad with errorCode 1 and isLoaded false.
        assertEquals(-1, answers.get(0).getInt("errorCode"));
        assertEquals("ad not loaded", answers.get(0).getString("errorMessage"));
        assertEquals(1, answers.get(1).getInt("errorCode"));
        assertFalse(answers.get(1).getBoolean("isLoaded"));
    }

    @Test
    public void npaComesOnlyFromStringOneOrTrue() {
        initSDK();
        // npa turns on only for the string '1' or the boolean true; the number 1 and the string
        // 'true' leave it off. The personalized preference always holds the opposite value.
        Object[][] cases = {{"'1'", true}, {"true", true}, {"1", false}, {"'true'", false}};
        for (Object[] npa : cases) {
            request("loadAd", "interstitial", ",'adUnitId':'" + UNIT + "','npa':" + npa[0]);
            assertEquals(npa[1], UniAdmobAdapter.npaInterstitial);
            assertEquals(!(Boolean) npa[1], activity.getSharedPreferences(GdprUtils.PREFS_NAME, Context.MODE_PRIVATE)
                    .getBoolean(GdprUtils.KEY_PERSONALIZED, false));
        }
    }

    @Test
    public void aRequestWithoutTestDevicesClearsOnlyTheAdaptersList() {
        initSDK();
        request("loadAd", "rewardedVideo", ",'adUnitId':'" + UNIT + "','testDeviceIds':['dev9']");
        // The interstitial adapter list follows the request even though the ad type here is
        // rewardedVideo.
        assertArrayEquals(new String[]{"dev9"}, UniAdmobAdapter.testDevicesForInterstitial);
        request("loadAd", "rewardedVideo", ",'adUnitId':'" + UNIT + "'");
        // A later request without testDeviceIds nulls the adapter list but leaves the MobileAds
        // configuration as it was.
        assertNull(UniAdmobAdapter.testDevicesForInterstitial);
        assertEquals(Arrays.asList("dev9"), MobileAds.getRequestConfiguration().getTestDeviceIds());
    }

    @Test
    public void otherRequestsGetNoAnswer() {
        initSDK();
        // An unknown method, an unsupported type, a missing adUnitId, another channel, and login
        // or logout each produce no answer.
        request("getAd", "interstitial", ",'adUnitId':'" + UNIT + "'");
        request("loadAd", "banner", ",'adUnitId':'" + UNIT + "'");
        request("loadAd", "interstitial", "");
        sdk.extendFunc("{'channel':'other','methodId':'loadAd','type':'interstitial','adUnitId':'" + UNIT + "'}");
        sdk.extendFunc("{'channel':'other','methodId':'initSDK'}");
        sdk.login();
        sdk.logout();
        assertTrue(answers.isEmpty());
    }

    @Test
    public void channelFacts() {
        assertEquals("admob", sdk.getChannel());
        assertEquals("22.2.0", sdk.getSDKVersion());
        assertEquals("22.2.0(1)", sdk.getUniSDKVersion());
    }
}
