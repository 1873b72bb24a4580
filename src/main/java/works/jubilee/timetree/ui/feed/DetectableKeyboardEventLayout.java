/*
 * Watches how this layout's measured height changes from one measure pass to the next. A shrink
 * larger than a minimum dimension posts KEYBOARD_SHOWN on the default EventBus, and a growth of
 * that size posts KEYBOARD_HIDDEN.
 */
package works.jubilee.timetree.ui.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.greenrobot.eventbus.EventBus;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBKey;

/**
 * Class for detecting keyboard event and sending to event bus.
 */
public class DetectableKeyboardEventLayout extends LinearLayout {

    /**
     * Height from the previous measure pass; -1 until the first pass.
     */
    private int mBeforeMeasuredHeight = -1;
    private final int mMinKeyboardHeight;

    public DetectableKeyboardEventLayout(Context context) {
        this(context, null);
    }

    public DetectableKeyboardEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMinKeyboardHeight = getResources().getDimensionPixelSize(R.dimen.min_keyboard_height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // On the first pass the stored height is seeded with the current one, so the difference is
        // 0 and nothing is posted.
        if (mBeforeMeasuredHeight == -1) {
            mBeforeMeasuredHeight = getMeasuredHeight();
        }
        // Positive when the layout got shorter. For example, 1800 then 1100 gives 700.
        final int heightDiff = mBeforeMeasuredHeight - getMeasuredHeight();
        mBeforeMeasuredHeight = getMeasuredHeight();
        // Changes within the threshold are ignored, and the stored height is updated either way.
        if (Math.abs(heightDiff) > mMinKeyboardHeight) {
            if (heightDiff > 0) { // shown
                EventBus.getDefault().post(EBKey.KEYBOARD_SHOWN);
            } else { // hidden
                EventBus.getDefault().post(EBKey.KEYBOARD_HIDDEN);
            }
        }
    }
}
