/*
 * Draws a list divider drawable beneath every visible child of a RecyclerView, spanning the list's
 * width inside its horizontal padding, and gives each item a one-pixel top offset.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public DividerItemDecoration(Context context) {
        mDivider = AndroidCompatUtils.getResourceDrawable(context, R.drawable.list_divider);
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
            // The line starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height; it is drawn in onDraw, so item views paint over it.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // One pixel at the top of every item, whatever the drawable's height.
        outRect.set(0, 1, 0, 0);
    }
}
