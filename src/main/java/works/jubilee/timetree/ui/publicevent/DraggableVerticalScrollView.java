/*
 * A ScrollView that measures vertical drags itself and offers each step to a ScrollListener, whose
 * answer decides whether the event is consumed instead of scrolled. onInterceptTouchEvent records
 * the down position and time. onTouchEvent then turns moves into ACTION_DRAG when the finger moves
 * up, or ACTION_OVER when it moves down while scrolled to the top, and on release sends
 * ACTION_DROP with a velocity. Scroll offset changes are forwarded to the same listener.
 */
package works.jubilee.timetree.ui.publicevent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import works.jubilee.timetree.util.VelocityUtils;

public class DraggableVerticalScrollView extends ScrollView {
    public static final int ACTION_DRAG = 1;
    public static final int ACTION_OVER = 2;
    public static final int ACTION_DROP = 3;
    private final int slop;
    /**
     * Set only by a down seen in onInterceptTouchEvent, so moves and releases are ignored until
     * one arrives.
     */
    private boolean down;
    private boolean drag;
    private float touchY;
    /**
     * Velocity of the last drag step, positive when the finger moves down, read on release; a
     * local of the same name shadows it in the move branch.
     */
    private float deltaY;
    private boolean intercepted;
    private long millis;
    private ScrollListener onScrollChangeListener;

    public DraggableVerticalScrollView(Context context) {
        this(context, null);
    }

    public DraggableVerticalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableVerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down is recorded here because a child may consume it, in which case this view's
        // onTouchEvent never receives it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down = true;
            drag = false;
            touchY = ev.getRawY();
            millis = System.currentTimeMillis();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (down) {
                    intercepted = false;
                    // Positive when the finger has moved up; until the drag starts touchY stays at
                    // the down position, so this is the total travel so far.
                    float deltaY = touchY - ev.getRawY();
                    // Once the touch slop is exceeded, drop the slop from the first delta
                    if (!drag && Math.abs(deltaY) > slop) {
                        drag = true;
                        // Example: with a slop of 8 and a travel of 20, the first delta reported
                        // is 12, so the content does not jump by the slop.
                        deltaY = deltaY > 0 ? deltaY - slop : deltaY + slop;
                    }
                    if (drag) {
                        if (onScrollChangeListener != null) {
                            if (deltaY >= 0) {
                                intercepted = onScrollChangeListener.onInterceptHandling(ACTION_DRAG, deltaY, 0);
                            } else if (getScrollY() == 0) {
                                intercepted = onScrollChangeListener.onInterceptHandling(ACTION_OVER, deltaY, 0);
                            }
                        }

                        // Velocity is taken before touchY and millis are reset, so each later move
                        // measures only its own step.
                        this.deltaY = VelocityUtils.deltaMillis(ev.getRawY() - touchY, millis);
                        touchY = ev.getRawY();
                        millis = System.currentTimeMillis();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                if (down) {
                    if (onScrollChangeListener != null) {
                        // Here deltaY is the field, the last velocity, so a negative value means
                        // the finger was moving up at release.
                        if (deltaY < 0 || getScrollY() == 0) {
                            intercepted = onScrollChangeListener.onInterceptHandling(ACTION_DROP, 0, deltaY);
                        }
                    }
                    down = false;
                    drag = false;
                }
                break;
        }
        // When the listener claimed the event, ScrollView's own scrolling is skipped.
        return intercepted || super.onTouchEvent(ev);
    }

    public void setOnScrollChangeListener(ScrollListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    public interface ScrollListener {
        void onScrollChanged(View v, int l, int t, int oldl, int oldt);

        boolean onInterceptHandling(int action, float dy, float velocity);
    }
}
