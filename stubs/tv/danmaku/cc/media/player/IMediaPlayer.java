/*
 * Declares only nested listener interfaces and no player methods, so IjkMediaPlayer's methods come
 * from its own class.
 */
package tv.danmaku.cc.media.player;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Stand-in for CC's player interface: the listener types that CCLive implements.
 */
public interface IMediaPlayer {
    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnRequestUpdateTexture {
        void onRequestUpdateTexture();
    }

    interface onGetVbrListListener {
        void setVbrList(List<String> listVbrs, String vbrLines);
    }

    interface onNotifyIsFreeStreamListener {
        void notifyIsFreeStream(int isFreeStream);
    }

    interface onReportStatics {
        void reportHttpStatics(String httpStatic);
    }

    interface OnRawDecodeListener {
        void onRawImageAvailable(ByteBuffer yData, int yStride, ByteBuffer uData, int uStride, ByteBuffer vData, int vStride, int width, int height, int index, int tag);
    }
}
