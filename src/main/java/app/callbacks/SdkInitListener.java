/*
 * Once the ad SDK reports that it is initialized, this creates the activity's interstitial ad,
 * makes the activity its listener and starts loading it.
 */
package app.callbacks;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.ixnoza.downph.activity.MainActivity;

public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
    public SdkInitListener(MainActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public final MainActivity activity;
    public final int type;

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        activity.interstitialAd = new MaxInterstitialAd("interstitial", activity);
        // Set before loadAd, so the load's result callbacks reach the activity.
        activity.interstitialAd.setListener(activity);
        activity.interstitialAd.loadAd();
    }
}
