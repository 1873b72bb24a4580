/*
 * ScrollView that reports taps and long presses on itself, including ones that land on its
 * children. Every touch event is fed to a GestureDetector before normal dispatch, and the
 * detector's callbacks call the stored click and long-click listeners.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * OnLongClick イベントも利用可能になる ScrollView.
 */
public class ClickableScrollView extends ScrollView {

    private GestureDetector mGestureDetector;
    private View.OnClickListener mOnClickListener;
    private View.OnLongClickListener mOnLongClickListener;

    private class ClickGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A single tap is confirmed only once no second tap follows, so the click fires after
            // the double-tap timeout.
            notifyClick();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            notifyLongClick();
        }
    }

    public ClickableScrollView(Context context) {
        this(context, null);
    }

    public ClickableScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initGestureDetector();
    }


    private void initGestureDetector() {
        mGestureDetector = new GestureDetector(getContext(), new ClickGestureDetector());
    }

    private void notifyClick() {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(this);
        }
    }

    private void notifyLongClick() {
        if (mOnLongClickListener != null) {
            mOnLongClickListener.onLongClick(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before super, so the detector sees every event even when a child consumes it. Its
        // result is ignored, and scrolling is unaffected.
        mGestureDetector.onTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Only stored; super is not called, so clicks come from the gesture detector and not from
        // View's own click handling.
        mOnClickListener = l;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        mOnLongClickListener = l;
    }
}
