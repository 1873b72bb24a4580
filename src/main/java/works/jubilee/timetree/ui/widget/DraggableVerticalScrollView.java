/*
 * A ScrollView that reports vertical drags, pulls past the top and releases to a listener, which
 * decides whether it consumes each touch. onInterceptTouchEvent records the press position and
 * time. onTouchEvent turns later moves into drag steps and a velocity, and turns the lift into a
 * drop. Scroll changes are forwarded through onScrollChanged2. When the listener does not consume
 * an event, normal ScrollView scrolling handles it.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import works.jubilee.timetree.util.NumberUtils;

public class DraggableVerticalScrollView extends ScrollView {

    /**
     * Action codes passed as the first argument of onDragAction.
     */
    public static final int ACTION_DRAG = 0x0001;
    public static final int ACTION_OVER = 0x0002;
    public static final int ACTION_DROP = 0x0003;

    private boolean drag;
    private boolean down;
    /**
     * Set when the listener consumed the current event, in which case ScrollView handling is
     * skipped.
     */
    private boolean intercepted;

    private int slop;
    private float touchY;
    private float deltaY;
    private long millis;

    private onScrollChangeListener onScrollChangeListener;

    public DraggableVerticalScrollView(Context context) {
        this(context, null);
    }

    public DraggableVerticalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableVerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // down is set only in onInterceptTouchEvent, so moves count only for gestures
                // whose press passed through it.
                if (down) {
                    intercepted = false;
                    // Positive when the finger moves up. Before the drag starts this is measured
                    // from the press point; after that, touchY moves on with each event, so it is
                    // the step since the last move.
                    float dragX = touchY - event.getRawY();
                    if (!drag && Math.abs(dragX) > slop) {
                        drag = true;
                        // Takes the slop off the first step so the reported drag does not jump by
                        // the threshold.
                        if (dragX > 0) dragX -= slop;
                        else dragX += slop;
                    }
                    if (drag) {
                        if (onScrollChangeListener != null) {
                            // Upward steps go out as ACTION_DRAG; downward steps go out as
                            // ACTION_OVER, and only while the view is scrolled to the top.
                            if (dragX >= 0) {
                                intercepted = onScrollChangeListener.onDragAction(ACTION_DRAG, dragX, 0);
                            } else if (getScrollY() == 0) {
                                intercepted = onScrollChangeListener.onDragAction(ACTION_OVER, dragX, 0);
                            }
                        }
                        // The velocity comes from the last step's signed distance and the previous
                        // event's time, so a negative value means moving up.
                        deltaY = NumberUtils.calcVelocity(event.getRawY() - touchY, millis);
                        touchY = event.getRawY();
                        millis = System.currentTimeMillis();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (down) {
                    if (onScrollChangeListener != null) {
                        // A release after upward motion, or while at the top, is reported as
                        // ACTION_DROP with that velocity passed as y.
                        if (deltaY < 0 || getScrollY() == 0) {
                            intercepted = onScrollChangeListener.onDragAction(ACTION_DROP, 0, deltaY);
                        }
                    }
                    down = false;
                    drag = false;
                }
                break;
        }
        if (!intercepted) {
            return super.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Captures the press here, where it is seen even when a child handles it and
                // onTouchEvent never receives it.
                down = true;
                drag = false;
                touchY = event.getRawY();
                millis = System.currentTimeMillis();
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChanged2(this, x, y, oldX, oldY);
        }
    }

    public void setOnScrollChangeListener(onScrollChangeListener listener) {
        onScrollChangeListener = listener;
    }

    /**
     * onDragAction returns true to consume the event.
     */
    public interface onScrollChangeListener {
        void onScrollChanged2(View scrollView, int x, int y, int oldX, int oldY);
        boolean onDragAction(int action, float x, float y);
    }
}
