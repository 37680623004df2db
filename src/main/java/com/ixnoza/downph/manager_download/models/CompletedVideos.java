package com.ixnoza.downph.manager_download.models;

import android.content.Context;

import java.io.File;
import java.util.List;

/** File names (with extension) of the finished downloads, oldest first, in the app's files dir. */
public class CompletedVideos {
    static final String FILE_NAME = "completed_videos.ser";

    /** The live list: the completed screen shows it, and save stores its changes. */
    public final List<String> list;

    private CompletedVideos(List<String> list) {
        this.list = list;
    }

    public static CompletedVideos load(Context context) {
        return new CompletedVideos(DownloadQueues.<String>read(new File(context.getFilesDir(), FILE_NAME)));
    }

    /** A name already listed (the same file downloaded again) is not listed twice. */
    public void addVideo(Context context, String fileName) {
        if (!list.contains(fileName)) {
            list.add(fileName);
        }
        save(context);
    }

    public void save(Context context) {
        DownloadQueues.write(new File(context.getFilesDir(), FILE_NAME), list);
    }
}
