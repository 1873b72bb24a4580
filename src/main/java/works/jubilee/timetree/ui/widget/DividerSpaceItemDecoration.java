/*
 * Draws two divider_normal lines under each visible child, separated by the divider_space
 * dimension, and makes room for them with a bottom inset. onDraw and getItemOffsets both read the
 * adapter's item count, so an adapter must be set.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class DividerSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mSpace;

    public DividerSpaceItemDecoration(Context context) {
        mDivider = AndroidCompatUtils.getDrawable(context, R.drawable.divider_normal);
        mSpace = context.getResources().getDimensionPixelSize(R.dimen.divider_space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawDividers(c, parent);
    }

    private void drawDividers(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Uses the adapter position rather than the child index to tell whether this is the
            // last item.
            final int position = params.getViewAdapterPosition();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
            // The last item gets only the first line; every other item also gets a second line
            // shifted down by mSpace.
            if (position < parent.getAdapter().getItemCount() - 1) {
                mDivider.setBounds(left, top + mSpace, right, bottom + mSpace);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With zero or one item no inset is set. Otherwise every item, the last included, reserves
        // the space plus two divider heights; for example, an 8 px space and a 1 px divider give 8
        // + 2 * 1 = 10 px.
        if (parent.getAdapter().getItemCount() > 1) {
            outRect.set(0, 0, 0, mSpace + (mDivider.getIntrinsicHeight() * 2));
        }
    }
}
