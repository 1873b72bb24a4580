/*
 * A ScrollView that also passes every touch event to its single content child in content
 * coordinates, after its own handling.
 */
package works.jubilee.timetree.ui.calendarweekly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class WeeklyCalendarScrollView extends ScrollView {
    public WeeklyCalendarScrollView(Context context) {
        super(context);
    }

    public WeeklyCalendarScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeeklyCalendarScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Also forwards each touch event to the content child, shifted by the current scroll offset.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = super.dispatchTouchEvent(ev);
        // The same event object is shifted after super has finished with it. A touch at y = 100
        // with 300px scrolled reaches the child at y = 400.
        ev.offsetLocation(0, getScrollY());
        // Needs at least one child before any touch arrives.
        getChildAt(0).dispatchTouchEvent(ev);
        return result;
    }
}
