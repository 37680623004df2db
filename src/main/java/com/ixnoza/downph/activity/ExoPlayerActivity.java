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

import c2.c1_2;
import c2.f0_2;
import c2.g1_2;
import c2.h1_2;
import c2.i0_2;
import c2.i1_2;
import c2.j0_2;
import c2.k1_2;
import c2.k_2;
import c2.n0_2;
import c2.q0_2;
import c2.r0_2;
import c2.s1_2;
import c2.s_2;
import c2.v1_2;
import c2.v_2;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import e3.g0_2;
import e3.j_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import q5.h0_2;
import q5.t_2;

import v3.n_2;
import v3.q_2;
import v3.r_2;

import w3.e0_2;
import w3.p;

import app.listeners.GestureTouchListener;
import app.listeners.PlayerClickListener;
import app.listeners.ActionClickListener;

/**
 * Plays one URI passed in the intent extras: "name_link" fills the header and "keyplay" is the
 * media URI. Without extras, no player is built and exoPlayer stays null, which every lifecycle
 * callback checks before use.
 */
public class ExoPlayerActivity extends AppCompatActivity {

    public StyledPlayerView playerView;
    public AppCompatTextView headerText;
    public ProgressBar bufferingProgress;
    public ImageButton fastForwardButton, fullscreenButton;
    public f0_2 exoPlayer;
    public AudioManager audioManager;
    /**
     * isInitialLoad stays true until the first state 3 report, so the first-ready handling in
     * PlaybackListener runs once.
     */
    public boolean isSeeking, isFullscreen = false,
            wasPlaying = false,
            autoPlay = true,
            isInitialLoad = true;

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility", "MissingInflatedId"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player);

        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        playerView = findViewById(R.id.video_view);
        headerText = findViewById(R.id.header_tv);
        bufferingProgress = findViewById(R.id.progress);
        fastForwardButton = findViewById(R.id.exo_ffwd);
        fullscreenButton = findViewById(R.id.full);

        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        // Taken once at creation.
        screenHeight = getResources().getDisplayMetrics().heightPixels;


        ((RelativeLayout)findViewById(R.id.layout_header_view)).setOnClickListener(new PlayerClickListener(ExoPlayerActivity.this,0));

        // When the bundle is null, player setup is skipped entirely, but the touch and fullscreen
        // listeners below are still attached.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            String nameLink = bundle.getString("name_link");
            String keyPlay = bundle.getString("keyplay");

            headerText.setText(nameLink);

            setKeepScreenOn(true);

            playerListener = new PlaybackListener();


            // Data factory

            r_2.a_2 myFactory = new r_2.a_2();
            // Every request from this data source factory sends the configured user agent.
            myFactory.b = AppConfig.userAgent;

            q_2.a_2 dataSourceFactory = new q_2.a_2(ExoPlayerActivity.this, myFactory);


            // Load control

            k_2.j(3_000, 0, "bufferForPlaybackMs", "0");

            k_2.j(10000, 0, "bufferForPlaybackAfterRebufferMs", "0");

            k_2.j(120000, 3000, "minBufferMs", "bufferForPlaybackMs");

