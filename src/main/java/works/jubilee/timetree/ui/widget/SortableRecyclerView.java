/*
 * A RecyclerView that lets the user drag one item to a new place while a floating view follows the
 * finger in a separate window. A caller supplies the floating view with setDragView, which adds it
 * to the WindowManager, and arms the list with setSortable(true). The next down event then starts
 * a drag, moves reposition the window, scroll near the edges and report position changes, and up
 * drops. endDrag disarms the list and removes the floating view, so after a drop both calls are
 * needed again. The DragListener may rewrite the tracked start position at each step, and position
 * lookups cast the layout manager to LinearLayoutManager.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class SortableRecyclerView extends RecyclerView {
    /**
     * Set by setSortable and cleared by every endDrag; while it is false, touches get normal
     * RecyclerView handling.
     */
    private boolean mSortable = false;
    private DragListener mDragListener;
    private boolean mDragging = false;
    /**
     * Floating view attached to the WindowManager; it is removed when a drag ends and replaced by
     * setDragView.
     */
    private View mDragView = null;
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * Adapter position of the dragged item, which the listener may rewrite; -1 when no item was
     * found under the down event.
     */
    private int mPositionFrom = -1;
    private static final int SCROLL_SPEED_FAST = 25;
    private static final int SCROLL_SPEED_SLOW = 8;

    /**
     * Coordinates are relative to this list, matching the children's left, top, right and bottom;
     * -1 means no child covers the point.
     */
    private int findPositionAt(int x, int y) {
        View child = findChildAt(x, y);
        return child == null ? -1 : getChildAdapterPosition(child);
    }

    private View findChildAt(float x, float y) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            // Edges are inclusive, so a point on a shared border matches the earlier child.
            if (x >= v.getLeft() && x <= v.getRight() && y >= v.getTop() && y <= v.getBottom()) {
                return v;
            }
        }
        return null;
    }

    private boolean startDrag(MotionEvent event) {
        mPositionFrom = findPositionAt((int) event.getX(), (int) event.getY());
        if (mPositionFrom < 0) {
            return false;
        }
        mDragging = true;

        if (mDragListener != null) {
            // The listener's return value replaces the start position for the rest of the drag.
            mPositionFrom = mDragListener.onDragStart(mPositionFrom);
        }

        // The first move is applied right away so the floating view jumps to the finger.
        return moveDrag(event);
    }

    private boolean endDrag(MotionEvent event, boolean success) {
        // The list is disarmed even when no drag was in progress.
        mSortable = false;

        if (mDragging) {
            mDragging = false;

            if (success && mDragListener != null) {
                // The drop target is the item under the release point and may be -1; onDrop's
                // result is not used.
                mDragListener.onDrop(mPositionFrom, findPositionAt((int) event.getX(), (int) event.getY()));
            }

            if (mDragView != null) {
                getWindowManager().removeView(mDragView);
                mDragView = null;
                // Returns true only when a floating view was removed, and only then is the event
                // consumed.
                return true;
            }
        }
        return false;
    }

    private View findViewForPosition(int pos) {
        // Converts an adapter position to a child index by subtracting the first visible position;
        // an index outside the children gives null from getChildAt.
        return getChildAt(pos - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
    }

    private boolean moveDrag(MotionEvent event) {
        if (mDragging && mDragView != null) {
            final int x = (int) event.getX(), y = (int) event.getY();

            int scrollSpeed = 0;
            final int listHeight = getHeight();
            final int upperThird = listHeight / 2;
            final int edgeSlow = listHeight / 9;
            final int edgeFast = listHeight / 4;

            // Milliseconds since the gesture's down event; edge scrolling starts only after 500
            // ms.
            final int deltaY = (int) (event.getEventTime() - event.getDownTime());

            if (deltaY < 500) {
                scrollSpeed = 0;
            } else if (y < edgeFast) {
                scrollSpeed = (y < edgeSlow) ? -SCROLL_SPEED_FAST : -SCROLL_SPEED_SLOW;
            } else if (y > listHeight - edgeFast) {
                scrollSpeed = (y > listHeight - edgeSlow) ? SCROLL_SPEED_FAST : SCROLL_SPEED_SLOW;
            }

            if (scrollSpeed != 0) {
                // Scrolls by re-pinning the child at the list's middle, or 64 px below it when
                // that point falls between children, at its current top minus the speed. A
                // negative speed therefore moves the content down, toward earlier items.
                int position = findPositionAt(0, upperThird);
                if (position == -1) {
                    position = findPositionAt(0, upperThird + 64);
                }
                View v = findViewForPosition(position);
                if (v != null) {
                    ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, v.getTop() - scrollSpeed);
                }
            }

            mDragView.setVisibility(mDragView.getHeight() < 0 ? View.INVISIBLE : View.VISIBLE);

            // Uses the raw screen Y because the floating view lives in its own window, not in this
            // list.
            updateDragViewPosition((int) event.getRawY());
            getWindowManager().updateViewLayout(mDragView, mLayoutParams);

            if (mDragListener != null) {
                // The item under the finger is reported on each move, and the listener's returned
                // value becomes the new start position.
                mPositionFrom = mDragListener.onDragPositionChanged(mPositionFrom, findPositionAt(x, y));
            }

            return true;
        }
        return false;
    }

    /**
     * The window is neither focusable nor touchable, so touches keep reaching this list, and
     * FLAG_LAYOUT_NO_LIMITS lets it be placed past the screen edges. x is fixed at this list's
     * left and is not changed during a drag.
     */
    protected void createDragLayoutParams() {
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        mLayoutParams.windowAnimations = 0;
        mLayoutParams.x = getLeft();
        mLayoutParams.y = getTop();
    }

    protected void updateDragViewPosition(int y) {
        // Positions the drag view above the touch point by the height of the dragged item.
        View from = findViewForPosition(mPositionFrom);
        // When the start item is not among the visible children, the window keeps its previous y.
        if (from != null) {
            mLayoutParams.y = y - from.getHeight();
        }
    }

    public SortableRecyclerView(Context context) {
        super(context);
    }

    public SortableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SortableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getDragPosition() {
        // Returns -1 whenever no drag is active.
        return mDragging ? mPositionFrom : -1;
    }

    protected WindowManager getWindowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSortable) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The result is ignored, and the down event still reaches RecyclerView.
                startDrag(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // While the floating view moves, RecyclerView's own handling does not see the
                // move.
                if (moveDrag(event)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (endDrag(event, true)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (endDrag(event, false)) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setDragListener(DragListener dragListener) {
        mDragListener = dragListener;
    }

    public void setDragView(View view) {
        WindowManager WindowManager = getWindowManager();
        // Any previous floating view is removed first, so only one is attached at a time.
        if (mDragView != null) {
            WindowManager.removeView(mDragView);
        }

        mDragView = view;

        // Layout params are built once, so the size comes from the first view passed here and is
        // reused for later ones.
        if (mLayoutParams == null) {
            createDragLayoutParams();
            if (view.getLayoutParams() != null) {
                mLayoutParams.height= view.getLayoutParams().height;
                mLayoutParams.width = view.getLayoutParams().width;
            }
        }

        WindowManager.addView(mDragView, mLayoutParams);
    }

    public void setSortable(boolean sortable) {
        mSortable = sortable;
    }

    /**
     * onDragStart and onDragPositionChanged return the start position to track from then on.
     */
    public interface DragListener {
        int onDragStart(int from);
        int onDragPositionChanged(int from, int to);
        boolean onDrop(int from, int to);
    }
}
