/*
 * Gives every grid cell mInsets of spacing on all sides. In onDrawOver it draws the list divider
 * on top of the items: one horizontal line below each child and one vertical line to its right,
 * each set mInsets beyond the child's margin edge.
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

/**
 * RecyclerView.ItemDecorationを使ったGridView用のDivider
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration  {

    public GridDividerItemDecoration(Context context) {
        mDivider = AndroidCompatUtils.getResourceDrawable(context, R.drawable.list_divider);
        mInsets = context.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVertical(c, parent);
        drawHorizontal(c, parent);
    }

    /**
     * Despite its name, this draws the horizontal line. The line spans the child's width plus its
     * margins and mInsets on both sides, and is as thick as the drawable's intrinsic height.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        if (parent.getChildCount() == 0) return;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int left = child.getLeft() - params.leftMargin - mInsets;
            int right = child.getRight() + params.rightMargin + mInsets;
            final int top = child.getBottom() + params.bottomMargin + mInsets;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Neighbouring cells are 2 × mInsets apart, so with mInsets 16 a line placed 16 px
            // past the child's right margin sits mid-gap; its thickness is the drawable's
            // intrinsic width.
            final int left = child.getRight() + params.rightMargin + mInsets;
            final int right = left + mDivider.getIntrinsicWidth();
            final int top = child.getTop() - params.topMargin - mInsets;
            final int bottom = child.getBottom() + params.bottomMargin + mInsets;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    private Drawable mDivider;
    private int mInsets;
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int insets = mInsets;
        // The same inset on every side, so the grid also keeps mInsets around its outer edge.
        outRect.set(insets, insets, insets, insets);
    }
}
