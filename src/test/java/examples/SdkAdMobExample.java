package examples;

import android.app.Activity;

import com.netease.ntunisdk.SdkAdMob;
import com.netease.ntunisdk.base.SdkMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the unisdk framework's and the game's part for the "admob" channel and prints every
 * answer the game gets. Run: mvn -B -q test -Dtest=SdkAdMobExample
 */
@RunWith(RobolectricTestRunner.class)
public class SdkAdMobExample {
    private static void send(SdkAdMob sdk, String json) {
        System.out.println("game -> " + json);
        sdk.extendFunc(json);
    }

    private static String ad(String methodId, String type, String adUnitId) {
        return "{\"channel\":\"admob\",\"methodId\":\"" + methodId + "\",\"type\":\"" + type + "\",\"adUnitId\":\"" + adUnitId + "\"}";
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkMgr.getInst().setPropStr("APPID", "ca-app-pub-1234567890~1");
        SdkMgr.getInst().setExtendFuncListener(json -> System.out.println("    game <- " + json));
        SdkAdMob sdk = new SdkAdMob(activity);
        sdk.init(code -> System.out.println("finishInit(" + code + ")"));
        send(sdk, ad("loadAd", "interstitial", "ca-app-pub-1234567890/1001"));
        send(sdk, "{\"channel\":\"admob\",\"methodId\":\"initSDK\"}");
        send(sdk, "{\"channel\":\"admob\",\"methodId\":\"setConfig\",\"tagForChildDirectedTreatment\":1,\"maxAdContentRating\":\"T\"}");
        String[][] units = {{"interstitial", "1001"}, {"rewardedVideo", "1002"}, {"rewardedInterstitial", "1003"}};
        for (String[] unit : units) {
            send(sdk, ad("loadAd", unit[0], "ca-app-pub-1234567890/" + unit[1]));
            send(sdk, ad("showAd", unit[0], "ca-app-pub-1234567890/" + unit[1]));
        }
        send(sdk, ad("showAd", "rewardedVideo", "ca-app-pub-1234567890/1999"));
        send(sdk, ad("loadAd", "interstitial", "not-an-ad-unit"));
    }
}
