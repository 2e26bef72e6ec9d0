/*
 * Masks sensitive spans in a text. Configured regexes run over the format string, and every index
 * they match is marked; each run of marked indices in the source is then replaced by one copy of
 * the SDK's replacement text. Source and format must have equal length, checked after optional
 * normalization, so their indices line up. Fast mode uses a prepared name-to-Pattern map and
 * reports which regex names matched; otherwise patterns are compiled from the "replace" JSON
 * object on every call. Results are JSON strings: 100 for bad input or interruption, 206 with the
 * masked text when it differs from the source, 200 otherwise.
 */
package com.netease.environment.task;

import android.content.Context;

import com.netease.environment.config.LogConfig;
import com.netease.environment.config.SdkData;
import com.netease.environment.model.RegexGetter;
import com.netease.environment.utils.JsonUtils;
import com.netease.environment.utils.LogUtils;
import com.netease.environment.utils.UnicodeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ReplaceCallable implements Callable<String> {
    private final String TAG = "ReplaceCallable";
    private String mFormat;
    private String mSource;
    private Context mContext;

    public ReplaceCallable(Context context, String source, String format) {
        this.mContext = context;
        this.mSource = source;
        this.mFormat = format;
    }


    @Override
    public String call() throws Exception {
        // Null or empty inputs are rejected first, so normalization and the length check never see
        // a null.
        if (mFormat == null || mFormat.isEmpty() || mSource == null || mSource.isEmpty()) {return JsonUtils.getResultJsonString(100, "param is null or empty", "-1");}
        // Only the source is normalized, and this happens before the length comparison, so the
        // check uses the normalized text.
        if (SdkData.getNormalize()) {mSource = UnicodeUtils.normalize(mSource);}
        // Matches are found in the format but characters are copied from the source by the same
        // index, so unequal lengths would misalign the mask or index past the end of the source.
        if (mSource.length() != mFormat.length()) {
            LogUtils.info(TAG, "source length:" + mSource.length() + " format length:" + mFormat.length());
            return JsonUtils.getResultJsonString(100, "param illegal", "-1");
        }
        // Any exception inside the fast branch is logged and rethrown, so a failing fast mode does
        // not fall through to normal mode.
        try {
            if ("fast".equals(SdkData.getMode())) {
                LogUtils.info(TAG, "fast mode");
                Map<String, Pattern> patternMap = RegexGetter.getReplacePatternMap(mContext);
                int matchLength = mFormat.length();
                // Holds one flag per index. A 1 means the character is covered by at least one
                // match from any regex, so overlapping or adjacent matches merge into a single
                // run.
                int[] pointArray = new int[matchLength];
                List<String> matchRegexList = new ArrayList<>();
                for (Map.Entry<String, Pattern> entry : patternMap.entrySet()) {
                    boolean isMatch = false;
                    String regexName = entry.getKey();
                    Pattern pattern = entry.getValue();
                    Matcher matcher = pattern.matcher(mFormat);
                    while (matcher.find()) {
                        isMatch = true;
                        int start = matcher.start();
                        int end = matcher.end();
                        String group = matcher.group();
                        LogUtils.info(TAG, "the regex " + regexName + " matches " + group + " at " + start + " to " + end);
                        // The bounds check keeps marking inside the array. A zero-length match,
                        // where end equals start, marks nothing.
                        if (start >= 0 && end > start && matchLength >= end) {
                            for (int i = start; i < end; i++) {
                                pointArray[i] = 1;
                            }
                        }
                        // Checked after each match. Thread.interrupted also clears the interrupt
                        // flag, and the partly built mask is discarded in favour of a time-out
                        // reply.
                        if (Thread.interrupted()) {
                            return JsonUtils.getResultJsonString(100, "time out", "-1");
                        }
                    }
                    if (isMatch) {matchRegexList.add(regexName);}
                }

                StringBuilder builder = new StringBuilder();
                int pre = 0;
                // For example, source "abcdef" with flags 0,1,1,0,1,0 yields "a", replacement,
                // "d", replacement, "f". The pre variable makes a run of 1s emit the replacement
                // only at its first index.
                for (int i = 0; i < matchLength; i++) {
                    if (pointArray[i] == 0) {
                        builder.append(mSource.charAt(i));
                    } else if (pointArray[i] == 1 && pre == 0) {
                        builder.append(SdkData.getReplaceData());
                    }
                    pre = pointArray[i];
                }
                String filter_des = builder.toString();

                if (!mSource.equals(filter_des)) { //检测到敏感词
                    // Only fast mode returns the names of regexes that matched at least once.
                    return JsonUtils.getResultJsonString(206, filter_des, matchRegexList);
                } else { //未检测到敏感词
                    return JsonUtils.getResultJsonString(200, "pass", "-1");
                }
            }
        } catch (Exception e) {
            LogConfig.saveExceptionLog(e, "fast");
            LogUtils.error(TAG, "exception when run in fast mode");
            throw e;
        }
        LogUtils.info(TAG, "normal mode");
        // Every pattern is compiled from the JSON on each call rather than taken from a cached
        // map.
        JSONObject replaceObject = RegexGetter.getRegexObject(mContext).optJSONObject("replace");
        Iterator<String> replaceObjectKeys = replaceObject.keys();

        int matchLength = mFormat.length();
        int[] pointArray = new int[matchLength];

        while (replaceObjectKeys.hasNext()) {
            String regexName = replaceObjectKeys.next();
            String regex = replaceObject.optString(regexName);
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(mFormat);

            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                String group = matcher.group();
                LogUtils.info(TAG, "the regex " + regexName + " matches " + group + " at " + start + " to " + end);
                if (start >= 0 && end > start && matchLength >= end) {
                    for (int i = start; i < end; i++) {
                        pointArray[i] = 1;
                    }
                }
                if (Thread.interrupted()) {
                    return JsonUtils.getResultJsonString(100, "time out", "-1");
                }
            }
        }

        StringBuilder builder = new StringBuilder();
        int pre = 0;
        for (int i = 0; i < matchLength; i++) {
            if (pointArray[i] == 0) {
                builder.append(mSource.charAt(i));
            } else if (pointArray[i] == 1 && pre == 0) {
                builder.append(SdkData.getReplaceData());
            }
            pre = pointArray[i];
        }
        String filter_des = builder.toString();

        if (!mSource.equals(filter_des)) { //检测到敏感词
            // Unlike fast mode, no regex names are reported here.
            return JsonUtils.getResultJsonString(206, filter_des, "-1");
        } else { //未检测到敏感词
            return JsonUtils.getResultJsonString(200, "pass", "-1");
        }
    }
}
