/*
 * Drives the downloads panel end to end under Robolectric. Each test first seeds state on disk:
 * the queue file through DownloadQueues, completed names through CompletedVideos, files in the
 * download dir and longs in the downloadProgress preferences. It then launches MainActivity with
 * start and acts through clicks, dialogs and touch events. Results are checked on screen through
 * row views and tab labels, and on disk through saved, which reads a fresh copy of the queue
 * rather than the screen's. idle and await advance the main looper so posted work runs between
 * steps.
 */
package app.download.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnoza.downph.Application;
import com.ixnoza.downph.LocalServer;
import com.ixnoza.downph.R;
import com.ixnoza.downph.activity.ExoPlayerActivity;
import com.ixnoza.downph.activity.MainActivity;
import com.ixnoza.downph.manager_download.DownloadManager;
import com.ixnoza.downph.manager_download.models.CompletedVideos;
import com.ixnoza.downph.manager_download.models.DownloadQueues;
import com.ixnoza.downph.manager_download.models.DownloadVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.common.AppConfig;

/** The downloads panel, through MainActivity as it builds it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsPanelTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> c;
    MainActivity a;
    HomeFragment h;
    DownloadsInProgressFragment q;

    void start(Intent intent) {
        // setup runs create, start, resume and visible; calling start again replaces all four
        // fields with the new activity's.
        a = (c = Robolectric.buildActivity(MainActivity.class, intent).setup()).get();
        idle();
        // The home fragment is reached through Application.instance.mainListener rather than the
        // fragment manager.
        h = (HomeFragment) Application.instance.mainListener;
        q = h.inProgressFragment;
    }

    static void idle() {
        // Moves the paused main looper's clock 50 ms ahead, running every task that is due by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with 20 ms sleeps, about 10 s of real time for worker threads, and
        // idles the looper on each pass; the final assert fails the test if the condition never
        // held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    void queue(String link, String... names) {
        // New videos are appended to whatever is already saved, so calling queue twice grows the
        // list.
        DownloadQueues queues = DownloadQueues.load(ctx);
        for (String name : names) {
            DownloadVideo v = new DownloadVideo();
            v.name = name;
            v.link = link;
            // Only a video named "big" gets a byte count, "2000"; every other name gets the label
            // "720p".
            v.size = name.equals("big") ? "2000" : "720p";
            queues.getList().add(v);
        }
        queues.save(ctx);
    }

    List<String> saved() {
        List<String> names = new ArrayList<>();
        // This is a fresh load from disk, so it shows what the screen has saved, not its in-memory
        // list.
        for (DownloadVideo v : DownloadQueues.load(ctx).getList()) names.add(v.name);
        return names;
    }

    File file(String name) throws Exception {
        File f = new File(AppConfig.getDownloadDir(ctx), name);
        // Writes 500 zero bytes; against a size of "2000" this gives the 25% that the progress row
        // asserts.
        Files.write(f.toPath(), new byte[500]);
        return f;
    }

    View row(int i) {
        // This is an index among laid-out children, which matches the adapter position only while
        // the list is unscrolled.
        return q.recyclerView.getChildAt(i);
    }

    String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    void assertPlays(String path, String name) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("file://" + new File(AppConfig.getDownloadDir(ctx), path).getAbsolutePath(), i.getStringExtra("keyplay"));
        assertEquals(name, i.getStringExtra("name_link"));
        assertTrue(a.adPendingOnResume);
    }

    SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this is the same named preferences file in which CompleteTask
        // clears the downloading flag.
        return ctx.getSharedPreferences(ctx.getString(R.string.downloadProgress), 0);
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; each event goes straight to the recycler, and
        // then posted work runs.
        q.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }

    @Test
    public void buttonOpensAndClosesPanel_notificationIntentOpensIt() {
        start(null);
        View panel = a.findViewById(R.id.content_downloads);
        assertEquals(View.GONE, panel.getVisibility());
        a.toggleButton.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(R.drawable.ic_arrow_back, shadowOf(a.toggleButton.getDrawable()).getCreatedFromResId());
        assertTrue(shadowOf(a.webView).wasOnPauseCalled());
        // commit is used, not apply, so the flag is on disk before the closing click reads it.
        prefs().edit().putBoolean(ctx.getString(R.string.isDownloading), true).commit();
        a.toggleButton.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // With a download flagged, closing the panel leaves activeIndicator visible and puts the
        // download-done system icon on the button, compared by resource id.
        assertEquals(View.VISIBLE, a.activeIndicator.getVisibility());
        assertTrue(shadowOf(a.webView).wasOnResumeCalled());
        assertEquals(shadowOf(ctx.getDrawable(android.R.drawable.stat_sys_download_done)).getCreatedFromResId(),
                shadowOf(a.toggleButton.getDrawable()).getCreatedFromResId());

        // The "KEYF"="fs" extra that the progress notification's tap intent carries opens the
        // panel at launch.
        start(new Intent(ctx, MainActivity.class).putExtra("KEYF", "fs"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.content_downloads).getVisibility());
    }

    @Test
    public void tabsShowTheirPageAndCarryCounts() {
        queue("x", "a", "b");
        // Two queued videos plus one completed name give the counts shown in both tab labels.
        CompletedVideos.load(ctx).addVideo(ctx, "done.ts");
        start(null);
        assertEquals("Queue (2)", h.homeTab.getText().toString());
        assertEquals("Completed (1)", h.downloadsTab.getText().toString());
        assertTrue(h.homeTab.isSelected());
        assertEquals(View.VISIBLE, a.findViewById(R.id.queuePage).getVisibility());
        h.downloadsTab.performClick();
        assertEquals(1, h.pager.getCurrentItem());
        assertTrue(h.downloadsTab.isSelected());
        assertFalse(h.homeTab.isSelected());
        assertEquals(View.GONE, a.findViewById(R.id.queuePage).getVisibility());
        h.homeTab.performClick();
        assertEquals(0, h.pager.getCurrentItem());
        assertTrue(h.homeTab.isSelected());
    }

    @Test
    public void queueScreenViewsRowsAndStartPause() throws Exception {
        start(null);
        c.pause().resume();
        assertSame(q, DownloadManager.statusListener);
        // With an empty queue, the instruction shows semDownload and the start button is hidden.
        assertEquals(ctx.getString(R.string.semDownload), q.rearrangeInstruction.getText().toString());
        assertEquals(View.GONE, q.startPauseButton.getVisibility());

        StringBuilder list = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:1\n");
        // The playlist has 3000 one-second segments, all served from the same /s.ts body.
        for (int i = 0; i < 3000; i++) list.append("#EXTINF:1,\ns.ts\n");
        LocalServer server = new LocalServer().put("/p.m3u8", list.toString()).put("/s.ts", "segment");
        queue(server.url("/p.m3u8"), "big");
        file("big.ts");
        h.onQueueChanged();
        assertEquals(View.GONE, q.rearrangeInstruction.getVisibility());
        assertEquals(View.VISIBLE, q.startPauseButton.getVisibility());
        // 500 bytes of 2000 give 25.00% in the text and a bar at 25.
        assertEquals(Formatter.formatFileSize(ctx, 500) + " / " + Formatter.formatFileSize(ctx, 2000) + " 25.00%",
                text(row(0), R.id.downloadProgressText));
        assertEquals(25, ((ProgressBar) row(0).findViewById(R.id.downloadProgressBar)).getProgress());
        queue("x", "hd");
        h.onQueueChanged();
        assertEquals(View.VISIBLE, q.rearrangeInstruction.getVisibility());
        assertEquals(ctx.getString(R.string.rearrange_instructions), q.rearrangeInstruction.getText().toString());
        // A second row with no file on disk shows "0KB" against its label.
        assertEquals("0KB / 720p", text(row(1), R.id.downloadProgressText));

        DownloadQueues queues = DownloadQueues.load(ctx);
        // The top item is switched to a label size through a separate loaded copy, and
        // onQueueChanged is called afterwards.
        queues.getTopVideo().size = "1080p";
        queues.save(ctx);
        h.onQueueChanged();
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            q.startPauseButton.performClick();
            idle();
            assertTrue(AppConfig.isDownloading(ctx));
            assertEquals("pause", q.startPauseButton.getText().toString());
            // Waits for both the ongoing progress notification and at least one request reaching
            // the server.
            await(() -> shadowOf(nm).getNotification(123344444) != null && !server.requests.isEmpty());
            q.startPauseButton.performClick();
            idle();
            assertFalse(AppConfig.isDownloading(ctx));
            assertEquals("start", q.startPauseButton.getText().toString());
            assertNull(shadowOf(nm).getNotification(123344444));
            // After pause, the progress notification is gone and the row's bar is determinate
            // again.
            assertFalse(((ProgressBar) row(0).findViewById(R.id.downloadProgressBar)).isIndeterminate());
            // The worker ran, and ends after at most one more segment.
            int n;
            // Polls every 200 ms until no new request arrives, so the worker has stopped before
            // the server closes.
            do {
                n = server.requests.size();
                Thread.sleep(200);
            } while (n != server.requests.size());
            // The worker's first fetch is the playlist; the logged entry starts with its path,
            // followed by the User-Agent.
            assertTrue(server.requests.get(0).startsWith("/p.m3u8"));
        } finally {
            server.close();
        }
    }

    @Test
    public void queuedRowPlaysRenamesAndDeletes() throws Exception {
        queue("x", "a", "b");
        File partial = file("a.ts");
        file("b.ts");
        // Per-video longs are keyed by video name; renaming and deleting must move or drop them.
        prefs().edit().putLong("a", 3).putLong("b", 2).commit();
        start(null);
        row(0).findViewById(R.id.playVideoInProgress).performClick();
        assertPlays("a.ts", "a");

        row(0).findViewById(R.id.renameDownloadVideo).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("c");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("c", "b"), saved());
        assertEquals("c", text(row(0), R.id.downloadVideoName));
        // Renaming also renames a.ts to c.ts and moves the "a" long to "c".
        assertFalse(partial.exists());
        assertTrue(new File(partial.getParentFile(), "c.ts").exists());
        assertEquals(3, prefs().getLong("c", 0));
        assertFalse(prefs().contains("a"));

        // Row 1 is "b"; deleting it removes its file and its long and updates the tab count.
        row(1).findViewById(R.id.deleteDownloadItem).performClick();
        idle();
        assertEquals(List.of("c"), saved());
        assertEquals(1, q.recyclerView.getChildCount());
        assertFalse(new File(partial.getParentFile(), "b.ts").exists());
        assertFalse(prefs().contains("b"));
        assertEquals("Queue (1)", h.homeTab.getText().toString());
    }

    @Test
    public void draggingMoveButtonReordersAndSavesOnDrop() {
        queue("x", "a", "b", "c");
        start(null);
        // Opening the panel lays the rows out, so the handle has a size and a position.
        a.toggleButton.performClick();
        idle();
        View handle = row(0).findViewById(R.id.moveButton);
        Rect r = new Rect(0, 0, handle.getWidth(), handle.getHeight());
        // Converts the handle's bounds into recycler coordinates, where the touch events are
        // dispatched.
        q.recyclerView.offsetDescendantRectToMyCoords(handle, r);
        touch(MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        assertEquals(0, q.getDownloadsAdapter().hiddenPosition);
        assertEquals(View.INVISIBLE, row(0).getVisibility());
        // Moving to the middle of row 1 swaps the in-memory list, and the hidden slot follows the
        // dragged item; the saved file keeps the old order until the drop.
        touch(MotionEvent.ACTION_MOVE, r.centerX(), row(1).getTop() + row(1).getHeight() / 2f);
        assertEquals("b", q.videos.get(0).name);
        assertEquals("a", q.videos.get(1).name);
        assertEquals(View.INVISIBLE, row(1).getVisibility());
        assertEquals(List.of("a", "b", "c"), saved());
        touch(MotionEvent.ACTION_UP, r.centerX(), row(1).getTop() + 1);
        assertEquals(-1, q.getDownloadsAdapter().hiddenPosition);
        assertEquals(View.VISIBLE, row(1).getVisibility());
        assertEquals(List.of("b", "a", "c"), saved());
    }

    @Test
    public void completedRowPlays_clearAsksThenEmptiesList() throws Exception {
        CompletedVideos done = CompletedVideos.load(ctx);
        done.addVideo(ctx, "x.ts");
        done.addVideo(ctx, "y.ts");
        // Only x.ts exists on disk, and clearing must leave it there.
        File kept = file("x.ts");
        start(null);
        h.downloadsTab.performClick();
        ViewGroup rows = h.completedFragment.recyclerView;
        assertEquals("y.ts", ((TextView) rows.getChildAt(1)).getText().toString());
        rows.getChildAt(1).performClick();
        // The row plays by file name and passes the name without ".ts"; y.ts does not exist, yet
        // the intent is still sent.
        assertPlays("y.ts", "y");

        a.findViewById(R.id.clearButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Both rows remain while the confirmation is open: clearing waits for the positive button.
        assertEquals(2, rows.getChildCount());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, rows.getChildCount());
        assertTrue(CompletedVideos.load(ctx).list.isEmpty());
        // Clearing empties the stored list but leaves downloaded files in place.
        assertTrue(kept.exists());
        assertEquals("Completed (0)", h.downloadsTab.getText().toString());
    }
}
