package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads 22.2.0: an error code and its message.
 */
public class AdError {
    private final int mCode;
    private final String mMessage;

    public AdError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "{code: " + mCode + ", message: " + mMessage + "}";
    }
}
