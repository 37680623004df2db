/*
 * Downloads the top video of a stored download queue as an HLS stream, appending each media
 * segment to one .ts file in the download directory, as a WorkManager worker. doWork first
 * promotes itself to a foreground worker with an ongoing notification, then loads the queue and
 * reads a resume index kept in shared preferences under the video's name. The loop asks
 * getSegmentUrl for the segment at that index: the playlist is fetched and parsed once into the
 * manifest field, and each segment URI is resolved against the playlist's final URL. Each segment
 * is buffered in memory, appended to the file, and the index is saved. At the end of the list the
 * video is marked complete, and when no listener is registered the next queued video is started as
 * a new work request.
 */
package com.ixnoza.downph.manager_download;

import ui.CompleteTask;
import app.download.ui.DownloadsInProgressFragment;
import ui.RefreshTask;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.ForegroundInfo;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.common.AppConfig;

import com.ixnoza.downph.Application;
import com.ixnoza.downph.R;
import com.ixnoza.downph.activity.MainActivity;
import com.ixnoza.downph.manager_download.models.CompletedVideos;
import com.ixnoza.downph.manager_download.models.DownloadQueues;
import com.ixnoza.downph.manager_download.models.DownloadVideo;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.List;

import progress.DownloadFileRecorder;
import progress.ProgressNotifier;

/**
 * One instance handles one queued video; the static fields below are shared by every instance and
 * by the UI that sets them.
 */
public class DownloadManager extends Worker {

   /**
    * The refresh posts check statusListener but cast this field, so the cast holds only while this
    * field also holds a DownloadsInProgressFragment.
    */
   public static ProgressCallback callback;
   /**
    * Replaced at the start of every doWork that finds a video, so it always refers to the latest
    * run.
    */
   public static ProgressNotifier progressNotifier;
   /**
    * When non-null, completion is handed to the fragment through a CompleteTask, and this worker
    * neither removes the video from the queue nor starts the next one.
    */
   public static StatusListener statusListener;
   /**
    * Holds a long resume index per video name, plus the isDownloading flag that gates the segment
    * loop.
    */
   public SharedPreferences progressPrefs;
   /**
    * Null until getSegmentUrl first parses the playlist, then reused for every later segment of
    * this run; it stays null if that parse failed.
    */
   public HlsMediaPlaylist manifest;

   /**
    * Final URL of the playlist connection, used as the base for resolving relative segment URIs.
    */
   public String playlistUrl;
   /**
    * Holds the bytes of one segment at a time and is reset after each append; being static, it is
    * shared across instances.
    */
   public static ByteArrayOutputStream segmentBuffer;

