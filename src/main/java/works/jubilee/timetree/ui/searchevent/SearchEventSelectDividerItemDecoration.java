/*
 * Adds vertical space at the outer ends of a search result list: top space above the first item
 * and bottom space below the last one.
 */
package works.jubilee.timetree.ui.searchevent;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import works.jubilee.timetree.R;

public class SearchEventSelectDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;

    SearchEventSelectDividerItemDecoration(Context context) {
        mSpace = context.getResources().getDimensionPixelSize(R.dimen.view_top_padding_huge);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int pos = lp.getViewAdapterPosition();
        // The last-item check comes first, so a one-item list gets only the bottom space.
        if (pos == parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, 0, 0, mSpace);
        } else if (pos == 0) {
            outRect.set(0, mSpace, 0, 0);
        }
    }
}
