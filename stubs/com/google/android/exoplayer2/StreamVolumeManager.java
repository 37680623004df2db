// Stand-in for ExoPlayer 2.18's StreamVolumeManager: the application context and the volume
// receiver (none is registered here).
package com.google.android.exoplayer2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class StreamVolumeManager {
    public final Context applicationContext;
    public VolumeChangeReceiver receiver;

    public StreamVolumeManager(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static final class VolumeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
