/*
 * Drags rows by their handle as a RecyclerView touch listener. On a press it checks whether the
 * finger is inside the row's handle; if so, it records the position and claims the gesture by
 * returning true. Later moves compare the row under the finger with dragPosition and report each
 * step to ItemTouchCallback. Lifting or cancelling resets the state and reports the drop.
 */
package app.drag;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drags rows by their handle: a press on a row's handle takes the following touch events; while
 * moving, the row under the finger swaps with the dragged one; lifting the finger drops it.
 */
public class DragHelper implements RecyclerView.OnItemTouchListener {

    public final ItemTouchCallback callback;
    /** The dragged row's position, or -1 when nothing is dragged. */
    public int dragPosition = -1;

    public DragHelper(ItemTouchCallback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // When no row is under the finger, for example in the empty space below the last row,
            // dragPosition stays -1 and the gesture is not taken.
            View row = recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (row != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
                View handle = callback.getDragHandle(holder);
                Rect bounds = new Rect(0, 0, handle.getWidth(), handle.getHeight());
                // The handle's bounds are converted from its own coordinates into the
                // RecyclerView's, the same space as the event's x and y, so the contains test
                // compares like with like.
                recyclerView.offsetDescendantRectToMyCoords(handle, bounds);
                // A hidden handle never starts a drag, even when the touch falls within its area.
                if (handle.getVisibility() == View.VISIBLE && bounds.contains((int) event.getX(), (int) event.getY())) {
                    dragPosition = holder.getAdapterPosition();
                    callback.onDragStarted(dragPosition);
                }
            }
        }
        // Returns true on every event while a drag is active, so the RecyclerView sends the rest
        // of the gesture to onTouchEvent instead of scrolling.
        return dragPosition != -1;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            View row = recyclerView.findChildViewUnder(event.getX(), event.getY());
            int position = row == null ? -1 : recyclerView.getChildViewHolder(row).getAdapterPosition();
            // Each step is one swap: dragging from 2 over 3 calls onMove(2, 3) and dragPosition
            // becomes 3, so a later move to 4 swaps 3 and 4.
            if (position != -1 && position != dragPosition) {
                callback.onMove(dragPosition, position);
                dragPosition = position;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Reset before onDropped, so the next press starts from no drag.
            dragPosition = -1;
            callback.onDropped();
        }
    }
}
