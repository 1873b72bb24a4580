/*
 * Lays out event instances as a list grouped by day, where each Head row is followed by exactly
 * the number of instances stored in its count. setInstances feeds each instance through
 * insertInstance, which keeps Heads in ascending order and places all-day instances directly after
 * their Head and timed ones by start time. removeInstances deletes by id and shrinks or drops the
 * affected Heads. Binding draws a day header (today is colored and bold) or an event row with
 * keyword highlighting, icons, a summary line and attendee avatars filtered by mAttendeeIds.
 * Keywords and the attendee filter are read at bind time, so changing them affects only rows bound
 * afterwards.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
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

import works.jubilee.timetree.databinding.ViewSearchEventHeadItemBinding;
import works.jubilee.timetree.databinding.ViewSearchEventItemBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.OvenTextUtils;

public class SearchEventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEAD = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    private Context mContext;
    private List<Object> mItems;
    private long mToday;
    private int mTextGrayColor;
    private int mBaseColor;
    private List<String> mKeywords;
    /**
     * Maps a calendar id to the user ids whose avatars may appear on its events; when it is null
     * or has no entry for a calendar, no avatars are shown.
     */
    private LongSparseArray<List<Long>> mAttendeeIds;

    private OnEventClickListener mOnEventClickListener;

    public SearchEventListAdapter(Context context, int primaryColor) {
        mContext = context;
        mBaseColor = primaryColor;
        mTextGrayColor = AndroidCompatUtils.getColor(context, 2131099876);
        // withZoneRetainFields keeps today's local wall-clock date and time but reads them as UTC,
        // so mToday is midnight UTC of the local calendar date.
        mToday = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).withTimeAtStartOfDay().getMillis();
        mItems = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == VIEW_TYPE_HEAD) {
            final ViewSearchEventHeadItemBinding binding = ViewSearchEventHeadItemBinding.inflate(inflater, parent, false);
            vh = new HeadHolder(binding);
        } else {
            final ViewSearchEventItemBinding binding = ViewSearchEventItemBinding.inflate(inflater, parent, false);
            vh = new ItemHolder(binding);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position) instanceof Head ? VIEW_TYPE_HEAD : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_HEAD) {
            final Head head = (Head) mItems.get(position);
            final ViewSearchEventHeadItemBinding binding = ((HeadHolder) holder).binding;

            String dateText = CalendarUtils.formatDate(mContext, head.getMillis2());

            // Today's header gets two strings put in front of the date plus the base color and
            // bold type; the else branch resets both because holders are recycled.
            if (CalendarUtils.isSameDay(mToday, head.getMillis2(), true)) {
                dateText = mContext.getString(2131625401)
                        + mContext.getString(2131625219)
                        + dateText;
                binding.date.setTextColor(mBaseColor);
                binding.date.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                binding.date.setTextColor(mTextGrayColor);
                binding.date.setTypeface(Typeface.DEFAULT);
            }
            binding.date.setText(dateText);

            binding.count.setText(mContext.getString(2131625282, String.valueOf(head.getCount())));
            // The first row uses a different background from the headers after it.
            binding.getRoot().setBackgroundResource(position == 0 ? 2131099884 : 2131230835);

        } else {
            final OvenEvent event = ((OvenInstance) mItems.get(position)).getEvent();

            final ViewSearchEventItemBinding binding = ((ItemHolder) holder).binding;
            binding.marker.getBackground().setColorFilter(event.getColor(), PorterDuff.Mode.SRC_ATOP);
            binding.title.setText(OvenTextUtils.highlight(event.getTitle(), mKeywords));
            binding.reminderIcon.setVisibility(event.getAlerts().size() > 0 ? View.VISIBLE : View.GONE);
            // The recurrence icon shows only for events that have a recurrence and are not marked
            // as a recurrence exception.
            binding.recurrenceIcon.setVisibility(!event.isRecurrenceException() && event.getRecurrence() != null ? View.VISIBLE : View.GONE);

            String summary;
            if (event.isAllDay()) {
                summary = CalendarUtils.getAllDayText(mContext);
            } else {
                summary = CalendarUtils.formatTimeRange(mContext, event.getStartAt(), event.getEndAt());
            }
            // Location takes priority over location detail; at most one of them is added after the
            // separator string.
            if (!TextUtils.isEmpty(event.getLocation())) {
                summary += mContext.getString(2131625219) + event.getLocation();
            } else if (!TextUtils.isEmpty(event.getLocationDetail())) {
                summary += mContext.getString(2131625219) + event.getLocationDetail();
            }
            binding.summary.setText(summary);

            bindAttendeeImages(binding, event);

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at click time because inserts and removals shift rows after
                    // binding.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final OvenInstance instance = (OvenInstance) mItems.get(position);

                    if (mOnEventClickListener != null) {
                        mOnEventClickListener.onEventClick(instance);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Linear scan that skips Head rows and compares ids of instance rows only.
     */
    public boolean containsInstance(String instanceId) {
        for (int i = 0, j = mItems.size(); i < j; i++) {
            if (getItemViewType(i) == VIEW_TYPE_HEAD
                    || !((OvenInstance) mItems.get(i)).getId().equals(instanceId)) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the index of the last Head whose millis are below the given value, or 0 if there is
     * none. Example: Heads at 0 (day 1), 3 (day 3) and 6 (day 5); millis of day 4 returns 3, while
     * millis of day 3 returns 0, since the Head at 3 is not below it.
     */
    public int findHeadPositionForMillis(long millis) {
        int i = 0, headPosition = 0;
        for (Object item : mItems) {
            if (getItemViewType(i) == VIEW_TYPE_HEAD) {
                if (((Head) item).getMillis2() >= millis) {
                    return headPosition;
                }
                headPosition = i;
            }
            i++;
        }
        return headPosition;
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Walks backward so that removing a row never shifts an index not yet visited, and so a day's
     * instances are counted before its Head is reached. Example: a Head with count 2 whose two
     * instances both match is removed; with count 3 it drops to 1 and is rebound.
     */
    public void removeInstances(String instanceId) {
        int removedChildCnt = 0;

        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (getItemViewType(i) == VIEW_TYPE_HEAD) {
                if (removedChildCnt <= 0) continue;

                // header change.
                Head head = (Head) mItems.get(i);
                if (head.getCount() == removedChildCnt) {
                    // header delete.
                    mItems.remove(i);
                    notifyItemRemoved(i);
                } else {
                    head.setCount(head.getCount() - removedChildCnt);
                    notifyItemChanged(i);
                }
                removedChildCnt = 0;
                continue;
            }

            OvenInstance instance = (OvenInstance) mItems.get(i);
            if (instance.getId().equals(instanceId)) {
                // child delete.
                mItems.remove(i);
                notifyItemRemoved(i);
                removedChildCnt++;
            }
        }
    }

    /**
     * Instances are merged without per-item notifications and one full refresh follows; without
     * reset they are mixed into the existing day groups.
     */
    public void setInstances(List<OvenInstance> instances, boolean reset) {
        if (reset) {
            mItems.clear();
        }

        for (OvenInstance instance : instances) {
            insertInstance(instance, false);
        }
        notifyDataSetChanged();
    }

    /**
     * toList builds a new list, so the caller's list keeps its order and later changes to it do
     * not reach the adapter.
     */
    public void setKeywords(List<String> keywords) {
        // Longest keywords first.
        mKeywords = Stream.of(keywords)
                .sorted((s1, s2) -> s2.length() - s1.length())
                .toList();
    }

    public void setAttendeeIds(LongSparseArray<List<Long>> attendeeIds) {
        mAttendeeIds = attendeeIds;
    }

    public void setOnEventClickListener(OnEventClickListener listener) {
        mOnEventClickListener = listener;
    }

    /**
     * The number of avatar slots is the child count of the image container. Event attendees are
     * kept in the event's own order when they appear in this calendar's filter list, and only the
     * first max are loaded.
     */
    private void bindAttendeeImages(ViewSearchEventItemBinding binding, OvenEvent event) {
        final int max = binding.attendeeProfileImages.getChildCount();

        if (mAttendeeIds != null && mAttendeeIds.get(event.getCalendarId()) != null) {
            final List<Long> userIds = event.getAttendeeIds();
            final List<Long> matchedIds = mAttendeeIds.get(event.getCalendarId());

            List<Long> ids = new ArrayList<>();
            for (Long userId : userIds) {
                if (matchedIds.contains(userId)) {
                    ids.add(userId);
                }
            }

            // No scheduler is given, so this chain and the blocking user load run on the calling
            // thread before bindAttendeeImages returns.
            Observable.fromIterable(ids)
                    .take(max)
                    .toList()
                    .subscribe(result -> {
                        List<CalendarUser> user = Models.calendarUsers().loadByIds(event.getCalendarId(), result).blockingGet();
                        bindAttendees(binding, max, user, ids.size());
                    });

        } else {
            bindAttendees(binding, max, null, 0);
        }
    }

    /**
     * Fills slots 0..max-1 with users and hides the rest. The "+N" text equals matchedCount minus
     * max and is visible only when more matched than there are slots; example: 5 matched, 3 slots
     * shows "+2". INVISIBLE rather than GONE keeps its space in the layout.
     */
    private void bindAttendees(ViewSearchEventItemBinding binding, int max, List<CalendarUser> users, int matchedCount) {
        for (int i = 0; i < max; i++) {
            final ProfileImageView imageView = (ProfileImageView) binding.attendeeProfileImages.getChildAt(i);

            if (users == null || i >= users.size()) {
                imageView.setVisibility(View.GONE);

            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.setUser(users.get(i));
            }
        }
        binding.attendeeCount.setVisibility(matchedCount > max ? View.VISIBLE : View.INVISIBLE);
        binding.attendeeCount.setText(String.format(Locale.US, "+%d", matchedCount - max));
    }

    /**
     * Visits only Head rows: after each one, i skips its count of instances, and the loop's
     * increment lands on the next Head. A Head with the same day index takes the instance; a Head
     * with a later start gets a new Head inserted before it; if neither is found the instance
     * opens a new group at the end.
     */
    private void insertInstance(OvenInstance instance, boolean isNotify) {
        for (int i = 0, j = mItems.size(); i < j; i++) {
            if (!(mItems.get(i) instanceof Head)) {
                continue;
            }

            final Head head = (Head) mItems.get(i);
            if (head.getPosition() == CalendarUtils.getDayIndex(instance.getStartAt())) {
                if (instance.isAllDay()) {
                    // Placed right after the head.
                    mItems.add(i + 1, instance);
                    if (isNotify) {
                        notifyItemInserted(i + 1);
                    }

                } else {
                    // Insert sorted by start time.
                    boolean result = false;
                    // Timed example: group children starting 8:00 and 12:00, new instance at 9:00;
                    // 9:00 is not before 8:00 but is before 12:00, so it goes in at i + 2.
                    for (int m = i + 1; m < i + 1 + head.getCount(); m++) {
                        if (instance.getStartAt() < ((OvenInstance) mItems.get(m)).getStartAt()) {
                            mItems.add(m, instance);
                            if (isNotify) {
                                notifyItemInserted(m);
                            }
                            result = true;
                            break;
                        }
                    }

                    if (!result) {
                        // No child starts later, so the instance is placed after the group's last
                        // child.
                        mItems.add(i + 1 + head.getCount(), instance);
                        if (isNotify) {
                            notifyItemInserted(i + 1 + head.getCount());
                        }
                    }
                }

                head.setCount(head.getCount() + 1);
                if (isNotify) {
                    notifyItemChanged(i);
                }
                return;

            } else if (instance.getStartAt() < head.getMillis2()) {
                // Insert a new head before this one.
                mItems.add(i, new Head(instance.getStartAt(), 1));
                mItems.add(i + 1, instance);
                if (isNotify) {
                    notifyItemRangeInserted(i, 2);
                }
                return;
            }

            // Skip this head's instances.
            i += head.getCount();
        }

        final Head head = new Head(instance.getStartAt(), 1);
        mItems.add(head);
        mItems.add(instance);
        if (isNotify) {
            notifyItemRangeInserted(mItems.size() - 2, 2);
        }
    }

    public interface OnEventClickListener {
        void onEventClick(OvenInstance instance);
    }

    /**
     * mMillis is the start of the instance that created the Head, not the start of its day;
     * mPosition is that day's index, used to match instances to groups, and mCount is kept in step
     * by insert and remove.
     */
    private class Head {
        private long mMillis;
        private int mCount;
        private int mPosition;

        Head(long millis, int count) {
            mMillis = millis;
            mCount = count;
            mPosition = CalendarUtils.getDayIndex(mMillis);
        }

        public long getMillis2() {
            return mMillis;
        }

        public void setCount(int count) {
            mCount = count;
        }

        public int getCount() {
            return mCount;
        }

        public int getPosition() {
            return mPosition;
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
