// Stand-in for Meta Audience Network (not served here): what every ad is to its listener.
package com.facebook.ads;

public interface Ad {
}
