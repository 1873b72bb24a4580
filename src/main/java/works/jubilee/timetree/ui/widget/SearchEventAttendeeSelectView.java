/*
 * A selectable list of calendar members, used as attendee filters for event search. showCalendars
 * groups attendees by calendar id and builds a head per calendar titled "name(count)". It then
 * fills the adapter's flat item list with a title placeholder at position 0, followed by either
 * collapsible heads (my-calendar mode) or every user listed flat with no heads. Tapping a head
 * inserts or removes its users. Tapping a user flips its "calendarId:userId" key in mUserSelected
 * and notifies OnSearchListener. getSelected turns those keys back into per-calendar user id
 * lists.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewSearchEventAttendeeSelectBinding;
import works.jubilee.timetree.databinding.ViewSearchEventAttendeeSelectHeadItemBinding;
import works.jubilee.timetree.databinding.ViewSearchEventAttendeeSelectItemBinding;
import works.jubilee.timetree.databinding.ViewSearchEventSelectCommonTitleItemBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;

/**
 * イベント検索画面の「カレンダー選択」＞「参加者選択」のカスタムView
 */
public class SearchEventAttendeeSelectView extends LinearLayout {

    private ViewSearchEventAttendeeSelectBinding mBinding;
    private int mDefaultColor;
    private int mBaseColor;
    /**
     * This id puts the local user first within each calendar's rows and adds the "myself" label to
     * their name.
     */
    private long mLocalUserId;

    private List<Head> mHeads;
    /**
     * Attendees keyed by calendar id, kept in input order within each list, and rebuilt on every
     * showCalendars call. Calendars with no attendees have no entry.
     */
    private LongSparseArray<List<CalendarUser>> mCalendarUsers;
    /**
     * Keys are "calendarId:userId" formatted with Locale.US. A missing key or false means not
     * selected, so the same user in two calendars is selected separately.
     */
    private Map<String, Boolean> mUserSelected;
    private Adapter mAdapter;
    private OnSearchListener mOnSearchListener;

    public SearchEventAttendeeSelectView(Context context) {
        this(context, null);
    }

    public SearchEventAttendeeSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchEventAttendeeSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHeads = new ArrayList<>();
        mCalendarUsers = new LongSparseArray<>();
        mUserSelected = new HashMap<>();

