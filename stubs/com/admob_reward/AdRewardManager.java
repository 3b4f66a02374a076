// Stand-in for the reward-ad library's AdRewardManager: reward ads are off.
package com.admob_reward;

public final class AdRewardManager {
    public static final class PrimeAdSwitch {
        public static void setEnabled(boolean enabled) {
        }
    }
}
