package com.netease.cc.cclivedatasdk;

import org.json.JSONObject;

/**
 * Stand-in for CC's live data SDK. There is no live data server here: the data it holds are the
 * commands it was given, the last one and how many.
 */
public class CCLiveDataSdk {
    private static String sLastCommand = "";
    private static int sCommandCount;

    /**
     * Returns 0 when the command is taken, -1 for an empty one.
     */
    public static synchronized int control(String cmd) {
        if (cmd == null || cmd.isEmpty()) {
            return -1;
        }
        sLastCommand = cmd;
        sCommandCount++;
        return 0;
    }

    public static synchronized String getData() {
        return "{\"lastCommand\":" + JSONObject.quote(sLastCommand) + ",\"count\":" + sCommandCount + "}";
    }
}
