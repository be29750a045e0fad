// Stand-in for StartApp (not served here; no app id is set, so it never fills): the ad a callback is about.
package com.startapp.sdk.adsbase;

public interface Ad {
}
