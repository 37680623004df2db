// Stand-in for ExoPlayer 2.18's StyledPlayerControlView (ui.c_2): only the members that the click
// listeners read (k0 the player, g/h/j the settings adapters, l the settings window, A its list).
// The app builds no control view, so nothing here acts.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import c2.f0_2;

public class c_2 extends FrameLayout {
    public f0_2 k0;
    public SettingsAdapter g;
    public RecyclerView.Adapter h, j;
    public PopupWindow l;
    public View A;

    public c_2(Context context) {
        super(context);
    }

    public static void a(c_2 view) {
    }

    public void f(RecyclerView.Adapter adapter, View view) {
    }

    /** The settings adapter: j its texts. */
    public static final class SettingsAdapter {
        public String[] j;
    }

    public static final class a_2 {
        public c_2 this$0$;
    }

    public static final class i_2 {
        public c_2 this$0$;
    }

    /** A settings row. */
    public static final class f_2 {
        public c_2 this$0;

        public int getAdapterPosition() {
            return -1;
        }
    }
}
