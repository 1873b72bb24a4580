/*
 * Draws a centered row of dots as a page indicator: setItemCount adds one dimmed dot per page, and
 * setScrollPosition fades the current dot toward dim and the next toward full opacity as the
 * scroll offset grows.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import works.jubilee.timetree.R;

public class PageControllerView extends LinearLayout {
    private static final float ACTIVE_ALPHA = 1;
    private static final float NOT_ACTIVE_ALPHA = 0.6f;

    private int mPosition = 0;
    private float mPositionOffset = 0;

    public PageControllerView(Context context) {
        super(context);
        init();
    }

    public PageControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PageControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    private void updateDotAlpha() {
        // For example, offset 0.5 gives 0.2, so the current dot drops to 0.8 and the next rises to
        // 0.8; offset 0 leaves them at 1 and 0.6.
        float alpha = (ACTIVE_ALPHA - NOT_ACTIVE_ALPHA) * mPositionOffset;
        getChildAt(mPosition).setAlpha(ACTIVE_ALPHA - alpha);
        // The last dot has no next dot to brighten.
        if(mPosition + 1 < getChildCount()) {
            getChildAt(mPosition + 1).setAlpha(NOT_ACTIVE_ALPHA + alpha);
        }
    }

    public void setScrollPosition(int position, float positionOffset) {
        // The position must be below the dot count, so setItemCount has to run first.
        if(position >= getChildCount()) {
            throw new IllegalArgumentException(String.format(
                    "specified position: %s, dot count: %s", position, getChildCount()));
        }
        mPosition = position;
        mPositionOffset = positionOffset;

        updateDotAlpha();
    }

    public void setItemCount(int itemCount) {
        final int dotSize = getResources().getDimensionPixelSize(R.dimen.dot_size_9);
        final int dotMargin = getResources().getDimensionPixelSize(R.dimen.dot_side_margin);

        // Each call appends dots without removing existing ones.
        for(int i = 0; i < itemCount; i++) {
            View dot = new View(getContext());
            LayoutParams dotParams = new LayoutParams(dotSize, dotSize);
            dotParams.setMargins(dotMargin, 0, dotMargin, 0);
            dot.setAlpha(NOT_ACTIVE_ALPHA);
            dot.setBackgroundResource(R.drawable.dot);
            addView(dot, dotParams);
        }
    }
}
