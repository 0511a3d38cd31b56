// Stand-in for the ad network: serves no ads; keeps whether a banner is shown and an interstitial is loaded.
package com.adnetwork.standin;

public class AdNetwork {
    private boolean mBannerShown;
    private boolean mInterstitialLoaded;
    private int mInterstitialsShown;

    public void showBanner() {
        mBannerShown = true;
    }

    public void hideBanner() {
        mBannerShown = false;
    }

    public boolean isBannerShown() {
        return mBannerShown;
    }

    public void loadInterstitial() {
        mInterstitialLoaded = true;
    }

    public boolean isInterstitialLoaded() {
        return mInterstitialLoaded;
    }

    /**
     * Shows an interstitial only when one is loaded; it is then used up. Returns whether one was shown.
     */
    public boolean showInterstitial() {
        if (!mInterstitialLoaded) {
            return false;
        }
        mInterstitialLoaded = false;
        mInterstitialsShown++;
        return true;
    }
}
