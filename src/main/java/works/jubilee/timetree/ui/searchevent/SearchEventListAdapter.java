/*
 * Backs a search result list in which each matched event instance is grouped under a date header
 * that shows how many results fall on that day. The adapter keeps one flat list where every Head
 * is followed directly by as many OvenInstance entries as its count; add, insertInstance and del
 * keep that layout and the counts in step, and getItemViewType tells the two kinds apart by class.
 * Binding fills headers with the date and result count, and rows with a keyword-highlighted title,
 * a time plus location or note summary, and attendee avatars filtered by setAttendeeIds. Row taps
 * go to the listener set through setOnEventClickListener.
 */
package works.jubilee.timetree.ui.searchevent;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Stream;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewSearchEventHeadItemBinding;
import works.jubilee.timetree.databinding.ViewSearchEventItemBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.OvenTextUtils;

public class SearchEventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEAD = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    private List<String> mKeywords;
    /**
     * Flat mix of Head and OvenInstance objects, with heads in ascending date order; each adapter
     * position maps one to one onto an index here.
     */
    private List<Object> mItems;

    private int mBaseColor;
    private Context mContext;
    private int mTextGrayColor;
    /**
     * Midnight of the current local calendar date, with its fields kept and read as UTC, so the
     * header for today can be picked out and coloured.
     */
    private long mToday;
    /**
     * Keyed by calendar id; for each calendar, the user ids whose avatars may be shown. When this
     * is null, or has no entry for a row's calendar, no avatars are shown.
     */
    private LongSparseArray<List<Long>> mAttendeeIds;

    public SearchEventListAdapter(Context context, int baseColor) {
        mContext = context;
        mBaseColor = baseColor;
        mTextGrayColor = AndroidCompatUtils.getResourceColor(context, R.color.gray_70);
        mToday = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).withTimeAtStartOfDay().getMillis();
        mItems = new ArrayList<>();
    }

    /**
     * The keywords are stored longest first, and that ordered list is what title highlighting
     * receives.
     */
    public void setKeyword(List<String> keywords) {
        mKeywords = Stream.of(keywords).sorted((lhs, rhs) -> rhs.length() - lhs.length()).toList();
    }

    public void setAttendeeIds(LongSparseArray<List<Long>> attendeeIds) {
        mAttendeeIds = attendeeIds;
    }

    /**
     * Returns the position of the last header whose millis are before the given date, so the list
     * can scroll to the day just before it. It stops at the first header at or after the date.
     * With headers at positions 0, 3 and 5 and only the third at or after the date, the result is
     * 3. If the first header already qualifies, or the list is empty, the result is 0.
     */
    public int getFirstViewPosition(long date) {
        int position = 0;
        int adapterPos = 0;
        for (Object item : mItems) {
            int type = getItemViewType(position);
            if (type == VIEW_TYPE_HEAD) {
                long itemMillis = ((Head)item).getMillis();
                if (itemMillis >= date) {
                    break;
                }
                adapterPos = position;
            }
            position++;
        }
        return adapterPos;
    }

    /**
     * When addExisting is true the current contents are dropped, so the batch replaces them;
     * otherwise the batch is merged into the existing groups. Inserts run without per-item
     * notifications and one full refresh follows.
     */
    public void add(List<OvenInstance> instances, boolean addExisting) {
        if (addExisting) {
            mItems.clear();
        }

        for (OvenInstance instance : instances) {
            insertInstance(instance, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Places one instance in its day group, creating a header when needed, and keeps each header's
     * count equal to the number of rows that follow it. The scan visits headers only, and it
     * returns right after the single insertion, so the size read at the start is never used after
     * the list has changed.
     */
    private void insertInstance(OvenInstance newInstance, boolean notify) {
        int size = mItems.size();
        for (int i = 0; i < size; i++) {
            if (mItems.get(i) instanceof Head) {
                Head head = (Head) mItems.get(i);
                // A day group matches when the header and the instance resolve to the same date
                // position, not when their millis are equal.
                if (head.getPosition() == CalendarUtils.getDatePosition(newInstance.getDisplayStartAt())) {
                    // An all-day instance goes directly under the header. A timed instance goes
                    // before the first row of the group that starts later, so timed rows stay
                    // ordered by start time.
                    if (!newInstance.getAllDay()) {
                        int index = i + 1;
                        boolean newInserted = false;
                        for (int j = index; j < index + head.getCount(); j++) {
                            if (newInstance.getDisplayStartAt() < ((OvenInstance) mItems.get(j)).getDisplayStartAt()) {
                                mItems.add(j, newInstance);
                                newInserted = true;
                                if (notify) {
                                    notifyItemInserted(j);
                                }
                                break;
                            }
                        }
                        // No later row exists in the group, so the instance goes after the group's
                        // last row, at header index plus count.
                        if (!newInserted) {    // insert to tail
                            mItems.add(index + head.getCount(), newInstance);
                            if (notify) {
                                notifyItemInserted(index + head.getCount());
                            }
                        }
                    } else {
                        mItems.add(i + 1, newInstance);
                        if (notify) {
                            notifyItemInserted(i + 1);
                        }
                    }
                    head.setCount(head.getCount() + 1);
                    if (notify) {
                        notifyItemChanged(i);
                    }
                    return;
                } else if (newInstance.getDisplayStartAt() < head.getMillis()) {
                    Head newHead = new Head(newInstance.getDisplayStartAt(), 1);
                    mItems.add(i, newHead);
                    mItems.add(i + 1, newInstance);

                    if (notify) {
                        notifyItemRangeInserted(i, 2);
                    }
                    return;
                }
                // Jumps over this header's rows; together with the loop increment, the next index
                // read is the following header.
                i += head.getCount();
            }
        }

        // The instance is later than every existing group, or the list is empty, so a new group is
        // appended at the tail.
        Head newHead = new Head(newInstance.getDisplayStartAt(), 1);
        mItems.add(newHead);
        mItems.add(newInstance);
        if (notify) {
            notifyItemRangeInserted(mItems.size() - 2, 2);
        }
    }

    /**
     * Removes every row whose event id matches, walking backwards so that removals never shift the
     * indices still to be visited. Rows come before their header in this order, so itemCount holds
     * the number removed from a group when its header is reached. The header is then deleted if
     * all of its rows are gone, or else its count is reduced.
     */
    public void del(String eventId) {
        int headIndex;
        int itemCount = 0;

        for (headIndex = mItems.size() - 1; headIndex >= 0; headIndex--) {
            if (getItemViewType(headIndex) == VIEW_TYPE_HEAD) {
                if (itemCount > 0) {
                    Head head = (Head) mItems.get(headIndex);
                    // For example, a header with count 2 that lost both rows is removed, while one
                    // with count 3 that lost 1 row keeps count 2.
                    if (head.getCount() == itemCount) {
                        mItems.remove(headIndex);
                        notifyItemRemoved(headIndex);
                    } else {
                        head.setCount(head.getCount() - itemCount);
                        notifyItemChanged(headIndex);
                    }
                }
                itemCount = 0;
            } else {
                OvenInstance instance = (OvenInstance) mItems.get(headIndex);
                if (instance.getEventId().equals(eventId)) {
                    mItems.remove(headIndex);
                    notifyItemRemoved(headIndex);

                    itemCount++;
                }
            }
        }
    }

    /**
     * Linear scan that skips headers and compares event ids of rows only.
     */
    public boolean exist(String eventId) {
        int itemCount = mItems.size();
        for (int i = 0; i < itemCount; i++) {
            if (getItemViewType(i) == VIEW_TYPE_HEAD) {
                continue;
            }
            OvenInstance instance = (OvenInstance) mItems.get(i);
            if (instance.getEventId().equals(eventId)) {
                return true;
            }
        }
        return false;
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_HEAD) {
            ViewSearchEventHeadItemBinding binding = ViewSearchEventHeadItemBinding.inflate(inflater, parent, false);
            return new HeadHolder(binding);
        }
        ViewSearchEventItemBinding binding = ViewSearchEventItemBinding.inflate(inflater, parent, false);
        return new ItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (type == VIEW_TYPE_HEAD) {
            Head head = (Head)mItems.get(position);
            ViewSearchEventHeadItemBinding binding = ((HeadHolder)holder).binding;

            String dateText = CalendarUtils.formatDateWeekday(mContext, head.getMillis());
            // Today's header gets a prefix and the base colour; every other header uses the gray
            // text colour.
            if (CalendarUtils.isSameDay(mToday, head.getMillis(), true)) {
                dateText = mContext.getString(R.string.text_today) + mContext.getString(R.string.text_separator) + dateText;
                binding.date.setTextColor(mBaseColor);
            } else {
                binding.date.setTextColor(mTextGrayColor);
            }
            binding.date.setText(dateText);

            binding.count.setText(mContext.getString(R.string.search_text_result_count, String.valueOf(head.getCount())));

            // Only the header at the very top of the list gets a plain gray background; all later
            // headers use the divider drawable.
            int res = (position == 0) ? R.color.gray_10 : R.drawable.list_divider_white;
            binding.getRoot().setBackgroundResource(res);
        } else {
            OvenEvent instance = ((OvenInstance) mItems.get(position)).getOvenEvent();
            ViewSearchEventItemBinding binding = ((ItemHolder)holder).binding;

            Drawable marker = binding.marker.getBackground();
            marker.setColorFilter(instance.getDisplayColor(), PorterDuff.Mode.SRC_ATOP);

            binding.title.setText(OvenTextUtils.parseHighlightTextByKeywords(instance.getDisplayTitle(),
                    mKeywords));

            String summary;
            if (instance.getAllDay()) {
                summary = CalendarUtils.formatAllday(mContext);
            } else {
                summary = CalendarUtils.formatBetweenTimes(mContext, instance.getDisplayStartAt(),
                        instance.getDisplayEndAt());
            }

            // At most one extra part is added to the summary: the location when present, otherwise
            // the note.
            if (!TextUtils.isEmpty(instance.getLocation())) {
                summary += mContext.getString(R.string.text_separator) + instance.getLocation();
            } else if (!TextUtils.isEmpty(instance.getNote())) {
                summary += mContext.getString(R.string.text_separator) + instance.getNote();
            }
            binding.summary.setText(summary);

            bindAttendees(binding, instance);

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind time, because
                    // inserts and deletions can move the row after it was bound; a holder no
                    // longer in the adapter ignores the tap.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    OvenInstance item = (OvenInstance)mItems.get(pos);
                    if (mOnEventClickListener != null) {
                        mOnEventClickListener.onClick(item);
                    }
                }
            });
        }
    }

    /**
     * The number of avatar slots is the child count of the avatar container in the row layout.
     */
    private void bindAttendees(ViewSearchEventItemBinding binding, final OvenEvent event) {
        final int maxShowCount = binding.attendeeProfileImages.getChildCount();
        // With no allowed-id data for this calendar, all avatar slots are hidden and the "+N"
        // counter stays invisible because the total passed is 0.
        if (mAttendeeIds == null || mAttendeeIds.get(event.getCalendarId()) == null) {
            showAttendeeImages(binding, maxShowCount, null, 0);
            return;
        }

        List<Long> attendeeIds = event.getAttendeesList();
        List<Long> allowedIds = mAttendeeIds.get(event.getCalendarId());
        final List<Long> idsToLoad = new ArrayList<>();
        // Keeps only the event's attendees that appear in the calendar's allowed list, in the
        // event's attendee order.
        for (Long id : attendeeIds) {
            if (allowedIds.contains(id)) {
                idsToLoad.add(id);
            }
        }
        // Only the first maxShowCount allowed ids are loaded, while the full filtered list is
        // still passed on so the overflow counter can count every one.
        Observable.fromIterable(idsToLoad).take(maxShowCount).toList()
            .subscribe(ids -> loadAndBindAttendees(event, binding, maxShowCount, idsToLoad, ids));
    }

    private void loadAndBindAttendees(final OvenEvent event, ViewSearchEventItemBinding binding,
                                         int maxShowCount, List<Long> attendeesList,
                                         List<Long> ids) throws Exception {
        // The user lookup is awaited with blockingGet, so the avatars are set before this
        // subscribe call returns.
        List<CalendarUser> users = Models.calendarUsers()
                .loadByCalendarIdAndUserIds(event.getCalendarId(), ids).blockingGet();
        showAttendeeImages(binding, maxShowCount, users, attendeesList.size());
    }

    private void showAttendeeImages(ViewSearchEventItemBinding binding, int maxShowCount,
                                       List<CalendarUser> users, int total) {
        for (int i = 0; i < maxShowCount; i++) {
            ProfileImageView imageView = (ProfileImageView)binding.attendeeProfileImages.getChildAt(i);
            if (users != null && i < users.size()) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setUser(users.get(i));
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        // The counter shows the attendees beyond the slots, e.g. 5 allowed attendees and 3 slots
        // give "+2". It is INVISIBLE rather than GONE when nothing overflows, so it keeps its
        // space in the layout.
        binding.attendeeCount.setVisibility(total > maxShowCount ? View.VISIBLE : View.INVISIBLE);
        binding.attendeeCount.setText(String.format(Locale.US, "+%d", total - maxShowCount));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mItems.get(position) instanceof Head) {
            return VIEW_TYPE_HEAD;
        }
        return VIEW_TYPE_ITEM;
    }

    public interface OnEventClickListener {
        void onClick(OvenInstance instance);
    }

    private OnEventClickListener mOnEventClickListener;

    public void setOnEventClickListener(OnEventClickListener listener) {
        mOnEventClickListener = listener;
    }

    /**
     * Date header entry. Its millis come from the display start of the instance that created the
     * group, not from the start of that day, and its count is the number of rows that follow it in
     * the list.
     */
    private class Head {
        private long mMillis;
        private int mCount;
        private int mPosition;

        Head(long millis, int count) {
            mMillis = millis;
            mCount = count;
            // Computed once here and compared by insertInstance to place instances from the same
            // date under this header.
            mPosition = CalendarUtils.getDatePosition(mMillis);
        }

        public long getMillis() {
            return mMillis;
        }

        public int getCount() {
            return mCount;
        }

        public int getPosition() {
            return mPosition;
        }

        public void setCount(int count) {
            mCount = count;
        }
    }

    private class HeadHolder extends RecyclerView.ViewHolder {
        private final ViewSearchEventHeadItemBinding binding;

        HeadHolder(ViewSearchEventHeadItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        private final ViewSearchEventItemBinding binding;

        ItemHolder(ViewSearchEventItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