            k_2.j(120000, 10000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");

            k_2.j(300000, 120000, "maxBufferMs", "minBufferMs");

            k_2.j(60000, 0, "backBufferDurationMs", "0");

            k_2 loadControl = new k_2(new n_2(),
                    120000,
                    300000,
                    3000,
                    10000,
                    60000,
                    false);


            // Load mediaSource

            v_2 renderersFactory = new v_2(ExoPlayerActivity.this);

            j_2 progressiveMediaSource = new j_2(dataSourceFactory, new h2.f_2());

            // Each field assignment here is preceded by w3.a_2.f(!renderersFactory.t). Setting t
            // to true must remain the last step before the player is built.
            w3.a_2.f(!renderersFactory.t);
            renderersFactory.d = new c2.r_2(progressiveMediaSource, 0);
            w3.a_2.f(!renderersFactory.t);
            renderersFactory.f = new s_2(loadControl, 0);
            w3.a_2.f(!renderersFactory.t);
            renderersFactory.t = true;

            exoPlayer = new f0_2(renderersFactory);

            playerView.setPlayer(exoPlayer);
            exoPlayer.I(playerListener);

            // Create a MediaItem from the play link.
            q0_2.a_2 mediaItemBuilder = new q0_2.a_2();
            // A missing "keyplay" extra leaves the URI null rather than parsing it.
            mediaItemBuilder.b = keyPlay == null ? null : Uri.parse(keyPlay);
            q0_2 mediaItem = mediaItemBuilder.a();

            fastForwardButton.setOnClickListener(new ActionClickListener(ExoPlayerActivity.this,0));

            // Replace the player's playlist with the single media item
            h0_2 mediaItems = t_2.r(mediaItem);
            exoPlayer.B0();
            ArrayList mediaSources = new ArrayList<>();
            for (int i = 0; i < mediaItems.e_3; i++) {
                q0_2 item = (q0_2) mediaItems.get(i);
                mediaSources.add(exoPlayer.q.c(item));
            }
            exoPlayer.B0();
            exoPlayer.k0();
            exoPlayer.getCurrentPosition();
            exoPlayer.H++;
            // The removal count is captured before the loop empties the list, so M.b receives the
            // original size.
            ArrayList holderList = exoPlayer.o;
            if (!holderList.isEmpty()) {
                int size = holderList.size();
                for (int i = size - 1; i >= 0; i--) {
                    holderList.remove(i);
                }
                exoPlayer.M = exoPlayer.M.b(size);
            }
            ArrayList newHolders = new ArrayList<>();
            // Inserting at index i keeps holderList in the same order as mediaSources.
            for (int i = 0; i < mediaSources.size(); i++) {
                e3.s_2 source = (e3.s_2) mediaSources.get(i);
                boolean useLazyPreparation = exoPlayer.p_2;
                c1_2.c_2 holder = new c1_2.c_2(source, useLazyPreparation);
                newHolders.add(holder);
                Object holderUid = holder.b;
                e3.o_2.a_2 holderTimeline = holder.a.o;
                holderList.add(i, new f0_2.d_2(holderTimeline, holderUid));
            }
            exoPlayer.M = exoPlayer.M.e(newHolders.size());
            k1_2 timeline = new k1_2(holderList, exoPlayer.M);
            boolean timelineEmpty = timeline.q();
            int itemCount = timeline.j;
            if (!timelineEmpty && -1 >= itemCount) {
                throw new n0_2();
            }
            int startIndex = timeline.b(exoPlayer.G);
            g1_2 playbackInfo = exoPlayer.n0(exoPlayer.h0, timeline, exoPlayer.o0(timeline, startIndex, -9223372036854775807L));
            int state = playbackInfo.e;
            // An index of -1 or a state of 1 keeps the state unchanged. Otherwise an index within
            // the item count gives 2, and anything else gives 4.
            if (startIndex != -1 && state != 1) {
                if (!timeline.q() && startIndex < itemCount) {
                    state = 2;
                } else {
                    state = 4;
                }
            }
            g1_2 newPlaybackInfo = playbackInfo.f(state);
            long startPosition = e0_2.G(-9223372036854775807L);
            g0_2 shuffleOrder = exoPlayer.M;
            i0_2 internalPlayer = exoPlayer.k;
            i0_2.a_2 message = new i0_2.a_2(newHolders, shuffleOrder, startIndex, startPosition);
            internalPlayer.i.k(17, message).a();
            exoPlayer.z0(newPlaybackInfo, 0, 1, false, !exoPlayer.h0.b.a.equals(newPlaybackInfo.b.a) && !exoPlayer.h0.a.q(), 4, exoPlayer.j0(newPlaybackInfo), -1, false);

            exoPlayer.d();
            bundle.clear();
        }

