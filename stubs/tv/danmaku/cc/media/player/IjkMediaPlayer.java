/*
 * Records each setter's argument in a public field and each listener in its own field, so a host
 * can read what the code under test configured. StartPlay with one argument sets state to
 * "started", then calls onPrepared and onRequestUpdateTexture at once, before it returns 0. The
 * eight-argument form stores its extra arguments first. No completion, buffering, error or other
 * listener is ever fired here, and release nulls all nine. Duration, size and position change only
 * through the public fields or seekTo, and updateTextureContent only counts frames.
 */
package tv.danmaku.cc.media.player;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;

/**
 * Stand-in for CC's player. It opens no network stream and decodes nothing: it keeps what it is
 * given in public fields, so that a host can play the stream's part (set the duration and size,
 * call the listeners), and acts as a player that has opened its stream when StartPlay is called.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public OnPreparedListener preparedListener;
    public OnCompletionListener completionListener;
    public OnBufferingUpdateListener bufferingUpdateListener;
    public OnErrorListener errorListener;
    public OnRequestUpdateTexture updateTextureListener;
    public onGetVbrListListener vbrListListener;
    public onNotifyIsFreeStreamListener freeStreamListener;
    public onReportStatics reportStaticsListener;
    public OnRawDecodeListener rawDecodeListener;

    public int devMode;
    public int hardDecodeTexture = -1;
    public int textureId = -1;
    public boolean mediaCodecEnabled;
    public int decodeRawData;
    public int loopLocalFileNumber;
    public int muted;
    public boolean logEnabled;
    public float leftVolume = 1f;
    public float rightVolume = 1f;
    public String avCodecOption;
    public int frameDrop;

    public String url;
    public String fid;
    public String cookie;
    public long playTime;
    public String deviceId;
    public String appSource;
    public String cid;
    public boolean playFlag;

    /** "idle", then "started", "paused", "stopped" or "released". */
    public String state = "idle";
    public long duration;
    public long currentPosition;
    public int videoWidth;
    public int videoHeight;
    public int frames;

    public void setDevMode(int devMode) {
        this.devMode = devMode;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnReUpdateTextureListener(OnRequestUpdateTexture listener) {
        updateTextureListener = listener;
    }

    public void setOnGetVbrListListener(onGetVbrListListener listener) {
        vbrListListener = listener;
    }

    public void setNotifyIsFreeStreamListener(onNotifyIsFreeStreamListener listener) {
        freeStreamListener = listener;
    }

    public void setOnReportStaticsListener(onReportStatics listener) {
        reportStaticsListener = listener;
    }

    public void setRawDecoderListener(OnRawDecodeListener listener) {
        rawDecodeListener = listener;
    }

    public void setHardDecodeTexture(int textureId) {
        hardDecodeTexture = textureId;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public void setMediaCodecEnabled(boolean enabled) {
        mediaCodecEnabled = enabled;
    }

    public void setDecodeRawData(int decodeRawData) {
        this.decodeRawData = decodeRawData;
    }

    public void setLoopLocalFileNumber(int count) {
        loopLocalFileNumber = count;
    }

    public void setMuted(int mute) {
        muted = mute;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void setAvCodecOption(String key, String value) {
        avCodecOption = key + "=" + value;
    }

    public void setFrameDrop(int dropFrame) {
        frameDrop = dropFrame;
    }

    /** Plays a live stream. */
    public int StartPlay(String url, String fid, String cookie, long playTime, String deviceId, String appSource, String cid, boolean playFlag) {
        this.fid = fid;
        this.cookie = cookie;
        this.playTime = playTime;
        this.deviceId = deviceId;
        this.appSource = appSource;
        this.cid = cid;
        this.playFlag = playFlag;
        return StartPlay(url);
    }

    /** Plays a local file. */
    public int StartPlay(String url) {
        this.url = url;
        state = "started";
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
        if (updateTextureListener != null) {
            updateTextureListener.onRequestUpdateTexture();
        }
        return 0;
    }

    public void updateTextureContent() {
        frames++;
    }

    public void start() {
        state = "started";
    }

    public void pause() {
        state = "paused";
    }

    public void stop() {
        state = "stopped";
    }

    public void release() {
        state = "released";
        preparedListener = null;
        completionListener = null;
        bufferingUpdateListener = null;
        errorListener = null;
        updateTextureListener = null;
        vbrListListener = null;
        freeStreamListener = null;
        reportStaticsListener = null;
        rawDecodeListener = null;
    }

    public void seekTo(long position) {
        currentPosition = position;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public long getDuration() {
        return duration;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * The name of the first hardware "video/avc" decoder, "" when there is none.
     */
    public static String getPreferH264Decoder() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            String name = info.getName();
            if (info.isEncoder() || name.startsWith("OMX.google.") || name.startsWith("c2.android.")) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if ("video/avc".equalsIgnoreCase(type)) {
                    return name;
                }
            }
        }
        return "";
    }

    /**
     * Opens url in the app that takes it: 0 when started, -1 for an empty url or when nothing
     * takes it.
     */
    public int OpenCCApp(Activity activity, String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return 0;
        } catch (ActivityNotFoundException e) {
            return -1;
        }
    }
}
