/*
 * Returns the ScrollView's own result even though the child also gets the event, so the child's
 * answer does not decide whether the ScrollView keeps the gesture. getChildAt(0) must be non-null
 * whenever a touch arrives, and the shift is applied to the caller's event object itself.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView 自身でタッチイベントを処理した後、
 * 子 View にもイベントをディスパッチします。
 *
 * 子へ渡すタッチイベントの Y は、ScrollView のスクロール量で補正しています。
 */
public class WeeklyCalendarScrollView extends ScrollView {
    public WeeklyCalendarScrollView(Context context) {
        super(context);
    }

    public WeeklyCalendarScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeeklyCalendarScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean eaten = super.dispatchTouchEvent(ev);
        ev.offsetLocation(0, getScrollY());
        getChildAt(0).dispatchTouchEvent(ev);
        return eaten;
    }
}
