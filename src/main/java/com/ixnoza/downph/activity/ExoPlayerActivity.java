/*
 * Plays one stream, named by the intent extras, in a full-screen activity that works directly on
 * the fields of ExoPlayerImpl and its builder. onCreate builds an HTTP data source with the app's
 * user agent, a load control with fixed buffer limits and a progressive media source. It then
 * replaces the player's playlist by hand and prepares it. PlaybackListener shows the buffering
 * bar, starts playback at the first ready state and tears everything down when playback ends.
 * releasePlayer is the teardown path, reached from the end of playback, back press and onDestroy,
 * and the lifecycle callbacks pause and resume around it depending on Util.SDK_INT.
 */
package com.ixnoza.downph.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixnoza.downph.R;

import app.common.AppConfig;

import c2.r0_2;
import c2.v1_2;

import com.google.android.exoplayer2.AudioFocusManager;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.ExoPlayerImplInternal;
import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.google.android.exoplayer2.IllegalSeekPositionException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaSourceList;
import com.google.android.exoplayer2.PlaybackInfo;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlaylistTimeline;
import com.google.android.exoplayer2.StreamVolumeManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MaskingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.ShuffleOrder;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.listeners.GestureTouchListener;
import app.listeners.PlayerClickListener;
import app.listeners.ActionClickListener;

public class ExoPlayerActivity extends AppCompatActivity {

    public StyledPlayerView playerView;
    public AppCompatTextView headerText;
    public ProgressBar bufferingProgress;
    public ImageButton fastForwardButton, fullscreenButton;
    /**
     * Null when no extras were passed and after releasePlayer; each lifecycle callback that uses
     * it checks for null first.
     */
    public ExoPlayerImpl exoPlayer;
    public AudioManager audioManager;
    /**
     * wasPlaying is set by pausePlayer and read by resumePlayer, so a resume restarts playback
     * only if it was playing at the last pause; isInitialLoad starts true and is cleared at the
     * first ready state.
     */
    public boolean isSeeking, isFullscreen = false,
            wasPlaying = false,
            autoPlay = true,
            isInitialLoad = true;

    /**
     * Views are looked up before the extras are read, so the gesture and fullscreen listeners at
     * the end are set even when no extras arrive; in that case no player is created and exoPlayer
     * stays null.
     */
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility", "MissingInflatedId"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player);

        // Keeps the display on from creation, before any player exists; pausePlayer clears the
        // flag and resumePlayer sets it again.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Rotation follows the sensor while playing; releasePlayer hands orientation back to the
        // user setting before finishing.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        playerView = findViewById(R.id.video_view);
        headerText = findViewById(R.id.header_tv);
        bufferingProgress = findViewById(R.id.progress);
        fastForwardButton = findViewById(R.id.exo_ffwd);
        fullscreenButton = findViewById(R.id.full);

        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        screenHeight = getResources().getDisplayMetrics().heightPixels;


        ((RelativeLayout)findViewById(R.id.layout_header_view)).setOnClickListener(new PlayerClickListener(ExoPlayerActivity.this,0));

        // getExtras can return null, which skips all player setup below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // name_link only labels the header; keyplay is parsed as the media URI further down.
            String nameLink = bundle.getString("name_link");
            String keyPlay = bundle.getString("keyplay");

            headerText.setText(nameLink);

            setKeepScreenOn(true);

            // Created before the player so it can be registered right after the player is built;
            // releasePlayer removes this same instance.
            playerListener = new PlaybackListener();


            // Data factory

            DefaultHttpDataSource.Factory myFactory = new DefaultHttpDataSource.Factory();
            // Every HTTP request this factory makes sends AppConfig.userAgent; the
            // DefaultDataSource factory below routes network URIs to it and handles local schemes
            // itself.
            myFactory.userAgent = AppConfig.userAgent;

            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(ExoPlayerActivity.this, myFactory);


            // Load control

            DefaultLoadControl.assertGreaterOrEqual(3_000, 0, "bufferForPlaybackMs", "0");

