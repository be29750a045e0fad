/*
 * Holds one shared, mutable set of ad-network identifiers plus an update flag, reached through
 * getSingleton. Every identifier field starts as an empty string and changes only through its
 * setter; nothing here loads, checks or persists the values. SncQBannerAdLoader reads the banner
 * identifiers from this instance each time it builds a banner, so values must be set before that
 * call to be used. The flag is only stored and returned here.
 */
package com.jalsanor.sciencequizgame.model;

public class SncQAdsId {
    /**
     * Created eagerly when the class loads, so getSingleton never has to build it. Because
     * setSingleton can swap the instance, code that calls getSingleton each time sees the
     * replacement, while a reference kept from an earlier call still points at the old object.
     */
    private static SncQAdsId singleton = new SncQAdsId();

    /**
     * Starts false and stays false until setUpdateAvailable is called.
     */
    private boolean isUpdateAvailable = false;

    /**
     * Kept apart from the per-format pairs below.
     */
    private String MintegralAppId = "";
    private String MintegralAppKey = "";

    /**
     * Each Mintegral format has a pId and a unitId used as a pair. The banner pair is passed
     * together into MBBannerView.init by SncQBannerAdLoader, so setting only one of the two leaves
     * that call with a mismatched pair.
     */
    private String MintegralBanner_pid = "";
    private String MintegralBanner_unitid = "";

    private String MintegralInterstitial_pId = "";
    private String MintegralInterstitial_unitId = "";

    private String MintegralNative_pId = "";
    private String MintegralNative_unitId = "";

    private String MintegralReward_pId = "";
    private String MintegralReward_unitId = "";

    /**
     * The first network SncQBannerAdLoader tries. Its null check lets an empty string through to
     * the ad request.
     */
    private String googleAdMobBanner = "";
    private String googleAdMobInterstitialId = "";
    private String googleAdMobNativeId = "";

    /**
     * SncQBannerAdLoader reads this with no check when the AdMob banner fails.
     */
    private String fbBanner = "" ;
    private String fbInterstitial = "" ;
    private String fbNativeId = "" ;

    private String startAppId = "";

    private String googleAdMobRewardedId = "";
    private String fbRewarded = "" ;


    /**
     * Private, so the only instances are the one built above and any passed to setSingleton.
     */
    private SncQAdsId() {
    }

    public static SncQAdsId getSingleton() {
        return singleton;
    }

    /**
     * Replaces the shared instance for every later getSingleton call. Passing null makes
     * getSingleton return null, and callers that chain a getter onto it would then throw
     * NullPointerException.
     */
    public static void setSingleton(SncQAdsId singleton) {
        SncQAdsId.singleton = singleton;
    }

    public boolean isUpdateAvailable() {
        return isUpdateAvailable;
    }

    public void setUpdateAvailable(boolean updateAvailable) {
        isUpdateAvailable = updateAvailable;
    }

    public String getGoogleAdMobBanner() {
        return googleAdMobBanner;
    }

    public void setGoogleAdMobBanner(String googleAdMobBanner) {
        this.googleAdMobBanner = googleAdMobBanner;
    }

    public String getGoogleAdMobInterstitialId() {
        return googleAdMobInterstitialId;
    }

    public void setGoogleAdMobInterstitialId(String googleAdMobInterstitialId) {
        this.googleAdMobInterstitialId = googleAdMobInterstitialId;
    }

    public String getGoogleAdMobNativeId() {
        return googleAdMobNativeId;
    }

    public void setGoogleAdMobNativeId(String googleAdMobNativeId) {
        this.googleAdMobNativeId = googleAdMobNativeId;
    }

    public String getFbBanner() {
        return fbBanner;
    }

    public void setFbBanner(String fbBanner) {
        this.fbBanner = fbBanner;
    }

    public String getFbInterstitial() {
        return fbInterstitial;
    }

    public void setFbInterstitial(String fbInterstitial) {
        this.fbInterstitial = fbInterstitial;
    }

    public String getFbNativeId() {
        return fbNativeId;
    }

    public void setFbNativeId(String fbNativeId) {
        this.fbNativeId = fbNativeId;
    }

    public String getStartAppId() {
        return startAppId;
    }

    public void setStartAppId(String startAppId) {
        this.startAppId = startAppId;
    }

    public String getGoogleAdMobRewardedId() {
        return googleAdMobRewardedId;
    }

    public void setGoogleAdMobRewardedId(String googleAdMobRewardedId) {
        this.googleAdMobRewardedId = googleAdMobRewardedId;
    }

    public String getFbRewarded() {
        return fbRewarded;
    }

    public void setFbRewarded(String fbRewarded) {
        this.fbRewarded = fbRewarded;
    }

    public String getMintegralAppId() {
        return MintegralAppId;
    }

    public void setMintegralAppId(String mintegralAppId) {
        MintegralAppId = mintegralAppId;
    }

    public String getMintegralAppKey() {
        return MintegralAppKey;
    }

    public void setMintegralAppKey(String mintegralAppKey) {
        MintegralAppKey = mintegralAppKey;
    }

    public String getMintegralInterstitial_pId() {
        return MintegralInterstitial_pId;
    }

    public void setMintegralInterstitial_pId(String mintegralInterstitial_pId) {
        MintegralInterstitial_pId = mintegralInterstitial_pId;
    }

    public String getMintegralInterstitial_unitId() {
        return MintegralInterstitial_unitId;
    }

    public void setMintegralInterstitial_unitId(String mintegralInterstitial_unitId) {
        MintegralInterstitial_unitId = mintegralInterstitial_unitId;
    }

    public String getMintegralReward_pId() {
        return MintegralReward_pId;
    }

    public void setMintegralReward_pId(String mintegralReward_pId) {
        MintegralReward_pId = mintegralReward_pId;
    }

    public String getMintegralReward_unitId() {
        return MintegralReward_unitId;
    }

    public void setMintegralReward_unitId(String mintegralReward_unitId) {
        MintegralReward_unitId = mintegralReward_unitId;
    }

    public String getMintegralNative_pId() {
        return MintegralNative_pId;
    }

    public void setMintegralNative_pId(String mintegralNative_pId) {
        MintegralNative_pId = mintegralNative_pId;
    }

    public String getMintegralNative_unitId() {
        return MintegralNative_unitId;
    }

    public void setMintegralNative_unitId(String mintegralNative_unitId) {
        MintegralNative_unitId = mintegralNative_unitId;
    }

    /**
     * The accessors spell the suffix pId while the field spells it pid; the field name needs no
     * change when either is renamed.
     */
    public String getMintegralBanner_pId() {
        return MintegralBanner_pid;
    }

    public void setMintegralBanner_pId(String mintegralBanner_pId) {
        MintegralBanner_pid = mintegralBanner_pId;
    }

    public String getMintegralBanner_unitId() {
        return MintegralBanner_unitid;
    }

    public void setMintegralBanner_unitId(String mintegralBanner_unitId) {
        MintegralBanner_unitid = mintegralBanner_unitId;
    }
}
