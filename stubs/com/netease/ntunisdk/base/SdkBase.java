package com.netease.ntunisdk.base;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the unisdk framework's channel base class: the members that a channel overrides
 * or calls. Properties come from SdkMgr; extendFuncCall hands the JSON to the game's listener.
 */
public abstract class SdkBase {
    protected Context myCtx;
    private final Map<String, Boolean> mFeatures = new HashMap<>();

    public SdkBase(Context ctx) {
        myCtx = ctx;
    }

    public void setFeature(String name, boolean value) {
        mFeatures.put(name, value);
    }

    public String getPropStr(String name) {
        return SdkMgr.getInst().getPropStr(name);
    }

    public void extendFuncCall(String json) {
        SdkMgr.OnExtendFuncListener listener = SdkMgr.getInst().getExtendFuncListener();
        if (listener != null) {
            listener.onExtendFuncCall(json);
        }
    }

    public abstract void init(OnFinishInitListener listener);

    public abstract void extendFunc(String json);

    public abstract void login();

    public abstract void logout();

    public abstract void checkOrder(OrderInfo orderInfo);

    public abstract String getSDKVersion();

    public abstract String getChannel();

    public abstract void upLoadUserInfo();

    public abstract void openManager();

    public abstract String getLoginUid();

    public abstract String getLoginSession();

    protected abstract String getUniSDKVersion();
}
