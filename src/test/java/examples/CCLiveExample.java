/*
 * Runs a scripted session against CCLive, printing each call's result and then the engine messages
 * that call caused. The printed field counts the "GameEngine" log items already shown, so each
 * print lists only the new ones. The session covers a start, frame updates, controls, messages, a
 * refused second start, a stop, a looped local video and destroy.
 */
package examples;

import android.app.Activity;

import com.netease.messiah.CCLive;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game engine's part: it calls CCLive as native code would and prints each return
 * value and what the engine received. Run: mvn -B -q test -Dtest=CCLiveExample
 */
@RunWith(RobolectricTestRunner.class)
public class CCLiveExample {
    /**
     * Number of engine log items already printed; it only grows during the run.
     */
    private int printed;

    private void print(String call, Object result) {
        System.out.println(call + " -> " + result);
        List<ShadowLog.LogItem> received = ShadowLog.getLogsForTag("GameEngine");
        for (; printed < received.size(); printed++) {
            System.out.println("    engine received: " + received.get(printed).msg);
        }
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CCLive live = new CCLive(activity);
        live.initialize();
        print("initialize", "getInstance() is it: " + (CCLive.getInstance() == live));
        print("StartLive", live.StartLive("rtmp://live.example/room/361", "fid", "cookie", "device-1", "game", "cid", 0L, 12, 1, true, false));
        print("UpdateFrame", live.UpdateFrame());
        // This second call comes before any texture request, so it prints false.
        print("UpdateFrame", live.UpdateFrame());
        live.MuteLive(1);
        print("MuteLive(1)", "muted=" + live.mPlayer.muted);
        live.SetVolume(0.5f);
        print("SetVolume(0.5)", "volume=" + live.mPlayer.leftVolume);
        live.mPlayer.duration = 120000;
        live.Seek(0.25f);
        // 0.25 of a 120000 duration prints a position of 30000.
        print("Seek(0.25) of " + live.GetDuration(), "position=" + live.GetCurrentPosition());
        print("ControlLiveMsg", live.ControlLiveMsg("join", 1));
        print("FetchMessage", Arrays.toString(live.FetchMessage()));
        print("ControlLiveData", live.ControlLiveData("online"));
        print("GetLiveData", live.GetLiveData());
        // Refused with 0 because the first stream is still playing.
        print("StartLive while playing", live.StartLive("rtmp://live.example/room/362", "", "", "", "", "", 0L, 12, 1, true, false));
        live.StopLive();
        print("StopLive", "player=" + live.mPlayer);
        live.SetLoopCount(2);
        print("StartLiveWithLocalVideo", live.StartLiveWithLocalVideo("/sdcard/intro.mp4", 13, false, true));
        print("loop count of the local video", live.mPlayer.loopLocalFileNumber);
        live.onDestroy();
        print("onDestroy", "player=" + live.mPlayer);
    }
}
