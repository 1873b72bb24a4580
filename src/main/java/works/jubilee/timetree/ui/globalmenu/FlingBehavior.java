/*
 * Adjusts AppBarLayout flings from nested scrolling. onNestedPreScroll records whether the last
 * vertical pre-scroll delta was positive, and onNestedFling uses that record to give the fling
 * velocity the same sign. For an upward fling over a RecyclerView, the fling is then marked
 * consumed only when the list is scrolled far enough.
 */
package works.jubilee.timetree.ui.globalmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingBehavior extends AppBarLayout.Behavior {

    private static final int TOP_CHILD_FLING_THRESHOLD = 3;

    /**
     * Starts false and is false after a zero or negative dy, so a fling with no prior pre-scroll
     * is given a negative velocity.
     */
    private boolean isPositive;

    public FlingBehavior() {

    }

    public FlingBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

    }

    @Override
    public boolean onNestedFling(@NonNull final CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // Point the fling in the direction of the last pre-scroll.
        float newVelocityY = velocityY;
        if ((velocityY > 0 && !isPositive) || (velocityY < 0 && isPositive)) {
            // For example, velocityY 1500 after a pre-scroll dy of -8 becomes -1500; a zero
            // velocity is left alone.
            newVelocityY = velocityY * -1;
        }

        // An upward fling counts as consumed only while the list is scrolled past its first items.
        if (target instanceof RecyclerView && newVelocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // With a threshold of 3, a first visible item at adapter position 5 gives true, and
            // one at position 3 gives false.
            consumed = childAdapterPosition > TOP_CHILD_FLING_THRESHOLD;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, newVelocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

        isPositive = dy > 0;
    }
}
