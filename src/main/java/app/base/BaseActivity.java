package app.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.common.AppConfig;

import com.ixnoza.downph.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * The active indicator shows while downloads run, unless the downloads panel covers it.
     */
    public final void refresh() {
        View active = findViewById(R.id.active);
        View panel = findViewById(R.id.content_downloads);
        if (active == null) {
            return;
        }
        boolean panelOpen = panel != null && panel.getVisibility() == View.VISIBLE;
        active.setVisibility(AppConfig.isDownloading(this) && !panelOpen ? View.VISIBLE : View.GONE);
    }
}
