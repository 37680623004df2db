/*
 * Runs a typed action on a target object. Only type 12 acts: it casts the target to MainActivity
 * and reloads its interstitial ad, which must already have been created.
 */
package app.tasks;

import com.ixnoza.downph.activity.MainActivity;

public final class AdRetryTask implements Runnable {
    public AdRetryTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    public final Object target;
    public final int type;

    @Override
    public final void run() {
        switch (type) {
            case 12:
                // The delayed retry after a failed ad load.
                ((MainActivity) target).interstitialAd.loadAd();
                break;
            default:
                break;
        }
    }
}
