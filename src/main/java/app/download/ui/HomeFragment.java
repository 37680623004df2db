/*
 * Sets up the downloads panel. onCreateView inflates once and wires the two tab labels;
 * onActivityCreated, which comes through MainActivity.MainListener, registers this fragment with
 * the Application, creates both tab fragments and adds them to the page containers. The fragment
 * also serves as the queue fragment's drag listener and callbacks, and as the DownloadsHost that
 * is told when the queue changes; it then reloads the queue from storage and refreshes the tab
 * counts. A click on the queue's play button opens the player on the matching file in the download
 * folder.
 */
package app.download.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.ixnoza.downph.Application;
import com.ixnoza.downph.R;
import com.ixnoza.downph.activity.ExoPlayerActivity;
import com.ixnoza.downph.activity.MainActivity;
import com.ixnoza.downph.manager_download.models.CompletedVideos;
import com.ixnoza.downph.manager_download.models.DownloadQueues;

import java.io.File;

import app.common.AppConfig;
import app.common.BaseFragment;
import app.common.Callbacks;
import app.listeners.ActionClickListener;
import app.listeners.MenuClickListener;

/**
 * The downloads panel: a queue tab (page 0) and a completed tab (page 1). It hosts both tab
 * fragments and keeps the tab labels' counts up to date.
 */
public class HomeFragment extends BaseFragment implements MainActivity.MainListener, DownloadsHost,
        DownloadsInProgressFragment.ItemDragListener, Callbacks {

    public View rootView;
    public TextView homeTab;
    public TextView downloadsTab;
    public ViewPager pager;
    public DownloadsInProgressFragment inProgressFragment;
    public DownloadsAdapter completedFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once; later calls return the cached view, so the tab listeners are not
        // attached again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            homeTab = rootView.findViewById(R.id.homeTab);
            downloadsTab = rootView.findViewById(R.id.downloadsTab);
            pager = rootView.findViewById(R.id.pager);
            homeTab.setOnClickListener(new MenuClickListener(this, 3));
            downloadsTab.setOnClickListener(new ActionClickListener(this, 2));
        }
        return rootView;
    }

    /**
     * Runs once this fragment's view is in the window, so the page containers can be found.
     */
    @Override
    public void onActivityCreated() {
        // Written to the Application's shared field, replacing any listener set before.
        Application.instance.mainListener = this;
        inProgressFragment = new DownloadsInProgressFragment();
        // The queue fragment reports to this panel through both itemDragListener and callbacks;
        // AppConfig.startDownload checks itemDragListener for a DownloadsHost to signal queue
        // changes.
        inProgressFragment.itemDragListener = this;
        inProgressFragment.callbacks = this;
        completedFragment = new DownloadsAdapter();
        completedFragment.homeFragment = this;
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.queuePage, inProgressFragment, "QUEUE");
        transaction.add(R.id.completedPage, completedFragment, "COMPLETED");
        transaction.commit();
        // Both tabs are dimmed first; then the queue tab is highlighted and page 0 is shown.
        resetTabs();
        selectTab(homeTab);
        pager.setCurrentItem(0);
        refreshTabs();
    }

    public final void resetTabs() {
        homeTab.setSelected(false);
        homeTab.setAlpha(0.5f);
        downloadsTab.setSelected(false);
        downloadsTab.setAlpha(0.5f);
    }

    public final void selectTab(TextView tab) {
        tab.setSelected(true);
        tab.setAlpha(1f);
    }

    /**
     * Re-reads the completed list and writes both counts into the tab labels.
     */
    public final void refreshTabs() {
        // Reloads from storage and replaces items, so the completed adapter, which reads items on
        // each call, shows the new list.
        completedFragment.videos = CompletedVideos.load(requireActivity());
        completedFragment.items = completedFragment.videos.list;
        completedFragment.recyclerView.getAdapter().notifyDataSetChanged();
        // The queue count comes from inProgressFragment.videos, the list last loaded by
        // onQueueChanged; with 3 queued and 5 completed, the labels are formatted with 3 and 5.
        homeTab.setText(requireActivity().getString(R.string.panel_queue, inProgressFragment.videos.size()));
        downloadsTab.setText(requireActivity().getString(R.string.panel_completed, completedFragment.items.size()));
    }

    @Override
    public void onQueueChanged() {
        // Reloads the queue that startDownload just saved, replaces the fragment's list and
        // redraws its rows, and only then recounts the tabs.
        inProgressFragment.queues = DownloadQueues.load(requireActivity());
        inProgressFragment.videos = inProgressFragment.queues.getList();
        inProgressFragment.updateViews();
        refreshTabs();
    }

    /**
     * The queue's play button: plays the partly downloaded file.
     */
    @Override
    public void onClick(int state, String title, String extension) {
        // Set so that the interstitial shows when the app is back from the player.
        getMainActivity().adPendingOnResume = true;
        // The path is the download folder plus title and extension; for example, title "clip" and
        // extension "ts" give videos/clip.ts.
        File file = new File(AppConfig.getDownloadDir(getMainActivity()), title + "." + extension);
        Intent intent = new Intent(getMainActivity(), ExoPlayerActivity.class);
        intent.putExtra("keyplay", "file://" + file.getAbsolutePath());
        intent.putExtra("page_link", "down");
        intent.putExtra("name_link", title);
        getMainActivity().startActivity(intent);
    }
}