   public DownloadManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
      super(context, workerParams);
   }

   @Override
   public final Result doWork() {
      Context context = getApplicationContext();
      Intent intent = new Intent(context, MainActivity.class);
      intent.putExtra("KEYF", "fs");
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      // From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE is passed there and
      // FLAG_UPDATE_CURRENT only on older versions.
      PendingIntent pendingIntent = PendingIntent.getActivity(
              context,
              0,
              intent,
              Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
      ForegroundInfo foregroundInfo;
      // Before API 26 the compat builder ignores the channel id, so the same constant serves both
      // branches.
      String CHANNEL_ID = "32123";
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         CharSequence name = context.getString(R.string.app_name);
         NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_NONE);
         channel.setLightColor(Color.BLUE);
         channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
         NotificationManager service = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
         service.createNotificationChannel(channel);


         NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
         notificationBuilder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
         notificationBuilder.setColor(Application.instance.getApplicationContext().getColor(R.color.darkcolor));
         notificationBuilder.setContentTitle(context.getResources().getString(R.string.app_name));
         notificationBuilder.setContentText(context.getString(R.string.view_downloads));
         notificationBuilder.setPriority(5);
         notificationBuilder.setCategory(Notification.CATEGORY_SERVICE);
         notificationBuilder.setContentIntent(pendingIntent);
         notificationBuilder.setOngoing(true);
         notificationBuilder.setSmallIcon(android.R.drawable.ic_dialog_info);
         Notification notification = notificationBuilder.build();
         // Foreground notification id 2 here and 1 below; both differ from the progress
         // notification id cancelled on completion.
         foregroundInfo = new ForegroundInfo(2, notification);
      } else {
         NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
         notificationBuilder.setContentTitle(context.getResources().getString(R.string.app_name));
         notificationBuilder.setTicker(context.getString(R.string.app_name));
         notificationBuilder.setContentText(context.getString(R.string.view_downloads));
         notificationBuilder.setSmallIcon(android.R.drawable.ic_dialog_info);
         notificationBuilder.setContentIntent(pendingIntent);
         notificationBuilder.setOngoing(true);
         Notification notification = notificationBuilder.build();
         notification.flags |= Notification.FLAG_NO_CLEAR;
         foregroundInfo = new ForegroundInfo(1, notification);
      }
      // The promotion is not awaited; the download proceeds while it is applied.
      setForegroundAsync(foregroundInfo);
      DownloadVideo downloadVideo;
      DownloadQueues downloadQueues = DownloadQueues.load(context);
      List<DownloadVideo> downloadVideos = downloadQueues.getList();
      downloadVideo = downloadQueues.getTopVideo();
      // An empty queue or a missing top entry ends the run with nothing downloaded.
      if (downloadVideos.size() <= 0 || downloadVideo == null) {
         return new Result.Success();
      }
      // The app-wide download intent is changed in place, so these extras overwrite whatever an
      // earlier run stored there.
      Intent itt = Application.instance.downloadIntent;
      itt.putExtra("name", downloadVideo.name);
      itt.putExtra("size", downloadVideo.size);
      DownloadManager.progressNotifier = new ProgressNotifier(itt);
      progressPrefs = context.getSharedPreferences(context.getString(R.string.downloadProgress), Context.MODE_PRIVATE);
      try {
         String oldPrefName = downloadVideo.name;
         if (DownloadManager.statusListener != null) {
            DownloadsInProgressFragment inProgressFragment = (DownloadsInProgressFragment) callback;
            new Handler(Looper.getMainLooper()).post(new RefreshTask(inProgressFragment, 0));
         }
         if (AppConfig.shouldShowProgress(Application.instance.getApplicationContext())) {
            progressNotifier.progressTask = progressNotifier.new ProgressTask();
            // run() is called directly, so the first progress update happens on this worker thread
            // before any download starts.
            progressNotifier.progressTask.run();
         }
         // The video name is both the file name stem and the preference key for the resume index.
         File file = new File(AppConfig.getDownloadDir(context), oldPrefName + ".ts");
         long index;
         // A nonzero stored index means resume: a stored 5 means segments 0 to 4 are already in
         // the file, and the loop starts at segment 5, appending after them. If the file is gone,
         // an empty one is created first.
         if (progressPrefs.getLong((oldPrefName), 0) != 0) {
            index = progressPrefs.getLong((oldPrefName), 0);
            progressPrefs.edit().putLong((oldPrefName), index).apply();
            if (!file.exists()) {
               if (!file.createNewFile()) {
                  Log.i("hub", "can not create file for download");
               }
            }
         } else {
            // With no resume point an earlier file under this name is removed first, so the new
            // segments do not follow its bytes. A failure to create the file is only logged.
            file.delete();
            if (!file.createNewFile()) {
               Log.i("hub", "can not create file for download");
            }
            index = 0;
            // Storing 0 reads the same as no entry, so a run stopped before its first segment
            // starts over from a fresh file.
            progressPrefs.edit().putLong((oldPrefName), 0).apply();
         }
         // If the file could not be created, the loop is skipped and the run still returns
         // Success.
         if (file.exists()) {
            new DownloadFileRecorder(context, file);
            segmentBuffer = new ByteArrayOutputStream();
            // Labelled so that the interrupt check inside the read loop can leave both loops at
            // once.
            segments:
            while (true) {
               // The flag defaults to true when absent; it is read before each segment, so
               // clearing it stops the run after the segment in progress.
               if (progressPrefs.getBoolean(context.getString(R.string.isDownloading), true)) {
                  String linkUrl = getSegmentUrl(downloadVideo.link, index);
                  if (linkUrl == null) {
                     // Network type: 0 none, 1 cellular, 2 wifi, 3 vpn
                     ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                     int networkType;
                     // API 23 and up reads transports from NetworkCapabilities, older versions the
                     // NetworkInfo type. Wifi is tested first, so a network reporting both wifi
                     // and cellular counts as 2.
                     if (Build.VERSION.SDK_INT >= 23) {
                        if (connectivityManager == null) {
                           networkType = 0;
                        } else {
                           NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                           if (capabilities == null) {
                              networkType = 0;
                           } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                              networkType = 2;
                           } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                              networkType = 1;
                           } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                              networkType = 3;
                           } else {
                              networkType = 0;
                           }
                        }
                     } else if (connectivityManager == null) {
                        networkType = 0;
                     } else {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetworkInfo == null) {
                           networkType = 0;
                        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                           networkType = 2;
                        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                           networkType = 1;
                        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_VPN) {
                           networkType = 3;
                        } else {
                           networkType = 0;
                        }
                     }
                     // A null URL with a network present and a playlist read is taken as the end
                     // of the list, so the download is finished. With no network, or when the
                     // playlist could not be read, the resume index stays stored and only the
                     // list is refreshed.
                     if (networkType > 0 && manifest != null) {
                        // The resume key is dropped first, so a later run for the same name starts
                        // from index 0.
                        progressPrefs.edit().remove((oldPrefName)).apply();
                        String newFileName = oldPrefName + ".ts";
                        file = new File(AppConfig.getDownloadDir(context), newFileName);
                        progressPrefs = context.getSharedPreferences(context.getString(R.string.downloadProgress), Context.MODE_PRIVATE);
                        progressPrefs.edit().remove((newFileName)).apply();
                        new DownloadFileRecorder(context, file);
                        // Progress callbacks are removed and the progress notification is
                        // cancelled before the completion notice, so no later progress update
                        // replaces it.
                        ProgressNotifier.ProgressTask progressTask = progressNotifier.progressTask;
                        if (progressTask != null) {
                           progressNotifier.handler.removeCallbacks(progressTask);
                        }
                        NotificationManager notificationManager = progressNotifier.notificationManager;
                        if (notificationManager != null) {
                           notificationManager.cancel(123344444);
                        }
                        progressNotifier.showCompleted();
                        if (DownloadManager.statusListener != null) {
                           DownloadsInProgressFragment inProgressFragment = (DownloadsInProgressFragment) statusListener;
                           new Handler(Looper.getMainLooper()).post(new CompleteTask(inProgressFragment, 1));
                        } else {
                           // Without a listener this worker does the bookkeeping itself: it
                           // removes the finished entry, records the .ts file name as completed,
                           // and starts the next queued video.
                           DownloadQueues downloadQueue = DownloadQueues.load(context);
                           downloadQueue.deleteTopVideo(context);
                           CompletedVideos completedVideos = CompletedVideos.load(context);
                           completedVideos.addVideo(context, newFileName);
                           downloadVideo = downloadQueue.getTopVideo();
                           if (downloadVideo != null) {
                              Intent downloadIntent = Application.instance.downloadIntent;
                              downloadIntent.putExtra("link", downloadVideo.link);
                              downloadIntent.putExtra("name", downloadVideo.name);
                              downloadIntent.putExtra("size", downloadVideo.size);
                              // The new worker loads the queue itself and takes its new top entry.
                              OneTimeWorkRequest downloadRequest = new OneTimeWorkRequest.Builder(DownloadManager.class)
                                      .addTag("0")
                                      .build();
                              WorkManager
                                      .getInstance(Application.instance)
                                      .enqueue(downloadRequest);
                           } else {
                              progressPrefs = context.getSharedPreferences(context.getString(R.string.downloadProgress), Context.MODE_PRIVATE);
                              // Once the queue is empty the flag is cleared, so later runs read
                              // false and stop before their first segment until something sets it
                              // back.
                              progressPrefs.edit().putBoolean(context.getString(R.string.isDownloading), false).apply();
                           }
                        }
                     } else {
                        if (DownloadManager.statusListener != null) {
                           DownloadsInProgressFragment inProgressFragment = (DownloadsInProgressFragment) callback;
                           new Handler(Looper.getMainLooper()).post(new RefreshTask(inProgressFragment, 0));
                        }
                     }
                     // Both branches end the worker; a refresh-only outcome keeps the resume index
                     // for the next run.
                     break;
                  }
                  try {
                     URLConnection conn = new URL(linkUrl).openConnection();
                     // Without a connection the same segment is tried again
                     if (conn != null) {
                        try (InputStream is = conn.getInputStream();
                             ReadableByteChannel rbc = Channels.newChannel(is);
                             WritableByteChannel wbc = Channels.newChannel(segmentBuffer)) {
                           // A 1 KB buffer: flip makes the read bytes writable, and compact keeps
                           // any bytes the write did not take before the next read, so no data is
                           // lost between passes.
                           ByteBuffer buffer = ByteBuffer.allocate(1024);
                           while (rbc.read(buffer) != -1) {
                              buffer.flip();
                              wbc.write(buffer);
                              buffer.compact();
                              // An interrupt ends the run before the partial segment is appended,
                              // so the saved index still points at it.
                              if (Thread.currentThread().isInterrupted()) {
                                 break segments;
                              }
                           }
                           // Append mode adds the whole segment after the file's existing bytes,
                           // and it is written only after the segment was fully read.
                           try (FileOutputStream stream = new FileOutputStream(file, true)) {
                              stream.write(segmentBuffer.toByteArray());
                           }
                           // The index is saved only after the append, so the stored value counts
                           // the segments already written.
                           index += 1;
                           progressPrefs.edit().putLong((oldPrefName), index).apply();
                           // Reset empties the buffer but keeps its capacity for the next segment.
                           segmentBuffer.reset();
                        }
                     }
                  } catch (FileNotFoundException e) {
                     // A missing segment finishes the download
                     progressPrefs.edit().remove((oldPrefName)).apply();
                     // The same completion steps as the end-of-list branch above.
                     String newFileName = oldPrefName + ".ts";
                     file = new File(AppConfig.getDownloadDir(context), newFileName);
                     progressPrefs = context.getSharedPreferences(context.getString(R.string.downloadProgress), Context.MODE_PRIVATE);
                     progressPrefs.edit().remove((newFileName)).apply();
                     new DownloadFileRecorder(context, file);
                     ProgressNotifier.ProgressTask progressTask = progressNotifier.progressTask;
                     if (progressTask != null) {
                        progressNotifier.handler.removeCallbacks(progressTask);
                     }
                     NotificationManager notificationManager = progressNotifier.notificationManager;
                     if (notificationManager != null) {
                        notificationManager.cancel(123344444);
                     }
                     progressNotifier.showCompleted();
                     if (DownloadManager.statusListener != null) {
                        DownloadsInProgressFragment inProgressFragment = (DownloadsInProgressFragment) statusListener;
                        new Handler(Looper.getMainLooper()).post(new CompleteTask(inProgressFragment, 1));
                     } else {
                        DownloadQueues downloadQueue = DownloadQueues.load(context);
                        downloadQueue.deleteTopVideo(context);
                        CompletedVideos completedVideos = CompletedVideos.load(context);
                        completedVideos.addVideo(context, newFileName);
                        downloadVideo = downloadQueue.getTopVideo();
                        if (downloadVideo != null) {
                           Intent downloadIntent = Application.instance.downloadIntent;
                           downloadIntent.putExtra("link", downloadVideo.link);
                           downloadIntent.putExtra("name", downloadVideo.name);
                           downloadIntent.putExtra("size", downloadVideo.size);
                           OneTimeWorkRequest downloadRequest = new OneTimeWorkRequest.Builder(DownloadManager.class)
                                   .addTag("0")
                                   .build();
                           WorkManager
                                   .getInstance(Application.instance)
                                   .enqueue(downloadRequest);
                        } else {
                           progressPrefs = context.getSharedPreferences(context.getString(R.string.downloadProgress), Context.MODE_PRIVATE);
                           progressPrefs.edit().putBoolean(context.getString(R.string.isDownloading), false).apply();
                        }
                     }
                     break;
                  } catch (IOException ex) {
                     ex.printStackTrace();
                     break;
                  }
               } else
               break;
            }
         }
      } catch (IOException ex) {
         // Reached by file creation failures outside the segment loop; the run still reports
         // Success.
         ex.printStackTrace();
      }
      return new Result.Success();
   }

   /**
    * Returns the absolute URL of the segment at segmentIndex, or null at or past the end of the
    * list or when the playlist cannot be fetched or parsed. The playlist is fetched only while
    * manifest is null.
    */
   public final String getSegmentUrl(String playlistURL, long segmentIndex) {
      HlsPlaylistParser playlistParser = new HlsPlaylistParser();
      URL successfulURL;
      URL url;
      URL segmentUrl;
      try {
         if (manifest == null) {
            url = new URL(playlistURL);
            URLConnection connection = url.openConnection();
            HlsPlaylist parseResult;
            try (InputStream is = connection.getInputStream()) {
               parseResult = playlistParser.parse(Uri.parse(playlistURL), is);
            }
            manifest = (HlsMediaPlaylist) parseResult;
            // Read after the stream was opened, so the URL reflects any redirect the connection
            // followed, and relative segment URIs resolve against where the playlist was really
            // served from.
            successfulURL = connection.getURL();
            playlistUrl = successfulURL.toString();
         }
         // Any index from the segment count upward yields null, which the caller treats as the end of the
         // download.
         if (manifest.segments.size() <= segmentIndex) {
            return null;
         } else {
            // The cast to int is safe here because the index is already below the segment count.
            HlsMediaPlaylist.Segment segment = manifest.segments.get((int) segmentIndex);
            // A relative segment URI is resolved against the playlist URL: "seg3.ts" in a playlist
            // at path "/v/index.m3u8" becomes "/v/seg3.ts" on the same host, while an absolute URI
            // is kept as it is.
            segmentUrl = new URL(new URL(playlistUrl), segment.url);
            return segmentUrl.toString();
         }
      } catch (IOException ex) {
         // A read or parse failure also returns null with manifest still unset, which the caller
         // tells apart from the end of the list.
         return null;
      }
   }

   /**
    * Has no methods; it serves only as the type of the static callback field, which is cast to the
    * fragment.
    */
   public interface ProgressCallback {
   }

   /**
    * Has no methods; a non-null statusListener decides who finishes the queue bookkeeping on
    * completion.
    */
   public interface StatusListener {
   }

}
