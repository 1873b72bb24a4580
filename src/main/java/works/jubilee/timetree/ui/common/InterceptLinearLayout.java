/*
 * A LinearLayout that asks a listener whether to take touch events away from its children. Without
 * a listener it never intercepts.
 */
package works.jubilee.timetree.ui.common;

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

    public InterceptLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mOnInterceptTouchListener != null) {
            // Under Android's touch dispatch, a true result sends the rest of the gesture to this
            // layout's onTouchEvent, and the children receive a cancel.
            return mOnInterceptTouchListener.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public interface OnInterceptTouchListener{
        boolean onInterceptTouchEvent(MotionEvent ev);
    }

    private OnInterceptTouchListener mOnInterceptTouchListener;

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        this.mOnInterceptTouchListener = listener;
    }
}
