/*
 * Runs a WebView browser with a URL bar, a sliding panel that hosts a HomeFragment, and a results
 * panel listing stream resolutions parsed from a playlist response. onCreate wires the views,
 * WebView settings and listener objects, and loads any text shared in through the launching
 * intent. parseResolutions fills the resolutions list that ResolutionAdapter shows, and
 * setResultsVisible(false) empties it again. Back presses close layers in a fixed order before a
 * quit dialog appears. Interstitial ad callbacks use pendingDownload and pendingUrl so that a
 * queued download starts once the ad is hidden or fails to show, while failedAdAttempts sets the
 * retry delay.
 */
package com.ixnoza.downph.activity;

import app.download.ui.DialogDismissListener;
import app.download.ui.HomeFragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppConfig;

import app.media.StreamInfo;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.ixnoza.downph.Application;
import com.ixnoza.downph.R;
import com.ixnoza.downph.model.ResolutionModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.base.BaseActivity;
import app.base.IndexedRunnable;

import app.content.ContextHelper;
import app.core.ActivityHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.callbacks.SdkInitListener;

import app.http.HttpResponse;
import app.http.HttpResponseBody;

import app.playlist.Playlist;
import app.playlist.PlaylistElement;
import app.playlist.PlaylistParser;

import app.listeners.ActionClickListener;
import app.listeners.MainWebViewClient;
import app.listeners.MenuClickListener;
import app.listeners.MultiDialogClickListener;
import app.listeners.NoOpDialogClickListener;
import app.listeners.ProgressWebChromeClient;
import app.listeners.ResolutionClickListener;
import app.listeners.ResolutionPlayListener;
import app.listeners.SearchEditorActionListener;
import app.listeners.SslProceedClickListener;

import app.tasks.AdRetryTask;
import app.tasks.UiUpdateTask;

/**
 * Implementing MaxAdListener lets this activity receive the interstitial ad callbacks defined near
 * the end of the class.
 */
public class MainActivity extends BaseActivity implements MaxAdListener {

    public WebView webView;

    /**
     * This list object is passed by reference to ResolutionAdapter, so changes made here must be
     * followed by a notify call. parseResolutions only appends to it, so entries build up until
     * setResultsVisible(false) clears them.
     */
    public final ArrayList<ResolutionModel> resolutions = new ArrayList<>();

    public View activeIndicator;
    public FloatingActionButton toggleButton;
    public FrameLayout downloadsContainer;
    public ProgressBar webProgress;
    public RelativeLayout resultsLayout;
    public AutoCompleteTextView urlInput;
    public AppCompatEditText nameInput;
    public RelativeLayout tutorialLayout;

    /**
     * Set to true by startLoad; nothing in this class resets it.
     */
    public boolean webLoading;
    /**
     * Tracks whether the downloads panel is open; only toggleDownloads reads or flips it.
     */
    public boolean downloadsVisible;
    /**
     * Set to true when startLoad begins a page load, and reset to false when the results panel is
     * hidden.
     */
    public boolean loading;

    public ResolutionAdapter resolutionAdapter;

    public static final int DEFAULT_STATE = 0;

    /**
     * Together with pendingDownload, this holds a download deferred behind an ad. onAdHidden or
     * onAdDisplayFailed starts it and then clears the flag.
     */
    public String pendingUrl;
    public boolean pendingDownload;

    /**
     * Reset to 0 by onAdLoaded and incremented by onAdLoadFailed, where it sets the retry backoff
     * exponent.
     */
    public int failedAdAttempts;

    public MaxInterstitialAd interstitialAd;
    /**
     * Checked in onResume. It is cleared before showInterstitial runs, so each time it is set it
     * triggers at most one show attempt.
     */
    public boolean adPendingOnResume;

