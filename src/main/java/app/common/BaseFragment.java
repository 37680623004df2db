package app.common;

import androidx.fragment.app.Fragment;

import com.ixnoza.downph.activity.MainActivity;

import app.base.BaseActivity;

/**
 * A fragment of the app's own activities: requireActivity() is typed so that BaseActivity members
 * such as refresh() are reachable.
 */
public class BaseFragment extends Fragment {

    @Override
    public BaseActivity requireActivity() {
        return (BaseActivity) super.requireActivity();
    }

    public final MainActivity getMainActivity() {
        return (MainActivity) requireActivity();
    }
}
