/*
 * Lists the queued videos, shows how much of each one is on disk, and starts or cancels the
 * background WorkManager job that downloads them. onCreateView builds the view once, loads the
 * persisted queue into videos, and calls updateViews to attach a fresh DownloadsAdapter and set
 * the hint text and button. Each row's DownloadViewHolder reads the shared videos list and the
 * matching .ts file. Its rename and delete buttons change that list, the file and the
 * downloadProgress preferences, then save the queue. A boolean stored under isDownloading in those
 * preferences decides whether the button starts or stops, and whether the first row shows an
 * indeterminate bar.
 */
package app.download.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoza.downph.Application;
import com.ixnoza.downph.R;
import com.ixnoza.downph.manager_download.DownloadManager;
import com.ixnoza.downph.manager_download.models.DownloadQueues;
import com.ixnoza.downph.manager_download.models.DownloadVideo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.AppConfig;
import app.common.BaseFragment;
import app.common.Callbacks;
import app.drag.DragHelper;
import app.drag.ItemTouchCallback;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

/**
 * Shows the download queue and toggles downloading on and off. The first onCreateView registers
 * this fragment in DownloadManager's static statusListener and callback fields.
 */
public class DownloadsInProgressFragment extends BaseFragment implements DownloadManager.StatusListener, DownloadManager.ProgressCallback {

    public static final int INITIAL_POSITION = 0;
    public View rootView;
    public RecyclerView recyclerView;
    public TextView rearrangeInstruction;
    public DragHelper dragHelper;
    public ItemTouchCallback itemTouchCallback;
    /**
     * The persisted queue; videos is the list returned by its getList, and rename and delete edit
     * videos before saveQueues writes the queue back.
     */
    public DownloadQueues queues;
    public List<DownloadVideo> videos;

    public QueueChangeListener queueChangeListener;
    public TextView startPauseButton;
    public ItemDragListener itemDragListener;
    public Callbacks callbacks;

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResume() {
        super.onResume();
        // onPause clears both, so the worker reports to this screen again.
        DownloadManager.statusListener = this;
        DownloadManager.callback = this;
        // Rebinding every row makes each holder read its file length again, so progress made while
        // the screen was away shows up.
        if (recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyDataSetChanged();
        ((DownloadsHost) itemDragListener).onQueueChanged();

    }


    /**
     * Cancels the work, then writes false under isDownloading so the next button click starts
     * again, then posts a NotificationUpdateTask built with 0 to the main thread.
     */
    public final void stopDownloads() {
        requireActivity().refresh();
        WorkManagerImpl workScheduler = WorkManagerImpl.getInstance(requireActivity());
        // forAll cancels every WorkManager request of the app, not only the download job; the
        // runnable runs on WorkManager's own task thread rather than the UI thread.
        CancelWorkRunnable stopWorkTask = CancelWorkRunnable.forAll(workScheduler);
        workScheduler.getWorkTaskExecutor().executeOnTaskThread(stopWorkTask);
        requireActivity().getSharedPreferences(requireActivity().getString(R.string.downloadProgress), Context.MODE_PRIVATE)
                .edit().putBoolean(getString(R.string.isDownloading), false).apply();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new NotificationUpdateTask(this, 0));
    }

    /**
     * With an empty queue nothing is enqueued and the flag stays as it was. Otherwise one request
     * is enqueued that runs DownloadManager as a worker, isDownloading is set to true, and a
     * CallbackRunnable built with 1 is posted to the main thread.
     */
    public final void startDownloads() {
        requireActivity().refresh();
        if (videos.size() > 0) {
            WorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(DownloadManager.class);
            // The tag is the string "0".
            requestBuilder.addTag(String.valueOf(0));
            WorkRequest workRequest = requestBuilder.build();
            WorkManagerImpl instance = WorkManagerImpl.getInstance(Application.instance);
            instance.enqueue(Collections.singletonList(workRequest));
            requireActivity().getSharedPreferences(requireActivity().getString(R.string.downloadProgress), Context.MODE_PRIVATE)
                    .edit().putBoolean(getString(R.string.isDownloading), true).apply();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new CallbackRunnable(this, 1));
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view and queue are built only on the first call; later calls return the same
        // rootView, so the queue is not reloaded from storage when the view is requested again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.manager_in_progress, container, false);
            recyclerView = rootView.findViewById(R.id.downloadsList);
            rearrangeInstruction = rootView.findViewById(R.id.rearrangeInstruction);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            startPauseButton = rootView.findViewById(R.id.downloadsStartPauseButton);
            startPauseButton.setOnClickListener(v -> {
                // The choice rests on the stored flag, not on whether a worker is actually
                // running.
                if (!AppConfig.isDownloading(requireActivity())) {
                    //if downloads are paused then either start or it is the first time to click
                    startDownloads();
                } else {
                    //downloads are running then stop the progress and update the status
                    stopDownloads();

                }

            });
            videos = new ArrayList<>();
            // Reads the saved queue; its list replaces the empty one created just above.
            queues = DownloadQueues.load(requireActivity());
            videos = queues.getList();
            updateViews();
            // Set when the view is first built, and again on every resume.
            DownloadManager.statusListener = this;
            DownloadManager.callback = this;
        }

