// Stand-in for Mintegral (not served here): what a closed video ad reports about its viewing.
package com.mbridge.msdk.out;

public class RewardInfo {
    private final boolean completeView;

    public RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    /** True when the video was watched to the end; the stand-in always plays it to the end. */
    public boolean isCompleteView() {
        return completeView;
    }
}
