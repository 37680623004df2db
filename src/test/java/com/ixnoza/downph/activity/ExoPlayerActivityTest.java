/*
 * Tests ExoPlayerActivity by launching it with the "keyplay" and "name_link" extras the app sends,
 * pointing either at a LocalServer URL or at a small file in the files dir. create builds the
 * activity without starting it, so tests can check the state before playback; open then starts it
 * and polls the main looper until buffering ends. Each test reads the player, views and dialogs
 * straight from the activity's fields. Any server a test makes is closed afterwards.
 */
package com.ixnoza.downph.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import app.common.AppConfig;
import app.media.metadata.MdtaMetadataEntry;
import app.media.metadata.MotionPhotoMetadataEntry;
import app.media.metadata.SmtaMetadataEntry;

import com.ixnoza.downph.LocalServer;
import com.ixnoza.downph.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayerActivityTest {
    private LocalServer server;
    private ActivityController<ExoPlayerActivity> controller;

    @After
    public void close() {
        // Only some tests start a server, hence the null check.
        if (server != null) server.close();
    }

    /** Created from the intent the app sends; not yet started. */
    private ExoPlayerActivity create(String keyplay) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExoPlayerActivity.class)
                .putExtra("keyplay", keyplay).putExtra("name_link", "Clip");
        controller = Robolectric.buildActivity(ExoPlayerActivity.class, intent).create();
        return controller.get();
    }

    /** Shown, then waits (bounded) until the player leaves buffering. */
    private ExoPlayerActivity open(ExoPlayerActivity a) throws InterruptedException {
        controller.start().resume().visible();
        // The wait is bounded at 200 polls of 50 ms, about 10 s; state 2 is the buffering state
        // the helper's comment names, and a timeout simply returns the activity as it is.
        for (int i = 0; i < 200 && a.exoPlayer.playbackInfo.playbackState == 2; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        return a;
    }

    /** Plays a file the test writes. */
    private ExoPlayerActivity playing() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.ts");
        // The file is rewritten on each call, so every test starts from the same three bytes.
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        return open(create("file://" + file.getAbsolutePath()));
    }

    private void touch(ExoPlayerActivity a, int action, float x, float y) {
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void playsTheLinkUnderItsName() throws Exception {
        server = new LocalServer().put("/v.mp4", "media");
        ExoPlayerActivity a = create(server.url("/v.mp4"));
        assertEquals("Clip", a.headerText.getText().toString());
        assertEquals(View.VISIBLE, a.bufferingProgress.getVisibility());
        open(a);
        assertEquals(View.GONE, a.bufferingProgress.getVisibility());
        assertTrue(a.exoPlayer.isPlaying());
        long at = a.exoPlayer.getCurrentPosition();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The position advances by exactly the 2000 ms the looper clock moved, so playback is
        // timed by that clock.
        assertEquals(at + 2000, a.exoPlayer.getCurrentPosition());
        // The first logged request shows that the player sends AppConfig.userAgent.
        assertEquals("/v.mp4 " + AppConfig.userAgent, server.requests.get(0));
    }

    @Test
    public void fastForwardSkipsTenSeconds() throws Exception {
        ExoPlayerActivity a = playing();
        long at = a.exoPlayer.getCurrentPosition();
        a.fastForwardButton.performClick();
        assertEquals(at + 10_000, a.exoPlayer.getCurrentPosition());
    }

    @Test
    public void fullTogglesResizeModeAndIcon() throws Exception {
        ExoPlayerActivity a = playing();
        a.fullscreenButton.performClick();
        // Each tap swaps resizeMode between 4 and 0 and changes the button's background icon with
        // it.
        assertEquals(4, a.playerView.resizeMode);
        assertEquals(R.drawable.ic_baseline_fullscreen_exit_24, shadowOf(a.fullscreenButton.getBackground()).getCreatedFromResId());
        a.fullscreenButton.performClick();
        assertEquals(0, a.playerView.resizeMode);
        assertEquals(R.drawable.ic_baseline_fullscreen_24, shadowOf(a.fullscreenButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void headerBackAndEndReleaseAndClose() throws Exception {
        // There are three ways out, each tried with a fresh activity: tapping the header, pressing
        // back, and the player listener reporting state 4.
        for (int way = 0; way < 3; way++) {
            ExoPlayerActivity a = playing();
            if (way == 0) a.findViewById(R.id.layout_header_view).performClick();
            else if (way == 1) a.onBackPressed();
            else a.playerListener.onPlaybackStateChanged(4);
            // Every way releases the player, finishes the activity and hands orientation back to
            // the user.
            assertNull(a.exoPlayer);
            assertTrue(a.isFinishing());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, a.getRequestedOrientation());
        }
        // A rotation destroys the activity without back press: the player is released there.
        ExoPlayerActivity a = playing();
        // The checks below read the old instance a; controller.get returns the recreated one.
        controller.recreate();
        assertNull(a.exoPlayer);
        assertFalse(controller.get().isFinishing());
    }

    @Test
    @Config(qualifiers = "+land")
    public void swipesChangeBrightnessOrVolume() throws Exception {
        ExoPlayerActivity a = playing();
        // Brightness starts at 51 of 255, so the asserted window brightness, (51 + 39) / 255, is
        // 90/255, about 0.353, which matches the "35%" shown.
        Settings.System.putInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        touch(a, MotionEvent.ACTION_DOWN, 50, 250);
        // A 100 px upward drag at x = 50 shows volumeDialog and raises the window brightness.
        touch(a, MotionEvent.ACTION_MOVE, 50, 150);
        assertTrue(a.volumeDialog.isShowing());
        assertEquals("35%", a.timeText.getText().toString());
        assertEquals((51 + 39) / 255f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        touch(a, MotionEvent.ACTION_UP, 50, 150);
        assertFalse(a.volumeDialog.isShowing());

        int volume = a.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float x = a.screenHeight * 1.2f + 10;
        touch(a, MotionEvent.ACTION_DOWN, x, 250);
        touch(a, MotionEvent.ACTION_MOVE, x, 150);
        assertTrue(a.loadingDialog.isShowing());
        assertTrue(a.gestureText.getText().toString().matches("\\d+%"));
        // At the larger x, the same drag raises the music stream by two steps and shows
        // loadingDialog, and gestureText holds a bare percentage.
        assertEquals(volume + 2, a.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        touch(a, MotionEvent.ACTION_UP, x, 150);
        assertFalse(a.loadingDialog.isShowing());
    }

    @Test
    public void leavingPausesAndComingBackResumesThreeSecondsEarlier() throws Exception {
        ExoPlayerActivity a = playing();
        // Five seconds of looper time leave room to move back 3000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.pause().stop();
        assertFalse(a.exoPlayer.isPlaying());
        long at = a.exoPlayer.getCurrentPosition();
        controller.start().resume();
        assertTrue(a.exoPlayer.isPlaying());
        // Resuming seeks exactly 3000 ms before the paused position; for example, a pause at 5000
        // ms resumes at 2000 ms.
        assertEquals(at - 3000, a.exoPlayer.getCurrentPosition());
    }

    @Test
    public void unreadableLinkIsReportedAndNoExtrasMeansNoPlayer() throws Exception {
        server = new LocalServer();
        ExoPlayerActivity a = open(create(server.url("/missing.mp4")));
        // A 404 leaves the player in state 1 without playing, and the activity stays open rather
        // than closing on the error.
        assertEquals(1, a.exoPlayer.playbackInfo.playbackState);
        assertFalse(a.exoPlayer.isPlaying());
        assertFalse(a.isFinishing());

        // Without extras no player is built at all, yet the activity still opens.
        ExoPlayerActivity b = Robolectric.buildActivity(ExoPlayerActivity.class).setup().get();
        assertNull(b.exoPlayer);
        assertFalse(b.isFinishing());
    }

    @Test
    public void metadataEntriesSurviveAParcelAndCompareByContent() {
        Parcelable[] entries = {new MdtaMetadataEntry("com.android.version", new byte[] {1, 2}, 1, 0),
                new SmtaMetadataEntry(240f, 2), new MotionPhotoMetadataEntry(1, 2, 3, 4, 5)};
        for (Parcelable entry : entries) {
            Parcel parcel = Parcel.obtain();
            parcel.writeParcelable(entry, 0);
            parcel.setDataPosition(0);
            // Each entry is read back with the test's class loader, which also loads the entry
            // classes.
            Object copy = parcel.readParcelable(getClass().getClassLoader());
            parcel.recycle();
            assertEquals(entry, copy);
            assertEquals(entry.hashCode(), copy.hashCode());
        }
        // Entries that differ only in their first value compare unequal, so equality covers
        // content, not just type.
        assertNotEquals(new SmtaMetadataEntry(240f, 2), new SmtaMetadataEntry(120f, 2));
    }
}
