/*
 * NestedScrollView that reports to one optional listener when a touch gesture starts and ends. The
 * start is signalled from onInterceptTouchEvent, which sees every ACTION_DOWN passing through,
 * even when a child ends up handling the touch. The end is signalled from onTouchEvent, so it
 * fires only for gestures that reach the scroll view itself.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollViewの拡張
 */
public class InterceptNestedScrollView extends NestedScrollView {

    public interface TouchListener {
        void onTouchStart();

        void onTouchEnd();
    }

    /**
     * Single listener, null by default; each callback is skipped while it is null.
     */
    private TouchListener onInterceptTouchEvent;

    public InterceptNestedScrollView(Context context) {
        this(context, null);
    }

    public InterceptNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (onInterceptTouchEvent != null) onInterceptTouchEvent.onTouchStart();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                performClick();
                // fall through
            case MotionEvent.ACTION_CANCEL:
            // A second finger lifting also reports onTouchEnd, even though another finger is still
            // down.
            case MotionEvent.ACTION_POINTER_UP:
                if (onInterceptTouchEvent != null) onInterceptTouchEvent.onTouchEnd();
                break;
            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnInterceptTouchEvent(TouchListener onInterceptTouchEvent) {
        this.onInterceptTouchEvent = onInterceptTouchEvent;
    }
}
