/*
 * RecyclerView that lets rows be reordered by dragging a floating copy drawn in a separate window.
 * A drag needs setSortable(true) before ACTION_DOWN reaches onTouchEvent; startDrag then records
 * the touched row and calls the DragListener, which is expected to supply the floating view
 * through setDragView, because moves are ignored while mDragView is null. Each ACTION_MOVE
 * repositions that window, scrolls when the finger is near the top or bottom edge, and passes the
 * row under the finger to onDuringDrag, whose return value becomes the tracked position.
 * ACTION_UP, ACTION_CANCEL or ACTION_OUTSIDE end the drag, remove the window and disarm sorting.
 */
package works.jubilee.timetree.ui.calendarsort;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SortableRecyclerView extends RecyclerView {
    /**
     * Pixels per move event by which the scroll offset shifts while auto-scrolling.
     */
    private static final int SCROLL_SPEED_SLOW = 8;
    private static final int SCROLL_SPEED_FAST = 25;

    private boolean mSortable = false;
    private boolean mDragging = false;
    private View mDragView = null;
    private DragListener mDragListener;
    /**
     * Adapter position of the row being dragged, replaced by the listener's answer on every move;
     * -1 before any drag.
     */
    private int mPositionFrom = -1;
    private WindowManager.LayoutParams mLayoutParams;

    // ACTION_DOWN から始まったドラッグかどうか
    private boolean isStartDrag;

    public SortableRecyclerView(Context context) {
        super(context);
    }

    public SortableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SortableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing and returns false unless a drag is running with a floating view set.
     */
    private boolean onDragMove(MotionEvent event) {
        if (mDragging && mDragView != null) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            final int height = getHeight();
            final int midView = height / 2; // ListView の中心位置
            final int fastGap = height / 9; // SCROLL_SPEED FAST とするギャップ
            final int slowGap = height / 4; // SCROLL_SPEED SLOW とするギャップ

            int scrollSpeed = 0; // 画面スクロールの速度
            // Edge scrolling waits until 500 ms after the finger went down. With a height of 900,
            // slowGap is 225 and fastGap is 100: y 80 gives -25, y 150 gives -8, y 700 gives 8, y
            // 850 gives 25, and anything from 225 to 675 gives 0.
            if (event.getEventTime() - event.getDownTime() >= 500) { // 0.5秒以上： スクロールすべきかを算出
                if (y < slowGap) {
                    scrollSpeed = y < fastGap ? -SCROLL_SPEED_FAST : -SCROLL_SPEED_SLOW; // up
                } else if (y > height - slowGap) {
                    scrollSpeed = y > height - fastGap ? SCROLL_SPEED_FAST : SCROLL_SPEED_SLOW; // down
                }
            }

            if (scrollSpeed != 0) { // スクロールを実行
                // Scrolls by re-pinning the row at the vertical middle with its top shifted by
                // -scrollSpeed, so a negative speed pushes the rows down and reveals earlier ones.
                int position = getPositionAt(0, midView);

                // 中心ラインで position が取得できない時は、64px ずらして再取得する
                if (position == NO_POSITION)
                    position = getPositionAt(0, midView + 64);

                // When both lookups miss, position is NO_POSITION, the child index turns negative
                // and no child is found, so no scroll happens.
                final View child = getVisibleChildAt(position);
                if (child != null) {
                    ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, child.getTop() - scrollSpeed);
                }
            }

            mDragView.setVisibility(mDragView.getHeight() < 0 ? View.INVISIBLE : View.VISIBLE);

            updateDragLayoutY((int) event.getRawY());
            getWindowManager().updateViewLayout(mDragView, mLayoutParams);

            if (mDragListener != null) {
                // NO_POSITION under the finger is still passed on, and the listener decides
                // whether to keep the old position.
                mPositionFrom = mDragListener.onDuringDrag(mPositionFrom, getPositionAt(x, y));
            }
            return true;
        }
        return false;
    }

    /**
     * Scans the attached children in order with inclusive bounds; where two rows share an edge,
     * the earlier child wins.
     */
    private View findChildAt(float x, float y) {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            final View child = getChildAt(i);
            if (x >= child.getLeft() && x <= child.getRight() && y >= child.getTop() && y <= child.getBottom()) {
                return child; // This is the view!
            }
        }
        return null;
    }


    /**
     * Turns an adapter position into a child index by subtracting the first visible position, e.g.
     * position 12 with position 10 first visible gives child 2; the result is null when the row is
     * not attached.
     */
    private View getVisibleChildAt(int position) {
        /* getChildAt で取得する場合は、画面外要素が含まれないので補正表示 */
        return getChildAt(position - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
    }

    private int getPositionAt(int x, int y) {
        final View child = findChildAt(x, y);
        return child == null ? NO_POSITION : getChildAdapterPosition(child);
    }

    /**
     * Fails without entering drag mode when the touch is not over a row. mDragging is set before
     * onStartDrag so that getDragPosition already reports the row while the listener refreshes the
     * adapter.
     */
    private boolean startDrag(MotionEvent event) {
        mPositionFrom = getPositionAt((int) event.getX(), (int) event.getY());
        if (mPositionFrom < 0) {
            return false;
        }

        mDragging = true;

        if (mDragListener != null) {
            mPositionFrom = mDragListener.onStartDrag(mPositionFrom);
        }
        return onDragMove(event);
    }

    /**
     * Sorting is disarmed on every call, even without an active drag, so each drag needs a fresh
     * touch on the handle. With applyChange false, the listener's onStopDrag is skipped. Returns
     * true only when a floating view was removed.
     */
    private boolean stopDrag(MotionEvent event, boolean applyChange) {
        mSortable = false; // reset
        if (!mDragging) {
            return false;
        }
        mDragging = false;

        if (applyChange && mDragListener != null) {
            mDragListener.onStopDrag(mPositionFrom, getPositionAt((int) event.getX(), (int) event.getY()));
        }

        if (mDragView != null) {
            getWindowManager().removeView(mDragView);
            mDragView = null;
            return true;
        }
        return false;
    }

    public int getDragPosition() {
        return mDragging ? mPositionFrom : NO_POSITION;
    }

    protected WindowManager getWindowManager() {
        return getContext().getSystemService(WindowManager.class);
    }

    protected void createDragLayoutParams() {
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.gravity = Gravity.TOP | Gravity.START;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The floating window takes no focus and no touches, so move and up events keep arriving
        // at this list; FLAG_LAYOUT_NO_LIMITS lets the window be placed beyond the screen edges.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        mLayoutParams.windowAnimations = 0;
        // Starts at the list's left and top; Y is rewritten on each move.
        mLayoutParams.x = getLeft();
        mLayoutParams.y = getTop();
    }

    /**
     * During ACTION_DOWN the window lines up with the row's Y inside the list; on later events it
     * sits one row height above the finger's raw screen Y.
     */
    protected void updateDragLayoutY(int dragViewRawY) {
        View childAt = getVisibleChildAt(mPositionFrom);
        if (childAt != null) {
            // ドラッグ開始時はアイテムの位置に合わせる
            if (isStartDrag) {
                mLayoutParams.y = (int) childAt.getY();
            } else {
                // タッチ位置からアイテムの高さ分だけ上に配置
                mLayoutParams.y = dragViewRawY - childAt.getHeight();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mSortable) {
            // Cleared on every event, so only the ACTION_DOWN that starts a drag lines the window
            // up with the row.
            isStartDrag = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isStartDrag = true;
                    startDrag(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (onDragMove(event)) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (stopDrag(event, true)) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    if (stopDrag(event, false)) {
                        return true;
                    }
                    break;
            }
        }
        // ACTION_DOWN always reaches the RecyclerView as well, even after a drag starts; events go
        // there too whenever the list is not armed or the drag helpers did not handle them.
        return super.onTouchEvent(event);
    }

    public void setDragListener(DragListener listener) {
        mDragListener = listener;
    }

    /**
     * Replaces any window already showing. The layout params are created only on the first call
     * and reused afterwards, taking width and height from the given view's own params when it has
     * them.
     */
    public void setDragView(View view) {
        final WindowManager windowManager = getWindowManager();
        if (mDragView != null) {
            windowManager.removeView(mDragView);
        }

        mDragView = view;
        if (mLayoutParams == null) {
            createDragLayoutParams();
            if (view.getLayoutParams() != null) {
                mLayoutParams.height = view.getLayoutParams().height;
                mLayoutParams.width = view.getLayoutParams().width;
            }
        }
        windowManager.addView(mDragView, mLayoutParams);
    }

    public void setSortable(boolean sortable) {
        mSortable = sortable;
    }

    public interface DragListener {

        /**
         * Returns the position to track from now on.
         */
        int onStartDrag(int position);

        /**
         * 新しい position を返す
         */
        int onDuringDrag(int positionFrom, int positionTo);

        /**
         * @return 位置移動していれば trueを返す
         */
        boolean onStopDrag(int positionFrom, int positionTo);

    }

}
