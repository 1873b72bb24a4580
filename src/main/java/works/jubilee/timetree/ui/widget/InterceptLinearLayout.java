/*
 * LinearLayout that hands the decision to intercept child touch events to an optional listener.
 * With no listener it never intercepts. With one, the listener's return value is used directly for
 * every event, so returning true takes the gesture from the children and sends the remaining
 * events to this layout's onTouchEvent.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptLinearLayout extends LinearLayout {

    public InterceptLinearLayout(Context context) {
        super(context);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnInterceptTouchListener {
        boolean onInterceptTouch(MotionEvent ev);
    }
    private OnInterceptTouchListener mOnInterceptTouchListener;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mOnInterceptTouchListener != null) {
            return mOnInterceptTouchListener.onInterceptTouch(ev);
        }
        return false;
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        mOnInterceptTouchListener = listener;
    }
}
