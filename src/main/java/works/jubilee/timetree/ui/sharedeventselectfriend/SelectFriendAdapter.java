/*
 * Builds a flat list for a friend picker in which section-letter strings are interleaved with
 * CalendarUser rows, and renders each with its own view type. The selection lives in a list passed
 * in by the caller and held by reference. Checking a box appends to it and unchecking removes the
 * matching entry. Each change reports the index in that list, so another view sharing the list can
 * animate the change. Friends in the invited list are shown checked and disabled.
 */
package works.jubilee.timetree.ui.sharedeventselectfriend;

import works.jubilee.timetree.db.UserExtensionsKt;
import works.jubilee.timetree.application.AppServices;
import app.calendaruser.CalendarUserKtKt;
import android.content.Context;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewFriendListSectionHeaderBinding;
import works.jubilee.timetree.databinding.ViewFriendSelectItemBinding;
import works.jubilee.timetree.db.CalendarUser;

public class SelectFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SECTION_HEADER = 1;
    private static final int TYPE_FRIEND = 2;

    /**
     * Mixed list: a String is a section header and a CalendarUser is a friend row. getItemViewType
     * and both onBindViewHolder casts rely on this split.
     */
    private final List<Object> mItems = new ArrayList<>();
    private final List<CalendarUser> mSelectedFriends;
    /**
     * Friends who are already invited. They render checked and can't be toggled.
     */
    private final List<CalendarUser> mIsInvitedFriends;

    private OnFriendSelectedListener mFriendSelectedListener;

    private int mBaseColor;

    public SelectFriendAdapter(Context context, List<CalendarUser> users,
                               List<CalendarUser> selectedFriends, List<CalendarUser> invitedFriends,
                               int baseColor) {
        // A header is added whenever a user's letter differs from the previous user's, so grouping
        // follows the caller's order. Names Amy, Ann, Bob give A, Amy, Ann, B, Bob, while Bob,
        // Amy, Ben would give headers B, A, B.
        String firstLetter = null;

        for (CalendarUser user : users) {
            String section = getSectionLetter(context, user.getName());
            if (!TextUtils.equals(firstLetter, section)) { // section がが異なる場合追加する
                mItems.add(section);
            }
            mItems.add(user);
            firstLetter = section;
        }
        mSelectedFriends = selectedFriends;
        mIsInvitedFriends = invitedFriends;
        mBaseColor = baseColor;
    }

    /**
     * The colour is applied in onBindViewHolder, so every row must be rebound for headers and
     * checkboxes to pick it up.
     */
    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;
        notifyDataSetChanged();
    }

    private static String getSectionLetter(Context context, String friendName) {
        String firstLetter;
        // Null, empty and whitespace-only names all map to one section titled from a string
        // resource. They share a header only if they are adjacent in the input.
        if (TextUtils.isEmpty(friendName) || friendName.trim().length() == 0) {
            firstLetter = context.getString(R.string.sharedevent_select_firend_section_header);
        } else {
            // The name is uppercased before the first character is taken, so "alice" and "Alice"
            // share section "A". toUpperCase uses the default locale.
            firstLetter = friendName.toUpperCase().substring(0, 1);
        }
        return firstLetter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Any view type other than the header type gets a friend row.
        if (viewType == TYPE_SECTION_HEADER) {
            ViewFriendListSectionHeaderBinding binding = DataBindingUtil.
                    inflate(inflater, R.layout.view_friend_list_section_header, parent, false);

            return new SectionViewHolder(binding);
        }

        ViewFriendSelectItemBinding binding = DataBindingUtil.
                inflate(inflater, R.layout.view_friend_select_item, parent, false);

        return new FriendViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_SECTION_HEADER: {
                ViewFriendListSectionHeaderBinding b = ((SectionViewHolder) holder).binding;
                b.sectionTitle.setTextColor(mBaseColor); // 見出しをテーマカラーに変える

                // getItemViewType reported a header for this position, so the item is a String.
                String section = (String) mItems.get(position);
                b.sectionTitle.setText(section);
                break;
            }
            case TYPE_FRIEND: {
                final CalendarUser user = (CalendarUser) mItems.get(position);
                ViewFriendSelectItemBinding b = ((FriendViewHolder) holder).binding;
                b.checkBox.setBaseColor(mBaseColor);

                // A recycled holder still carries the previous row's listener. Without clearing
                // it, setting this user's state would fire onFriendCheckChanged for the old user
                // and add it to or remove it from the shared selection.
                b.checkBox.setOnCheckedChangeListener(null);
                b.checkBox.setChecked(isSelectedFriend(user));

                // Invited overrides selection: the box is forced checked and both the box and the
                // row are disabled. The else branch re-enables them because a recycled holder may
                // have been disabled for an invited user.
                if (isInvitedFriend(user)) {
                    b.checkBox.setChecked(true);
                    b.checkBox.setEnabled(false);
                    b.getRoot().setEnabled(false);
                } else {
                    b.checkBox.setEnabled(true);
                    b.getRoot().setEnabled(true);
                }

                // The listener is attached only after all state is set, so binding itself never
                // reports a change.
                b.checkBox.setOnCheckedChangeListener((button, isChecked) -> onFriendCheckChanged(user, button, isChecked));
                // A row tap flips the checkbox, which fires the change listener above, so taps and
                // direct checks share one update path.
                b.getRoot().setOnClickListener(view -> toggleFriendSelection(user, b, view));

                b.image.setCalendarUser(user);
                b.image.setNewBadgeEnabled(user.getIsNew());
                b.image.setBirthdayEnabled(UserExtensionsKt.isBirthDaySoon(user));
                b.name.setText(CalendarUserKtKt.getDisplayName(user, AppServices.getApplicationContext()));

                // GONE rather than INVISIBLE so the row shrinks when there is no text. Recycled
                // rows need both branches.
                if (TextUtils.isEmpty(user.getOneWord())) {
                    b.oneWord.setVisibility(View.GONE);
                } else {
                    b.oneWord.setVisibility(View.VISIBLE);
                    b.oneWord.setText(user.getOneWord());
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * Keeps the shared selection list in step with the checkbox and reports where the change
     * happened. An addition goes to the end, so after adding to a list of two the position is 2. A
     * removal reports the index the user held, found by id, before it is removed.
     */
    private void onFriendCheckChanged(CalendarUser user, CompoundButton button, boolean checked) {
        int position;
        if (checked) {
            mSelectedFriends.add(user);
            position = mSelectedFriends.size() - 1;
        } else {
            position = indexOfSelectedFriend(user);
            mSelectedFriends.remove(position);
        }

        if (mFriendSelectedListener != null) {
            mFriendSelectedListener.onSelectedFriendChanged(checked, position, user);
        }
    }

    private void toggleFriendSelection(CalendarUser user, ViewFriendSelectItemBinding b, View v) {
        // Invited rows are never toggled, even if a row click reaches this method.
        if (isInvitedFriend(user)) {
            return;
        }
        b.checkBox.setChecked(!b.checkBox.isChecked());
    }

    private boolean isInvitedFriend(CalendarUser user) {
        for (CalendarUser isInvitedFriend : mIsInvitedFriends) {
            // Users are matched by id, so a different instance of the same user still counts as
            // invited.
            if (isInvitedFriend.getId() == user.getId()) {
                return true;
            }
        }
        return false;
    }

    private boolean isSelectedFriend(CalendarUser user) {
        for (CalendarUser selectedFriend : mSelectedFriends) {
            if (selectedFriend.getId() == user.getId()) {
                return true;
            }
        }
        return false;
    }

    private int indexOfSelectedFriend(CalendarUser user) {
        int index = 0;
        // Returns the position of the first entry with the same id, or -1 when none matches.
        for (CalendarUser selectedFriend : mSelectedFriends) {
            if (selectedFriend.getId() == user.getId()) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Header strings are skipped but still counted, so the result is an adapter position. With
     * items [A, Amy, B, Bob], Bob's id returns 3.
     */
    private int indexOfUserItem(long userId) {
        int index = 0;
        for (Object item : mItems) {
            if (item instanceof CalendarUser) {
                CalendarUser friend = (CalendarUser) item;
                if (friend.getId() == userId) {
                    return index;
                }
            }
            index++;
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mItems.get(position) instanceof String) {
            return TYPE_SECTION_HEADER;
        }
        return TYPE_FRIEND;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any view animation still running on a view that leaves the window, so it doesn't
        // continue once the holder is reused.
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setOnFriendSelectedListener(OnFriendSelectedListener listener) {
        mFriendSelectedListener = listener;
    }


    /**
     * Rebinds one friend row by id so it reflects the current shared selection. Does nothing when
     * the user is not among this adapter's rows.
     */
    void refreshUserItem(long userId) {
        int index = indexOfUserItem(userId);
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    public interface OnFriendSelectedListener {
        /**
         * position is an index into the selected-friends list, not an adapter position of this
         * adapter.
         */
        void onSelectedFriendChanged(boolean selected, int position, CalendarUser user);
    }

    private static class FriendViewHolder extends RecyclerView.ViewHolder {
        final ViewFriendSelectItemBinding binding;

        FriendViewHolder(ViewFriendSelectItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }

    private static class SectionViewHolder extends RecyclerView.ViewHolder {
        final ViewFriendListSectionHeaderBinding binding;

        SectionViewHolder(ViewFriendListSectionHeaderBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }
}
