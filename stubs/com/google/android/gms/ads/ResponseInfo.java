package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads 22.2.0: which response and adapter served an ad.
 */
public class ResponseInfo {
    private final String mResponseId;
    private final String mMediationAdapterClassName;

    public ResponseInfo(String responseId, String mediationAdapterClassName) {
        mResponseId = responseId;
        mMediationAdapterClassName = mediationAdapterClassName;
    }

    public String getResponseId() {
        return mResponseId;
    }

    public String getMediationAdapterClassName() {
        return mMediationAdapterClassName;
    }
}
