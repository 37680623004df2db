package com.ixnoza.downph.manager_download.models;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The download queue, top first, kept as one serialized list in the app's files dir. The worker
 * and the queue screen each load their own copy; the screen saves after every change.
 */
public class DownloadQueues {
    static final String FILE_NAME = "download_queue.ser";

    private final ArrayList<DownloadVideo> videos;

    private DownloadQueues(ArrayList<DownloadVideo> videos) {
        this.videos = videos;
    }

    public static DownloadQueues load(Context context) {
        return new DownloadQueues(read(new File(context.getFilesDir(), FILE_NAME)));
    }

    /** The live list: changes to it are stored by the next save. */
    public List<DownloadVideo> getList() {
        return videos;
    }

    public DownloadVideo getTopVideo() {
        return videos.isEmpty() ? null : videos.get(0);
    }

    public void deleteTopVideo(Context context) {
        if (!videos.isEmpty()) {
            videos.remove(0);
        }
        save(context);
    }

    public void save(Context context) {
        write(new File(context.getFilesDir(), FILE_NAME), videos);
    }

    /** A missing or unreadable file reads as an empty list. */
    @SuppressWarnings("unchecked")
    static synchronized <T> ArrayList<T> read(File file) {
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (ArrayList<T>) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException ex) {
            ex.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** Writes a temporary file and renames it, so a reader never sees half a list. */
    static synchronized void write(File file, List<?> list) {
        File tmp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(new ArrayList<>(list));
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
        }
    }
}
