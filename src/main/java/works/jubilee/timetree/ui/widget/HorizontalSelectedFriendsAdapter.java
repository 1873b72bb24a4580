/*
 * Shows the selected users as horizontal items, each with an image that carries new and birthday
 * badges, plus the user's name. The delete button removes that user from the caller's list itself,
 * notifies the RecyclerView, and then reports the removed user to an optional listener. Because
 * the adapter mutates the list it was given, the caller's list always reflects the current
 * selection. The nested decoration adds a left gap before every item except the first.
 */
package works.jubilee.timetree.ui.widget;

import androidx.databinding.DataBindingUtil;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewHorizontalSelectedFriendsItemBinding;
import works.jubilee.timetree.db.CalendarUser;

public class HorizontalSelectedFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<CalendarUser> mSelectedFriends;
    @Nullable
    private OnUserClickListener mUserUnselectedListener;

    public HorizontalSelectedFriendsAdapter(List<CalendarUser> list) {
        // The adapter shares this list with the caller, and the delete button removes entries from
        // it directly.
        mSelectedFriends = list;
    }

    public void setOnUserUnselectedListener(@Nullable OnUserClickListener listener) {
        mUserUnselectedListener = listener;
    }

    @Override
    public int getItemCount() {
        return mSelectedFriends.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CalendarUser user = mSelectedFriends.get(position);
        final FriendHolder friendHolder = (FriendHolder) holder;
        ViewHorizontalSelectedFriendsItemBinding binding = friendHolder.binding;
        binding.image.setUser(user);
        binding.image.setNewBadgeEnabled(user.isNew());
        binding.image.setBirthdayEnabled(user.isBirthday());
        binding.deleteButton.setOnClickListener(v -> {
            // The current adapter position is read at click time, not the bound position. Removing
            // item 0 shifts item 2 to index 1 without rebinding it, so the captured position would
            // then remove the wrong entry.
            int adapterPosition = holder.getAdapterPosition();
            // NO_POSITION comes up while an item is being removed or a layout is pending. The tap
            // is ignored so that nothing is removed twice or out of range.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // The list is shortened before notifyItemRemoved so the item count RecyclerView reads
            // afterwards matches the animation.
            mSelectedFriends.remove(adapterPosition);
            notifyItemRemoved(adapterPosition);
            if (mUserUnselectedListener != null) {
                // The listener receives the user captured at bind time, which is the entry just
                // removed, since any rebind installs a new lambda.
                mUserUnselectedListener.onUserClick(user);
            }
        });
        binding.name.setText(user.getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewHorizontalSelectedFriendsItemBinding binding = (ViewHorizontalSelectedFriendsItemBinding)
                DataBindingUtil.inflate(inflater, R.layout.view_horizontal_selected_friends_item, parent, false);
        return new FriendHolder(binding);
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int mSpace;

        public SpaceItemDecoration(int space) {
            mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Only positions above 0 get the gap, so the first item stays flush to the start.
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.set(mSpace, 0, 0, 0);
            }
        }
    }

    private static class FriendHolder extends RecyclerView.ViewHolder {
        final ViewHorizontalSelectedFriendsItemBinding binding;

        FriendHolder(ViewHorizontalSelectedFriendsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
