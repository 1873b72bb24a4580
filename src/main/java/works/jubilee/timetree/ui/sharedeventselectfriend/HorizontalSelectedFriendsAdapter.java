/*
 * Shows the currently selected friends as a horizontal strip, each with an avatar, name and delete
 * button. The list given to the constructor is held by reference, not copied, so a removal made
 * here changes the caller's list directly. After each removal it notifies the RecyclerView and
 * then the optional unselected listener, so the listener already sees the shortened list.
 * SpaceItemDecoration adds a left gap before every item except the first.
 */
package works.jubilee.timetree.ui.sharedeventselectfriend;

import works.jubilee.timetree.db.UserExtensionsKt;
import works.jubilee.timetree.application.AppServices;
import app.calendaruser.CalendarUserKtKt;
import androidx.databinding.DataBindingUtil;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewHorizontalSelectedFriendsItemBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.ui.common.OnUserClickListener;

public class HorizontalSelectedFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Shared, mutable list whose order is the display order, so an index into it is also an
     * adapter position here.
     */
    private final List<CalendarUser> mSelectedFriends;
    private OnUserClickListener mUserUnselectedListener;

    public HorizontalSelectedFriendsAdapter(List<CalendarUser> users) {
        mSelectedFriends = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        ViewHorizontalSelectedFriendsItemBinding binding = DataBindingUtil.
                inflate(inflater, R.layout.view_horizontal_selected_friends_item, parent, false);
        return new FriendHolder(binding);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CalendarUser user = mSelectedFriends.get(position);
        ViewHorizontalSelectedFriendsItemBinding b = ((FriendHolder) holder).binding;

        b.image.setCalendarUser(user);
        b.image.setNewBadgeEnabled(user.getIsNew());
        b.image.setBirthdayEnabled(UserExtensionsKt.isBirthDaySoon(user));

        // The position is read from the holder when the click happens, not captured at bind time,
        // because earlier removals shift every later item down by one.
        b.deleteButton.setOnClickListener(view -> removeSelectedFriend(holder, user, view));

        b.name.setText(CalendarUserKtKt.getDisplayName(user, AppServices.getApplicationContext()));
    }

    private void removeSelectedFriend(RecyclerView.ViewHolder holder, CalendarUser user, View view) {
        // NO_POSITION means the holder is being removed or is not bound, for example on a second
        // tap during the remove animation; returning early keeps a stale tap from removing some
        // other friend.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        mSelectedFriends.remove(position);
        notifyItemRemoved(position);

        // Runs after the list and the views are updated, so the listener sees the friend already
        // gone from the shared list.
        if (mUserUnselectedListener != null) {
            mUserUnselectedListener.onUserClick(user);
        }
    }

    @Override
    public int getItemCount() {
        return mSelectedFriends.size();
    }

    public void setOnUserUnselectedListener(OnUserClickListener listener) {
        mUserUnselectedListener = listener;
    }

    private static class FriendHolder extends RecyclerView.ViewHolder {

        final ViewHorizontalSelectedFriendsItemBinding binding;

        FriendHolder(ViewHorizontalSelectedFriendsItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int mSpace;

        public SpaceItemDecoration(int space) {
            this.mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Only positions above zero get the gap. With a space of 16, the first avatar starts
            // flush and each later one sits 16 px right of the one before it. NO_POSITION (-1)
            // also gets no offset.
            int position = parent.getChildAdapterPosition(view);
            if (position > 0) {
                outRect.set(mSpace, 0, 0, 0);
            }
        }
    }
}
