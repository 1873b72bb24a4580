/*
 * A RecyclerView adapter that shows friends grouped under single-letter headers, with a checkbox
 * for each friend. The constructor flattens the friends into mItems: String entries become header
 * rows and CalendarUser entries become friend rows. Checking a row appends the friend to the
 * caller's selected list, and unchecking removes it; the list is edited in place. The listener
 * gets the index in that list, so another adapter sharing the list can insert or remove the same
 * position. Invited users are shown checked and cannot be toggled, and all lookups match users by
 * id rather than by reference.
 */
package works.jubilee.timetree.ui;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewFriendListSectionHeaderBinding;
import works.jubilee.timetree.databinding.ViewFriendSelectItemBinding;
import works.jubilee.timetree.db.CalendarUser;

class SelectFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SECTION_HEADER = 1;
    private static final int TYPE_FRIEND = 2;

    /**
     * Holds String headers and CalendarUser rows in display order, so positions in this list are
     * adapter positions.
     */
    private final List<Object> mItems = new ArrayList<>();
    /**
     * The caller's own list, shared with the fragment and its horizontal adapter and changed
     * directly by the checkbox listener.
     */
    private final List<CalendarUser> mSelectedFriends;
    private final List<CalendarUser> mIsInvitedFriends;
    private OnFriendSelectedListener mFriendSelectedListener;
    private int mBaseColor;

    SelectFriendAdapter(final Context context, final List<CalendarUser> friends, final List<CalendarUser> selectedFriends,
                        final List<CalendarUser> isInvitedFriends,
                        final int baseColor) {
        // A header is added only when a friend's title differs from the previous friend's, so
        // grouping follows input order. For example, for alice, Bob, bella the items are "A",
        // alice, "B", Bob, bella.
        String lastSectionTitle = null;
        for (CalendarUser friend : friends) {
            final String sectionTitle = getSectionTitle(context, friend.getName());
            if (!TextUtils.equals(lastSectionTitle, sectionTitle)) {
                mItems.add(sectionTitle);
            }
            mItems.add(friend);
            lastSectionTitle = sectionTitle;
        }

        mSelectedFriends = selectedFriends;
        mIsInvitedFriends = isInvitedFriends;
        mBaseColor = baseColor;
    }

    private static String getSectionTitle(final Context context, String username) {
        // Blank or whitespace-only names all fall under the app_noname string. Other names use
        // their upper-cased first character, so bob and Bob share the header B.
        if (TextUtils.isEmpty(username) || username.trim().length() == 0) {
            return context.getString(R.string.app_noname);
        } else {
            username = username.toUpperCase();
            return username.substring(0, 1);
        }
    }

    private boolean isSelected(final CalendarUser calendarUser) {
        for (CalendarUser selectedFriend : mSelectedFriends) {
            if (selectedFriend.getId() == calendarUser.getId()) {
                return true;
            }
        }
        return false;
    }

    private boolean isInvited(final CalendarUser calendarUser) {
        for (CalendarUser selectedFriend : mIsInvitedFriends) {
            if (selectedFriend.getId() == calendarUser.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the position within mSelectedFriends, not within mItems, or -1 when the user is not
     * selected.
     */
    private int indexOfSelected(final CalendarUser calendarUser) {
        int index = 0;
        for (CalendarUser selectedFriend : mSelectedFriends) {
            if (selectedFriend.getId() == calendarUser.getId()) {
                return index;
            }
            index += 1;
        }
        return -1;
    }

    /**
     * Header rows are counted too, so the result is an adapter position. With items "A", alice,
     * "B", bob, bob's index is 3. Returns -1 when the user is not in the current list.
     */
    private int indexOfUser(final long userId) {
        int index = 0;
        for (Object obj : mItems) {
            if (obj instanceof CalendarUser && ((CalendarUser) obj).getId() == userId) {
                return index;
            }
            index += 1;
        }
        return -1;
    }

    public void setBaseColor(final int baseColor) {
        mBaseColor = baseColor;
        // Every header and checkbox uses the base color, so all rows are rebound.
        notifyDataSetChanged();
    }

    /**
     * Rebinds one row so its checkbox reflects a selection change made outside this adapter; a
     * user not in mItems is ignored.
     */
    void refreshUser(final long userId) {
        final int index = indexOfUser(userId);
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    void setFriendSelectedListener(final OnFriendSelectedListener listener) {
        mFriendSelectedListener = listener;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Any item that is not a String is treated as a friend row.
        return mItems.get(position) instanceof String ? TYPE_SECTION_HEADER : TYPE_FRIEND;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_SECTION_HEADER: {
                final ViewFriendListSectionHeaderBinding binding = ((SectionViewHolder) holder).binding;
                binding.sectionTitle.setTextColor(mBaseColor);
                final String sectionTitle = (String) mItems.get(position);
                binding.sectionTitle.setText(sectionTitle);
                break;
            }
            case TYPE_FRIEND: {
                final CalendarUser user = (CalendarUser) mItems.get(position);
                final ViewFriendSelectItemBinding binding = ((FriendViewHolder) holder).binding;

                binding.checkBox.setBaseColor(mBaseColor);

                // The listener is cleared before setting the checked state, so a recycled view's
                // old listener cannot fire and add or remove the wrong user.
                binding.checkBox.setOnCheckedChangeListener(null);
                binding.checkBox.setChecked(isSelected(user));

                // Invited users are checked while no listener is attached, so they show as checked
                // without being added to mSelectedFriends.
                if (isInvited(user)) {
                    binding.checkBox.setChecked(true);
                    binding.checkBox.setEnabled(false);
                    binding.getRoot().setEnabled(false);
                } else {
                    binding.checkBox.setEnabled(true);
                    binding.getRoot().setEnabled(true);
                }

                binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    int index;
                    // A newly checked user is appended, so its index is the last position. An
                    // unchecked user is found by id before removal, so the listener gets the
                    // position it held.
                    if (isChecked) {
                        mSelectedFriends.add(user);
                        index = mSelectedFriends.size() - 1;
                    } else {
                        index = indexOfSelected(user);
                        mSelectedFriends.remove(index);
                    }
                    if (mFriendSelectedListener != null) {
                        mFriendSelectedListener.onFriendSelectionChanged(isChecked, index, user);
                    }
                });

                // Tapping anywhere on the row toggles the checkbox, which runs the listener above;
                // invited rows are skipped.
                binding.getRoot().setOnClickListener(v -> {
                    if (!isInvited(user)) {
                        binding.checkBox.setChecked(!binding.checkBox.isChecked());
                    }
                });

                binding.image.setUser(user);
                binding.image.setNewBadgeEnabled(user.isNew());
                binding.image.setBirthdayEnabled(user.isBirthday());
                binding.name.setText(user.getDisplayName());

                // The one-word line is hidden when it is empty, so the row leaves no blank space
                // for it.
                if (TextUtils.isEmpty(user.getOneWord())) {
                    binding.oneWord.setVisibility(View.GONE);
                } else {
                    binding.oneWord.setVisibility(View.VISIBLE);
                    binding.oneWord.setText(user.getOneWord());
                }
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SECTION_HEADER) {
            final ViewFriendListSectionHeaderBinding binding =
                    DataBindingUtil.inflate(inflater, R.layout.view_friend_list_section_header, parent, false);
            return new SectionViewHolder(binding);
        } else {
            final ViewFriendSelectItemBinding binding =
                    DataBindingUtil.inflate(inflater, R.layout.view_friend_select_item, parent, false);
            return new FriendViewHolder(binding);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any running animation so it does not carry over to the view when it is reused.
        holder.itemView.clearAnimation();
    }

    private static class SectionViewHolder extends RecyclerView.ViewHolder {

        final ViewFriendListSectionHeaderBinding binding;

        SectionViewHolder(final ViewFriendListSectionHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class FriendViewHolder extends RecyclerView.ViewHolder {

        final ViewFriendSelectItemBinding binding;

        FriendViewHolder(final ViewFriendSelectItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    interface OnFriendSelectedListener {
        /**
         * index is the position in the shared selected list: where the friend was appended when
         * checked, or where it was removed from when unchecked.
         */
        void onFriendSelectionChanged(boolean isChecked, int index, CalendarUser friend);
    }
}
