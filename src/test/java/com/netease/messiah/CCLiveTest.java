/*
 * Tests CCLive under Robolectric, using an IjkMediaPlayer whose public fields record what CCLive
 * set on it. Tests read that player through mPlayer after a start. Messages CCLive sends to the
 * game engine show up as log items under the "GameEngine" tag, so engine() rebuilds them from
 * ShadowLog in order. Each test gets a fresh activity and an initialized CCLive, and onDestroy
 * runs afterwards. Several tests call the player's registered listeners directly to simulate
 * playback events.
 */
package com.netease.messiah;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodecList;

import tv.danmaku.cc.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class CCLiveTest {
    private Activity activity;
    private CCLive live;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        live = new CCLive(activity);
        // initialize sets the instance returned by getInstance and sends NativeRegisterClass to
        // the engine, as the first test checks.
        live.initialize();
    }

    @After
    public void tearDown() {
        live.onDestroy();
    }

    /** What the engine stand-in received, in order. */
    private static List<String> engine() {
        List<String> received = new ArrayList<>();
        // ShadowLog holds every log item since the test began, so the list starts with what
        // initialize sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameEngine")) {
            received.add(item.msg);
        }
        return received;
    }

    private int startLive(boolean isOES, boolean useRawData) {
        // Fixed stream arguments, with isOES and useRawData last. The 7 goes to the player's
        // hardDecodeTexture for hardware decoding, or to textureId when useRawData is set.
        return live.StartLive("rtmp://live/1", "fid", "cookie", "device", "app", "cid", 0L, 7, 1, isOES, useRawData);
    }

    @Test
    public void initializeRegistersWithTheEngine() {
        assertSame(live, CCLive.getInstance());
        assertEquals(Arrays.asList("NativeRegisterClass"), engine());
    }

    @Test
    public void startLiveIsRefusedWhilePlayingAndAcceptedAfterStop() {
        // StartLive returns 1 when it creates a player and 0 when it refuses.
        assertEquals(1, startLive(true, false));
        IjkMediaPlayer player = live.mPlayer;
        assertEquals("rtmp://live/1", player.url);
        assertEquals(7, player.hardDecodeTexture);
        assertTrue(player.mediaCodecEnabled);
        assertTrue(engine().contains("OnNotify android:prepare"));
        // A second start while the first player still exists is refused with 0.
        assertEquals(0, startLive(true, false));
        live.StopLive();
        // StopLive releases the player and clears its error listener, after which a new start
        // returns 1 again.
        assertEquals("released", player.state);
        assertNull(player.errorListener);
        assertEquals(1, startLive(true, false));
        // A CCLive built with a null activity refuses to start and returns 0.
        assertEquals(0, new CCLive(null).StartLive("u", "", "", "", "", "", 0L, 1, 0, false, false));
    }

    @Test
    public void rawDataUsesTheSoftwareTexture() {
        assertEquals(1, startLive(true, true));
        assertEquals(7, live.mPlayer.textureId);
        assertEquals(-1, live.mPlayer.hardDecodeTexture);
        assertFalse(live.mPlayer.mediaCodecEnabled);
        assertEquals(1, live.mPlayer.decodeRawData);
    }

    @Test
    public void localVideoTakesTheLoopCountSetBeforeItStarts() {
        // The loop count is set before any player exists, yet the player that
        // StartLiveWithLocalVideo creates receives it.
        live.SetLoopCount(3);
        assertEquals(1, live.StartLiveWithLocalVideo("/sdcard/intro.mp4", 5, false, false));
        assertEquals("/sdcard/intro.mp4", live.mPlayer.url);
        assertEquals(3, live.mPlayer.loopLocalFileNumber);
        assertEquals(0, live.StartLiveWithLocalVideo("/sdcard/intro.mp4", 5, false, false));
    }

    @Test
    public void updateFrameRunsOncePerTextureRequest() {
        startLive(false, false);
        // The first UpdateFrame after a start renders a frame. Later calls return false until the
        // player's texture-update listener fires, which leaves the player at two frames.
        assertTrue(live.UpdateFrame());
        assertFalse(live.UpdateFrame());
        live.mPlayer.updateTextureListener.onRequestUpdateTexture();
        assertTrue(live.UpdateFrame());
        assertEquals(2, live.mPlayer.frames);
    }

    @Test
    public void controlsAndQueriesReachThePlayer() {
        startLive(false, false);
        IjkMediaPlayer player = live.mPlayer;
        live.MuteLive(1);
        live.SetVolume(0.5f);
        live.SetAvCodecOption("threads", "2");
        live.SetFrameDrop(3);
        live.SetLogEnable(true);
        live.Pause(1);
        assertEquals("paused", player.state);
        live.Pause(0);
        assertEquals("started", player.state);
        // Seek(0.5) of a 1001 duration is 500.5, but the reported position is 500.0, so the
        // fraction is dropped.
        player.duration = 1001;
        live.Seek(0.5f);
        player.videoWidth = 640;
        player.videoHeight = 360;
        assertEquals(500.0, live.GetCurrentPosition(), 0);
        assertEquals(1001.0, live.GetDuration(), 0);
        assertEquals(640, live.GetVideoWidth());
        assertEquals(360, live.GetVideoHeight());
        assertEquals(1, player.muted);
        assertEquals(0.5f, player.rightVolume, 0);
        // The codec option's name and value arrive joined as "threads=2".
        assertEquals("threads=2", player.avCodecOption);
        assertEquals(3, player.frameDrop);
        assertTrue(player.logEnabled);
    }

    @Test
    public void callsWithoutAPlayerReturnTheirDefaults() {
        // With no player, controls are ignored without error and queries return false or zero.
        live.Seek(0.5f);
        live.Pause(1);
        assertFalse(live.UpdateFrame());
        assertFalse(live.OpenCCApp("cc://room/1"));
        assertEquals(0, live.GetVideoWidth());
        assertEquals(0, live.GetVideoHeight());
        assertEquals(0.0, live.GetDuration(), 0);
        assertEquals(0.0, live.GetCurrentPosition(), 0);
    }

    @Test
    public void playerEventsReachTheEngine() {
        startLive(false, true);
        IjkMediaPlayer player = live.mPlayer;
        player.bufferingUpdateListener.onBufferingUpdate(player, 40);
        // The error listener returns true and forwards what and extra as android:error:1:-5.
        assertTrue(player.errorListener.onError(player, 1, -5));
        player.completionListener.onCompletion(player);
        player.freeStreamListener.notifyIsFreeStream(1);
        player.reportStaticsListener.reportHttpStatics("cdn=1");
        // Entries are joined with semicolons and followed by the first entry, even though the
        // second argument is empty. An empty list leaves both parts empty, which gives the two
        // trailing spaces.
        player.vbrListListener.setVbrList(Arrays.asList("a", "b", "c"), "");
        player.vbrListListener.setVbrList(new ArrayList<>(), "");
        ByteBuffer plane = ByteBuffer.allocateDirect(16);
        // A 4x2 frame with strides 4, 2 and 2 and index 9; the engine receives the size, the index
        // and the strides.
        player.rawDecodeListener.onRawImageAvailable(plane, 4, plane, 2, plane, 2, 4, 2, 9, 0);
        List<String> received = engine();
        // Only the last eight messages are compared, which leaves out whatever initialize and
        // StartLive sent earlier.
        assertEquals(Arrays.asList("OnNotify android:buffer:40", "OnNotify android:error:1:-5", "OnNotify android:finish:1",
                "OnNotify android:netfree:1", "OnNotify android:url:cdn=1", "OnVbrsUpdate a;b;c a", "OnVbrsUpdate  ",
                "NativeOnFrameRawData 4x2 index 9 strides 4 2 2"), received.subList(received.size() - 8, received.size()));
    }

    private static MediaCodecInfo avcDecoder(String name) {
        // A decoder-only AVC entry at 1920x1080 with flexible YUV420 colour, differing only by
        // name, so the two tests below vary nothing but the codec name.
        return MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build();
    }

    @Test
    public void softwareDecodersGiveNoHardDecoding() {
        // A codec list holding only this decoder gives false.
        ShadowMediaCodecList.addCodec(avcDecoder("c2.android.avc.decoder"));
        assertFalse(live.IsSupportHardDec());
    }

    @Test
    public void aHardwareAvcDecoderGivesHardDecoding() {
        ShadowMediaCodecList.addCodec(avcDecoder("c2.android.avc.decoder"));
        // Adding a decoder named OMX.vendor.video.decoder.avc beside it turns the answer to true.
        ShadowMediaCodecList.addCodec(avcDecoder("OMX.vendor.video.decoder.avc"));
        assertTrue(live.IsSupportHardDec());
    }

    @Test
    public void openCCAppStartsAViewIntent() {
        startLive(false, false);
        assertTrue(live.OpenCCApp("cc://room/1"));
        // Robolectric records the started activity instead of launching it; its data is the URI
        // that was passed.
        assertEquals("cc://room/1", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(live.OpenCCApp(""));
    }

    @Test
    public void liveMessagesComeBackOnFetch() {
        assertEquals(0, live.ControlLiveMsg("enter", 2));
        // The message comes back as "count:text", here "2:enter". FetchMessage empties the queue,
        // so a second fetch returns nothing.
        assertArrayEquals(new Object[]{"2:enter"}, live.FetchMessage());
        assertEquals(0, live.FetchMessage().length);
    }

    @Test
    public void liveDataHoldsTheCommands() {
        assertEquals(0, live.ControlLiveData("gift"));
        // GetLiveData is JSON text that holds the last command under lastCommand.
        assertTrue(live.GetLiveData().contains("\"lastCommand\":\"gift\""));
    }
}
