/*
 * ViewPager whose swiping can be switched off: while lock is set, both touch hooks return false
 * without calling the superclass, so no page drag starts and the pager takes no touches from its
 * children.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SwipeLockableViewPager extends ViewPager {

    private boolean lock;

    public SwipeLockableViewPager(Context context) {
        this(context, null);
    }

    public SwipeLockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void lock() {
        lock = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !lock && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !lock && super.onTouchEvent(ev);
    }

    public void unlock() {
        lock = false;
    }

}
