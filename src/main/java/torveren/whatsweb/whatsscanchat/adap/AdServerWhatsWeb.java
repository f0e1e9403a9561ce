/*
 * Holds ad settings in two forms: instance fields with plain getters and setters for an app id,
 * banner, interstitial and reward unit ids of two networks and a test-ads flag, and static strings
 * that the activities read directly when they build ads. The static networkCount is shared by
 * every activity's showInterstitial and decides which network is tried first.
 */
package torveren.whatsweb.whatsscanchat.adap;

public class AdServerWhatsWeb {
    public static String ad_text = "";
    public static String ad_image = "";
    public static String ad_url = "";

    private String appId;
    private String admobBanner;
    private String admobInt;
    private String admobReward;
    private String fbBanner;
    private String fbInt;
    private String fbReward;
    private String testAdsStatus;

    /**
     * Static ids start empty; loadAds passes aId to IronSource.init and aBanner and aInt as Google
     * unit ids, so whatever these hold at that moment is what the ads are built with.
     */
    public static String aId = "";
    public static String aBanner = "";
    public static String aInt = "";
    public static String aReward = "";

    /**
     * fBanner and fInt become the Facebook banner and interstitial placement ids in loadAds.
     */
    public static String fBanner = "";
    public static String fInt = "";
    public static String fReward = "";

    /**
     * Cycles 0, 1, 2, 0 through showInterstitial; being static, one count is shared by all
     * activities and outlives any single one of them.
     */
    public static int networkCount = 0;

    public String getappId() {
        return appId;
    }

    public void setappId(String appId) {
        this.appId = appId;
    }

    public String getadmobBanner() {
        return admobBanner;
    }

    public void setadmobBanner(String admobBanner) {
        this.admobBanner = admobBanner;
    }

    public String getadmobInt() {
        return admobInt;
    }

    public void setadmobInt(String admobInt) {
        this.admobInt = admobInt;
    }

    public String getadmobReward() {
        return admobReward;
    }

    public void setadmobReward(String admobReward) {
        this.admobReward = admobReward;
    }

    public String getfbBanner() {
        return fbBanner;
    }

    public void setfbBanner(String fbBanner) {
        this.fbBanner = fbBanner;
    }

    public String getfbInt() {
        return fbInt;
    }

    public void setfbInt(String fbInt) {
        this.fbInt = fbInt;
    }

    public String getfbReward() {
        return fbReward;
    }

    public void setfbReward(String fbReward) {
        this.fbReward = fbReward;
    }

    public String getTestAdsStatus() {
        return testAdsStatus;
    }

    public void setTestAdsStatus(String testAdsStatus) {
        this.testAdsStatus = testAdsStatus;
    }
}
