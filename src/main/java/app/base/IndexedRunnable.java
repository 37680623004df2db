/*
 * Carries an action onto the activity as a Runnable, chosen by type. Only type 7 acts, using the
 * name stored here; any other type does nothing.
 */
package app.base;

import com.ixnoza.downph.activity.MainActivity;

public final class IndexedRunnable implements Runnable {
    public IndexedRunnable(MainActivity activity, int type, String name) {
        this.activity = activity;
        this.type = type;
        this.name = name;
    }

    public final MainActivity activity;
    public final int type;
    public final String name;

    @Override
    public final void run() {
        switch (type) {
            case 7:
                // The filled results: page title in the name field, list refreshed, panel opened.
                activity.nameInput.setText(name);
                activity.resolutionAdapter.notifyDataSetChanged();
                activity.setResultsVisible(true);
                break;
            default:
                break;
        }
    }
}
