/*
 * Drives MainActivity under Robolectric against a LocalServer that serves a master playlist, a
 * media playlist and an HTML body, then checks what the screen shows. Each test first builds the
 * activity through start(), which also drains the main looper. It then acts through views, the
 * WebView shadow or the WebViewClient, or it runs a StreamTask directly on the test thread through
 * fetch(). Results are read from the recycler rows, the latest toast, the latest alert dialog and
 * the intents the activity started. await() is used where the work finishes off the main thread,
 * as with the fetch the client starts from onLoadResource.
 */
package com.ixnoza.downph.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.common.AppConfig;
import app.tasks.StreamTask;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.ixnoza.downph.LocalServer;
import com.ixnoza.downph.R;
import com.ixnoza.downph.manager_download.models.DownloadQueues;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSslErrorHandler;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The browser, stream detection and results, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Both variant URIs are relative, so they must be resolved against the playlist's own address.
     * For the playlist at /hls/master.m3u8, "low/720.m3u8" becomes /hls/low/720.m3u8 and
     * "../v/1080.m3u8" climbs out of /hls/ to /v/1080.m3u8. The rows are expected to read 720p and
     * 1080p, the heights in the RESOLUTION attributes.
     */
    static final String MASTER = "#EXTM3U\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1280x720\nlow/720.m3u8\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=5000000,CODECS=\"avc1.640028,mp4a.40.2\",RESOLUTION=1920x1080\n../v/1080.m3u8\n";
    /**
     * Literal toast text. The tests compare against this text, not a string resource, for both an
     * HTML body and a path the server does not register.
     */
    static final String UNREADABLE = "The stream could not be read";

    LocalServer server;
    ActivityController<MainActivity> controller;
    /**
     * Set by start() and read by every helper below, so each test must call start() before using
     * them.
     */
    MainActivity a;

    @Before
    public void setUp() throws Exception {
        // /bad.m3u8 answers with HTML, so it fails in parsing rather than on the network. /page
        // and /other are never registered, because the shadow WebView only records the address it
        // is asked to load.
        server = new LocalServer().put("/hls/master.m3u8", MASTER)
                .put("/media.m3u8", "#EXTM3U\n#EXTINF:4,\nseg0.ts\n#EXT-X-ENDLIST\n").put("/bad.m3u8", "<html></html>");
    }

    @After
    public void tearDown() {
        server.close();
    }

    MainActivity start(Intent intent) {
        // setup() takes the activity through create, start and resume. The idle that follows runs
        // what those steps posted, such as the interstitial load that
        // adSdkStartLoadsTheInterstitial expects to be ready at once.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return a = controller.get();
    }

    MainActivity start() {
        // A bare launch intent with no action or extra, so nothing is loaded and the tutorial
        // stays shown.
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    static void idle() {
        // Runs only the tasks that are due now on the paused main looper. Delayed posts stay
        // queued until the clock is advanced with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    WebViewClient client() {
        // The client the activity installed on its WebView. Tests call its callbacks directly, as
        // the WebView would.
        return shadowOf(a.webView).getWebViewClient();
    }

    /** Fetches and parses a playlist as the WebViewClient's task does, here on the test thread. */
    void fetch(String path) {
        // run() is called synchronously instead of going through an executor. The idle afterwards
        // applies whatever the task posted back to the main thread before the test asserts.
        // "Title" is the name that reaches the player intent.
        new StreamTask(a, server.url(path), "Title", 4).run();
        idle();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 s. The sleep lets the background fetch progress, and
        // the idle runs what it posted. After the timeout the assertion fails with the condition
        // still false.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    String row(int i) {
        ViewGroup rows = a.findViewById(R.id.recycler_resolution);
        // getChildAt counts laid-out child views. With the two variant rows here, those match
        // adapter positions 0 and 1.
        return ((TextView) rows.getChildAt(i).findViewById(R.id.nameResolution)).getText().toString();
    }

    void clickRow(int i, int button) {
        ViewGroup rows = a.findViewById(R.id.recycler_resolution);
        // button is a view id inside the row: R.id.open, R.id.play or R.id.download.
        rows.getChildAt(i).findViewById(button).performClick();
    }

    AlertDialog dialog() {
        // Returns the most recent dialog shown in the process, not necessarily one still showing.
        // Tests check isShowing themselves.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    void press(int button) {
        // The idle lets the click's posted effects, such as the dismissal or a started activity,
        // land before the test checks them.
        dialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void typedLinkLoadsByButtonOrKeyboard_invalidLinkOnlyToasts() {
        start();
        a.urlInput.setText(server.url("/page"));
        a.findViewById(R.id.btt_search).performClick();
        assertEquals(server.url("/page"), shadowOf(a.webView).getLastLoadedUrl());
        // A load hides the tutorial and shows the progress bar.
        assertEquals(View.GONE, a.tutorialLayout.getVisibility());
        assertEquals(View.VISIBLE, a.webProgress.getVisibility());

        a.urlInput.setText(server.url("/other"));
        // The IME Go action must load the same way the search button does.
        a.urlInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(server.url("/other"), shadowOf(a.webView).getLastLoadedUrl());

        // A link with no scheme is refused. The last loaded URL staying /other proves no load took
        // place.
        a.urlInput.setText("example.com");
        a.findViewById(R.id.btt_search).performClick();
        assertEquals(a.getString(R.string.invalid_link), ShadowToast.getTextOfLatestToast());
        assertEquals(server.url("/other"), shadowOf(a.webView).getLastLoadedUrl());
    }

    @Test
    public void sharedLinkLoads() {
        // An ACTION_SEND text/plain intent loads its EXTRA_TEXT link at launch, with no typing.
        start(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, server.url("/page")));
        assertEquals(server.url("/page"), shadowOf(a.webView).getLastLoadedUrl());
        assertEquals(View.GONE, a.tutorialLayout.getVisibility());
    }

    @Test
    public void loadedMasterPlaylistListsVariantsResolvedAgainstItsAddress() throws Exception {
        start();
        a.urlInput.setText(server.url("/page"));
        // startLoad reads urlInput, so the text is set first, as it would be before pressing
        // search.
        a.startLoad();
        // Simulates the page requesting the playlist. The client fetches it off the main thread,
        // hence await rather than a plain idle.
        client().onLoadResource(a.webView, server.url("/hls/master.m3u8"));
        await(() -> a.resultsLayout.getVisibility() == View.VISIBLE);
        // The server records each request as its path and User-Agent. The fetch must send
        // AppConfig.userAgent.
        assertEquals("/hls/master.m3u8 " + AppConfig.userAgent, server.requests.get(0));
        assertEquals("720p", row(0));
        assertEquals("1080p", row(1));
        assertEquals(server.url("/hls/low/720.m3u8"), a.resolutions.get(0).getLink());
        assertEquals(server.url("/v/1080.m3u8"), a.resolutions.get(1).getLink());
        // The name field is filled from the page title.
        assertEquals(a.webView.getTitle(), a.nameInput.getText().toString());
    }

    @Test
    public void unreadableOrMissingPlaylistToastsAndListsNothing() {
        start();
        fetch("/bad.m3u8");
        assertEquals(UNREADABLE, ShadowToast.getTextOfLatestToast());
        // Reset so the second assertion cannot pass on the toast the first fetch left.
        ShadowToast.reset();
        fetch("/missing.m3u8");
        assertEquals(UNREADABLE, ShadowToast.getTextOfLatestToast());
        assertTrue(a.resolutions.isEmpty());
        assertEquals(View.GONE, a.resultsLayout.getVisibility());
    }

    @Test
    public void mediaPlaylistListsNothing() {
        start();
        fetch("/media.m3u8");
        assertTrue(a.resolutions.isEmpty());
        assertEquals(View.GONE, a.resultsLayout.getVisibility());
        // A media playlist (segments, no variants) is not an error: there are no rows and no
        // toast, unlike the unreadable case.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void rowOpensInAnotherAppOrPlaysWithAnAdOnReturn() {
        start();
        fetch("/hls/master.m3u8");
        // "Open" wraps an ACTION_VIEW intent for the resolved variant link in a chooser.
        clickRow(0, R.id.open);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(server.url("/hls/low/720.m3u8"), view.getDataString());

        clickRow(1, R.id.play);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the link under "keyplay" and the fetch's title under "name_link".
        assertEquals(server.url("/v/1080.m3u8"), play.getStringExtra("keyplay"));
        assertEquals("Title", play.getStringExtra("name_link"));
        // The ad is loaded but not shown when play is clicked. Showing it is deferred until the
        // activity resumes after the player.
        assertTrue(a.interstitialAd.isReady());
        // Pause then resume stands in for returning from the player. That clears adPendingOnResume
        // and uses up the loaded ad.
        controller.pause().resume();
        assertFalse(a.adPendingOnResume);
        assertFalse(a.interstitialAd.isReady()); // shown
    }

    @Test
    public void downloadWaitsForTheReadyAdElseQueuesAtOnce() {
        start();
        // Downloads marked running, so only the queueing happens here.
        a.getSharedPreferences(a.getString(R.string.downloadProgress), Context.MODE_PRIVATE).edit()
                .putBoolean(a.getString(R.string.isDownloading), true).commit();
        fetch("/hls/master.m3u8");
        clickRow(0, R.id.download);
        // With a ready ad, the click only records the pending link. Nothing is queued until the
        // ad's display and hide callbacks run.
        assertTrue(a.pendingDownload);
        assertEquals(server.url("/hls/low/720.m3u8"), a.pendingUrl);
        assertTrue(DownloadQueues.load(a).getList().isEmpty());
        idle(); // ad displayed, then hidden
        assertFalse(a.pendingDownload);
        assertEquals(server.url("/hls/low/720.m3u8"), DownloadQueues.load(a).getList().get(0).link);

        // With no ad object, the click queues at once, with no idle needed, and the link is
        // appended after the first at index 1.
        a.interstitialAd = null;
        clickRow(1, R.id.download);
        assertEquals(server.url("/v/1080.m3u8"), DownloadQueues.load(a).getList().get(1).link);
    }

    @Test
    public void helpDialogOnFourthLaunchAndNotificationPermissionAsked() {
        // A stored count of 3 makes this launch the fourth one, which is the launch that shows the
        // help dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putInt("start_app", 3).commit();
        start();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // The notification permission is asked with request code 101.
        assertEquals(101, shadowOf(a).getLastRequestedPermission().requestCode);
        assertTrue(dialog().isShowing());
        // Robolectric records the permission request as a started activity. It is consumed here so
        // that the next call returns the dialog's chooser.
        shadowOf(a).getNextStartedActivity(); // the permission request
        press(AlertDialog.BUTTON_POSITIVE);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The positive button opens a chooser whose view intent targets a store page address.
        assertTrue(chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getDataString().startsWith("https://play.google.com/"));
    }

    @Test
    public void backUnwindsPanelsHistoryTutorialThenQuitDialog() {
        start();
        a.urlInput.setText(server.url("/page"));
        a.startLoad();
        // Opens the downloads panel, the first thing back closes.
        a.toggleDownloads();
        a.onBackPressed();
        assertEquals(View.GONE, a.downloadsContainer.getVisibility());
        a.setResultsVisible(true);
        a.onBackPressed();
        assertEquals(View.GONE, a.resultsLayout.getVisibility());
        shadowOf(a.webView).setCanGoBack(true);
        a.onBackPressed();
        // With history, back calls goBack exactly once instead of leaving the page.
        assertEquals(1, shadowOf(a.webView).getGoBackInvocations());
        shadowOf(a.webView).setCanGoBack(false);
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.tutorialLayout.getVisibility());
        // With no history, back returns to the tutorial and blanks the WebView.
        assertEquals("about:blank", shadowOf(a.webView).getLastLoadedUrl());

        a.onBackPressed();
        assertEquals(a.getString(R.string.quit_text), shadowOf(dialog()).getMessage().toString());
        // The negative button only dismisses; the activity keeps running.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        press(AlertDialog.BUTTON_POSITIVE);
        // Only the positive button of a fresh quit dialog finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void sslErrorIsRefusedAndMixedContentBlocked() {
        start();
        // Creates the handler without a real constructor so that its shadow can record cancel and
        // proceed.
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        client().onReceivedSslError(a.webView, handler, null);
        // Even the positive button of the SSL warning must cancel the load and never proceed.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(((ShadowSslErrorHandler) Shadow.extract(handler)).wasCancelCalled());
        assertFalse(((ShadowSslErrorHandler) Shadow.extract(handler)).wasProceedCalled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, a.webView.getSettings().getMixedContentMode());
    }

    @Test
    public void adSdkStartLoadsTheInterstitial_failedLoadRetriesWithBackoff() {
        start();
        // The SDK's start callback has already created and loaded the interstitial by the end of
        // start().
        assertNotNull(a.interstitialAd);
        assertTrue(a.interstitialAd.isReady());

        // The retry delay grows with failedAdAttempts: 2000 ms after the first failure (0 earlier
        // attempts), 64000 ms when 8 attempts came before.
        for (int attempts : new int[] {0, 8}) {
            a.failedAdAttempts = attempts;
            // A fresh, unloaded ad per round, so isReady starts false. Its listener is the
            // activity, so the retried load reaches it.
            a.interstitialAd = new MaxInterstitialAd("unit", a);
            a.interstitialAd.setListener(a);
            a.onAdLoadFailed("unit", null);
            long delay = attempts == 0 ? 2000 : 64000;
            // Advancing to one millisecond short of the delay proves the retry does not fire
            // early. The next millisecond then shows it fires exactly on time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay - 1));
            assertFalse(a.interstitialAd.isReady());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertTrue(a.interstitialAd.isReady());
        }
    }
}
