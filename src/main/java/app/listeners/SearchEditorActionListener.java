/*
 * Starts loading the entered address when the keyboard sends action id 2 and consumes that event;
 * any other action returns false, so the editor's default handling runs.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.ixnoza.downph.activity.MainActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public SearchEditorActionListener(MainActivity activity) {
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == 2) {
            activity.startLoad();
            return true;
        }
        return false;
    }
}
