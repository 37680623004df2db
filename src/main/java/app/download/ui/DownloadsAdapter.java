/*
 * Shows the completed tab. The view is inflated once and kept in rootView, so later onCreateView
 * calls return the same tree. The list is loaded from CompletedVideos into items, and the inner
 * adapter reads items on each call, so HomeFragment can swap items and notify to show a re-read
 * list. Each row's holder splits its file name into name and extension for the row's click
 * listener.
 */
package app.download.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoza.downph.R;
import com.ixnoza.downph.manager_download.models.CompletedVideos;

import java.util.List;

import app.common.BaseFragment;
import app.listeners.MenuClickListener;

/**
 * The completed tab: the downloaded file names, each playing on tap, and a clear button.
 */
public class DownloadsAdapter extends BaseFragment {

    public View rootView;
    public RecyclerView recyclerView;
    /** The file names; the same list that videos saves. */
    public List<String> items;
    public CompletedVideos videos;
    public HomeFragment homeFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only on the first call; after that the cached view is returned, so the list and
        // listeners are not set up twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.downloads_completed, container, false);
            rootView.findViewById(R.id.clearButton).setOnClickListener(new MenuClickListener(this, 1));
            videos = CompletedVideos.load(requireActivity());
            items = videos.list;
            recyclerView = rootView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(new CompletedAdapter());
        }
        return rootView;
    }

    /** Reads items on every bind, so a re-read list shows after notifyDataSetChanged. */
    public final class CompletedAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CompletedViewHolder(DownloadsAdapter.this,
                    LayoutInflater.from(getContext()).inflate(R.layout.item_completed, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((CompletedViewHolder) holder).bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            // The count comes from items as it is at the time of the call, so items must be
            // replaced together with a notifyDataSetChanged call.
            return items.size();
        }
    }

    public static final class CompletedViewHolder extends RecyclerView.ViewHolder {
        public final DownloadsAdapter adapter;
        public final TextView nameView;
        public String name, extension;

        public CompletedViewHolder(DownloadsAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            nameView = itemView.findViewById(R.id.completedName);
            // The listener is given the holder itself and is set once per holder; bind refreshes
            // name and extension whenever the holder is reused for another row.
            itemView.setOnClickListener(new MenuClickListener(this, 2));
        }

        /** "clip.ts" gives the name "clip" and the extension "ts". */
        void bind(String fileName) {
            nameView.setText(fileName);
            int dot = fileName.lastIndexOf('.');
            // With no dot the whole name stays and the extension is empty; a name such as "a.b.ts"
            // splits at the last dot into "a.b" and "ts".
            name = dot < 0 ? fileName : fileName.substring(0, dot);
            extension = dot < 0 ? "" : fileName.substring(dot + 1);
        }
    }
}