        return rootView;
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause so DownloadManager stops calling into this fragment while
        // it is not resumed.
        DownloadManager.statusListener = null;
        DownloadManager.callback = null;
        super.onPause();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityCreated() {
        //Initialize the drag callback helper
        itemTouchCallback = new ItemTouchCallback(getContext(), this);
        dragHelper = new DragHelper(itemTouchCallback);
        dragHelper.attachToRecyclerView(recyclerView);


    }

    /**
     * Setting a new adapter resets hiddenPosition to -1 and rebinds every row. The hint and button
     * follow the count. With 0 videos the hint shows the semDownload text and the button is
     * hidden. With 1 the hint is hidden and the button shown. With 2 or more both show, with the
     * rearrange instructions.
     */
    public final void updateViews() {
        if (recyclerView != null) {
            recyclerView.setAdapter(new DownloadsAdapter());
        }


        if (videos.size() == 0) {
            rearrangeInstruction.setVisibility(View.VISIBLE);
            rearrangeInstruction.setText(requireActivity().getString(R.string.semDownload));

            startPauseButton.setVisibility(View.GONE);
        } else {
            startPauseButton.setVisibility(View.VISIBLE);
            if (videos.size() > 1) {
                rearrangeInstruction.setVisibility(View.VISIBLE);
                rearrangeInstruction.setText(requireActivity().getString(R.string.rearrange_instructions));
            } else
                rearrangeInstruction.setVisibility(View.GONE);
        }
    }

    public final DownloadsAdapter getDownloadsAdapter() {
        // The cast holds because updateViews only ever attaches a DownloadsAdapter.
        return ((DownloadsAdapter) recyclerView.getAdapter());
    }


    public final void saveQueues() {

        queues.save(requireActivity());
    }

    public interface ItemDragListener {
    }

    public interface QueueChangeListener {
    }

    public final class DownloadsAdapter extends RecyclerView.Adapter {

        /**
         * Index of a row to bind as INVISIBLE, which keeps its space in the list; -1 hides none.
         */
        public int hiddenPosition = -1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            return new DownloadViewHolder(inflater.inflate(R.layout.manager_in_progress_item, parent, false), inflater, parent);
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            DownloadViewHolder viewHolder = ((DownloadViewHolder) holder);
            DownloadVideo video = videos.get(position);
            viewHolder.configure(video, position);

            // Reads hiddenPosition through the adapter currently attached to recyclerView.
            if (getDownloadsAdapter().hiddenPosition == position) {
                viewHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.itemView.setVisibility(View.VISIBLE);
            }


        }


