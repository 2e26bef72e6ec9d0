package com.CCMsgSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CC's live message SDK. There is no message server here: each command handed to
 * the room comes back as the room's message "index:cmd", held until the next fetch.
 */
public class CCMsgSdk {
    private static final CCMsgSdk sInstance = new CCMsgSdk();
    private final List<String> mMessages = new ArrayList<>();

    public static CCMsgSdk shareInstance() {
        return sInstance;
    }

    /**
     * Returns 0 when the command is taken, -1 for an empty one.
     */
    public synchronized int control(String cmd, int index) {
        if (cmd == null || cmd.isEmpty()) {
            return -1;
        }
        mMessages.add(index + ":" + cmd);
        return 0;
    }

    /**
     * The messages since the last fetch.
     */
    public synchronized List<String> fetchMessage() {
        List<String> messages = new ArrayList<>(mMessages);
        mMessages.clear();
        return messages;
    }
}
