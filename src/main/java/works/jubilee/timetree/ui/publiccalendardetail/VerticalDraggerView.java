/*
 * RelativeLayout that inflates its own layout and turns raw touches into either a click or a
 * series of vertical drag deltas for one listener. A gesture becomes a drag once the finger moves
 * past the system touch slop. After that, each move reports the distance since the previous move,
 * and lifting or cancelling sends a final onDrag(0, false). setEnable(false) makes the view ignore
 * touches.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import works.jubilee.timetree.LayoutRes;

/**
 * 縦方向のドラッグとクリックを通知するビュー
 */
public class VerticalDraggerView extends RelativeLayout {

    public interface DragListener {
        void onClick();

        void onDrag(int movingY, boolean isMoving);
    }

    /**
     * Anchor for the next delta in raw screen coordinates, so deltas stay stable if the view
     * itself moves while dragging.
     */
    private final Point touch = new Point();
    private boolean drag;
    private boolean enable;
    private final int slop;
    private DragListener onActionListener;

    public VerticalDraggerView(Context context) {
        this(context, null);
    }

    public VerticalDraggerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalDraggerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DataBindingUtil.inflate(LayoutInflater.from(context), LayoutRes.view_vertical_dragger, this, true);
        enable = true;
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        if (!enable) return false;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touch.x = (int) motionEvent.getRawX();
                touch.y = (int) motionEvent.getRawY();
                drag = false;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // Deltas are anchor minus current, so moving the finger up gives a positive value:
                // anchor y 500 and current y 480 give moveY 20.
                int moveX = (int) (touch.x - motionEvent.getRawX());
                int moveY = (int) (touch.y - motionEvent.getRawY());
                if (drag) {
                    if (onActionListener != null) onActionListener.onDrag(moveY, true);
                    touch.x = (int) motionEvent.getRawX();
                    touch.y = (int) motionEvent.getRawY();
                } else {
                    // Straight-line distance decides when a drag starts: moveX 6 and moveY 8 give
                    // 10. The move that crosses the slop only re-anchors and reports no delta.
                    int dist = (int) Math.sqrt(moveX * moveX + moveY * moveY);
                    if (dist > slop) {
                        drag = true;
                        touch.x = (int) motionEvent.getRawX();
                        touch.y = (int) motionEvent.getRawY();
                    }
                }
                return true;
            }
            // A release without a drag counts as a click and returns early. A release after a drag
            // falls through to send the final onDrag(0, false).
            case MotionEvent.ACTION_UP: {
                performClick();
                if (onActionListener != null && !drag) {
                    onActionListener.onClick();
                    return false;
                }
                // no break
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                if (onActionListener != null && drag) {
                    onActionListener.onDrag(0, false);
                }
                break;
            }
        }
        return false;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setOnActionListener(DragListener onActionListener) {
        this.onActionListener = onActionListener;
    }
}
