/*
 * Runs a row's download button: it either starts the download of the row's link at once or defers
 * it behind the interstitial.
 */
package app.listeners;

import android.view.View;

import app.common.AppConfig;

import com.ixnoza.downph.activity.MainActivity;
import com.ixnoza.downph.model.ResolutionModel;

// The download button: with an interstitial ready the download waits until the ad is done
public final class ResolutionPlayListener implements View.OnClickListener {
    public ResolutionPlayListener(MainActivity.ResolutionAdapter.ResolutionViewHolder holder, ResolutionModel model) {
        this.holder = holder;
        this.model = model;
    }

    public final MainActivity.ResolutionAdapter.ResolutionViewHolder holder;
    public final ResolutionModel model;

    @Override
    public final void onClick(View v) {
        MainActivity a = (MainActivity) holder.itemView.getContext();
        if (a.interstitialAd != null && a.interstitialAd.isReady()) {
            // The link and flag are stored on the activity before the ad shows, so the download
            // can be started once the ad is done.
            a.pendingUrl = model.getLink();
            a.pendingDownload = true;
            a.showInterstitial();
        } else {
            // With no ad, or with one not yet loaded, the download is queued at once.
            AppConfig.startDownload(a, model.getLink());
        }
    }
}
