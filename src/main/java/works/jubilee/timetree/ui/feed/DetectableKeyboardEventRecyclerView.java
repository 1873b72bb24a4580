/*
 * Infers whether the soft keyboard is showing from how the list's measured height changes between
 * successive measures, and reports each change to an optional listener during measure and again
 * during layout. A shrink of at least minKeyboardHeight counts as the keyboard opening, and a
 * growth that large counts as it closing. Smaller changes while the keyboard is open are treated
 * as the auto-correct strip above it appearing or hiding.
 */
package works.jubilee.timetree.ui.feed;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import works.jubilee.timetree.util.ViewUtils;

public class DetectableKeyboardEventRecyclerView extends RecyclerView {

    private boolean isKeyboardVisible;
    private boolean isAutoCorrectVisible;
    private boolean isAutoCorrectChange;
    private int difference;
    private int beforeMeasuredHeight = -1;
    private int keyboardHeight = -1;
    private final int minKeyboardHeight = getResources().getDimensionPixelSize(2131165510);
    private int bottomNavigationHeight;
    private onKeyboardStateListener onKeyboardStateListener;

    public DetectableKeyboardEventRecyclerView(Context context) {
        this(context, null);
    }

    public DetectableKeyboardEventRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottomNavigationHeight = ViewUtils.getBottomNavigationHeight(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // difference is positive when the list got shorter; the first measure, marked by -1,
        // yields 0.
        difference = beforeMeasuredHeight == -1 ? 0 : (beforeMeasuredHeight - getMeasuredHeight());
        beforeMeasuredHeight = getMeasuredHeight();
        // Ignored cases are no change, a change of exactly the bottom navigation height, and small
        // changes while the keyboard is hidden.
        if (difference == 0 || bottomNavigationHeight == Math.abs(difference) || !isKeyboardVisible() && minKeyboardHeight > Math.abs(difference)) {
            return;
        }
        if (minKeyboardHeight <= Math.abs(difference)) {
            keyboardHeight = Math.abs(difference);
            isKeyboardVisible = difference > 0;
        }
        // The auto-correct flags and the keyboardHeight adjustment are updated only when a
        // listener is set. Example with minKeyboardHeight 200: a height change from 1000 to 700
        // records a keyboard of 300. A later change from 700 to 650 is a visible-keyboard change
        // of 50, so keyboardHeight becomes 350.
        if (onKeyboardStateListener != null) {
            isAutoCorrectChange = isKeyboardVisible() && minKeyboardHeight > Math.abs(difference);
            isAutoCorrectVisible = isAutoCorrectChange && difference > 0;
            if (isAutoCorrectChange && (keyboardHeight + difference) > minKeyboardHeight) {
                keyboardHeight += difference;
            }
            onKeyboardStateListener.onMeasureChange(difference, isKeyboardVisible, isAutoCorrectChange);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (onKeyboardStateListener != null && changed) {
            onKeyboardStateListener.onLayoutChange(difference, isKeyboardVisible, isAutoCorrectChange);
        }
    }

    public boolean isAutoCorrectVisible() {
        return isAutoCorrectVisible;
    }

    public boolean isKeyboardVisible() {
        return isKeyboardVisible;
    }

    public int getKeyboardHeight() {
        // Falls back to minKeyboardHeight until a keyboard height has been recorded.
        return keyboardHeight > 0 ? keyboardHeight : minKeyboardHeight;
    }

    public void setOnKeyboardStateListener(onKeyboardStateListener onKeyboardStateListener) {
        this.onKeyboardStateListener = onKeyboardStateListener;
    }

    public interface onKeyboardStateListener {
        void onMeasureChange(int diff, boolean visible, boolean withAutoCorrector);

        void onLayoutChange(int diff, boolean visible, boolean withAutoCorrector);
    }
}
