/*
 * Shows a scrollable picker of calendar members for event search and tracks which members are
 * selected. set groups the given users by calendar and fills the adapter: first a title row at
 * position 0, then a collapsible head row for each calendar, followed by that calendar's users
 * when it is open. Tapping a head inserts or removes the user rows below it. Tapping a user flips
 * its entry in a map keyed by calendar and user id, then notifies the OnSearchListener.
 * getSelected turns that map back into user ids per calendar, and the list stays empty until set
 * is called.
 */
package works.jubilee.timetree.ui.searchevent;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.res.ColorResources;
import works.jubilee.timetree.DrawableResources;
import works.jubilee.timetree.LayoutIds;
import app.resources4.StringResources;
import works.jubilee.timetree.databinding.SearchEventAttendeeSelectViewBinding;
import works.jubilee.timetree.databinding.TitleItemBinding;
import works.jubilee.timetree.databinding.HeadItemBinding;
import works.jubilee.timetree.databinding.UserItemBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.util.ColorUtils;

/**
 * The inner adapter reads and writes this view's fields directly: the selection map, the user
 * groups, the colors and the local user id.
 */
public class SearchEventAttendeeSelectView extends LinearLayout {
    /**
     * All rows share one Object list: an Integer placeholder at position 0, then CalendarHead
     * rows, each followed by the CalendarUser rows that belong to it.
     */
    private class AttendeeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private class HeadViewHolder extends RecyclerView.ViewHolder {
            private final HeadItemBinding binding;

