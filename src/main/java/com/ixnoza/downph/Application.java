/*
 * Publishes the running Application through the static instance and, in onCreate, builds an
 * explicit Intent aimed at DownloadManager; mainListener is an open slot for a MainActivity
 * listener.
 */
package com.ixnoza.downph;

import android.content.Intent;

import com.ixnoza.downph.activity.MainActivity;
import com.ixnoza.downph.manager_download.DownloadManager;

public class Application extends android.app.Application {
    public static Application instance;

    public Intent downloadIntent;

    public MainActivity.MainListener mainListener;


    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        downloadIntent = new Intent(this.getApplicationContext(), DownloadManager.class);
    }
}
