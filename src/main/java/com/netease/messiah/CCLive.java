/*
 * Bridges a native game library to a live-stream or local-video player and to two messaging SDKs.
 * initialize publishes this object as the static instance that getInstance returns, then registers
 * the class with native code. The static block loads the Game library, which provides the native
 * methods. StartLive or StartLiveWithLocalVideo creates a single IjkMediaPlayer and wires
 * listeners that forward player events to native OnNotify and OnVbrsUpdate as strings prefixed
 * "android:"; StopLive tears the player down. Frames reach the game either through a texture
 * refreshed by UpdateFrame after the player requests it, or as raw YUV planes passed to
 * NativeOnFrameRawData.
 */
package com.netease.messiah;

import android.app.Activity;
import android.util.Log;

import com.CCMsgSdk.CCMsgSdk;
import com.netease.cc.cclivedatasdk.CCLiveDataSdk;

import java.nio.ByteBuffer;
import java.util.List;

import tv.danmaku.cc.media.player.IMediaPlayer;
import tv.danmaku.cc.media.player.IjkMediaPlayer;

public class CCLive {
    /**
     * Set by the player's texture-update callback and consumed by UpdateFrame. It is static and
     * shared, and is reset to false whenever a new player starts.
     */
    public static boolean updated = false;
    private Activity mActivity = null;
    public IjkMediaPlayer mPlayer = null;
    /**
     * Applied to local-file playback when it starts. SetLoopCount updates this value and any
     * running player.
     */
    public int mLoopCount = 1;
    public static CCLive instance = null;

    public CCLive(Activity activity) {
        mActivity = activity;
    }

    /**
     * Logs and returns null until initialize has run on some instance.
     */
    public static CCLive getInstance() {
        if (instance == null) {
            Log.e("Messiah CCLive", "instance is null");
        }
        return instance;
    }

    public void initialize() {
        // The instance is published before NativeRegisterClass runs, so getInstance already
        // returns this object during native registration.
        instance = this;
        NativeRegisterClass();
    }

    public void onDestroy() {
        StopLive();
    }

    /**
     * Reports hardware H.264 decoding as available only when the player names a preferred decoder;
     * a null or empty name gives false.
     */
    public boolean IsSupportHardDec() {
        String hardDecoderName = IjkMediaPlayer.getPreferH264Decoder();
        if (hardDecoderName == null) {
            Log.e("Messiah CCLive", "IsSupportHardDec: null");
            return false;
        } else {
            Log.e("Messiah CCLive", "IsSupportHardDec: " + hardDecoderName);
            return !hardDecoderName.equals("");
        }
    }

    /**
     * Returns 1 once playback has been requested. It returns 0 when there is no activity, a player
     * already exists, or setup throws; the StartPlay result is only logged. Only one player exists
     * at a time, so StopLive must run before starting again.
     */
    public int StartLive(String url, String fid, String cookie, String deviceId, String appSource, String cid, long playTime, int textureId, int hardSwitch, boolean isOES, boolean useRawData) {
        if (mActivity == null) {
            return 0;
        }
        try {
            if (mPlayer != null) {
                return 0;
            }
            Log.e("Messiah CCLive", "StartLive Begin : " + textureId);
            mPlayer = new IjkMediaPlayer();
            updated = false;
            mPlayer.setDevMode(0);
            mPlayer.setOnReUpdateTextureListener(mOnRequestRedraw);
            mPlayer.setOnGetVbrListListener(mOnGetVbrListListener);
            mPlayer.setNotifyIsFreeStreamListener(mNotifyIsFreeStreamListener);
            mPlayer.setOnReportStaticsListener(mReportStatics);
            mPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mPlayer.setOnErrorListener(mErrorListener);
            mPlayer.setOnCompletionListener(mCompListener);
            mPlayer.setOnPreparedListener(mPrepareListener);
            mPlayer.setRawDecoderListener(mOnRawDecodeRawData);
            // With an OES texture and no raw-data request, hardware decoding renders into the
            // external texture. Otherwise software decoding targets the given texture, and when
            // useRawData is set the YUV planes go to native code through mOnRawDecodeRawData.
            if (isOES && !useRawData) {
                mPlayer.setHardDecodeTexture(textureId);
                mPlayer.setMediaCodecEnabled(true);
                Log.e("Messiah CCLive", "StartLive OES");
            } else {
                mPlayer.setTextureId(textureId);
                mPlayer.setMediaCodecEnabled(false);
                mPlayer.setDecodeRawData(useRawData ? 1 : 0);
                Log.e("Messiah CCLive", "StartLive Not OES");
                if (useRawData) {
                    Log.e("Messiah CCLive", "StartLiveWithLocalVideo Use Raw Data");
                }
            }
            int res = mPlayer.StartPlay(url, fid, cookie, playTime, deviceId, appSource, cid, false);
            Log.e("Messiah CCLive", "StartLive Begin res : " + res);
            return 1;
        } catch (Exception e) {
            Log.e("Messiah CCLive", "StartLive Failed");
            return 0;
        }
    }

