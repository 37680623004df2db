/*
 * Runs the DownloadManager worker through WorkManager against HLS playlists served by LocalServer
 * on 127.0.0.1. Each test checks the written .ts files, the resume index kept per video name in
 * the downloadProgress preferences, the download queue, the completed list and the notifications.
 * The three segments differ in fill byte and length, so a file's bytes show which segments were
 * fetched and in what order. Tests queue videos with queue(), then set the isDownloading flag and
 * enqueue the worker with start(). They wait either for the flag to clear with await(), or, where
 * no completion is expected, for a Sentinel worker queued behind the download with drain().
 */
package com.ixnoza.downph.manager_download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixnoza.downph.LocalServer;
import com.ixnoza.downph.R;
import com.ixnoza.downph.activity.MainActivity;
import com.ixnoza.downph.manager_download.models.CompletedVideos;
import com.ixnoza.downph.manager_download.models.DownloadQueues;
import com.ixnoza.downph.manager_download.models.DownloadVideo;
import com.ixnoza.downph.model.ResolutionModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import app.common.AppConfig;
import app.download.ui.DownloadsInProgressFragment;

/** DownloadManager run by the WorkManager stand-in against HLS served on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * 3000 bytes of 'a', 700 of 'b' and 50 of 'c'. The different lengths make any dropped,
     * repeated or reordered segment change the file's bytes.
     */
    private static final byte[] S1 = seg('a', 3000), S2 = seg('b', 700), S3 = seg('c', 50);
    /**
     * WorkManager builds Sentinel itself from its class, so the latch can only reach it through a
     * static field. drain() installs a fresh latch each time.
     */
    private static CountDownLatch drained;
    private final Context ctx = RuntimeEnvironment.getApplication();
    private LocalServer server;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws IOException {
        // Cleared before and after each test, so no test starts with a listener another test
        // registered.
        forgetScreen();
        server = new LocalServer();
        // Segments go in as raw bytes; playlists go in as text through put.
        server.files.put("/s1.ts", S1);
        server.files.put("/s2.ts", S2);
        server.files.put("/s3.ts", S3);
        // a.m3u8 yields S1 then S2; b.m3u8 yields S3 alone.
        server.put("/a.m3u8", playlist("s1.ts", "s2.ts"));
        server.put("/b.m3u8", playlist("s3.ts"));
        notifications = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        server.close();
        forgetScreen();
    }

    /** DownloadManager's listeners are static and would outlive the test's activity. */
    private static void forgetScreen() {
        DownloadManager.callback = null;
        DownloadManager.statusListener = null;
        DownloadManager.progressNotifier = null;
    }

    @Test
    public void downloadButtonQueuesShowsAndDownloads() throws Exception {
        // A real activity, so the download click goes through MainActivity's interstitial
        // handling.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ResolutionModel model = new ResolutionModel();
        model.setResolution("720p");
        model.setLink(server.url("/a.m3u8"));
        activity.resolutions.add(model);
        // The row is added by hand instead of by fetching a master playlist. notifyDataSetChanged
        // makes the recycler lay out its child view before the click.
        activity.resolutionAdapter.notifyDataSetChanged();
        // The name field's text becomes the queued video's name.
        activity.nameInput.setText("clip");
        ViewGroup results = activity.findViewById(R.id.recycler_resolution);
        results.getChildAt(0).findViewById(R.id.download).performClick();
        // One task: the interstitial shows and hides, and the download starts. The download's end
        // (CompleteTask) waits for the main looper, so the queue can be seen first.
        shadowOf(Looper.getMainLooper()).runOneTask();

        DownloadVideo queued = DownloadQueues.load(ctx).getTopVideo();
        assertEquals("clip", queued.name);
        // size holds the resolution label of the clicked row, not a byte count.
        assertEquals("720p", queued.size);
        assertEquals(server.url("/a.m3u8"), queued.link);
        // The click registered the downloads fragment as DownloadManager's static callback.
        DownloadsInProgressFragment screen = (DownloadsInProgressFragment) DownloadManager.callback;
        assertEquals("clip", screen.videos.get(0).name);
        assertTrue(AppConfig.isDownloading(ctx));
        // The panel is closed: the active badge shows while downloads run, and goes when they end.
        assertEquals(View.VISIBLE, activity.activeIndicator.getVisibility());

        // The screen listens, so CompleteTask moves the video and clears the flag.
        await(() -> !AppConfig.isDownloading(ctx));
        // The file must be exactly S1 followed by S2.
        assertArrayEquals(concat(S1, S2), ts("clip"));
        assertEquals(List.of("clip.ts"), CompletedVideos.load(ctx).list);
        assertTrue(DownloadQueues.load(ctx).getList().isEmpty());
        assertTrue(screen.videos.isEmpty());
        // The progress notification is gone and one titled with the file name has been posted.
        assertCompleted("clip.ts");
        assertEquals(View.GONE, activity.activeIndicator.getVisibility());
    }

    @Test
    public void workerAppendsSegmentsAndChainsNextVideoWithoutScreen() throws Exception {
        queue(video("one", "/a.m3u8"), video("two", "/b.m3u8"));
        // A file already exists for "one", but no index is saved for it. It ends as S1 followed by
        // S2 only, so the earlier bytes are not kept.
        Files.write(file("one").toPath(), S3);
        // No activity or screen exists, so the move from "one" to "two" happens inside the worker
        // run.
        start();
        await(() -> !AppConfig.isDownloading(ctx));
        assertArrayEquals(concat(S1, S2), ts("one"));
        assertArrayEquals(S3, ts("two"));
        assertEquals(List.of("one.ts", "two.ts"), CompletedVideos.load(ctx).list);
        assertTrue(DownloadQueues.load(ctx).getList().isEmpty());
        assertCompleted("two.ts");
        // Both finished files are handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file("one").getAbsolutePath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file("two").getAbsolutePath()));
    }

    @Test
    public void savedIndexResumesAndAppends() throws Exception {
        server.put("/r.m3u8", playlist("s1.ts", "s2.ts", "s3.ts"));
        queue(video("r", "/r.m3u8"));
        // The file holds S1 and the saved index is 1, meaning one segment is already done.
        Files.write(file("r").toPath(), S1);
        prefs().edit().putLong("r", 1).apply();
        start();
        await(() -> !AppConfig.isDownloading(ctx));
        assertArrayEquals(concat(S1, S2, S3), ts("r"));
        // Resuming skips every segment below the saved index, so s1.ts is never requested.
        assertFalse(server.requests.stream().anyMatch(r -> r.startsWith("/s1.ts")));
        // The index entry is removed once the video completes.
        assertFalse(prefs().contains("r"));
        assertEquals(List.of("r.ts"), CompletedVideos.load(ctx).list);
    }

    @Test
    public void clearedFlagEndsRunAndKeepsIndex() throws Exception {
        queue(video("p", "/a.m3u8"));
        // An index is saved, but the flag is explicitly false.
        prefs().edit().putLong("p", 1).putBoolean(ctx.getString(R.string.isDownloading), false).apply();
        // Enqueued directly instead of through start(), which would set the flag. drain() is used
        // because the flag never changes.
        WorkManager.getInstance(ctx).enqueue(request());
        drain();
        assertEquals(1, prefs().getLong("p", 0));
        assertEquals(0, ts("p").length);
        // With the flag cleared, the run ends before any request: the index, queue and file are
        // untouched.
        assertTrue(server.requests.isEmpty());
        assertEquals("p", DownloadQueues.load(ctx).getTopVideo().name);
        assertTrue(CompletedVideos.load(ctx).list.isEmpty());
    }

    @Test
    public void missingSegmentFinishesDownload() throws Exception {
        // gone.ts is not served.
        server.put("/m.m3u8", playlist("s1.ts", "gone.ts", "s2.ts"));
        queue(video("m", "/m.m3u8"));
        start();
        await(() -> !AppConfig.isDownloading(ctx));
        // Only S1 is written. The missing segment ends the video, s2.ts is never appended, and the
        // video still counts as completed.
        assertArrayEquals(S1, ts("m"));
        assertFalse(prefs().contains("m"));
        assertEquals(List.of("m.ts"), CompletedVideos.load(ctx).list);
        assertTrue(DownloadQueues.load(ctx).getList().isEmpty());
        assertCompleted("m.ts");
    }

    @Test
    public void unreadablePlaylistKeepsVideoQueued() throws Exception {
        // The playlist path is not served.
        queue(video("u", "/none.m3u8"));
        start();
        // The run is awaited through the Sentinel rather than the flag, since no completion is
        // expected.
        drain();
        assertEquals("u", DownloadQueues.load(ctx).getTopVideo().name);
        assertTrue(CompletedVideos.load(ctx).list.isEmpty());
    }

    @Test
    public void notificationsWhileRunningAndOtherErrorKeepsIndex() throws Exception {
        // A loopback socket on a free port with a backlog of 1. Pointing segment two at it lets
        // the test hold the worker mid-download. The 10 s timeout makes accept fail instead of
        // hanging if the worker never connects.
        try (ServerSocket held = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            held.setSoTimeout(10_000);
            // An absolute segment URL, used as given instead of being resolved against the
            // playlist address.
            server.put("/h.m3u8", playlist("s1.ts", "http://127.0.0.1:" + held.getLocalPort() + "/h2.ts"));
            queue(video("h", "/h.m3u8"));
            start();
            try (Socket segmentTwo = held.accept()) {
                // Segment one is written; the worker waits for segment two.
                String view = ctx.getString(R.string.view_downloads);
                // While running, a notification with the view-downloads text is posted.
                assertTrue(notifications.getAllNotifications().stream().anyMatch(n -> view.equals(text(n))));
                // Advancing the main looper by one second lets the progress notification refresh.
                idleFor(1);
                String shown = text(notifications.getNotification(123344444));
                // The text begins with the size written so far, S1's 3000 bytes, formatted.
                assertTrue(shown, shown.startsWith(Formatter.formatShortFileSize(ctx, S1.length)));
                // Guards the previous check: it could not pass by matching a zero size.
                assertNotEquals(Formatter.formatShortFileSize(ctx, 0), Formatter.formatShortFileSize(ctx, S1.length));
                OutputStream out = segmentTwo.getOutputStream();
                // A 500 reply with an empty body. Unlike the unserved segment in
                // missingSegmentFinishesDownload, this error keeps the index at 1 and the video
                // queued.
                out.write("HTTP/1.1 500 Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
            drain();
        }
        assertArrayEquals(S1, ts("h"));
        assertEquals(1, prefs().getLong("h", 0));
        assertEquals("h", DownloadQueues.load(ctx).getTopVideo().name);
        assertTrue(CompletedVideos.load(ctx).list.isEmpty());
    }

    /** Runs after every request queued before it: the stand-in runs one request at a time. */
    public static class Sentinel extends Worker {
        public Sentinel(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            // Reaching this means every request queued ahead of the Sentinel has run.
            drained.countDown();
            return new Result.Success();
        }
    }

    private void drain() throws InterruptedException {
        // A fresh latch each time, since a latch that has been counted down cannot be reset.
        drained = new CountDownLatch(1);
        WorkManager.getInstance(ctx).enqueue(new OneTimeWorkRequest.Builder(Sentinel.class).build());
        await(() -> drained.getCount() == 0);
    }

    private void start() {
        // Set before enqueueing, because a run that finds the flag cleared stops at once, as
        // clearedFlagEndsRunAndKeepsIndex shows.
        prefs().edit().putBoolean(ctx.getString(R.string.isDownloading), true).apply();
        WorkManager.getInstance(ctx).enqueue(request());
    }

    private static OneTimeWorkRequest request() {
        return new OneTimeWorkRequest.Builder(DownloadManager.class).addTag("0").build();
    }

    private void assertCompleted(String title) {
        // The ongoing notification under this id must be gone, and a notification titled with the
        // file name must be posted.
        assertNull(notifications.getNotification(123344444));
        assertTrue(notifications.getAllNotifications().stream()
                .anyMatch(n -> title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))));
    }

    private static String text(Notification n) {
        assertNotNull(n);
        // String.valueOf turns a missing text into "null" instead of throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Polls up to 10 s, letting posted main-thread work run meanwhile. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Idles before each sleep, and once more after the loop, so main-thread work posted in the
        // last round runs before the final check.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue(done.getAsBoolean());
    }

    private void queue(DownloadVideo... videos) {
        DownloadQueues queues = DownloadQueues.load(ctx);
        // Appends to the saved queue in the given order and writes it back. The first video given
        // becomes the top of the queue.
        queues.getList().addAll(List.of(videos));
        queues.save(ctx);
    }

    private DownloadVideo video(String name, String path) {
        DownloadVideo video = new DownloadVideo();
        video.name = name;
        video.link = server.url(path);
        // Only a label; the worker's results here do not depend on it.
        video.size = "480p";
        return video;
    }

    private SharedPreferences prefs() {
        return ctx.getSharedPreferences(ctx.getString(R.string.downloadProgress), Context.MODE_PRIVATE);
    }

    private File file(String name) {
        return new File(AppConfig.getDownloadDir(ctx), name + ".ts");
    }

    private byte[] ts(String name) throws IOException {
        // A file that does not exist reads as an empty array, so "nothing written" compares as
        // length 0.
        return file(name).exists() ? Files.readAllBytes(file(name).toPath()) : new byte[0];
    }

    private static String playlist(String... segments) {
        // Each segment lasts 4 s and the list ends with EXT-X-ENDLIST, making a complete media
        // playlist. Relative names resolve against the playlist's address on the server.
        StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:4\n");
        for (String segment : segments) text.append("#EXTINF:4.0,\n").append(segment).append('\n');
        return text.append("#EXT-X-ENDLIST\n").toString();
    }

    private static byte[] seg(char fill, int length) {
        byte[] bytes = new byte[length];
        // Every byte is the fill character cast to a byte.
        java.util.Arrays.fill(bytes, (byte) fill);
        return bytes;
    }

    private static byte[] concat(byte[]... parts) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] part : parts) out.write(part);
        return out.toByteArray();
    }
}