            // These calls repeat the ordering checks on the values used below, by their labels: 3
            // s before playback starts, 10 s after a rebuffer, at least 120 s and at most 300 s
            // buffered, 60 s kept behind. Each pair holds, for example 120000 ≥ 10000 and 300000 ≥
            // 120000, so none of them throws.
            DefaultLoadControl.assertGreaterOrEqual(10000, 0, "bufferForPlaybackAfterRebufferMs", "0");

            DefaultLoadControl.assertGreaterOrEqual(120000, 3000, "minBufferMs", "bufferForPlaybackMs");

            DefaultLoadControl.assertGreaterOrEqual(120000, 10000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");

            DefaultLoadControl.assertGreaterOrEqual(300000, 120000, "maxBufferMs", "minBufferMs");

            DefaultLoadControl.assertGreaterOrEqual(60000, 0, "backBufferDurationMs", "0");

            // Takes the same five millisecond values that the checks above name.
            DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(),
                    120000,
                    300000,
                    3000,
                    10000,
                    60000,
                    false);


            // Load mediaSource

            ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(ExoPlayerActivity.this);

            // DefaultExtractorsFactory lets the progressive source detect the container format
            // from the stream bytes.
            ProgressiveMediaSource.Factory progressiveMediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory());

            // Each field assignment here is preceded by Assertions.checkState(!playerBuilder.buildCalled).
            // Setting buildCalled to true must remain the last step before the player is built.
            Assertions.checkState(!playerBuilder.buildCalled);
            // The suppliers hand back the instances built above, so the player uses this
            // progressive factory and load control rather than its defaults.
            playerBuilder.mediaSourceFactorySupplier = () -> progressiveMediaSource;
            Assertions.checkState(!playerBuilder.buildCalled);
            playerBuilder.loadControlSupplier = () -> loadControl;
            Assertions.checkState(!playerBuilder.buildCalled);
            playerBuilder.buildCalled = true;

            // The implementation is constructed straight from the builder, which is why
            // buildCalled is set by hand just before.
            exoPlayer = new ExoPlayerImpl(playerBuilder);

            playerView.setPlayer(exoPlayer);
            // The listener is registered before the playlist is set, so it receives the state
            // changes that prepare() causes.
            exoPlayer.addListener(playerListener);

            // Create a MediaItem from the play link.
            MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
            // A missing keyplay leaves the URI null rather than failing here.
            mediaItemBuilder.uri = keyPlay == null ? null : Uri.parse(keyPlay);
            MediaItem mediaItem = mediaItemBuilder.build();

            // The listener receives the activity and a selector of 0; the header, fullscreen
            // button and touch gestures use the same activity-plus-int pattern.
            fastForwardButton.setOnClickListener(new ActionClickListener(ExoPlayerActivity.this,0));

            // Replace the player's playlist with the single media item
            ImmutableList<MediaItem> mediaItems = ImmutableList.of(mediaItem);
            // From here to prepare(), the whole playlist is replaced with the single item by
            // working directly on the player's state.
            exoPlayer.verifyApplicationThread();
            ArrayList mediaSources = new ArrayList<>();
            for (int i = 0; i < mediaItems.size(); i++) {
                MediaItem item = mediaItems.get(i);
                // exoPlayer.mediaSourceFactory is the progressive factory supplied through the
                // builder, so each item becomes a progressive source.
                mediaSources.add(exoPlayer.mediaSourceFactory.createMediaSource(item));
            }
            exoPlayer.verifyApplicationThread();
            exoPlayer.getCurrentWindowIndexInternal();
            exoPlayer.getCurrentPosition();
            // Raised before the list update message is posted further down.
            exoPlayer.pendingOperationAcks++;
            // The removal count is captured before the loop empties the list, so cloneAndRemove
            // receives the original size.
            ArrayList holderList = exoPlayer.mediaSourceHolderSnapshots;
            if (!holderList.isEmpty()) {
                int size = holderList.size();
                for (int i = size - 1; i >= 0; i--) {
                    holderList.remove(i);
                }
                exoPlayer.shuffleOrder = exoPlayer.shuffleOrder.cloneAndRemove(size);
            }
            ArrayList newHolders = new ArrayList<>();
            for (int i = 0; i < mediaSources.size(); i++) {
                MediaSource source = (MediaSource) mediaSources.get(i);
                boolean useLazyPreparation = exoPlayer.useLazyPreparation;
                // Each source is wrapped in a holder that carries the player's lazy preparation
                // setting and its own uid.
                MediaSourceList.MediaSourceHolder holder = new MediaSourceList.MediaSourceHolder(source, useLazyPreparation);
                newHolders.add(holder);
                Object holderUid = holder.uid;
                MaskingMediaSource.MaskingTimeline holderTimeline = holder.mediaSource.timeline;
                // The snapshot records the holder's masking timeline and uid at index i, which the
                // PlaylistTimeline below reads.
                holderList.add(i, new ExoPlayerImpl.MediaSourceHolderSnapshot(holderTimeline, holderUid));
            }
            // The shuffle order grows by the number of new holders, one for the single item.
            exoPlayer.shuffleOrder = exoPlayer.shuffleOrder.cloneAndInsert(newHolders.size());
            PlaylistTimeline timeline = new PlaylistTimeline(holderList, exoPlayer.shuffleOrder);
            boolean timelineEmpty = timeline.isEmpty();
            int itemCount = timeline.windowCount;
            if (!timelineEmpty && -1 >= itemCount) {
                throw new IllegalSeekPositionException();
            }
            // With the single item this is 0 whether or not shuffle is on.
            int startIndex = timeline.getFirstWindowIndex(exoPlayer.shuffleModeEnabled);
            // The masked info carries the new timeline and the start position of startIndex, so
            // the app-side state matches the new playlist before the playback thread applies it.
            PlaybackInfo playbackInfo = exoPlayer.maskTimelineAndPosition(exoPlayer.playbackInfo, timeline, exoPlayer.getPeriodPositionUsOrMaskWindowPosition(timeline, startIndex, -9223372036854775807L));
            int state = playbackInfo.playbackState;
            // With ExoPlayer's playback state codes (1 idle, 2 buffering, 4 ended), an idle player
            // keeps its state; otherwise it becomes buffering when startIndex is a valid window
            // and ended when not. For example, one item with startIndex 0 and itemCount 1 gives 2.
            if (startIndex != -1 && state != 1) {
                if (!timeline.isEmpty() && startIndex < itemCount) {
                    state = 2;
                } else {
                    state = 4;
                }
            }
            PlaybackInfo newPlaybackInfo = playbackInfo.copyWithPlaybackState(state);
            long startPosition = Util.msToUs(-9223372036854775807L);
            ShuffleOrder shuffleOrder = exoPlayer.shuffleOrder;
            ExoPlayerImplInternal internalPlayer = exoPlayer.internalPlayer;
            // The message hands the new holders, shuffle order and start index to the playback
            // thread, which performs the list replacement there.
            ExoPlayerImplInternal.MediaSourceListUpdateMessage message = new ExoPlayerImplInternal.MediaSourceListUpdateMessage(newHolders, shuffleOrder, startIndex, startPosition);
            internalPlayer.handler.obtainMessage(17, message).sendToTarget();
            // Publishes the masked state on the app side. The fifth argument is true only when the
            // period uid changed and the old timeline had content, so for a fresh player with an
            // empty timeline it is false.
            exoPlayer.updatePlaybackInfo(newPlaybackInfo, 0, 1, false, !exoPlayer.playbackInfo.periodId.periodUid.equals(newPlaybackInfo.periodId.periodUid) && !exoPlayer.playbackInfo.timeline.isEmpty(), 4, exoPlayer.getCurrentPositionUsInternal(newPlaybackInfo), -1, false);

            // prepare() starts loading; the first ready state then triggers play() in
            // PlaybackListener.
            exoPlayer.prepare();
            bundle.clear();
        }

        // Set outside the extras check, so touches are handled even when no player was created.
        playerView.setOnTouchListener(new GestureTouchListener(this, 0));

        fullscreenButton.setOnClickListener(new PlayerClickListener(ExoPlayerActivity.this,1));
    }



    /**
     * The dialog is not focusable or touchable, so input passes through to the player behind it;
     * it wraps its content and sits centered.
     */
    public final Dialog createProgressDialog(View view) {
        Dialog dialog = new Dialog(this, R.style.xy_style_dialog_progress);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        return dialog;
    }

    /**
     * Only onPlaybackStateChanged acts on events; every other callback is deliberately empty.
     */
    public final class PlaybackListener implements Player.Listener {
        /**
         * Codes follow ExoPlayer's playback states (2 buffering, 3 ready, 4 ended); idle (1)
         * matches no case and does nothing.
         */
        @Override
        public final void onPlaybackStateChanged(final int playbackState) {
            switch (playbackState) {
                case 2:
                    // Hiển thị ProgressBar
                    bufferingProgress.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // Ẩn ProgressBar
                    bufferingProgress.setVisibility(View.GONE);

                    // The flag is cleared before calling play(), so later returns to state 3 only
                    // hide the progress bar.
                    if (isInitialLoad) {
                        isInitialLoad = false;
                        if (exoPlayer != null) exoPlayer.play();
                    }
                    break;
                case 4:
                    // Ending playback releases the player and finishes the activity through the
                    // same path as back press.
                    releasePlayer();
                    break;
            }
        }

        @Override
        public final void Y(int repeatMode) {

        }

        @Override
        public final void R(boolean shuffleModeEnabled) {

        }

        @Override
        public final void W(int reason) {

        }

        @Override
        public final void F(boolean isPlaying) {

        }

        @Override
        public final void a0(int playbackSuppressionReason, boolean playWhenReady) {

        }

        @Override
        public final void h0(int width, int height) {

        }

        @Override
        public final void E(PlaybackParameters playbackParameters) {

        }

        @Override
        public final void k0(r0_2 playbackError) {

        }

        @Override
        public final void q(boolean isLoading) {

        }

        @Override
        public final void z(int reason) {


        }

        @Override
        public final void J(VideoSize videoSize) {

        }

        @Override
        public final void b(x3.p metadata) {

        }

        @Override
        public final void u() {

        }

        @Override
        public final void H(MediaItem mediaItem, int i) {

        }

        @Override
        public final void p() {

        }

        @Override
        public final void h(Metadata cues) {

        }

        @Override
        public final void I(int playbackState, boolean playWhenReady) {

        }

        @Override
        public final void U(int newPlaybackState, boolean released) {

        }

        @Override
        public final void N(c2.n_2 mediaException) {

        }

        @Override
        public final void o0(boolean enabled) {

        }

        @Override
        public final void g() {

        }

        @Override
        public final void d(CueGroup cueGroup) {

        }

        @Override
        public final void j0(c2.p newDeviceInfo) {

        }

        @Override
        public final void Z(List list) {

        }

        @Override
        public final void e0(Player.Events events) {

        }

        @Override
        public final void b0(Player.Commands commands) {

        }

        @Override
        public final void d0(v1_2 tracks) {

        }

        @Override
        public final void n() {

        }

        @Override
        public final void n0(int reason, Player.PositionInfo newPosition, Player.PositionInfo oldPosition) {

        }

        @Override
        public final void m0(c2.p oldDeviceInfo) {

        }
    }

    /**
     * Kept in a field so releasePlayer can remove the exact instance that was added.
     */
    public PlaybackListener playerListener;

    public static final int NO_POSITION = 0;

    public float touchStartX;

    public float touchStartY;

    public boolean isSwiping;

    public int screenHeight;

    public TextView gestureText;

    public Dialog loadingDialog, volumeDialog;

    public int systemVolume;

    public ProgressBar brightnessProgress, seekProgress;

    public ImageView gestureIcon;

    public float screenBrightness;

    public TextView timeText;

    /**
     * Keeps the screen on, and restarts playback only if pausePlayer saw it playing. For example,
     * paused at 10,000 ms it seeks back 3 s to 7,000 ms, while at 2,500 ms it resumes where it
     * stopped. On the very first onStart, wasPlaying is still false, so only the screen flag
     * changes.
     */
    public final void resumePlayer() {
        setKeepScreenOn(true);
        if (wasPlaying) {
            if (exoPlayer.getCurrentPosition() > 3_000) {
                exoPlayer.seekTo(5, exoPlayer.getCurrentPosition() - 3_000);
            }

            exoPlayer.setPlayWhenReady(true);
            exoPlayer.y();
        }
    }

    /**
     * isPlaying is recorded before playWhenReady is cleared, because reading it afterwards would
     * report not playing.
     */
    public final void pausePlayer() {
        setKeepScreenOn(false);
        wasPlaying = exoPlayer.isPlaying();

        exoPlayer.setPlayWhenReady(false);
        exoPlayer.y();
    }


    /**
     * Reachable from state 4, back press and onDestroy. The first call nulls exoPlayer, so a
     * later call skips the teardown and only finishes, unless the activity is destroyed.
     */
    public final void releasePlayer() {
        // Orientation is handed back to the user first, even when there is no player to release.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        if (exoPlayer != null) {
            // The steps up to removeListener stop playback and empty the playlist while
            // playerListener is still attached.
            exoPlayer.verifyApplicationThread();
            exoPlayer.verifyApplicationThread();
            exoPlayer.audioFocusManager.updateAudioFocus(1, exoPlayer.getPlayWhenReady());
            exoPlayer.stopInternal(null);
            Object emptyCueGroup = CueGroup.EMPTY_TIME_ZERO;
            // Cues are reset to an empty group stamped with the current position.
            exoPlayer.currentCueGroup = new CueGroup(exoPlayer.playbackInfo.positionUs, ImmutableList.of());

            exoPlayer.verifyApplicationThread();
            // At most one item is removed, from the front; the playlist built in onCreate holds
            // exactly one, so it ends up empty. When size is 0 the removal is skipped.
            int size = exoPlayer.mediaSourceHolderSnapshots.size();
            int min = Math.min(1, size);
            if (size > 0 && min != 0) {
                PlaybackInfo q02 = exoPlayer.removeMediaItemsInternal(min);
                exoPlayer.updatePlaybackInfo(q02, 0, 1, false, !q02.periodId.periodUid.equals(exoPlayer.playbackInfo.periodId.periodUid), 4, exoPlayer.getCurrentPositionUsInternal(q02), -1, false);
            }

            // Removed after the stop and clear, so the rest of teardown no longer reaches
            // PlaybackListener.
            exoPlayer.removeListener(playerListener);

            // Builds a log line with the player's identity hash, library tag, device info and
            // registered module list.
            StringBuilder sb = new StringBuilder();
            sb.append("Release ");
            sb.append(Integer.toHexString(System.identityHashCode(exoPlayer)));
            sb.append(" [");
            sb.append("ExoPlayerLib/2.18.4");
            sb.append("] [");
            sb.append(Util.DEVICE_DEBUG_INFO);
            sb.append("] [");


            HashSet<String> hashSet = ExoPlayerLibraryInfo.registeredModules;
            String str;
            // The module string is read while holding the ExoPlayerLibraryInfo class monitor.
            synchronized (ExoPlayerLibraryInfo.class) {
                str = ExoPlayerLibraryInfo.registeredModulesString;
            }

            sb.append(str);
            sb.append("]");

            Log.i("ExoPlayerImpl",sb.toString());


            exoPlayer.verifyApplicationThread();
            // Only below SDK 21 is the session-keeping AudioTrack released here, and its field is
            // cleared.
            if (Util.SDK_INT < 21) {
                AudioTrack audioTrack = exoPlayer.keepSessionIdAudioTrack;
                if (audioTrack != null) {
                    audioTrack.release();
                    exoPlayer.keepSessionIdAudioTrack = null;
                }
            }

            exoPlayer.audioBecomingNoisyManager.setEnabled(false);

            StreamVolumeManager streamVolumeManager = exoPlayer.streamVolumeManager;
            StreamVolumeManager.VolumeChangeReceiver volumeReceiver = streamVolumeManager.receiver;
            if (volumeReceiver != null) {
                // A failure to unregister is logged rather than thrown, so teardown continues; the
                // receiver is nulled either way so it is not unregistered twice.
                try {
                    streamVolumeManager.applicationContext.unregisterReceiver(volumeReceiver);
                } catch (RuntimeException e2) {
                    Log.w("StreamVolumeManager", "Error unregistering stream volume receiver", e2);
                }
                streamVolumeManager.receiver = null;
            }
            exoPlayer.wakeLockManager.getClass();
            exoPlayer.wifiLockManager.getClass();

            AudioFocusManager audioFocusManager = exoPlayer.audioFocusManager;
            // playerControl is cleared before focus is abandoned, so focus changes during
            // abandonment no longer call back into the player.
            audioFocusManager.playerControl = null;
            audioFocusManager.abandonAudioFocusIfHeld();

            // When release() on the internal player returns false, listeners are sent one more
            // event before the listener set is released just below.
            if (!exoPlayer.internalPlayer.release()) {
                exoPlayer.listeners.sendEvent(10, new c2.o_2(1));
            }

            exoPlayer.listeners.release();

            // Drops pending app-side playback info updates so none run against the released
            // player.
            exoPlayer.playbackInfoUpdateHandler.removeCallbacksAndMessages(null);

            exoPlayer.bandwidthMeter.removeEventListener(exoPlayer.analyticsCollector);

            // The app-side state is set to idle, with the loading period aligned to the current
            // one, the buffered position equal to the position and the total buffered set to zero,
            // so getters called after release report nothing buffered.
            PlaybackInfo idleInfo = exoPlayer.playbackInfo.copyWithPlaybackState(1);
            exoPlayer.playbackInfo = idleInfo;
            exoPlayer.playbackInfo = idleInfo.copyWithLoadingMediaPeriodId(idleInfo.periodId);
            PlaybackInfo playbackInfo = exoPlayer.playbackInfo;
            playbackInfo.bufferedPositionUs = playbackInfo.positionUs;
            exoPlayer.playbackInfo.totalBufferedDurationUs = 0L;

            exoPlayer.analyticsCollector.release();
            exoPlayer.trackSelector.release();
            exoPlayer.removeSurfaceCallbacks();
            // Only a surface the player created itself is released here.
            Surface surface = exoPlayer.ownedSurface;
            if (surface != null) {
                surface.release();
                exoPlayer.ownedSurface = null;
            }
            exoPlayer.currentCueGroup = CueGroup.EMPTY_TIME_ZERO;

            // Nulling the field makes the null checks in later callbacks and repeat calls skip the
            // player.
            exoPlayer = null;
        }
        // From onDestroy the activity is already going, and a rotation recreates it under the
        // same record, so it is not finished there.
        if (!isDestroyed()) {
            finish();
        }
    }

    /**
     * The start/stop pair handles resume and pause when Util.SDK_INT is at least 24. The resume/pause
     * pair handles lower values, so each resume is matched by a pause in the same branch.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (Util.SDK_INT >= 24 && exoPlayer != null) {
            resumePlayer();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Applied on every resume, hiding the status and navigation bars; immersive sticky lets a
        // swipe show them briefly without leaving full screen.
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        // This condition reduces to Util.SDK_INT below 24 with a player present, the complement of
        // onStart.
        if ((Util.SDK_INT < 24 || exoPlayer == null) && exoPlayer != null) {
            resumePlayer();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (Util.SDK_INT < 24 && exoPlayer != null) {
            pausePlayer();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // From SDK 24 an activity can stay visible while paused in multi-window mode, so playback
        // is paused only once the activity stops being visible.
        if (Util.SDK_INT >= 24 && exoPlayer != null) {
            pausePlayer();
        }
    }

    @Override
    public final void onBackPressed() {
        // super is not called; releasePlayer finishes the activity itself.
        releasePlayer();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A rotation or the system can destroy the activity without back press or state 4.
        releasePlayer();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle discards the view and fragment state that super just saved, so a
        // recreated activity restores none of it and onCreate builds everything anew.
        outState.clear();
    }

    /**
     * Each call only adds or clears FLAG_KEEP_SCREEN_ON on the window, so repeated calls are
     * harmless and the last one wins.
     */
    public final void setKeepScreenOn(final boolean keep) {
        if (keep) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


}
