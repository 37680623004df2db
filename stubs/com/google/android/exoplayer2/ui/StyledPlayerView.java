// Stand-in for ExoPlayer 2.18's StyledPlayerView: a FrameLayout that keeps its player and resize
// mode (no video is drawn here), and, with a player, takes a touch sequence from its ACTION_DOWN.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import c2.f0_2;

public class StyledPlayerView extends FrameLayout {
    public f0_2 player;
    public int resizeMode;

    public StyledPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(f0_2 player) {
        this.player = player;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return player != null && event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
