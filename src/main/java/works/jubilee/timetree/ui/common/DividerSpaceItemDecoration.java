/*
 * Draws, below each visible item except the adapter's last, two divider lines separated by the
 * card_space gap. The last item gets only the first line. Room for the lines is reserved in the
 * item offsets.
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
 * カード空間に挟まれたカードのためのデコーダ
 */
public class DividerSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mSpace;

    public DividerSpaceItemDecoration(Context context) {
        mDivider = AndroidCompatUtils.getResourceDrawable(context, R.drawable.list_divider);
        mSpace = context.getResources().getDimensionPixelSize(R.dimen.card_space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawDividers(c, parent);
    }

    private void drawDividers(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int position = params.getViewAdapterPosition();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);

            // Position -1 (no adapter position) also passes this test, so such a child gets both
            // lines.
            if (position < parent.getAdapter().getItemCount() - 1) {
                mDivider.setBounds(left, top + mSpace, right, bottom + mSpace);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter().getItemCount() > 1) {
            // The bottom offset is two divider heights plus the gap; for example, a 1 px divider
            // with a 16 px space reserves 18 px. A list of zero or one item reserves nothing.
            outRect.set(0, 0, 0, (mDivider.getIntrinsicHeight() * 2) + mSpace);
        }
    }
}