        playerView.setOnTouchListener(new GestureTouchListener(this, 0));

        fullscreenButton.setOnClickListener(new PlayerClickListener(ExoPlayerActivity.this,1));
    }



    /**
     * The window is neither focusable nor touchable, so touches and key focus stay with the player
     * screen behind it.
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
     * Only L acts on events; every other callback is deliberately empty.
     */
    public final class PlaybackListener implements i1_2.c_2 {
        @Override
        public final void L(final int playbackState) {
            switch (playbackState) {
                case 2:
                    // Hiển thị ProgressBar
                    bufferingProgress.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // Ẩn ProgressBar
                    bufferingProgress.setVisibility(View.GONE);

                    // The flag is cleared before calling e(), so later returns to state 3 only
                    // hide the progress bar.
                    if (isInitialLoad) {
                        isInitialLoad = false;
                        if (exoPlayer != null) exoPlayer.e();
                    }
                    break;
                // Reaching state 4 releases the player and closes the screen.
                case 4:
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
        public final void E(h1_2 playbackParameters) {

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
        public final void J(t3.k_2 videoSize) {

        }

        @Override
        public final void b(x3.p metadata) {

        }

        @Override
        public final void u() {

        }

        @Override
        public final void H(q0_2 mediaItem, int i) {

        }

        @Override
        public final void p() {

        }

        @Override
        public final void h(u2.a_2 cues) {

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
        public final void d(j3.c_2 cueGroup) {

        }

        @Override
        public final void j0(c2.p newDeviceInfo) {

        }

        @Override
        public final void Z(List list) {

        }

        @Override
        public final void e0(i1_2.a_2 events) {

        }

        @Override
        public final void b0(i1_2.b_2 commands) {

        }

        @Override
        public final void d0(v1_2 tracks) {

        }

        @Override
        public final void n() {

        }

        @Override
        public final void n0(int reason, i1_2.d_2 newPosition, i1_2.d_2 oldPosition) {

        }

        @Override
        public final void m0(c2.p oldDeviceInfo) {

        }
    }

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
     * Acts only if pausePlayer saw playback running. A position past 3000 ms is passed back
     * reduced by 3000, e.g. 10000 becomes 7000. Positions at or below 3000 are left alone, so the
     * value never goes negative.
     */
    public final void resumePlayer() {
        setKeepScreenOn(true);
        if (wasPlaying) {
            if (exoPlayer.getCurrentPosition() > 3_000) {
                exoPlayer.b0(5, exoPlayer.getCurrentPosition() - 3_000);
            }

            exoPlayer.u0(true);
            exoPlayer.y();
        }
    }

    public final void pausePlayer() {
        setKeepScreenOn(false);
        // This must be read before the calls below, so it reflects whether playback was running
        // when the pause happened.
        wasPlaying = exoPlayer.isPlaying();

        exoPlayer.u0(false);
        exoPlayer.y();
    }


    /**
     * Reachable from state 4, back press and onDestroy. The first call nulls exoPlayer, so a
     * later call skips the teardown and only finishes, unless the activity is destroyed.
     */
    public final void releasePlayer() {
        // The orientation lock set in onCreate is undone before the activity finishes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        if (exoPlayer != null) {
            exoPlayer.B0();
            exoPlayer.B0();
            exoPlayer.A.e(1, exoPlayer.i());
            exoPlayer.w0(null);
            Object emptyCueGroup = j3.c_2.d;
            exoPlayer.b0 = new j3.c_2(exoPlayer.h0.r, h0_2.f);

            exoPlayer.B0();
            int size = exoPlayer.o.size();
            int min = Math.min(1, size);
            if (size > 0 && min != 0) {
                g1_2 q02 = exoPlayer.q0(min);
                exoPlayer.z0(q02, 0, 1, false, !q02.b.a.equals(exoPlayer.h0.b.a), 4, exoPlayer.j0(q02), -1, false);
            }

            exoPlayer.G(playerListener);

            StringBuilder sb = new StringBuilder();
            sb.append("Release ");
            sb.append(Integer.toHexString(System.identityHashCode(exoPlayer)));
            sb.append(" [");
            sb.append("ExoPlayerLib/2.18.4");
            sb.append("] [");
            sb.append(e0_2.e_3);
            sb.append("] [");


            HashSet<String> hashSet = j0_2.a;
            String str;
            synchronized (j0_2.class) {
                str = j0_2.b;
            }

            sb.append(str);
            sb.append("]");

            p.f("ExoPlayerImpl",sb.toString());


            exoPlayer.B0();
            if (e0_2.a < 21) {
                AudioTrack audioTrack = exoPlayer.P;
                if (audioTrack != null) {
                    audioTrack.release();
                    exoPlayer.P = null;
                }
            }

            exoPlayer.z.a();

            s1_2 streamVolumeManager = exoPlayer.B;
            s1_2.b_2 volumeReceiver = streamVolumeManager.e;
            if (volumeReceiver != null) {
                // A failed unregister is only logged. The receiver reference is cleared either
                // way, so it is never unregistered twice.
                try {
                    streamVolumeManager.a.unregisterReceiver(volumeReceiver);
                } catch (RuntimeException e2) {
                    p.h("StreamVolumeManager", "Error unregistering stream volume receiver", e2);
                }
                streamVolumeManager.e = null;
            }
            exoPlayer.C.getClass();
            exoPlayer.D.getClass();

            c2.d_2 audioFocusManager = exoPlayer.A;
            audioFocusManager.c = null;
            audioFocusManager.a();

            if (!exoPlayer.k.z()) {
                exoPlayer.l.d(10, new c2.o_2(1));
            }

            exoPlayer.l.c();

            exoPlayer.i.f();

            exoPlayer.t.e(exoPlayer.r);

            g1_2 idleInfo = exoPlayer.h0.f(1);
            exoPlayer.h0 = idleInfo;
            exoPlayer.h0 = idleInfo.a(idleInfo.b);
            g1_2 playbackInfo = exoPlayer.h0;
            playbackInfo.p = playbackInfo.r;
            exoPlayer.h0.q = 0L;

            exoPlayer.r.release();
            exoPlayer.h.c();
            exoPlayer.r0();
            Surface surface = exoPlayer.R;
            if (surface != null) {
                surface.release();
                exoPlayer.R = null;
            }
            exoPlayer.b0 = j3.c_2.d;

            // Nulling the field makes the lifecycle callbacks and the state 3 handler skip the
            // player from here on.
            exoPlayer = null;
        }
        // From onDestroy the activity is already going, and a rotation recreates it under the
        // same record, so it is not finished there.
        if (!isDestroyed()) {
            finish();
        }
    }

    /**
     * The start/stop pair handles resume and pause when e0_2.a is at least 24. The resume/pause
     * pair handles lower values, so each resume is matched by a pause in the same branch.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (e0_2.a >= 24 && exoPlayer != null) {
            resumePlayer();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplied on every resume, so the screen returns to immersive fullscreen whenever the
        // activity comes back.
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        // This condition reduces to e0_2.a below 24 with a player present, the complement of
        // onStart.
        if ((e0_2.a < 24 || exoPlayer == null) && exoPlayer != null) {
            resumePlayer();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (e0_2.a < 24 && exoPlayer != null) {
            pausePlayer();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (e0_2.a >= 24 && exoPlayer != null) {
            pausePlayer();
        }
    }

    @Override
    public final void onBackPressed() {
        // super is not called here; releasePlayer ends with finish(), which closes the activity
        // instead.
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
        // Everything the superclass saved is dropped, so a recreated activity restores no view
        // state and rebuilds from the intent extras.
        outState.clear();
    }

    /**
     * pausePlayer and resumePlayer toggle this so the screen may sleep only while paused.
     */
    public final void setKeepScreenOn(final boolean keep) {
        if (keep) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


}