    /**
     * Does nothing when no ad exists or the ad is not ready yet; the request is not queued.
     */
    public final void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
    }

    /**
     * Each press closes only the topmost layer, in this order: downloads panel, results panel,
     * WebView history, the loaded page (returning to the tutorial), and finally the quit dialog.
     */
    @Override
    public final void onBackPressed() {
        if (downloadsContainer != null && downloadsContainer.getVisibility() == View.VISIBLE) {
            toggleDownloads();
        } else if (resultsLayout != null && resultsLayout.getVisibility() == View.VISIBLE) {
            setResultsVisible(false);
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else if (tutorialLayout != null && tutorialLayout.getVisibility() == View.GONE) {
            webView.loadUrl("about:blank");
            urlInput.setText("");
            webView.setVisibility(View.GONE);
            tutorialLayout.setVisibility(View.VISIBLE);
        } else {
            // The quit dialog appears only when Application.instance.mainListener is set and its
            // fragment is attached. The cast requires that listener to be a HomeFragment.
            MainActivity.MainListener navigationListener = Application.instance.mainListener;
            if (navigationListener == null) {
                return;
            }

            HomeFragment homeFragment = ((HomeFragment) navigationListener);
            if (homeFragment.isAdded()) {
                // The dialog is built on the fragment's host activity; requireActivity throws if
                // there is no host, which the isAdded check rules out.
                AlertDialog.Builder builder = new AlertDialog.Builder(homeFragment.requireActivity());
                builder.setTitle(homeFragment.requireActivity().getString(R.string.quit));
                builder.setMessage(homeFragment.requireActivity().getString(R.string.quit_text));
                builder.setPositiveButton(homeFragment.requireActivity().getString(R.string.yes), new SslProceedClickListener(homeFragment, 1));
                builder.setNegativeButton(homeFragment.requireActivity().getString(R.string.no), new DialogDismissListener(1));
                builder.create().show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        getWindow().setNavigationBarColor(ContextHelper.getColor(MainActivity.this, R.color.black));
        getWindow().setStatusBarColor(ContextHelper.getColor(MainActivity.this, R.color.darkblue));

        setContentView(R.layout.activity_home);

        // The "settings" preferences hold the start_app launch counter used at the end of this
        // method.
        SharedPreferences sharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);

        // The AppLovin mediation provider is set before SDK initialization starts; SdkInitListener
        // receives the init callback.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new SdkInitListener(this, 3));

        toggleButton = findViewById(R.id.fab);
        activeIndicator = findViewById(R.id.active);
        downloadsContainer = findViewById(R.id.content_downloads);
        urlInput = findViewById(R.id.edit_web);
        nameInput = findViewById(R.id.editText_name);
        tutorialLayout = findViewById(R.id.tutorial);
        AppCompatImageButton searchButton = findViewById(R.id.btt_search);
        webProgress = findViewById(R.id.progress_webview);
        resultsLayout = findViewById(R.id.layout_view);
        RecyclerView resultsRecycler = findViewById(R.id.recycler_resolution);
        webView = findViewById(R.id.webview);

        // The adapter gets the same resolutions list that parseResolutions fills.
        resultsRecycler.setLayoutManager(new LinearLayoutManager(this));
        resolutionAdapter = new ResolutionAdapter(this, resolutions);
        resultsRecycler.setAdapter(resolutionAdapter);

        // HomeFragment is placed in the downloads container under the tag "HOME". commit() is
        // asynchronous, so the fragment is attached after onCreate returns.
        FragmentManager fragmentManager = getSupportFragmentManager();
        HomeFragment homeFragment = new HomeFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_downloads, homeFragment, "HOME");
        transaction.commit();

        toggleButton.setOnClickListener(new MenuClickListener(this, 0));

        // JavaScript, DOM storage and multiple windows are enabled, mixed content is blocked, the
        // user agent comes from AppConfig, and media playback waits for a user gesture.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUserAgentString(AppConfig.userAgent);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(true);

        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        webView.setWebViewClient(new MainWebViewClient(this));

        searchButton.setOnClickListener(new ActionClickListener(this, 1));

        urlInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        // "android.intent.extra.TEXT" is the standard Intent.EXTRA_TEXT key for shared text. A
        // "KEYF" extra opens the downloads panel first, and any shared text goes into the URL bar
        // and through startLoad's http check.
        Intent intent = getIntent();
        if (intent != null) {
            String intentData = intent.getStringExtra("android.intent.extra.TEXT");
            if (getIntent().getStringExtra("KEYF") != null) {
                toggleDownloads();
            }
            if (intentData != null) {
                urlInput.setText(intentData);
                startLoad();
            }
        }

        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); the request
        // uses code 101.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextHelper.checkNotificationPermission(this) != PackageManager.PERMISSION_GRANTED) {
                ActivityHelper.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
            }
        }

        // The help dialog is shown once, on the fourth launch.
        if (sharedPreferences.getInt("start_app", 0) == 3) {

            sharedPreferences.edit().putInt("start_app", 4).apply();

            AlertDialog.Builder builderhelp = new AlertDialog.Builder(this);
            builderhelp.setTitle(getString(R.string.help_title));
            builderhelp.setMessage(getString(R.string.help_messagr));
            builderhelp.setNegativeButton(getString(android.R.string.cancel), new NoOpDialogClickListener(0));
            builderhelp.setPositiveButton(getString(R.string.help_btt), new MultiDialogClickListener(this, 0));
            builderhelp.create().show();
        } else if (sharedPreferences.getInt("start_app", 0) < 4) {

            // Trace: stored counts 0, 1 and 2 become 1, 2 and 3. At 3 the branch above shows the
            // dialog and stores 4. From 4 on, neither branch writes again.
            int startCount = sharedPreferences.getInt("start_app", 0);
            sharedPreferences.edit().putInt("start_app", startCount + 1).apply();
        }
    }

    /**
     * Renders each ResolutionModel as an item_resolution row. It reads the list it was given
     * directly, so it sees every change the activity makes to it.
     */
    public final class ResolutionAdapter extends RecyclerView.Adapter {
        public final Context context;
        public final List<ResolutionModel> resolutions;

        public ResolutionAdapter(Context context, ArrayList<ResolutionModel> resolutions) {
            this.context = context;
            this.resolutions = resolutions;
        }

        @Override
        public final int getItemCount() {
            return resolutions.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating against the parent with attachToRoot false keeps the parent's layout
            // params, and RecyclerView does the attaching.
            View itemview = LayoutInflater.from(context).inflate(R.layout.item_resolution, viewGroup, false);
            return new ResolutionViewHolder(itemview);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            ResolutionViewHolder viewHolder = (ResolutionViewHolder) holder;
            viewHolder.bind(resolutions.get(i));
        }

        public final class ResolutionViewHolder extends RecyclerView.ViewHolder {

            public final TextView nameView;
            public final AppCompatImageView openButton;
            public final AppCompatImageView downloadButton;
            public final AppCompatImageView playButton;

            public static final int DEFAULT_FLAG = 0;

            public ResolutionViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.nameResolution);
                openButton = itemView.findViewById(R.id.open);
                downloadButton = itemView.findViewById(R.id.download);
                playButton = itemView.findViewById(R.id.play);
            }

            /**
             * Listeners are set again on every bind because holders are reused across positions.
             * The open and play buttons share ResolutionClickListener and differ only in the flag,
             * 0 versus 1.
             */
            void bind(final ResolutionModel model) {
                String resolutionText = model.getResolution();
                nameView.setText(resolutionText);

                openButton.setOnClickListener(new ResolutionClickListener(this, model, DEFAULT_FLAG));

                downloadButton.setOnClickListener(new ResolutionPlayListener(this, model));

                playButton.setOnClickListener(new ResolutionClickListener(this, model, 1));
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void parseResolutions(HttpResponse response, String link, String name) {
        // Once the activity is finishing, the response is closed unread.
        if (isFinishing()) {
            response.close();
            return;
        }

        PlaylistParser playlistParser = new PlaylistParser();

        try {
            StreamInfo streamInfo;
            PlaylistElement streamData;
            HttpResponseBody responseBody = response.body;
            // This return still passes through the finally block, so the response is closed even
            // when there is no body.
            if (responseBody == null) {
                return;
            }
            InputStream inputStream = responseBody.source().inputStream();
            streamData = playlistParser.parse(Uri.parse(link), inputStream);
            inputStream.close();

            ArrayList<ResolutionModel> list = resolutions;
            if (list == null) {
                return;
            }

            // On this path the list is changed on the calling thread, and only the follow-up
            // IndexedRunnable runs on the UI thread.
            if (streamData instanceof Playlist) {
                for (Playlist.PlaylistSegment segment : ((Playlist) streamData).segments) {
                    streamInfo = segment.streamInfo;
                    ResolutionModel model = new ResolutionModel();
                    model.setResolution(streamInfo.height + "p");
                    model.setLink(segment.url.toString());
                    list.add(model);
                }

                runOnUiThread(new IndexedRunnable(this, 7, name));

            }
        } catch (IOException exception) {
            // An IOException during reading or parsing posts UiUpdateTask instead of the results
            // runnable, and the finally block still closes the response.
            runOnUiThread(new UiUpdateTask(this, 12));
        } finally {
            response.close();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This shows an ad that was deferred until the activity came back to the foreground.
        if (adPendingOnResume) {
            adPendingOnResume = false;
            showInterstitial();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Clearing the bundle after super drops everything super saved, including view and
        // fragment state. A recreated activity therefore starts fresh, and onCreate adds a new
        // HomeFragment.
        bundle.clear();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * If the results panel is open, this only hides it and leaves the downloads panel unchanged.
     * Otherwise it flips the panel, pausing the WebView while the panel covers it and resuming it
     * on close, with the matching slide animation and button icon.
     */
    public final void toggleDownloads() {
        Animation animation = null;
        if (resultsLayout != null && resultsLayout.getVisibility() == View.VISIBLE) {
            setResultsVisible(false);
        } else if (downloadsVisible) {
            downloadsVisible = false;
            webView.onResume();
            animation = AnimationUtils.loadAnimation(this, R.anim.slide_out);
            // The indicator comes back only when AppConfig reports downloads running.
            if (AppConfig.isDownloading(MainActivity.this)) {
                activeIndicator.setVisibility(View.VISIBLE);
            }
            downloadsContainer.setVisibility(View.GONE);
            toggleButton.setImageResource(android.R.drawable.stat_sys_download_done);
        } else {
            downloadsVisible = true;
            // Pausing the WebView stops its work while it is hidden behind the downloads panel.
            webView.onPause();
            animation = AnimationUtils.loadAnimation(this, R.anim.slide_in);
            activeIndicator.setVisibility(View.GONE);
            downloadsContainer.setVisibility(View.VISIBLE);
            toggleButton.setImageResource(R.drawable.ic_arrow_back);
        }
        if (animation != null) {
            downloadsContainer.startAnimation(animation);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setResultsVisible(boolean visible) {
        Animation animation;
        if (visible) {
            animation = AnimationUtils.loadAnimation(this, R.anim.slide_in);
            resultsLayout.setVisibility(View.VISIBLE);
            toggleButton.setImageResource(R.drawable.ic_arrow_back);
        } else {
            animation = AnimationUtils.loadAnimation(this, R.anim.slide_out);
            resultsLayout.setVisibility(View.GONE);
            toggleButton.setImageResource(android.R.drawable.stat_sys_download_done);
            if (AppConfig.isDownloading(MainActivity.this)) {
                activeIndicator.setVisibility(View.VISIBLE);
            }
            loading = false;
            ArrayList<ResolutionModel> list = resolutions;
            if (list != null) {
                list.clear();
                resolutionAdapter.notifyDataSetChanged();
            }
        }

        if (animation != null) {
            resultsLayout.startAnimation(animation);
        }
    }

    /**
     * Only text that begins with "http" is loaded, which also admits "https". For example,
     * "example.com" shows the invalid-link toast and changes nothing.
     */
    public final void startLoad() {

        if (urlInput.getText() != null && urlInput.getText().toString().startsWith("http")) {

            webLoading = true;

            webView.onResume();
            urlInput.setCursorVisible(false);
            IBinder windowToken = urlInput.getWindowToken();
            String unused = AppConfig.userAgent;
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when both the service and the input's window token
            // exist; a detached view has no token.
            if (!(inputMethodManager == null || windowToken == null)) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
            loading = true;
            webProgress.setVisibility(View.VISIBLE);
            // The progress bar starts at 10 so it shows before ProgressWebChromeClient reports any
            // progress.
            webProgress.setProgress(10);

            tutorialLayout.setVisibility(View.GONE);
            webView.loadUrl(urlInput.getText().toString());
        } else Toast.makeText(this, getString(R.string.invalid_link), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onAdLoaded(final MaxAd ad) {
        // A successful load resets the backoff, so the next failure waits 2 seconds again.
        failedAdAttempts = 0;
    }

    @Override
    public final void onAdDisplayed(final MaxAd ad) {
    }

    @Override
    public final void onAdHidden(final MaxAd ad) {

        // The deferred download starts only after the ad is dismissed, and the next ad is loaded
        // afterwards.
        if (pendingDownload) {
            AppConfig.startDownload(MainActivity.this, pendingUrl);
            pendingDownload = false;
        }

        interstitialAd.loadAd();
    }

    @Override
    public final void onAdClicked(final MaxAd ad) {
    }

    @Override
    public final void onAdLoadFailed(final String adUnitId, final MaxError error) {

        failedAdAttempts++;

        // Retry with exponential backoff, capped at 64 seconds.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, failedAdAttempts)));

        // The no-argument Handler uses the calling thread's Looper, so AdRetryTask runs on that
        // same thread.
        new Handler().postDelayed(new AdRetryTask(this, 12), delayMillis);
    }

    @Override
    public final void onAdDisplayFailed(final MaxAd ad, final MaxError error) {

        // Even when the ad cannot be shown, the next ad is requested and any pending download
        // still starts, so a failed ad does not block the user's download.
        interstitialAd.loadAd();

        if (pendingDownload) {
            AppConfig.startDownload(MainActivity.this, pendingUrl);
            pendingDownload = false;
        }
    }

    /**
     * An empty marker type. Application.instance.mainListener is declared with it, and
     * onBackPressed casts that listener to HomeFragment.
     */
    public interface MainListener {}
}
