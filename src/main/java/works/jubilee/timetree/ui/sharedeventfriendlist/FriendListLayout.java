/*
 * Splits its height between two children. It measures normally, then remeasures the second child
 * with an exact height equal to its own measured height minus the measured heights of the non-GONE
 * children inside the first child, which must be a ViewGroup.
 */
package works.jubilee.timetree.ui.sharedeventfriendlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import timber.log.Timber;

/**
 * FriendListLayout
 * この ViewGroup は,
 * 2つの子Viewを持つ必要があり、1つ目の ViewGroup の表示中の子Viewの高さを除いた残りの高さを、
 * 中身をスクロールさせるための2つ目のViewに割り当てる。
 */
public class FriendListLayout extends FrameLayout {


    public FriendListLayout(Context context) {
        super(context);
    }

    public FriendListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();
        // With any other child count it logs an error and keeps the plain FrameLayout measurement.
        if (childCount != 2) {
            Timber.e("required 2 child views in FriendListLayout");
            return;
        }

        final ViewGroup top = (ViewGroup) getChildAt(0);
        final View scrollContainer = getChildAt(1);

        if (scrollContainer.getVisibility() == GONE)
            return;

        final int measuredHeight = getMeasuredHeight();
        final int topVisibleChildCount = top.getChildCount();
        int targetHeight = 0;

        for (int i = 0; i < topVisibleChildCount; ++i) {
            final View view = top.getChildAt(i);
            if (view.getVisibility() == GONE) continue;
            targetHeight += view.getMeasuredHeight();
        }

        // Example: a total of 800px with top children of 120px, GONE and 200px gives 480px; the
        // result is clamped so it never goes below 0.
        scrollContainer.measure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Math.max(0, measuredHeight - targetHeight), MeasureSpec.EXACTLY));
    }
}
