// Stand-in for ExoPlayer 2.18's StyledPlayerView: a FrameLayout that keeps its player and resize
// mode (no video is drawn here), and, with a player, takes a touch sequence from its ACTION_DOWN.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class StyledPlayerView extends FrameLayout {
    public Player player;
    public int resizeMode;

    public StyledPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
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
