/*
 * Shows a horizontal row of recommended users. Each item binds the user's image and name, and a
 * click forwards that user to an optional listener. The adapter keeps the list it was given
 * instead of copying it, so the item count and bound data follow that list. SpaceItemDecoration
 * puts a left gap before every item except the first.
 */
package works.jubilee.timetree.ui.sharedeventfriendlist;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewHorizontalRecommendFriendsItemBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.ui.common.OnUserClickListener;

class HorizontalRecommendFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mInflater;
    private final List<CalendarUser> mRecommendList;

    /**
     * Optional; a click made while no listener is set does nothing.
     */
    private OnUserClickListener mRecommendUserClickListener;

    HorizontalRecommendFriendsAdapter(Context context, List<CalendarUser> recommendList) {
        this.mInflater = LayoutInflater.from(context);
        this.mRecommendList = recommendList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is ignored.
        ViewHorizontalRecommendFriendsItemBinding binding = ViewHorizontalRecommendFriendsItemBinding.bind(mInflater.inflate(R.layout.view_horizontal_recommend_friends_item, parent, false));
        return new RecommendHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The click lambda captures this position's user, so rebinding a recycled view replaces
        // its listener with the new user.
        CalendarUser user = mRecommendList.get(position);
        ViewHorizontalRecommendFriendsItemBinding binding = ((RecommendHolder) holder).binding;
        binding.image.setCalendarUser(user);
        binding.name.setText(user.getName());
        binding.getRoot().setOnClickListener((view) -> onItemClick(user, view));
    }

    private void onItemClick(CalendarUser user, View view) {
        if (mRecommendUserClickListener != null) {
            mRecommendUserClickListener.onUserClick(user);
        }
    }

    @Override
    public int getItemCount() {
        return mRecommendList.size();
    }

    void setRecommendUserClickListener(OnUserClickListener listener) {
        mRecommendUserClickListener = listener;
    }

    /**
     * Keeps the binding so onBindViewHolder reaches the views without lookups.
     */
    private static class RecommendHolder extends RecyclerView.ViewHolder {

        final ViewHorizontalRecommendFriendsItemBinding binding;

        RecommendHolder(ViewHorizontalRecommendFriendsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int mSpace;

        SpaceItemDecoration(int space) {
            this.mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Position 0 gets no offset and each later item gets mSpace pixels on its left. With
            // space 8 and three items, the gaps are 0, 8 and 8. A view whose position is
            // NO_POSITION (-1) also gets none.
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.set(mSpace, 0, 0, 0);
            }
        }
    }
}
