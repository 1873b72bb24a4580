/*
 * Watches its own measured height and posts KEYBOARD_SHOWN or KEYBOARD_HIDDEN on the EventBus
 * default instance when the height changes between two measures by more than the
 * min_keyboard_height dimension.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.greenrobot.eventbus.EventBus;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBKey;

public class DetectableKeyboardEventLayout extends LinearLayout {

    /**
     * The value -1 means no measure has happened yet.
     */
    private int mBeforeMeasuredHeight = -1;
    private final int mMinKeyboardHeight = getResources().getDimensionPixelSize(R.dimen.min_keyboard_height);

    public DetectableKeyboardEventLayout(Context context) {
        this(context, null);
    }

    public DetectableKeyboardEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first measure only sets the baseline, so its difference is zero and nothing is
        // posted.
        if (mBeforeMeasuredHeight == -1) {
            mBeforeMeasuredHeight = getMeasuredHeight();
        }
        // a large height change is taken as the keyboard showing or hiding
        int diff = mBeforeMeasuredHeight - getMeasuredHeight();
        mBeforeMeasuredHeight = getMeasuredHeight();
        // For example, a drop from 1800 to 1000 px gives a diff of 800. If that exceeds the
        // minimum, a shrink posts shown and a growth posts hidden. Smaller changes only move the
        // baseline.
        if (Math.abs(diff) > mMinKeyboardHeight) {
            if (diff > 0) {
                EventBus.getDefault().post(EBKey.KEYBOARD_SHOWN);
            } else {
                EventBus.getDefault().post(EBKey.KEYBOARD_HIDDEN);
            }
        }
    }

}
