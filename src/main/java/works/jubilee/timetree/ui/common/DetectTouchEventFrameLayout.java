/*
 * Records whether any touch event has reached this layout or its children, so callers can later
 * ask whether the user has touched it.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class DetectTouchEventFrameLayout extends FrameLayout {
    private boolean isTouched;

    public DetectTouchEventFrameLayout(@NonNull Context context) {
        super(context);
    }

    public DetectTouchEventFrameLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetectTouchEventFrameLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Set before delegating, so it flips even when no view consumes the event; nothing here
        // clears it afterwards.
        isTouched = true;
        return super.dispatchTouchEvent(ev);
    }

    public boolean isTouched() {
        return isTouched;
    }
}
