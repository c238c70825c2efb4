package com.calsanex.sdk_module_i;

/**
 * Hands an ad module's reports on to the game, which sets its listener once at start.
 */
public class ICallback {
    public interface Listener {
        void OnAdRewardNoFill(String placID, String errorMessage);
    }

    public static Listener listener;

    public static void OnAdRewardNoFill(String placID, String errorMessage) {
        if (listener != null) {
            listener.OnAdRewardNoFill(placID, errorMessage);
        }
    }
}
