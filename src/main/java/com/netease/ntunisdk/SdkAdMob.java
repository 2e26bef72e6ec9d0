/*
 * Bridges JSON ad commands from the UniSDK layer to the Google Mobile Ads interstitial, rewarded
 * and rewarded-interstitial formats, and reports ad events back as JSON callbacks. extendFunc
 * parses each command: initSDK and setConfig go straight to helpers, while loadAd and showAd for
 * this channel go to AdMobSDKChecker, which was built with this instance as its after-check
 * callback. onAfterChecking applies test devices, the npa flag and Facebook data options, then
 * passes the command to AdvUtil.process. newAdv creates one wrapper per format, and each wrapper's
 * load and show route the Google callbacks through onAdMobAdCallback and getCallbackMethodId into
 * AdvUtil.onAdCallback. The npa field is shared state: each load reads the value left by the most
 * recent onAfterChecking, so loads made before any check send personalized requests.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.netease.ntunisdk.adapter.UniAdmobAdapter;
import com.netease.ntunisdk.admob.AdRevenueResponseInfoParser;
import com.netease.ntunisdk.adv2.AdCommonInterface;
import com.netease.ntunisdk.adv2.AdUnit;
import com.netease.ntunisdk.adv2.AdvGas;
import com.netease.ntunisdk.adv2.AdvUtil;
import com.netease.ntunisdk.adv2.NewAdListener;
import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.SdkMgr;
import com.netease.ntunisdk.base.UniSdkUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkAdMob extends SdkBase implements NewAdListener, AdMobSDKChecker.IAfterAdMobSDKChecking {
    private static final String TAG = "SdkAdMob";
    private static final String CHANNEL = "admob";
    /**
     * Returned by getSDKVersion, and used with a "(1)" suffix by getUniSDKVersion.
     */
    private static final String VER = "22.2.0";
    /**
     * This one flag serves every ad unit, so the value from the last checked command applies to
     * later loads of every unit. It stays false unless that command's npa is the string "1" or
     * boolean true.
     */
    private boolean npa;

    /**
     * Boxed so that null can mean the Facebook options were never applied, which is different from
     * having applied false.
     */
    private Boolean enableLDU;

    /**
     * Built with this instance, so the checker can call onAfterChecking once its checks are done.
     */
    private final AdMobSDKChecker adMobSDKChecker = new AdMobSDKChecker(this);

    public SdkAdMob(Context _ctx) {
        super(_ctx);
        setFeature("INNER_MODE_SECOND_CHANNEL", true);
        setFeature("INNER_MODE_NO_PAY", true);
    }

    @Override
    public void init(OnFinishInitListener _listener) {
        UniSdkUtils.i(TAG, "init");
        // The Mobile Ads SDK is not started here; that waits for the initSDK command in
        // extendFunc.
        AdvUtil.init(myCtx);

        String appId = getPropStr("APPID");
        UniSdkUtils.i(TAG, "admob appid=" + appId);
        if (_listener != null) {
            // finishInit gets 1 when the APPID property is missing or empty and 0 otherwise. A
            // missing listener skips the report but not the logging.
            _listener.finishInit(TextUtils.isEmpty(appId) ? 1 : 0);
        }
    }

    /**
     * Reads ENABLE_LDU from SdkMgr, where a missing value defaults to 1 and enables LDU, and
     * applies it through reflection so nothing breaks at compile or run time when the Facebook ads
     * class is absent. The class lookup throwing is caught below.
     */
    private void setFacebookDataProcessingOptions() {
        boolean enableLDU = SdkMgr.getInst().getPropInt("ENABLE_LDU", 1) == 1;
        UniSdkUtils.d(TAG, "setFacebookDataProcessingOptions -> enable: " + enableLDU + "  , enableLDU: " + this.enableLDU);
        // Unboxes the stored Boolean to compare it. On the first call the field is null, so the
        // options are applied. Later calls with the same setting, for example true then true,
        // return at once, and only a change such as true then false applies again.
        if (this.enableLDU != null && this.enableLDU == enableLDU) {
            //protect situation like being called for several times
            return;
        }
        // Stored before the reflective calls, so a lookup or invocation failure still counts as
        // applied and the same setting is not tried again.
        this.enableLDU = enableLDU;
        try {
            Class<?> aClazz = Class.forName("com.facebook.ads.AdSettings");
            if (this.enableLDU) {
                // Passes the "LDU" option with country and state both 0.
                aClazz.getDeclaredMethod("setDataProcessingOptions", String[].class, int.class, int.class).invoke(null, new String[]{"LDU"}, 0, 0);
                UniSdkUtils.d(TAG, "setFacebookDataProcessingOptions -> enable LDU");
            } else {
                // The empty array is wrapped in an Object[] because handing a String[] straight to
                // the varargs invoke would spread it into zero arguments and not match the
                // one-parameter method.
                aClazz.getDeclaredMethod("setDataProcessingOptions", String[].class).invoke(null, new Object[]{new String[0]});
                UniSdkUtils.d(TAG, "setFacebookDataProcessingOptions -> disable LDU");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void extendFunc(String _json) {
        UniSdkUtils.i(TAG, "extendFunc: " + _json);
        try {
            JSONObject jsonObject = new JSONObject(_json);
            String methodId = jsonObject.optString("methodId");
            String type = jsonObject.optString("type");
            String channel = jsonObject.optString("channel");
            // Channel matching ignores case against "admob". initSDK and setConfig are handled
            // before the type check, so they need no type field.
            if (getChannel().equalsIgnoreCase(channel) && "initSDK".equals(methodId)) {
                adMobSDKChecker.initSDK(this.myCtx);
                return;
            }
            if (getChannel().equalsIgnoreCase(channel) && "setConfig".equals(methodId)) {
                AdMobPrivacyConfig.setConfig(this, jsonObject, this.myCtx);
                return;
            }
            // Any other methodId is ignored silently, with no callback.
            if (!("loadAd".equals(methodId) || "showAd".equals(methodId))) {
                return;
            }
            // optString gives "" for a missing type, so a command without a type is dropped here
            // unless TYPE_ALL contains the empty string.
            if (!AdvUtil.TYPE_ALL.contains(type)) {
                return;
            }
            // Reached only by loadAd and showAd of a known type, so a wrong channel is logged as
            // an error here, while the same mismatch on initSDK or setConfig is passed over
            // without logging.
            if (TextUtils.isEmpty(channel) || !this.getChannel().equalsIgnoreCase(channel)) {
                UniSdkUtils.e(TAG, "invalid ad channel");
                return;
            }
            // The checker receives the whole command object, which returns to onAfterChecking in
            // this class.
            adMobSDKChecker.checkSDK(this.myCtx, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onInitializationComplete() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel", getChannel());
            jsonObject.put("methodId", "initSDK");
            jsonObject.put("initialized", true);
            this.extendFuncCall(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAfterChecking(JSONObject jsonObject) {
        try {
            String methodId = jsonObject.optString("methodId");
            UniSdkUtils.d(TAG, "onAfterChecking -> methodId=" + methodId);
            // The Facebook data options are refreshed only before loads; a showAd uses the setting
            // left by the last load.
            if ("loadAd".equalsIgnoreCase(methodId)) {
                setFacebookDataProcessingOptions();
            }

            String adUnitId = jsonObject.optString("adUnitId");
            // Both loadAd and showAd need a non-empty adUnitId; without one the command ends here,
            // after logging and with no failure callback.
            if (TextUtils.isEmpty(adUnitId)) {
                UniSdkUtils.e(TAG, "invalid ad adUnitId");
                return;
            }
            String[] testDevices = null;
            if (jsonObject.has("testDeviceIds")) {
                JSONArray jsonArray = jsonObject.optJSONArray("testDeviceIds");
                // An empty or non-array testDeviceIds leaves testDevices null, exactly as if the
                // key were absent.
                if (jsonArray != null && jsonArray.length() > 0) {
                    testDevices = new String[jsonArray.length()];
                    for (int i = 0; i != jsonArray.length(); i++) {
                        testDevices[i] = jsonArray.optString(i);
                    }
                }
            }
            // MobileAds holds a global request configuration, so it is changed only when devices
            // are given, and commands without devices keep whatever was set before.
            if (testDevices != null && testDevices.length > 0) {
                List<String> testDeviceList = Arrays.asList(testDevices);
                RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceList).build();
                MobileAds.setRequestConfiguration(requestConfiguration);
            }
            // Assigned even when null, so a command without test devices clears the list the
            // adapter had from an earlier command.
            UniAdmobAdapter.testDevicesForInterstitial = testDevices;
            // Reset on every command so that an earlier npa value does not carry over. For
            // example, "npa":"1" and "npa":true give true, while "npa":1 (an Integer) and
            // "npa":"true" match neither branch and leave it false.
            npa = false;
            Object npaObj = jsonObject.opt("npa");
            if (npaObj != null) {
                try {
                    if (npaObj instanceof String) {
                        npa = "1".equals(npaObj);
                    } else if (npaObj instanceof Boolean) {
                        npa = (boolean) npaObj;
                    }
                } catch (Exception ignored) {

                }
            }
            // Receives the negation, so npa=true passes false.
            GdprUtils.set(this.myCtx, !npa);
            // This instance is passed both as the SDK and as the listener for the command, which
            // covers every ad type in TYPE_ALL.
            AdvUtil.process(jsonObject.toString(), this, AdvUtil.TYPE_ALL, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callbackNotInit(String methodId, JSONObject jsonObject) {
        String callbackMethodId = null;
        if ("loadAd".equalsIgnoreCase(methodId)) {
            callbackMethodId = "onAdFailedToLoad";
        } else if ("showAd".equalsIgnoreCase(methodId)) {
            callbackMethodId = "onAdFailedToShow";
        }
        if (!TextUtils.isEmpty(callbackMethodId)) {
            try {
                jsonObject.putOpt("methodId", callbackMethodId);
                jsonObject.putOpt("errorCode", -10);
                jsonObject.putOpt("errorMessage", "admob sdk not init");
                this.extendFuncCall(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public AdCommonInterface newAdv(String adUnitId, String type) {
        if ("interstitial".equals(type)) {
            return new InterstitialImpl(adUnitId);
        }
        if ("rewardedVideo".equals(type)) {
            return new RewardedAdImpl(adUnitId);
        }
        if ("rewardedInterstitial".equals(type)) {
            return new RewardedInterstitialImpl(adUnitId);
        }
        return null;
    }

    /**
     * Marks the unit's finish time before confirming. The result of the confirmation is only
     * logged and does not change the ad state.
     */
    private static void confirmAdv(String channel, String adUnitId, AdUnit adUnit) {
        UniSdkUtils.i(TAG, "confirm_adv_rw call");
        adUnit.markFinishTime();
        AdvUtil.confirmAdv(channel, adUnitId, adUnit, new AdvGas.AdvGasCallback() {
            @Override
            public void onResult(AdvGas.AdvGasCallbackResult advGasCallbackResult, String s) {
                UniSdkUtils.i(TAG, "onResult:" + advGasCallbackResult + "/" + s);
            }
        }, false);
    }

    private void onAdMobAdCallback(String methodId, AdUnit adUnit, Object adObject, String adUnitId) {
        // -999 is the same no-error code that handlePaidEvent sends when parsing succeeds.
        onAdMobAdCallback(methodId, adUnit, adObject, adUnitId, -999, "");
    }

    /**
     * Casts the ad object according to adUnit.type. A null object still goes through and is
     * reported with isLoaded false, but a non-null object on an unknown type is logged and no
     * callback is sent.
     */
    private void onAdMobAdCallback(String methodId, AdUnit adUnit, Object adObject, String adUnitId, int errorCode, String errorMessage) {
        RewardedInterstitialAd rewardedInterstitialAd = null;
        RewardedAd rewardedAd = null;
        InterstitialAd interstitialAd = null;
        if (adObject == null) {
            // no ad object: reported as not loaded
        } else if (adUnit.type.equalsIgnoreCase("interstitial")) {
            interstitialAd = (InterstitialAd) adObject;
        } else if (adUnit.type.equalsIgnoreCase("rewardedVideo")) {
            rewardedAd = (RewardedAd) adObject;
        } else if (adUnit.type.equalsIgnoreCase("rewardedInterstitial")) {
            rewardedInterstitialAd = (RewardedInterstitialAd) adObject;
        } else {
            UniSdkUtils.e(TAG, "error happened(1)");
            return;
        }
        // Translates Google callback names into the names this layer reports, for example
        // onUserEarnedReward becomes onAdRewarded.
        methodId = getCallbackMethodId(methodId);
        String adapterCls = "";
        // isLoaded is true exactly when a typed ad object was passed. The adapter class stays ""
        // when that ad has no ResponseInfo.
        boolean isLoaded = false;
        if (interstitialAd != null) {
            isLoaded = true;
            if (interstitialAd.getResponseInfo() != null) {
                adapterCls = interstitialAd.getResponseInfo().getMediationAdapterClassName();
            }
        } else if (rewardedInterstitialAd != null) {
            isLoaded = true;
            if (rewardedInterstitialAd.getResponseInfo() != null) {
                adapterCls = rewardedInterstitialAd.getResponseInfo().getMediationAdapterClassName();
            }
        } else if (rewardedAd != null) {
            isLoaded = true;
            if (rewardedAd.getResponseInfo() != null) {
                adapterCls = rewardedAd.getResponseInfo().getMediationAdapterClassName();
            }
        }
        // The trailing arguments are key and value pairs; the same loaded flag is sent under both
        // isLoaded and isAdLoaded.
        AdvUtil.onAdCallback(this, methodId, adUnitId, adUnit, errorCode, errorMessage,
                "adapter", adapterCls,
                "isLoaded", isLoaded,
                "isAdLoaded", isLoaded
        );
    }

    /**
     * Matching ignores case, and a null or empty id gives "". Names that match no branch come back
     * unchanged, for example onAdLoaded, onAdImpression and onError.
     */
    private static String getCallbackMethodId(String methodId) {
        if (TextUtils.isEmpty(methodId)) {
            return "";
        }
        if(methodId.equalsIgnoreCase("onUserEarnedReward")){
            return "onAdRewarded";
        }else if(methodId.equalsIgnoreCase("onRewardedInterstitialAdLoaded")){
            return "onAdLoaded";
        }if(methodId.equalsIgnoreCase("onAdShowedFullScreenContent")){
            return "onAdOpened";
        }else if(methodId.equalsIgnoreCase("onRewardedVideoStarted")){
            return "onVideoStarted";
        }else if(methodId.equalsIgnoreCase("onAdDismissedFullScreenContent")){
            return "onAdClosed";
        }else if(methodId.equalsIgnoreCase("onRewardedInterstitialAdFailedToLoad")){
            return "onAdFailedToLoad";
        }else if(methodId.equalsIgnoreCase("onAdFailedToShowFullScreenContent")){
            return "onAdFailedToShow";
        }
        return methodId;
    }


    /**
     * Builds the log text as the ad's toString, then its metadata and mediation adapter class in
     * parentheses; the adapter part is left out when there is no ResponseInfo.
     */
    private static String getAdString(RewardedInterstitialAd rewardedInterstitialAd) {
        if (rewardedInterstitialAd == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(rewardedInterstitialAd);
        sb.append("(");
        sb.append(rewardedInterstitialAd.getAdMetadata());
        if (rewardedInterstitialAd.getResponseInfo() != null) {
            sb.append(",");
            sb.append(rewardedInterstitialAd.getResponseInfo().getMediationAdapterClassName());
        }
        sb.append(")");
        return sb.toString();
    }


    private static String getAdString(RewardedAd rewardedAd) {
        if (rewardedAd == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(rewardedAd);
        sb.append("(");
        sb.append(rewardedAd.getAdMetadata());
        if (rewardedAd.getResponseInfo() != null) {
            sb.append(",");
            sb.append(rewardedAd.getResponseInfo().getMediationAdapterClassName());
        }
        sb.append(")");
        return sb.toString();
    }


    /**
     * Unlike the other two overloads, this one writes no metadata inside the parentheses.
     */
    private static String getAdString(InterstitialAd interstitialAd) {
        if (interstitialAd == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(interstitialAd);
        sb.append("(");
        if (interstitialAd.getResponseInfo() != null) {
            sb.append(",");
            sb.append(interstitialAd.getResponseInfo().getMediationAdapterClassName());
        }
        sb.append(")");
        return sb.toString();
    }

    @Override
    protected String getUniSDKVersion() {
        // With VER 22.2.0 this returns "22.2.0(1)".
        return getSDKVersion()+"(1)";
    }

    /**
     * One instance exists per ad unit id. It holds the last successfully loaded ad until that ad is
     * dismissed, and show() fails while it holds none.
     */
    private class InterstitialImpl implements AdCommonInterface {
        private InterstitialAd interstitialAd;
        private final String adUnitId;

        InterstitialImpl(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override
        public void load(final AdUnit adUnit) {
            // A new request is built for each load. The "npa" extra is attached only while the
            // shared flag is true, so the most recent command decides the request.
            AdRequest.Builder builder = new AdRequest.Builder();
            if (npa) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
            // Copies the flag into a static field that all interstitial units share, so the last
            // load to run sets it.
            UniAdmobAdapter.npaInterstitial = npa;
            InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(final InterstitialAd interstitial) {
                    // Replaces any earlier ad on this unit that was never shown.
                    InterstitialImpl.this.interstitialAd = interstitial;
                    UniSdkUtils.i(TAG, "onAdLoaded: " + getAdString(InterstitialImpl.this.interstitialAd));
                    SdkAdMob.this.onAdMobAdCallback("onAdLoaded", adUnit, InterstitialImpl.this.interstitialAd, adUnitId);
                    // The paid-event listener is attached after the loaded callback goes out and
                    // reports on this ad and unit.
                    interstitial.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue adValue) {
                            SdkAdMob.this.handlePaidEvent(adValue, interstitial.getResponseInfo(), adUnitId, adUnit);
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadError) {
                    UniSdkUtils.w(TAG, "onAdFailedToLoad: " + getAdString(InterstitialImpl.this.interstitialAd));
                    // This passes the stored ad, which is null unless an earlier load on this unit
                    // succeeded and its ad is not yet dismissed. If so, the failure is reported with
                    // isLoaded=true.
                    SdkAdMob.this.onAdMobAdCallback("onAdFailedToLoad", adUnit, InterstitialImpl.this.interstitialAd, adUnitId, loadError.getCode(), loadError.getMessage());
                }
            };
            // The load is asynchronous; its result arrives only through the callbacks above.
            InterstitialAd.load(myCtx, adUnitId, builder.build(), adLoadCallback);
        }

        @Override
        public boolean show(final AdUnit adUnit) {
            // Reports onError, which getCallbackMethodId passes through unchanged, with code -1
            // and returns false without showing anything.
            if (interstitialAd == null) {
                AdvUtil.onAdCallback(SdkAdMob.this, getCallbackMethodId("onError"), adUnitId, adUnit, -1, "ad not loaded");
                return false;
            }
            // Installed again on each show, so the events go to the AdUnit of this call, not the
            // one used when loading.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    UniSdkUtils.i(TAG, "onAdFailedToShowFullScreenContent: " + adError.getCode() + ", " + adError.getMessage());
                    SdkAdMob.this.onAdMobAdCallback("onAdFailedToShowFullScreenContent", adUnit, InterstitialImpl.this.interstitialAd, adUnitId, adError.getCode(), adError.getMessage());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    UniSdkUtils.i(TAG, "onAdShowedFullScreenContent: " + getAdString(InterstitialImpl.this.interstitialAd));
                    SdkAdMob.this.onAdMobAdCallback("onAdShowedFullScreenContent", adUnit, InterstitialImpl.this.interstitialAd, adUnitId);
                    //***for admob interstitial, we will confirm immediately.
                    //***for rewarded ad, we will confirm immediately at onUserEarnedReward()
                    confirmAdv(SdkAdMob.this.getChannel(), adUnitId, adUnit);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    UniSdkUtils.i(TAG, "onAdDismissedFullScreenContent: " + getAdString(InterstitialImpl.this.interstitialAd));
                    // A shown ad can't be shown again, so the unit is no longer loaded.
                    InterstitialImpl.this.interstitialAd = null;
                    SdkAdMob.this.onAdMobAdCallback("onAdDismissedFullScreenContent", adUnit, InterstitialImpl.this.interstitialAd, adUnitId);
                }

                @Override
                public void onAdImpression() {
                    UniSdkUtils.i(TAG, "onAdImpression: " + getAdString(InterstitialImpl.this.interstitialAd));
                    SdkAdMob.this.onAdMobAdCallback("onAdImpression", adUnit, InterstitialImpl.this.interstitialAd, adUnitId);
                }
            });
            // myCtx must be an Activity here, or the cast throws.
            interstitialAd.show((Activity) myCtx);
            return true;
        }
    }

    /**
     * Loads and shows rewarded ads with the same held-ad lifecycle as InterstitialImpl, but it
     * records the show time when the ad opens and confirms only when the user earns the reward.
     */
    private class RewardedAdImpl implements AdCommonInterface {
        private RewardedAd rewardedAd;
        private final String adUnitId;

        RewardedAdImpl(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override
        public void load(AdUnit adUnit) {
            AdRequest.Builder builder = new AdRequest.Builder();
            if (npa) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
            // This static is also written by RewardedInterstitialImpl, so the last rewarded-type
            // load of either kind sets it.
            UniAdmobAdapter.npaRewarded = npa;
            RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(final RewardedAd rewardedAd) {
                    RewardedAdImpl.this.rewardedAd = rewardedAd;
                    UniSdkUtils.i(TAG, "onAdLoaded: " + getAdString(RewardedAdImpl.this.rewardedAd));
                    SdkAdMob.this.onAdMobAdCallback("onAdLoaded", adUnit, RewardedAdImpl.this.rewardedAd, adUnitId);
                    rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue adValue) {
                            SdkAdMob.this.handlePaidEvent(adValue, rewardedAd.getResponseInfo(), adUnitId, adUnit);
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    UniSdkUtils.w(TAG, "onAdFailedToLoad: " + getAdString(RewardedAdImpl.this.rewardedAd) + ", " + adError);
                    // As in InterstitialImpl, an ad still held from an earlier load makes this
                    // failure report isLoaded true.
                    SdkAdMob.this.onAdMobAdCallback("onAdFailedToLoad", adUnit, RewardedAdImpl.this.rewardedAd, adUnitId, adError.getCode(), adError.getMessage());
                }
            };
            RewardedAd.load(myCtx, adUnitId, builder.build(), adLoadCallback);
        }

        @Override
        public boolean show(final AdUnit adUnit) {
            if (rewardedAd == null) {
                AdvUtil.onAdCallback(SdkAdMob.this, getCallbackMethodId("onError"), adUnitId, adUnit, -1, "ad not loaded");
                return false;
            }
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    UniSdkUtils.i(TAG, "onAdFailedToShowFullScreenContent: " + adError.getCode() + ", " + adError.getMessage());
                    SdkAdMob.this.onAdMobAdCallback("onAdFailedToShowFullScreenContent", adUnit, RewardedAdImpl.this.rewardedAd, adUnitId, adError.getCode(), adError.getMessage());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    UniSdkUtils.i(TAG, "onAdShowedFullScreenContent: " + getAdString(RewardedAdImpl.this.rewardedAd));
                    // Only this format marks the show time; the interstitial path relies on the
                    // finish time set inside confirmAdv.
                    adUnit.markShowTime();
                    SdkAdMob.this.onAdMobAdCallback("onAdShowedFullScreenContent", adUnit, RewardedAdImpl.this.rewardedAd, adUnitId);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    UniSdkUtils.i(TAG, "onAdDismissedFullScreenContent: " + getAdString(RewardedAdImpl.this.rewardedAd));
                    // A shown ad can't be shown again, so the unit is no longer loaded.
                    RewardedAdImpl.this.rewardedAd = null;
                    SdkAdMob.this.onAdMobAdCallback("onAdDismissedFullScreenContent", adUnit, RewardedAdImpl.this.rewardedAd, adUnitId);
                }

                @Override
                public void onAdImpression() {
                    UniSdkUtils.i(TAG, "onAdImpression: " + getAdString(RewardedAdImpl.this.rewardedAd));
                    SdkAdMob.this.onAdMobAdCallback("onAdImpression", adUnit, RewardedAdImpl.this.rewardedAd, adUnitId);
                }
            });
            // The reward listener is passed to show, so it applies to this showing only.
            rewardedAd.show((Activity) myCtx, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    UniSdkUtils.i(TAG, "onUserEarnedReward: " + getAdString(RewardedAdImpl.this.rewardedAd));
                    SdkAdMob.this.onAdMobAdCallback("onUserEarnedReward", adUnit, RewardedAdImpl.this.rewardedAd, adUnitId);
                    //***for admob interstitial, we will confirm immediately.
                    //***for rewarded ad, we will confirm immediately at onUserEarnedReward()
                    confirmAdv(SdkAdMob.this.getChannel(), adUnitId, adUnit);
                }
            });
            return true;
        }
    }

    /**
     * Same held-ad lifecycle as the other wrappers, but its load callbacks use names that
     * getCallbackMethodId maps to onAdLoaded and onAdFailedToLoad. It has no impression callback
     * and no show-time mark, and it confirms at the reward.
     */
    private class RewardedInterstitialImpl implements AdCommonInterface {
        private RewardedInterstitialAd rewardedInterstitialAd;
        private final String adUnitId;

        RewardedInterstitialImpl(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override
        public void load(AdUnit adUnit) {
            AdRequest.Builder builder = new AdRequest.Builder();
            if (npa) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
            UniAdmobAdapter.npaRewarded = npa;
            RewardedInterstitialAdLoadCallback adLoadCallback = new RewardedInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(final RewardedInterstitialAd rewardedInterstitialAd) {
                    RewardedInterstitialImpl.this.rewardedInterstitialAd = rewardedInterstitialAd;
                    UniSdkUtils.i(TAG, "onRewardedInterstitialAdLoaded: " + getAdString(RewardedInterstitialImpl.this.rewardedInterstitialAd));
                    // Sent as onAdLoaded after renaming, the same as the other formats.
                    SdkAdMob.this.onAdMobAdCallback("onRewardedInterstitialAdLoaded", adUnit, RewardedInterstitialImpl.this.rewardedInterstitialAd, adUnitId);
                    rewardedInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue adValue) {
                            SdkAdMob.this.handlePaidEvent(adValue, rewardedInterstitialAd.getResponseInfo(), adUnitId, adUnit);
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    UniSdkUtils.w(TAG, "onRewardedInterstitialAdFailedToLoad: " + getAdString(RewardedInterstitialImpl.this.rewardedInterstitialAd) + ", " + adError);
                    // Like the other load failures, an ad still held on this unit is passed along,
                    // so isLoaded can be true.
                    SdkAdMob.this.onAdMobAdCallback("onRewardedInterstitialAdFailedToLoad", adUnit, RewardedInterstitialImpl.this.rewardedInterstitialAd, adUnitId, adError.getCode(), adError.getMessage());
                }
            };
            RewardedInterstitialAd.load(myCtx, adUnitId, builder.build(), adLoadCallback);
        }

        @Override
        public boolean show(final AdUnit adUnit) {
            // Also logs that no load has succeeded, unlike the other two wrappers.
            if (this.rewardedInterstitialAd == null) {
                AdvUtil.onAdCallback(SdkAdMob.this, getCallbackMethodId("onError"), adUnitId, adUnit, -1, "ad not loaded");
                UniSdkUtils.i(TAG, "show: rewardedInterstitialAd is null, No execution onRewardedInterstitialAdLoaded");
                return false;
            }
            rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    UniSdkUtils.i(TAG, "onAdFailedToShowFullScreenContent: " + adError.getCode() + ", " + adError.getMessage());
                    SdkAdMob.this.onAdMobAdCallback("onAdFailedToShowFullScreenContent", adUnit, RewardedInterstitialImpl.this.rewardedInterstitialAd, adUnitId, adError.getCode(), adError.getMessage());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    UniSdkUtils.i(TAG, "onAdShowedFullScreenContent: " + getAdString(RewardedInterstitialImpl.this.rewardedInterstitialAd));
                    SdkAdMob.this.onAdMobAdCallback("onAdShowedFullScreenContent", adUnit, RewardedInterstitialImpl.this.rewardedInterstitialAd, adUnitId);
                    //***for admob interstitial, we will confirm immediately.
                    //***for rewarded ad, we will confirm immediately at onUserEarnedReward()
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    UniSdkUtils.i(TAG, "onAdDismissedFullScreenContent: " + getAdString(RewardedInterstitialImpl.this.rewardedInterstitialAd));
                    // A shown ad can't be shown again, so the unit is no longer loaded.
                    RewardedInterstitialImpl.this.rewardedInterstitialAd = null;
                    SdkAdMob.this.onAdMobAdCallback("onAdDismissedFullScreenContent", adUnit, RewardedInterstitialImpl.this.rewardedInterstitialAd, adUnitId);
                }
            });
            rewardedInterstitialAd.show((Activity) myCtx, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // The reward type and amount are only logged; the callback below does not
                    // carry them.
                    UniSdkUtils.i(TAG, "onUserEarnedReward: " + getAdString(RewardedInterstitialImpl.this.rewardedInterstitialAd) + ", " + rewardItem.getType() + ", " + rewardItem.getAmount());
                    SdkAdMob.this.onAdMobAdCallback("onUserEarnedReward", adUnit, RewardedInterstitialImpl.this.rewardedInterstitialAd, adUnitId);
                    confirmAdv(SdkAdMob.this.getChannel(), adUnitId, adUnit);
                }
            });
            return true;
        }
    }

    /**
     * Parses the ad value and the response info into JSON and sends them as
     * onAdImpressionValuePingback. If either one fails to parse, code -1 and an error message are
     * set, but the callback is still sent with whatever did parse. Otherwise the code is -999 and
     * the message is null.
     */
    private void handlePaidEvent(AdValue adValue, ResponseInfo responseInfo, String adUnitId, AdUnit adUnit) {
        UniSdkUtils.d(TAG, "handlePaidEvent -> adUnitId: " + adUnitId);
        JSONObject revenueInfoJson = AdRevenueResponseInfoParser.parseRevenue(adValue);
        JSONObject responseInfoJson = AdRevenueResponseInfoParser.parseResponseInfo(responseInfo);
        String errorMessage = null;
        int errorCode = -999;
        if(revenueInfoJson == null || responseInfoJson == null){
            errorMessage = "failed to parse revenue or response info";
            errorCode = -1;
        }
        AdvUtil.onAdCallback(this, "onAdImpressionValuePingback", adUnitId, adUnit, errorCode, errorMessage,
                "revenueInfo", revenueInfoJson,
                "responseInfo", responseInfoJson);
    }

    /**
     * Login, logout, checkOrder, upLoadUserInfo and openManager are empty here, and the login
     * getters return null.
     */
    @Override
    public void login() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void checkOrder(OrderInfo _rechargeInfo) {
    }

    @Override
    public String getSDKVersion() {
        return VER;
    }

    @Override
    public String getChannel() {
        return CHANNEL;
    }

    @Override
    public void upLoadUserInfo() {
    }

    @Override
    public void openManager() {
    }

    @Override
    public String getLoginUid() {
        return null;
    }

    @Override
    public String getLoginSession() {
        return null;
    }

}
