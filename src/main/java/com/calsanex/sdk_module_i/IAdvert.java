package com.calsanex.sdk_module_i;

import android.app.Activity;
import android.app.Application;

/**
 * The ad module interface through which the game drives an ad module.
 */
public interface IAdvert {
    void OnApplication(Application app);

    void OnCreate(Activity ctx);

    void OnTimeSpan(int spanTotal);

    void NoAD(boolean noAD);

    void RewardBadgeCheck(String appID, String... data);

    boolean RewardIsReady(String placID, String appKey);

    boolean InterstitialIsReady(String placID);
}
