package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Mobile Ads 22.2.0: the settings that apply to every ad request.
 */
public class RequestConfiguration {
    private final int mTagForChildDirectedTreatment;
    private final int mTagForUnderAgeOfConsent;
    private final String mMaxAdContentRating;
    private final List<String> mTestDeviceIds;

    private RequestConfiguration(Builder builder) {
        mTagForChildDirectedTreatment = builder.mTagForChildDirectedTreatment;
        mTagForUnderAgeOfConsent = builder.mTagForUnderAgeOfConsent;
        mMaxAdContentRating = builder.mMaxAdContentRating;
        mTestDeviceIds = new ArrayList<>(builder.mTestDeviceIds);
    }

    public int getTagForChildDirectedTreatment() {
        return mTagForChildDirectedTreatment;
    }

    public int getTagForUnderAgeOfConsent() {
        return mTagForUnderAgeOfConsent;
    }

    public String getMaxAdContentRating() {
        return mMaxAdContentRating;
    }

    public List<String> getTestDeviceIds() {
        return new ArrayList<>(mTestDeviceIds);
    }

    public Builder toBuilder() {
        return new Builder().setTagForChildDirectedTreatment(mTagForChildDirectedTreatment)
                .setTagForUnderAgeOfConsent(mTagForUnderAgeOfConsent)
                .setMaxAdContentRating(mMaxAdContentRating)
                .setTestDeviceIds(mTestDeviceIds);
    }

    public static class Builder {
        private int mTagForChildDirectedTreatment = -1;
        private int mTagForUnderAgeOfConsent = -1;
        private String mMaxAdContentRating = "";
        private List<String> mTestDeviceIds = new ArrayList<>();

        public Builder setTagForChildDirectedTreatment(int tag) {
            mTagForChildDirectedTreatment = tag;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(int tag) {
            mTagForUnderAgeOfConsent = tag;
            return this;
        }

        public Builder setMaxAdContentRating(String rating) {
            mMaxAdContentRating = rating;
            return this;
        }

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            mTestDeviceIds = testDeviceIds == null ? new ArrayList<>() : testDeviceIds;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(this);
        }
    }
}