    /**
     * Uses the same setup and return values as StartLive, but for a local file. It wires no
     * statistics or prepared listeners and applies the stored loop count.
     */
    public int StartLiveWithLocalVideo(String url, int textureId, boolean isOES, boolean useRawData) {
        if (mActivity == null) {
            return 0;
        }
        try {
            if (mPlayer != null) {
                return 0;
            }
            Log.e("Messiah CCLive", "StartLiveWithLocalVideo Begin : " + url);
            mPlayer = new IjkMediaPlayer();
            updated = false;
            mPlayer.setDevMode(0);
            mPlayer.setOnReUpdateTextureListener(mOnRequestRedraw);
            mPlayer.setOnGetVbrListListener(mOnGetVbrListListener);
            mPlayer.setNotifyIsFreeStreamListener(mNotifyIsFreeStreamListener);
            mPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mPlayer.setOnErrorListener(mErrorListener);
            mPlayer.setOnCompletionListener(mCompListener);
            mPlayer.setLoopLocalFileNumber(mLoopCount);
            mPlayer.setRawDecoderListener(mOnRawDecodeRawData);
            if (isOES && !useRawData) {
                mPlayer.setHardDecodeTexture(textureId);
                mPlayer.setMediaCodecEnabled(true);
                Log.e("Messiah CCLive", "StartLiveWithLocalVideo OES");
            } else {
                mPlayer.setTextureId(textureId);
                mPlayer.setMediaCodecEnabled(false);
                mPlayer.setDecodeRawData(useRawData ? 1 : 0);
                Log.e("Messiah CCLive", "StartLiveWithLocalVideo Not OES");
                if (useRawData) {
                    Log.e("Messiah CCLive", "StartLiveWithLocalVideo Use Raw Data");
                }
            }
            int res = mPlayer.StartPlay(url);
            Log.e("Messiah CCLive", "StartLiveWithLocalVideo Begin res : " + res);
            return 1;
        } catch (Exception e) {
            Log.e("Messiah CCLive", "StartLiveWithLocalVideo Failed");
            return 0;
        }
    }

    /**
     * Consumes at most one pending update. The texture is refreshed only if the player has
     * signalled a new frame since the last call, and the return value tells the caller whether a
     * refresh happened.
     */
    public boolean UpdateFrame() {
        if (mPlayer != null && updated) {
            updated = false;
            mPlayer.updateTextureContent();
            return true;
        }

        return false;
    }

    /**
     * This setter and the others below it do nothing when no player exists, so settings made
     * before a Start call are not kept, except the loop count.
     */
    public void MuteLive(int mute) {
        if (mPlayer != null) {
            mPlayer.setMuted(mute);
        }
    }

    public void SetLoopCount(int count) {
        mLoopCount = count;
        if (mPlayer != null) {
            mPlayer.setLoopLocalFileNumber(count);
        }
    }

    /**
     * True only when the player's OpenCCApp returns 0; false when there is no player.
     */
    public boolean OpenCCApp(String url) {
        if (mPlayer != null) {
            int res = mPlayer.OpenCCApp(mActivity, url);
            return res == 0;
        }
        return false;
    }

    public void SetLogEnable(boolean isEnable) {
        if (mPlayer != null) {
            mPlayer.setLogEnabled(isEnable);
        }
    }

    /**
     * These getters return 0 when no player exists.
     */
    public int GetVideoHeight() {
        if (mPlayer != null) {
            return mPlayer.getVideoHeight();
        }
        return 0;
    }

