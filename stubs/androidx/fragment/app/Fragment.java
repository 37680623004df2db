// Stand-in for AndroidX's Fragment (no registry here serves AndroidX): the callbacks the app
// overrides and its activity.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    Activity activity;
    boolean added;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Takes no Bundle here, unlike AndroidX, whose onActivityCreated receives the saved instance
     * state.
     */
    public void onActivityCreated() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public Activity requireActivity() {
        if (activity == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public final String getString(int resId) {
        return requireActivity().getString(resId);
    }

    public final boolean isAdded() {
        return added;
    }
}
