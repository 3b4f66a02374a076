// Stand-in for the Flurry analytics SDK's FlurryAgent: records nothing and uploads nothing.
package com.flurry.android;

public final class FlurryAgent {
    public static void onError(String errorId, String message, String errorClass) {
    }
}