        LayoutInflater inflater = LayoutInflater.from(context);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.view_search_event_attendee_select, this, true);
        mBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.list.addItemDecoration(new SearchEventSelectDividerItemDecoration(getContext()));
        mAdapter = new Adapter(getContext());
        mBinding.list.setAdapter(mAdapter);
    }

    /**
     * A fresh map drops every selection and all rows are redrawn. OnSearchListener is not called
     * here.
     */
    public void clearSelection() {
        mUserSelected = new HashMap<>();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 選択可能な参加者を表示する
     *
     * @param isMyCalendarMode true の場合は calendarId のカレンダーのみ開いた状態で表示する
     */
    public void showCalendars(final int baseColor, final long localUserId, final List<OvenCalendar> calendars,
                              final List<CalendarUser> attendees, final long calendarId, final boolean isMyCalendarMode) {
        mDefaultColor = AndroidCompatUtils.getColor(getContext(), R.color.calendar_grey_dark);
        mBaseColor = baseColor;
        mLocalUserId = localUserId;

        mCalendarUsers.clear();
        for (CalendarUser attendee : attendees) {
            // get with a default does not store that default, so the put is needed for each
            // calendar's first attendee. Later attendees reuse the stored list.
            List<CalendarUser> calendarUsers = mCalendarUsers.get(attendee.getCalendarId(), new ArrayList<CalendarUser>());
            calendarUsers.add(attendee);
            mCalendarUsers.put(attendee.getCalendarId(), calendarUsers);
        }

        mHeads.clear();
        for (OvenCalendar calendar : calendars) {
            // Locale.US keeps the count in ASCII digits, for example "Family(3)". A calendar with
            // no attendees shows "(0)".
            String title = String.format(Locale.US, "%s(%d)", calendar.getName(),
                    mCalendarUsers.get(calendar.getId(), new ArrayList<CalendarUser>()).size());
            mHeads.add(new Head(calendar.getId(), title, !isMyCalendarMode));
        }

        // The Integer added at index 0 only holds the slot; getItemViewType treats position 0 as
        // the title whatever the item is.
        mAdapter.clearItems();
        mAdapter.addIndex(0);
        for (Head head : mHeads) {
            // In my-calendar mode every calendar gets a closed head, and only the calendarId match
            // is opened, with its users inserted right after it at the current end of the list.
            if (isMyCalendarMode) {
                mAdapter.addHead(head);
                if (head.getCalendarId() == calendarId) {
                    head.setOpened(true);
                    List<CalendarUser> calendarUsers = mCalendarUsers.get(head.getCalendarId());
                    mAdapter.insertUsers(mAdapter.getItemCount(), calendarUsers);
                }

            } else {
                // Outside my-calendar mode no head rows are added, so users appear flat, grouped
                // in calendars order. A calendar with no attendees yields null, which insertUsers
                // ignores.
                List<CalendarUser> calendarUsers = mCalendarUsers.get(head.getCalendarId());
                mAdapter.insertUsers(mAdapter.getItemCount(), calendarUsers);
            }
        }
    }

    /**
     * Each calendar that has attendees maps to a one-element list holding the local user's id,
     * read from Models rather than from mLocalUserId. Each key is visited once, so each list
     * starts empty.
     */
    public LongSparseArray<List<Long>> getMine() {
        LongSparseArray<List<Long>> mine = new LongSparseArray<>();

        long userId = Models.localUsers().getUser().getId();
        int calendarNum = mCalendarUsers.size();
        for (int i = 0; i < calendarNum; i++) {
            long calendarId = mCalendarUsers.keyAt(i);
            List<Long> userIds = mine.get(calendarId, new ArrayList<Long>());
            userIds.add(userId);
            mine.put(calendarId, userIds);
        }

        return mine;
    }

    public LongSparseArray<List<Long>> getSelected() {
        LongSparseArray<List<Long>> selected = new LongSparseArray<>();

        // Only true entries count. Splitting with a limit of 2 reverses the "calendarId:userId"
        // format built in bindItem.
        for (Map.Entry<String, Boolean> entry : mUserSelected.entrySet()) {
            if (entry.getValue()) {
                String[] ids = entry.getKey().split(":", 2);
                long calendarId = Long.parseLong(ids[0]);
                long userId = Long.parseLong(ids[1]);
                List<Long> userIds = selected.get(calendarId, new ArrayList<Long>());
                userIds.add(userId);
                selected.put(calendarId, userIds);
            }
        }

        return selected;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        mOnSearchListener = listener;
    }

    /**
     * A calendar row. Its opened flag is flipped by head taps and decides the plus or minus icon.
     */
    private static class Head {
        private long mCalendarId;
        private String mTitle;
        private boolean mIsOpened;

        Head(long calendarId, String title, boolean isOpened) {
            mCalendarId = calendarId;
            mTitle = title;
            mIsOpened = isOpened;
        }

        long getCalendarId() {
            return mCalendarId;
        }

        void setOpened(boolean isOpened) {
            this.mIsOpened = isOpened;
        }

        String getTitle() {
            return mTitle;
        }

        boolean isOpened() {
            return mIsOpened;
        }
    }

    /**
     * mItems mixes three kinds of entry: the Integer title at position 0, Head rows and
     * CalendarUser rows. The view type is chosen by position and instanceof, and each bind method
     * casts accordingly.
     */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int VIEW_TYPE_TITLE = 1;
        private static final int VIEW_TYPE_HEAD = 2;
        private static final int VIEW_TYPE_ITEM = 3;
        private Context mContext;
        private List<Object> mItems;

        public Adapter(Context context) {
            super();
            mContext = context;
            mItems = new ArrayList<>();
        }

        public void clearItems() {
            mItems.clear();
            notifyDataSetChanged();
        }

        /**
         * start から次の Head の手前までの項目を削除する
         */
        public void removeItemsFrom(final int start) {
            // Indices are collected from start up to the next Head or the end, in descending
            // order. For users at 3, 4 and 5 with a head at 6, the list is [5, 4, 3], so each
            // removal leaves the remaining indices valid.
            List<Integer> items = new ArrayList<>();
            for (int i = start, size = mItems.size(); i < size; i++) {
                if (mItems.get(i) instanceof Head) {
                    break;
                }
                items.add(0, i);// add elements to reverse order (for remove)
            }
            for (Integer index : items) {
                // intValue selects remove(int), so the entry is removed by index, not by looking
                // up an Integer object.
                mItems.remove(index.intValue());
            }
            notifyItemRangeRemoved(start, items.size());
        }

        public void insertUsers(final int start, List<CalendarUser> calendarUsers) {
            if (calendarUsers != null) {
                int i = 0;
                for (CalendarUser calendarUser : calendarUsers) {
                    // 自分は先頭にする
                    mItems.add(start + (calendarUser.getUserId() == mLocalUserId ? 0 : i), calendarUser);
                    ++i;
                }
                notifyItemRangeInserted(start, calendarUsers.size());
            }
        }

        public void addIndex(Integer integer) {
            mItems.add(integer);
            notifyItemInserted(mItems.size() - 1);
        }

        public void addHead(Head object) {
            mItems.add(object);
            notifyItemInserted(mItems.size() - 1);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            int type;
            // Position 0 is always the title, regardless of the object stored there.
            if (position == 0) {
                type = VIEW_TYPE_TITLE;
            } else if (mItems.get(position) instanceof Head) {
                type = VIEW_TYPE_HEAD;
            } else {
                type = VIEW_TYPE_ITEM;
            }
            return type;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case VIEW_TYPE_TITLE:
                    bindTitle(holder, position);
                    break;
                case VIEW_TYPE_HEAD:
                    bindHead(holder, position);
                    break;
                case VIEW_TYPE_ITEM:
                    bindItem(holder, position);
                    break;
                default:
                    break;
            }
        }

        private void bindTitle(RecyclerView.ViewHolder holder, int position) {
            TitleHolder titleHolder = (TitleHolder) holder;
            ViewSearchEventSelectCommonTitleItemBinding binding = titleHolder.binding;
            binding.title.setText(getResources().getString(R.string.event_search_attendee));
        }

        private void bindHead(final RecyclerView.ViewHolder holder, final int position) {
            Head head = (Head) mItems.get(position);
            HeadHolder titleHolder = (HeadHolder) holder;
            ViewSearchEventAttendeeSelectHeadItemBinding binding = titleHolder.binding;
            binding.title.setText(head.getTitle());
            binding.icon.setText(mContext.getString(head.isOpened() ?
                    R.string.glyphicon_minus_sign : R.string.glyphicon_plus_sign));
            // Only position 1, the first row under the title, gets the background with a top
            // border.
            binding.getRoot().setBackgroundResource(position != 1 ?
                    R.drawable.row_background : R.drawable.row_with_border_top_background);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is re-read at tap time because inserts and removals shift rows
                    // after binding, so the bound position can be stale.
                    final int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        Head head = (Head) mItems.get(position);
                        // The head is redrawn for its new icon. Opening inserts the calendar's
                        // users right after it, and closing removes rows up to the next head.
                        head.setOpened(!head.isOpened());
                        notifyItemChanged(position);
                        if (head.isOpened()) {
                            insertUsers(position + 1,
                                    mCalendarUsers.get(head.getCalendarId()));
                        } else {
                            removeItemsFrom(position + 1);
                        }
                    }
                }
            });
        }

        private void bindItem(final RecyclerView.ViewHolder holder, final int position) {
            CalendarUser user = (CalendarUser) mItems.get(position);
            ItemHolder itemHolder = (ItemHolder) holder;
            ViewSearchEventAttendeeSelectItemBinding binding = itemHolder.binding;
            binding.image.setUser(user);
            String name = user.getName();
            // 自分は「自分」を追記する
            if (user.getUserId() == mLocalUserId) {
                name = name + "(" + getContext().getString(R.string.event_search_myself) + ")";
            }
            binding.name.setText(name);
            String userId = String.format(Locale.US, "%d:%d",
                    user.getCalendarId(), user.getUserId());
            // A missing key must be checked first, since unboxing a null Boolean would throw.
            boolean isSelected = mUserSelected.get(userId) != null
                    && mUserSelected.get(userId);
            // A selected user gets the base color at 10% alpha, and others get the default grey.
            // It is laid over the row background with SRC_ATOP.
            int color = isSelected ?
                    ColorUtils.applyAlpha(mBaseColor, 0.1f) : mDefaultColor;
            binding.getRoot().getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    CalendarUser user = (CalendarUser) mItems.get(position);
                    String userId = String.format(Locale.US, "%d:%d",
                            user.getCalendarId(), user.getUserId());
                    // The new value is the inverse of the current one, with a missing key counting
                    // as false, so the first tap selects.
                    boolean isSelected = mUserSelected.get(userId) == null
                            || !mUserSelected.get(userId);
                    mUserSelected.put(userId, isSelected);
                    notifyItemChanged(position);
                    // 選択された参加者が変わったことを通知する
                    if (mOnSearchListener != null) {
                        mOnSearchListener.onSearch();
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == VIEW_TYPE_TITLE) {
                ViewSearchEventSelectCommonTitleItemBinding binding =
                        ViewSearchEventSelectCommonTitleItemBinding.inflate(inflater, parent, false);
                holder = new TitleHolder(binding);
            } else if (viewType == VIEW_TYPE_HEAD) {
                ViewSearchEventAttendeeSelectHeadItemBinding binding =
                        ViewSearchEventAttendeeSelectHeadItemBinding.inflate(inflater, parent, false);
                holder = new HeadHolder(binding);
            } else /*VIEW_TYPE_ITEM*/ {
                ViewSearchEventAttendeeSelectItemBinding binding =
                        ViewSearchEventAttendeeSelectItemBinding.inflate(inflater, parent, false);
                holder = new ItemHolder(binding);
            }
            return holder;
        }

        private class TitleHolder extends RecyclerView.ViewHolder {
            private final ViewSearchEventSelectCommonTitleItemBinding binding;

            TitleHolder(ViewSearchEventSelectCommonTitleItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        private class HeadHolder extends RecyclerView.ViewHolder {
            private final ViewSearchEventAttendeeSelectHeadItemBinding binding;

            HeadHolder(ViewSearchEventAttendeeSelectHeadItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        private class ItemHolder extends RecyclerView.ViewHolder {
            private final ViewSearchEventAttendeeSelectItemBinding binding;

            ItemHolder(ViewSearchEventAttendeeSelectItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    public interface OnSearchListener {
        void onSearch();
    }
}
