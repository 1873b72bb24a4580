/*
 * Adds one fixed spacing above the first list row and below the last, leaving the rows between
 * without offsets.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import works.jubilee.timetree.R;

public class SearchEventSelectDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;

    SearchEventSelectDividerItemDecoration(Context context) {
        mSpace = context.getResources().getDimensionPixelSize(R.dimen.search_event_common_space);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        // The last-row check comes first, so a list of a single row only gets the bottom space;
        // other rows leave outRect as RecyclerView passed it.
        if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, 0, 0, mSpace);
        } else if (position == 0) {
            outRect.set(0, mSpace, 0, 0);
        }
    }

}