            HeadViewHolder(HeadItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        private class TitleViewHolder extends RecyclerView.ViewHolder {
            private final TitleItemBinding binding;

            TitleViewHolder(TitleItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        private class UserViewHolder extends RecyclerView.ViewHolder {
            private final UserItemBinding binding;

            UserViewHolder(UserItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        private static final int VIEW_TYPE_HEAD = 2;
        private static final int VIEW_TYPE_ITEM = 3;
        private static final int VIEW_TYPE_TITLE = 1;
        private Context mContext;
        private List<Object> mItems;

        public AttendeeAdapter(Context context) {
            mContext = context;
            mItems = new ArrayList<>();
        }

        /**
         * The arrow glyph shows whether the head's users are listed. Only the head at position 1,
         * directly below the title, gets the background without a top border.
         */
        private void bindHeadHolder(RecyclerView.ViewHolder holder, final int index) {
            final CalendarHead head = (CalendarHead) mItems.get(index);
            HeadItemBinding binding = ((HeadViewHolder) holder).binding;
            binding.title.setText(head.getTitle());
            binding.icon.setText(mContext.getString(head.isOpened()
                ? StringResources.ic_expand_less : StringResources.ic_expand_more));
            binding.getRoot().setBackgroundResource(index != 1
                ? DrawableResources.button_background_border_top_fill_white
                : DrawableResources.button_background_fill_white);
            binding.getRoot().setOnClickListener(view -> {
                // Rows may have been inserted or removed above since binding
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    toggleHead(position, view);
                }
            });
        }

        private void bindTitleHolder(RecyclerView.ViewHolder holder) {
            ((TitleViewHolder) holder).binding.title.setText(getResources().getString(StringResources.search_event_attendee_title));
        }

        /**
         * Appends the own-member label to the local user's name. A selected row's background is
         * tinted with the base color at 0.1 alpha, and any other row gets the default color.
         */
        private void bindUserHolder(RecyclerView.ViewHolder holder, final int index) {
            CalendarUser user = (CalendarUser) mItems.get(index);
            UserItemBinding binding = ((UserViewHolder) holder).binding;
            binding.image.setUser(user);
            String name = user.getDisplayName();
            if (user.getId() == mLocalUserId) {
                name += "(" + getContext().getString(StringResources.member_list_own) + ")";
            }
            binding.name.setText(name);
            // The key pairs the calendar id with the user id, so a member listed under two
            // calendars is selected separately in each; calendar 7 and user 42 give "7:42".
            String key = String.format(Locale.US, "%d:%d", user.getCalendarId(), user.getId());
            boolean selected = Boolean.TRUE.equals(mUserSelected.get(key));
            int color = selected ? ColorUtils.getAlphaColor(mBaseColor, 0.1f) : mDefaultColor;
            binding.getRoot().getBackground().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            binding.getRoot().setOnClickListener(view -> {
                // Rows may have been inserted or removed above since binding
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    toggleUser(position, view);
                }
            });
        }

        /**
         * Flips the head and rebinds it so its arrow updates. It then inserts that calendar's
         * users right after the head, or removes the rows up to the next head.
         */
        private void toggleHead(final int index, View view) {
            final CalendarHead head = (CalendarHead) mItems.get(index);
            head.setOpened(!head.isOpened());
            notifyItemChanged(index);
            if (head.isOpened()) {
                add(index + 1, mCalendarUsers.get(head.getCalendarId()));
            } else {
                del(index + 1);
            }
        }

        /**
         * A key that was never stored counts as unselected, so the first tap selects the member
         * and later taps flip the stored value; the listener's onSearch runs after every tap.
         */
        private void toggleUser(final int index, View view) {
            CalendarUser user = (CalendarUser) mItems.get(index);
            String key = String.format(Locale.US, "%d:%d", user.getCalendarId(), user.getId());
            boolean selected = mUserSelected.get(key) == null || !mUserSelected.get(key);
            mUserSelected.put(key, selected);
            notifyItemChanged(index);
            if (mOnSearchListener != null) {
                mOnSearchListener.onSearch();
            }
        }

        /**
         * Appends the boxed value itself as a row rather than inserting at that index. set uses
         * this to put a placeholder at position 0, which getItemViewType shows as the title
         * whatever it holds.
         */
        public void add(Integer index) {
            mItems.add(index);
            notifyItemInserted(mItems.size() - 1);
        }

        public void clear() {
            mItems.clear();
            notifyDataSetChanged();
        }

        /**
         * Removes the user rows from index up to the next head or the list end. Indices are
         * collected highest first so that each removal leaves the rest valid: with users at 4, 5
         * and 6 and a head at 7, del(4) removes rows 6, 5 and 4, then reports 3 rows removed from
         * 4.
         */
        public void del(int index) {
            List<Integer> pendingDelete = new ArrayList<>();
            int size = mItems.size();
            for (int i = index; i < size; i++) {
                Object obj = mItems.get(i);
                if (obj instanceof CalendarHead) {
                    break;
                }
                pendingDelete.add(0, i);
            }
            for (Integer idx : pendingDelete) {
                // intValue selects List.remove(int); passing the Integer would call remove(Object)
                // and search for an equal element instead.
                mItems.remove(idx.intValue());
            }
            notifyItemRangeRemoved(index, pendingDelete.size());
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemCount() {
            return mItems.size();
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemViewType(int position) {
            // Position 0 is always the title, whatever item sits there.
            if (position == 0) {
                return 1;
            }
            Object obj = mItems.get(position);
            return obj instanceof CalendarHead ? 2 : 3;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case 1:
                    bindTitleHolder(holder);
                    return;
                case 2:
                    bindHeadHolder(holder, position);
                    return;
                case 3:
                    bindUserHolder(holder, position);
                    return;
                default:
                    return;
            }
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 1) {
                TitleItemBinding binding = TitleItemBinding.inflate(inflater, parent, false);
                return new TitleViewHolder(binding);
            } else if (viewType == 2) {
                HeadItemBinding binding = HeadItemBinding.inflate(inflater, parent, false);
                return new HeadViewHolder(binding);
            } else {
                UserItemBinding binding = UserItemBinding.inflate(inflater, parent, false);
                return new UserViewHolder(binding);
            }
        }

        public void setLocalUserId(long userId) {
            mLocalUserId = userId;
        }

        public void add(CalendarHead head) {
            mItems.add(head);
            notifyItemInserted(mItems.size() - 1);
        }

        /**
         * Inserts a calendar's users starting at index, and a null list adds nothing. The local
         * user always goes to index and so ends up first: users A, B, local L and C inserted at 5
         * become L, A, B, C in rows 5 to 8.
         */
        public void add(int index, List<CalendarUser> users) {
            if (users == null) {
                return;
            }
            int count = 0;
            for (CalendarUser user : users) {
                mItems.add(index + (user.getId() == mLocalUserId ? 0 : count), user);
                count++;
            }
            notifyItemRangeInserted(index, users.size());
        }
    }

    /**
     * A calendar's row in the list. Only the opened flag changes after creation, flipped by
     * toggleHead or set by set for the current calendar.
     */
    private static class CalendarHead {
        private long mCalendarId;
        private boolean mIsOpened;
        private String mTitle;

        CalendarHead(long calendarId, String title, boolean opened) {
            mCalendarId = calendarId;
            mTitle = title;
            mIsOpened = opened;
        }

        long getCalendarId() {
            return mCalendarId;
        }

        String getTitle() {
            return mTitle;
        }

        boolean isOpened() {
            return mIsOpened;
        }

        void setOpened(boolean opened) {
            mIsOpened = opened;
        }
    }

    public interface OnSearchListener {
        void onSearch();
    }

    private final AttendeeAdapter mAdapter;
    /**
     * Users grouped by calendar id, rebuilt by set and read when a head opens.
     */
    private final LongSparseArray<List<CalendarUser>> mCalendarUsers;
    private int mBaseColor;
    private int mDefaultColor;
    private final List<CalendarHead> mHeads;
    private long mLocalUserId;
    private OnSearchListener mOnSearchListener;
    /**
     * Maps each "calendarId:userId" key to whether that member is selected. Deselecting stores
     * false instead of removing the key, and set never clears the map, so selections survive a new
     * set call.
     */
    private final Map<String, Boolean> mUserSelected;

    public SearchEventAttendeeSelectView(Context context) {
        this(context, null);
    }

    /**
     * Builds a list of user ids per calendar from the true entries, splitting each key at its
     * first colon: "7:42" adds 42 to the list for calendar 7.
     */
    public LongSparseArray<List<Long>> getSelected() {
        LongSparseArray<List<Long>> selected = new LongSparseArray<>();
        for (Map.Entry<String, Boolean> entry : mUserSelected.entrySet()) {
            if (!entry.getValue().booleanValue()) {
                continue;
            }
            String[] str = entry.getKey().split(":", 2);
            long calendarId = Long.parseLong(str[0]);
            long userId = Long.parseLong(str[1]);
            // get with a default returns a new list for a calendar seen for the first time; put
            // stores the list back in either case.
            List<Long> s = selected.get(calendarId, new ArrayList<>());
            s.add(userId);
            selected.put(calendarId, s);
        }
        return selected;
    }

    /**
     * Resets the colors, the local user, the user groups, the heads and the rows from the given
     * data.
     */
    public void set(
            int baseColor,
            long localUserId,
            List<OvenCalendar> calendars,
            List<CalendarUser> users,
            long calendarId,
            boolean isAppFirstLaunch) {
        mDefaultColor = ContextCompat.getColor(getContext(), ColorResources.transparent);
        mBaseColor = baseColor;
        mLocalUserId = localUserId;

        mCalendarUsers.clear();
        for (CalendarUser user : users) {
            List<CalendarUser> calendarUsers = mCalendarUsers.get(user.getCalendarId(), new ArrayList<>());
            calendarUsers.add(user);
            mCalendarUsers.put(user.getCalendarId(), calendarUsers);
        }

        mHeads.clear();
        for (OvenCalendar calendar : calendars) {
            // The title is the calendar name followed by its number of grouped users, e.g.
            // "Family(3)".
            String title = String.format(Locale.US, "%s(%d)", calendar.getDisplayName(), mCalendarUsers.get(calendar.getId()).size());
            mHeads.add(new CalendarHead(calendar.getId(), title, !isAppFirstLaunch));
        }

        mAdapter.clear();
        // The boxed 0 becomes the title placeholder at position 0.
        mAdapter.add(0);
        for (CalendarHead head : mHeads) {
            // On first launch every head is listed, and only the head matching calendarId is
            // opened, with its users below it.
            if (isAppFirstLaunch) {
                mAdapter.add(head);
                if (head.getCalendarId() == calendarId) {
                    head.setOpened(true);
                    List<CalendarUser> calendarUsers = mCalendarUsers.get(head.getCalendarId());
                    // Passing the item count appends the users at the end of the list.
                    mAdapter.add(mAdapter.getItemCount(), calendarUsers);
                }
            } else {
                List<CalendarUser> calendarUsers = mCalendarUsers.get(head.getCalendarId());
                mAdapter.add(mAdapter.getItemCount(), calendarUsers);
            }
        }
    }

    public void setOnSearchListener(OnSearchListener l) {
        mOnSearchListener = l;
    }

    public SearchEventAttendeeSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view and gives its list a vertical linear layout manager, the
     * search item decoration and a new adapter, which stays empty until set runs.
     */
    public SearchEventAttendeeSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCalendarUsers = new LongSparseArray<>();
        mHeads = new ArrayList<>();
        mUserSelected = new HashMap<>();
        SearchEventAttendeeSelectViewBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), LayoutIds.view_search_event_attendee_select, this, true);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.addItemDecoration(new SearchEventItemDecoration(getContext()));
        mAdapter = new AttendeeAdapter(getContext());
        binding.list.setAdapter(mAdapter);
    }
}