        @Override
        public int getItemCount() {
            return videos.size();
        }


    }

    public final class DownloadViewHolder extends RecyclerView.ViewHolder implements ViewTreeObserver.OnGlobalLayoutListener {

        public static final int DEFAULT_STATE = 0;
        public final TextView progressText;
        public final TextView moveButton;
        public final ProgressBar progressBar;
        public final LayoutInflater inflater;
        public final ViewGroup parent;
        public int maxNameWidth;
        public boolean widthApplied;
        public final TextView nameView;
        public final ImageView renameButton;
        public final ImageView deleteButton;
        public String dottedExtension, title, extension;
        public SharedPreferences preferences;
        public final BaseFragment adapter = DownloadsInProgressFragment.this;

        public DownloadViewHolder(View itemView, LayoutInflater inflater, ViewGroup parent) {
            super(itemView);
            this.inflater = inflater;
            this.parent = parent;
            nameView = itemView.findViewById(R.id.downloadVideoName);
            renameButton = itemView.findViewById(R.id.renameDownloadVideo);
            deleteButton = itemView.findViewById(R.id.deleteDownloadItem);
            progressBar = itemView.findViewById(R.id.downloadProgressBar);
            progressText = itemView.findViewById(R.id.downloadProgressText);
            moveButton = itemView.findViewById(R.id.moveButton);
            View playButton = itemView.findViewById(R.id.playVideoInProgress);
            // Width is computed on a later layout pass. The flag below makes the computation
            // happen once per holder, even though three listeners fire.
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            renameButton.getViewTreeObserver().addOnGlobalLayoutListener(this);
            deleteButton.getViewTreeObserver().addOnGlobalLayoutListener(this);
            widthApplied = false;
            playButton.setOnClickListener(v -> callbacks.onClick(DEFAULT_STATE, title, extension));
        }

        @Override
        public void onGlobalLayout() {
            if (!widthApplied) {
                // Before first layout these widths are 0, which would give a wrong name width, so
                // it waits until the fragment is attached and all three views are measured.
                if (DownloadsInProgressFragment.this.isAdded() && itemView.getWidth() != 0 && renameButton.getWidth() != 0 && deleteButton.getWidth() != 0) {
                    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, DownloadsInProgressFragment.this.requireActivity().getResources().getDisplayMetrics());
                    // Example: at density 2.0 the 35dp padding is 70px. With an item 1000px wide
                    // and 96px buttons, the name may use 1000 - 70 - 96 - 96 = 738px.
                    maxNameWidth = itemView.getMeasuredWidth() - padding - renameButton.getMeasuredWidth() - deleteButton.getMeasuredWidth();
                    nameView.setMaxWidth(maxNameWidth);
                    widthApplied = true;
                }
            }
        }

        void configure(final DownloadVideo video, final int currentPosition) {

            moveButton.setOnClickListener(v -> {

            });

            title = video.name;
            // Moving needs at least two rows, so the handle is hidden for a single video.
            if (getDownloadsAdapter().getItemCount() < 2)
                moveButton.setVisibility(View.GONE);

            // Every queued video maps to the file name + ".ts" in the download directory.
            extension = "ts";

            nameView.setText(video.name);
            dottedExtension = "." + extension;
            String size;
            File downloadDirectory = AppConfig.getDownloadDir(requireActivity());
            File file = new File(downloadDirectory, video.name + dottedExtension);

            // Nothing on disk yet. A size containing "p" is shown as text. Any other non-null size
            // must parse as a long byte count, or parseLong throws. A null size shows just 0kB.
            if (!file.exists()) {
                if (video.size != null) {
                    if (video.size.contains("p"))
                        progressText.setText("0KB" + " / " + video.size);
                    else {
                        size = "0KB" + " / " + Formatter.formatShortFileSize(getContext(), Long.parseLong(video.size)) + " " + "0%";
                        progressText.setText(size);
                        progressBar.setProgress(0);
                    }
                } else {
                    progressText.setText("0kB");
                    progressBar.setProgress(0);
                }
            } else {

                long bytes = file.length();
                // Without a byte count no percentage can be worked out. The bar is indeterminate
                // only for the row at position 0 while the stored flag says downloading; every
                // other row is set back to determinate.
                if (video.size == null || video.size.contains("p")) {
                    size = android.text.format.Formatter.formatShortFileSize(getContext(), bytes);
                    if (video.size != null && video.size.contains("p"))
                        progressText.setText(size + " / " + video.size);
                    else progressText.setText(size);
                    if (AppConfig.isDownloading(requireActivity()) && currentPosition == 0) {
                        if (!progressBar.isIndeterminate()) progressBar.setIndeterminate(true);
                    } else {
                        progressBar.setIndeterminate(false);
                    }

                } else {
                    size = android.text.format.Formatter.formatFileSize(getContext(), bytes);
                    // Example: 524288 bytes of a 1048576-byte total gives 50.0, shown as "50.00"
                    // with the bar at 50. A file larger than the stated size is capped at 100. The
                    // "00.00" pattern pads, so 5.5 prints as "05.50".
                    double percentage = ((double) bytes * 100) / Long.parseLong(video.size);
                    double precentage = percentage > 100 ? 100 : percentage;
                    @SuppressLint("DefaultLocale") DecimalFormat df = new DecimalFormat("00.00");
                    String percent = df.format(precentage);
                    progressBar.setProgress((int) precentage);
                    progressText.setText(size + " / " + android.text.format.Formatter.formatFileSize(getContext(), Long.parseLong(video.size)) + " " + percent + "%");
                }

            }
            // Opens a dialog holding the current name. Cancel does nothing; OK renames with the
            // trimmed text.
            renameButton.setOnClickListener(v -> {
                android.widget.EditText input = new android.widget.EditText(getContext());
                input.setText(video.name);
                new android.app.AlertDialog.Builder(requireActivity()).setTitle(R.string.panel_rename).setView(input)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            String name = input.getText().toString().trim();
                            File directory = AppConfig.getDownloadDir(requireActivity());
                            // An empty name, or one whose file exists already, leaves the video as it is.
                            if (name.isEmpty() || new File(directory, name + dottedExtension).exists()) return;
                            // The file is renamed first. The progress value stored under the old
                            // name is then moved to the new name, and the video's name and the
                            // saved queue are updated so later binds find the renamed file.
                            new File(directory, video.name + dottedExtension).renameTo(new File(directory, name + dottedExtension));
                            preferences = requireActivity().getSharedPreferences(getString(R.string.downloadProgress), Context.MODE_PRIVATE);
                            if (preferences.contains(video.name))
                                preferences.edit().putLong(name, preferences.getLong(video.name, 0)).remove(video.name).apply();
                            video.name = name;
                            saveQueues();
                            ((DownloadsHost) itemDragListener).onQueueChanged();
                        }).show();
            });
            // Removes the video from the shared list, deletes its file and stored progress, and
            // saves the queue. Each step keys on video.name, so all run before the name could
            // change.
            deleteButton.setOnClickListener(v -> {
                videos.remove(video);
                new File(AppConfig.getDownloadDir(requireActivity()), video.name + dottedExtension).delete();
                preferences = requireActivity().getSharedPreferences(getString(R.string.downloadProgress), Context.MODE_PRIVATE);
                preferences.edit().remove(video.name).apply();
                saveQueues();
                ((DownloadsHost) itemDragListener).onQueueChanged();
            });

        }
    }


}
