/*
 * Adapts a list of CalendarUser into horizontal items, each showing the user's image and name. A
 * tap on an item reports that user through an optional listener. The adapter keeps the caller's
 * list reference, so changes to that list must be followed by the matching notify call. The nested
 * decoration adds a fixed left gap before every item except the first.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewHorizontalRecommendFriendsItemBinding;
import works.jubilee.timetree.db.CalendarUser;

class HorizontalRecommendFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mInflater;
    /**
     * This is the caller's list, not a copy, and getItemCount reads its size live.
     */
    private final List<CalendarUser> mRecommendList;
    @Nullable
    private OnUserClickListener mRecommendUserClickListener;

    HorizontalRecommendFriendsAdapter(Context context, List<CalendarUser> list) {
        mInflater = LayoutInflater.from(context);
        mRecommendList = list;
    }

    void setOnUserClickListener(@Nullable OnUserClickListener listener) {
        mRecommendUserClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mRecommendList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CalendarUser user = mRecommendList.get(position);

        // The cast holds because onCreateViewHolder only ever returns RecommendHolder.
        RecommendHolder itemHolder = (RecommendHolder) holder;
        ViewHorizontalRecommendFriendsItemBinding binding = itemHolder.binding;
        binding.image.setCalendarUser(user);
        binding.name.setText(user.getName());
        // A new click lambda is set on each bind, so a reused holder reports the user it was bound
        // to most recently.
        binding.getRoot().setOnClickListener(v -> {
            // The listener is looked up when the tap happens, so setting it after items are bound
            // still takes effect.
            if (mRecommendUserClickListener != null) {
                mRecommendUserClickListener.onUserClick(user);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHorizontalRecommendFriendsItemBinding binding = (ViewHorizontalRecommendFriendsItemBinding)
                DataBindingUtil.inflate(mInflater, R.layout.view_horizontal_recommend_friends_item, parent, false);
        return new RecommendHolder(binding);
    }

    static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int mSpace;

        SpaceItemDecoration(int space) {
            mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Only adapter positions above 0 get the gap. With a space of 8 px, items 1, 2 and so
            // on start 8 px after their neighbour, and the first stays flush. A view without an
            // adapter position (−1) gets no gap.
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.set(mSpace, 0, 0, 0);
            }
        }
    }

    private static class RecommendHolder extends RecyclerView.ViewHolder {
        final ViewHorizontalRecommendFriendsItemBinding binding;

        RecommendHolder(ViewHorizontalRecommendFriendsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