    public double GetCurrentPosition() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }
        return 0.f;
    }

    public double GetDuration() {
        if (mPlayer != null) {
            return mPlayer.getDuration();
        }
        return 0.f;
    }

    public int GetVideoWidth() {
        if (mPlayer != null) {
            return mPlayer.getVideoWidth();
        }
        return 0;
    }

    /**
     * Detaches the texture, vbr, free-stream and error listeners before stop and release. It then
     * drops the player so a later Start call can succeed.
     */
    public void StopLive() {
        if (mPlayer != null) {
            mPlayer.setOnReUpdateTextureListener(null);
            mPlayer.setOnGetVbrListListener(null);
            mPlayer.setNotifyIsFreeStreamListener(null);
            mPlayer.setOnErrorListener(null);
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            Log.e("Messiah CCLive", "StopLive");
        }
    }

    public void Pause(int pause) {
        if (mPlayer == null) {
            return;
        }

        // A pause value of 0 resumes playback; any other value pauses.
        if (pause == 0)
            mPlayer.start();
        else
            mPlayer.pause();
    }

    /**
     * pos is a fraction of the duration. For example, a duration of 60000 with pos 0.25 gives
     * seekTo(15000), truncated to a long.
     */
    public void Seek(float pos) {
        if (mPlayer == null) {
            return;
        }

        double ms = mPlayer.getDuration();
        ms *= pos;
        long seek = (long) ms;
        mPlayer.seekTo(seek);
    }

    public void SetVolume(float volume) {
        if (mPlayer == null) {
            return;
        }

        mPlayer.setVolume(volume, volume);
    }

    public void SetAvCodecOption(String key, String value) {
        if (mPlayer == null) {
            return;
        }

        mPlayer.setAvCodecOption(key, value);
    }

    public void SetFrameDrop(int dropFrame) {
        if (mPlayer == null) {
            return;
        }

        mPlayer.setFrameDrop(dropFrame);
    }

    /**
     * The message and live-data calls go straight to their SDKs and do not need a player.
     */
    public int ControlLiveMsg(String cmd, int index) {
        return CCMsgSdk.shareInstance().control(cmd, index);
    }

    public Object[] FetchMessage() {
        List<String> msgList = CCMsgSdk.shareInstance().fetchMessage();
        return msgList.toArray();
    }

    public int ControlLiveData(String cmd) {
        return CCLiveDataSdk.control(cmd);
    }


    public String GetLiveData() {
        return CCLiveDataSdk.getData();
    }

    private IMediaPlayer.OnRawDecodeListener mOnRawDecodeRawData = new IMediaPlayer.OnRawDecodeListener() {
        @Override
        public void onRawImageAvailable(ByteBuffer yData, int yStride, ByteBuffer uData, int uStride, ByteBuffer vData, int vStride, int width, int height, int index, int tag) {
            // Passes the Y, U and V planes with their strides to native code; the tag argument is
            // dropped.
            NativeOnFrameRawData(yData, yStride, uData, uStride, vData, vStride, width, height, index);
        }
    };

    private IMediaPlayer.onGetVbrListListener mOnGetVbrListListener = new IMediaPlayer.onGetVbrListListener() {
        @Override
        public void setVbrList(List<String> listVbrs, String vbrLines) {
            // Joins the names with ";" and takes the first as the default. For example,
            // ["a","b","c"] gives "a;b;c" and "a", and an empty list sends two empty strings.
            // vbrLines is ignored.
            String vbrs = "";
            String defaultVbr = "";
            for (int i = 0; i < listVbrs.size(); i++) {
                vbrs += listVbrs.get(i);
                if (i < listVbrs.size() - 1) {
                    vbrs += ";";
                }

                if (i == 0) {
                    defaultVbr = listVbrs.get(0);
                }
            }

            OnVbrsUpdate(vbrs, defaultVbr);
        }
    };

    private IMediaPlayer.OnRequestUpdateTexture mOnRequestRedraw = new IMediaPlayer.OnRequestUpdateTexture() {
        public void onRequestUpdateTexture() {
            // Only sets the flag; the texture update itself happens in UpdateFrame.
            updated = true;
        }
    };

    private IMediaPlayer.onNotifyIsFreeStreamListener mNotifyIsFreeStreamListener = new IMediaPlayer.onNotifyIsFreeStreamListener() {
        public void notifyIsFreeStream(final int isFreeStream) {
            // Notify strings take the form android:kind:value, for example android:netfree:1 or
            // android:buffer:45.
            OnNotify("android:netfree:" + isFreeStream);
        }
    };

    /**
     * Implemented in the Game library loaded by the static block.
     */
    public static native void NativeRegisterClass();

    public static native void OnNotify(String param);

    public static native void OnVbrsUpdate(String vbrList, String vbr);

    public static native void NativeOnFrameRawData(Object yData, int yStride, Object uData, int uStride, Object vData, int vStride, int width, int height, int index);

    private IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            OnNotify("android:buffer:" + percent);
        }
    };

    private IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Errors are both logged and forwarded as android:error:what:extra.
            Log.e("Messiah CCLive", "OnErrorListener : " + what + ":" + extra);
            OnNotify("android:error:" + what + ":" + extra);
            return true;
        }
    };

    private IMediaPlayer.OnCompletionListener mCompListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // Completion carries no data from the player; the value 1 is fixed.
            OnNotify("android:finish:1");
        }
    };

    private IMediaPlayer.onReportStatics mReportStatics = new IMediaPlayer.onReportStatics() {
        public void reportHttpStatics(String httpStatic) {
            // The statistics string is forwarded as is, after the android:url: prefix; only
            // StartLive wires this listener.
            OnNotify("android:url:" + httpStatic);
        }
    };

    private IMediaPlayer.OnPreparedListener mPrepareListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Only StartLive wires this listener, so local-file playback sends no prepare
            // notification.
            OnNotify("android:prepare");
        }
    };

    static {
        // Runs when the class is initialized, before any of its native methods can be called.
        System.loadLibrary("Game");
    }
}
