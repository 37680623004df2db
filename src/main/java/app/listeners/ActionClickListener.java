package app.listeners;

import app.common.AppConfig;
import app.common.BaseFragment;
import app.download.ui.DownloadsInProgressFragment;
import app.download.ui.HomeFragment;

import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import c2.f0_2;

import com.ixnoza.downph.R;
import com.ixnoza.downph.activity.ExoPlayerActivity;
import com.ixnoza.downph.activity.MainActivity;
import com.google.android.exoplayer2.ui.c_2;

import java.io.File;

import l5.d_2;
import l5.r_2;

import u3.k_2;

public final class ActionClickListener implements View.OnClickListener {
    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public final int type;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                ExoPlayerActivity thiz = (ExoPlayerActivity) target;

                f0_2 f = thiz.exoPlayer;

                // Skip forward 10 seconds
                if (f != null) {
                    f.b0(5, f.getCurrentPosition() + 10000);
                }
                break;
            case 1:
                MainActivity main = (MainActivity) target;
                main.startLoad();
                break;
            case 2:
                HomeFragment h = (HomeFragment) target;
                h.resetTabs();
                h.selectTab(h.downloadsTab);
                h.pager.setCurrentItem(1);
                break;
            case 3:
                DownloadsInProgressFragment.DownloadViewHolder hold = (DownloadsInProgressFragment.DownloadViewHolder) target;

                BaseFragment a = hold.adapter;
                a.getMainActivity().adPendingOnResume = true;
                File file = new File(AppConfig.getDownloadDir(a.getMainActivity()), hold.title + "." + hold.extension);
                Intent intent = new Intent(a.getMainActivity(), ExoPlayerActivity.class);
                intent.putExtra("keyplay", "file://" + file.getAbsolutePath());
                intent.putExtra("page_link", "down");
                intent.putExtra("name_link", hold.title);
                a.getMainActivity().startActivity(intent);
                break;
            case 4:
                c_2.a((c_2) target);
                break;
            case 5:
                c_2 c = ((c_2.a_2) target).this$0$;

                if (c.k0 != null && c.k0.F(29)) {
                    c.k0.u(c.k0.Q().b().b(1).f(1).a());
                    String string = c.getResources().getString(R.string.exo_track_selection_auto);
                    c.g.j[1] = string;
                    c.l.dismiss();
                }
                break;
            case 6:
                c_2.f_2 h2 = (c_2.f_2) target;
                int position = h2.getAdapterPosition();

                c = h2.this$0;

                View view = c.A;
                RecyclerView.Adapter adapter;

                if (position == 0) {
                    view.getClass();
                    adapter = c.h;
                } else if (position == 1) {
                    view.getClass();
                    adapter = c.j;
                } else {
                    c.l.dismiss();
                    return;
                }
                c.f(adapter, view);
                break;
            case 7:
                k_2.a((k_2) target, v);
                break;
            case 8:
                d_2 s = (d_2) target;

                if (s.i != null) {
                    Editable text = s.i.getText();
                    if (text != null) text.clear();

                    s.q();
                }
                break;
            default:
                r_2 password = (r_2) target;

                if (password.f != null) {
                    int start = password.f.getSelectionEnd();
                    boolean isHide = password.f != null && password.f.getTransformationMethod() instanceof PasswordTransformationMethod;
                    password.f.setTransformationMethod(isHide ? null : PasswordTransformationMethod.getInstance());
                    if (start >= 0) {
                        password.f.setSelection(start);
                    }

                    password.q();
                }
                break;
        }
    }
}
