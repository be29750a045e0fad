// Stand-in for Meta Audience Network (not served here): a native ad's callbacks.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
