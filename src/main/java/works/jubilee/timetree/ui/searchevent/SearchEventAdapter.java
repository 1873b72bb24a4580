/*
 * Shows event search results in a RecyclerView, grouped under day headers. mItems mixes
 * DateHeaderItem and OvenInstance entries, and each header is directly followed by exactly
 * getCount() instances of its day. Headers go in ascending order of start time. add passes every
 * instance through insertInstance, which finds or creates the day group and places the instance
 * inside it. del walks the list backwards to drop instances and fix or remove their headers.
 * onBindViewHolder draws a header as a date label, highlighted for today, with a count. It draws
 * an instance as a colored marker, a keyword-highlighted title, a time-and-location digest and
 * attendee avatars.
 */
package works.jubilee.timetree.ui.searchevent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ColorResources;
import app.resources3.DrawableIds;
import app.resources4.StringResources;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.databinding.SearchEventHeadBinding;
import works.jubilee.timetree.databinding.SearchEventItemBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventExtensionsKt;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.db.OvenInstanceDisplayKt;
import works.jubilee.timetree.domain.GetCalendarUsers;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.util.DateTimeUtils;
import works.jubilee.timetree.util.SpannableTextUtils;
import works.jubilee.timetree.attendee.AttendeesByCalendar;
import works.jubilee.timetree.attendee.EventAttendee;
import works.jubilee.timetree.attendee.OvenEventAttendeesKt;

/**
 * イベント用アダプタークラス
 *
 */
public class SearchEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values returned by getItemViewType; onCreateViewHolder and every list walk branch on them.
     */
    private static final int VIEW_TYPE_HEAD = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    /**
     * 日付ヘッダーデータクラス
     *
     */
    private static class DateHeaderItem {
        /**
         * Display start time of the instance that created the header, so it is not necessarily the
         * start of the day.
         */
        private final long mMillis;
        /**
         * Day index from DateTimeUtils.getDatePosition; insertInstance uses it to match instances
         * to this day.
         */
        private final int mPosition;
        /**
         * Number of instances that directly follow this header in mItems. insertInstance and del
         * keep it in step and use it to skip over or bound the day's group.
         */
        private int mCount;

        /**
         * コンストラクタ
         *
         * @param millis タイムスタンプ
         */
        DateHeaderItem(long millis, int count) {
            super();
            mMillis = millis;
            mCount = count;
            mPosition = DateTimeUtils.getDatePosition(mMillis);
        }

        /**
         * 日付に属するオブジェクトの数を取得します。
         *
         * @return 日付に属するオブジェクトの数
         */
        public int getCount() {
            return mCount;
        }

        /**
         * タイムスタンプを取得します。
         *
         * @return タイムスタンプ
         */
        public long getMillis() {
            return mMillis;
        }

        /**
         * 日付のインデックスを返します。
         *
         * @return 日付のインデックス
         */
        public int getPosition() {
            return mPosition;
        }

        /**
         * 日付に属するイベントの数を設定します。
         *
         * @param count 日付に属するイベントの数
         */
        public void setCount(int count) {
            mCount = count;
        }
    }

    private static class DateHeaderViewHolder extends RecyclerView.ViewHolder {
        private final SearchEventHeadBinding binding;

        DateHeaderViewHolder(SearchEventHeadBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class EventViewHolder extends RecyclerView.ViewHolder {
        private final SearchEventItemBinding binding;

        EventViewHolder(SearchEventItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface EventClickListener {
        void onClick(OvenInstance instance);
    }

    /**
     * アダプターが持つインスタンス一覧
     */
    private final List<Object> mItems;
    @NonNull
    private final GetCalendarUsers getUsersFromEventAttendeeList;

    /**
     * コンテキスト
     */
    private final Context mContext;

    /**
     * プライマリーカラー
     */
    private final int mBaseColor;

    /**
     * ラベル用カラー
     */
    private final int mTextGrayColor;

    /**
     * 本日を表す日付のタイムスタンプ(UTC)
     */
    private final long mToday;

    /**
     * HIGHLIGHT文字列の取得のための検索キーワード
     */
    private List<String> mKeywords;

    /**
     * 出席者
     */
    private AttendeesByCalendar mAttendees;

    /**
     * イベントタップリスナー
     */
    private EventClickListener mOnEventClickListener;

    public SearchEventAdapter(@NonNull Context context, int baseColor,
                              @NonNull GetCalendarUsers getUsersFromEventAttendeeList) {
        super();
        mContext = context;
        mBaseColor = baseColor;
        mTextGrayColor = ContextCompat.getColor(mContext, ColorResources.text_secondary);
        // Keeps the local wall-clock fields, reinterprets them in UTC and truncates to midnight.
        // This gives a UTC day stamp that isSameDay compares against header times when marking
        // today.
        mToday = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).withTimeAtStartOfDay().getMillis();
        this.getUsersFromEventAttendeeList = getUsersFromEventAttendeeList;

        mItems = new ArrayList<>();
    }

    /**
     * インスタンスを該当する日付ヘッダーの下に、開始時刻順で追加します。<br>
     * 該当する日付ヘッダーが無い場合は、ヘッダーも作成します。
     *
     * @param instance インスタンス
     */
    private void insertInstance(OvenInstance instance) {
        // The size is read once. That is enough because every branch that inserts returns at once.
        int size = mItems.size();
        for (int i = 0; i < size; ++i) {
            // Only headers are examined; the instances after a header are skipped as a block
            // further down.
            if (mItems.get(i) instanceof SearchEventAdapter.DateHeaderItem) {
                final SearchEventAdapter.DateHeaderItem header = (SearchEventAdapter.DateHeaderItem) mItems.get(i);
                // Same day index: the instance joins this group.
                if (header.getPosition() == DateTimeUtils.getDatePosition(OvenInstanceDisplayKt.getDisplayStartAt(instance, mContext))) {
                    if (instance.getAllDay()) {
                        // An all-day instance goes directly under the header, ahead of every
                        // instance already in that day, including earlier all-day ones.
                        mItems.add(i + 1, instance);
                        notifyItemInserted(i + 1);
                    } else {
                        // Scans only this day's getCount() instances and inserts before the first
                        // one that starts strictly later. Instances with equal start times
                        // therefore keep arrival order. Example: the group holds 9:00 and 11:00 at
                        // i+1 and i+2, and 10:00 is inserted at i+2.
                        for (int j = i + 1; j < i + 1 + header.getCount(); ++j) {
                            if (OvenInstanceDisplayKt.getDisplayStartAt(instance, mContext)
                                    < OvenInstanceDisplayKt.getDisplayStartAt((OvenInstance) mItems.get(j), mContext)) {
                                mItems.add(j, instance);
                                break;
                            }
                            // Reached the day's last instance without finding a later start, so
                            // append after it. Example: 12:00 into the 9:00 and 11:00 group lands
                            // at i+3.
                            if (j == i + header.getCount()) {
                                mItems.add(j + 1, instance);
                                break;
                            }
                        }
                    }
                    // Keeps the header count equal to its group size for later skips and for del.
                    header.setCount(header.getCount() + 1);
                    return;
                } else if (OvenInstanceDisplayKt.getDisplayStartAt(instance, mContext) < header.getMillis()) {
                    SearchEventAdapter.DateHeaderItem item = new SearchEventAdapter.DateHeaderItem(OvenInstanceDisplayKt.getDisplayStartAt(instance, mContext), 1);
                    mItems.add(i, item);
                    i++;
                    mItems.add(i, instance);
                    return;
                } else {
                    // Jumps over this header's group; the loop's own increment then lands on the
                    // next header.
                    i += header.getCount();
                }
            }
        }

        // Reached only when no matching or later header exists: the new day group is appended at
        // the end of the list.
        final SearchEventAdapter.DateHeaderItem header =
                new SearchEventAdapter.DateHeaderItem(OvenInstanceDisplayKt.getDisplayStartAt(instance, mContext), 1);
        mItems.add(header);
        mItems.add(instance);
    }

    private void onEventItemClicked(RecyclerView.ViewHolder holder, View view) {
        // The position is read at click time, so it reflects changes made since binding.
        // NO_POSITION, for example during a pending layout, is ignored.
        final int position = holder.getAbsoluteAdapterPosition();
        if (position != RecyclerView.NO_POSITION && mOnEventClickListener != null) {
            mOnEventClickListener.onClick((OvenInstance) mItems.get(position));
        }
    }

    /**
     * Returns a negative value when s1 is longer, so longer strings sort first. Example: "abc"
     * against "a" gives 1 - 3 = -2.
     */
    private static int compareByLengthDescending(String s1, String s2) {
        return s2.length() - s1.length();
    }

    private void bindAttendeeUsers(OvenEvent event, SearchEventItemBinding binding, int maxDisplayCount, List<EventAttendee> currentCalendarAttendees, List<EventAttendee> takeCalendarAttendees) throws Exception {
        // blockingGet waits for the user lookup on the calling thread. Because bindAttendees
        // applies no scheduler, that thread is the one running onBindViewHolder.
        final List<CalendarUser> calendarUsers = getUsersFromEventAttendeeList.execute(event.getCalendarId(), takeCalendarAttendees, false).blockingGet();
        showAttendeeImages(binding, maxDisplayCount, calendarUsers, currentCalendarAttendees.size());
    }

    @SuppressLint("CheckResult")
    private void bindAttendees(SearchEventItemBinding binding, OvenEvent event) {
        // The number of avatar slots is the number of child views in the attendee container. It
        // caps both the lookup and the avatars shown.
        final int profileImageMaxCount = binding.attendeeProfileImages.getChildCount();
        // With no attendee data for the event's calendar, every slot is hidden. A size of 0 also
        // keeps the overflow counter invisible.
        if (mAttendees == null || mAttendees.get(event.getCalendarId()) == null) {
            showAttendeeImages(binding, profileImageMaxCount, null, 0);
            return;
        }

        // Keeps only the event's attendees that the calendar's attendee collection contains, so
        // the avatars and count cover only those.
        final List<EventAttendee> calendarAttendees = OvenEventAttendeesKt.getAllAttendees(event);
        final List<EventAttendee> currentCalendarAttendees = new ArrayList<>();
        for (EventAttendee eventAttendee : calendarAttendees) {
            if (mAttendees.get(event.getCalendarId()).contains(eventAttendee)) {
                currentCalendarAttendees.add(eventAttendee);
            }
        }

        // Only the first slot-count attendees are looked up. The full filtered size is still
        // passed through so that the counter can report the rest.
        Observable.fromIterable(currentCalendarAttendees)
                .take(profileImageMaxCount)
                .toList()
                .subscribe(eventAttendees -> bindAttendeeUsers(event, binding, profileImageMaxCount, currentCalendarAttendees, eventAttendees));
    }

    private void showAttendeeImages(SearchEventItemBinding binding, int maxCount,
                                    List<CalendarUser> user, int eventAttendeesSize) {
        for (int index = 0; index < maxCount; index++) {
            ProfileImageView child = (ProfileImageView) binding.attendeeProfileImages.getChildAt(index);
            // Slots past the end of the resolved user list, or every slot when the list is null,
            // are set to GONE.
            if (user != null && index < user.size()) {
                child.setVisibility(View.VISIBLE);
                child.setCalendarUser(user.get(index));
            } else {
                child.setVisibility(View.GONE);
            }
        }
        // The counter shows the attendees beyond the slots. Example: 5 attendees and 3 slots give
        // a visible "+2". INVISIBLE rather than GONE keeps its space in the layout.
        binding.attendeeCount.setVisibility(eventAttendeesSize > maxCount ? View.VISIBLE : View.INVISIBLE);
        binding.attendeeCount.setText(String.format(Locale.US, "+%d", eventAttendeesSize - maxCount));
    }

    /**
     * インスタンス一覧を設定します。<br>
     * このメソッドは、指定されたインスタンスリストを日付に分類しアダプタの設定をします。
     *
     * @param instances 指定インスタンスリスト
     * @param init      初期化時 true
     */
    @SuppressLint("NotifyDataSetChanged")
    public void add(List<OvenInstance> instances, boolean init) {
        // When init is false, the new instances are merged into the existing day groups instead of
        // replacing them.
        if (init) {
            mItems.clear();
        }

        for (final OvenInstance instance : instances) {
            insertInstance(instance);
        }

        // One full refresh after the batch covers every insertion, including the branches of
        // insertInstance that send no per-item notification.
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void del(String eventId) {
        int deleteCount = 0;
        // Walking backwards means a day's matching instances are counted before their header is
        // reached, and removals never shift indexes still to be visited. Example: a header with
        // count 3 and two matches becomes count 1, while three matches remove the header.
        for (int i = mItems.size() - 1; i >= 0; --i) {
            if (getItemViewType(i) == VIEW_TYPE_HEAD) {
                if (deleteCount > 0) {
                    final DateHeaderItem header = (DateHeaderItem) mItems.get(i);
                    if (header.getCount() == deleteCount) {
                        mItems.remove(i);
                        notifyItemRemoved(i);
                    } else {
                        header.setCount(header.getCount() - deleteCount);
                        notifyItemChanged(i);
                    }
                    // Reset so removals from this day are not charged to the next header.
                    deleteCount = 0;
                }
                continue;
            }
            // Every instance of the event is removed, since several instances may share one event
            // id.
            if (((OvenInstance) mItems.get(i)).getEventId().equals(eventId)) {
                mItems.remove(i);
                notifyItemRemoved(i);
                ++deleteCount;
            }
        }
    }

    /**
     * イベントが存在するかどうかをチェックします。
     *
     * @param id 検索IDのイベントID
     * @return 引数のイベントが存在する場合 true
     */
    public boolean exist(String id) {
        // Linear scan over instances only, skipping headers, comparing event ids.
        final int size = mItems.size();
        for (int i = 0; i < size; ++i) {
            if (getItemViewType(i) == VIEW_TYPE_HEAD) {
                continue;
            }
            if (((OvenInstance) mItems.get(i)).getEventId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 日付を指定してリストの表示初期位置を取得します。<br>
     * 指定の日付が存在しない場合、一番近い過去の日付ヘッダーの位置を返します。
     *
     * @param millis 日付まで含まれたタイムスタンプ
     * @return リストの表示初期位置
     */
    public int getFirstViewPosition(long millis) {
        // Returns the index of the last header whose time is strictly before millis, or 0 when
        // there is none. Example: headers at indexes 0, 3 and 6 with times 100, 200 and 300.
        // Millis 250 gives 3, 300 also gives 3, and 50 gives 0.
        int position = 0;
        int index = 0;
        for (Object item : mItems) {
            if (getItemViewType(index) == VIEW_TYPE_HEAD) {
                final DateHeaderItem header = (DateHeaderItem) item;
                if (header.getMillis() >= millis) {
                    break;
                }
                position = index;
            }
            // Keeps a list index alongside the for-each so getItemViewType can be queried.
            ++index;
        }
        return position;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (mItems.get(position) instanceof SearchEventAdapter.DateHeaderItem) ? VIEW_TYPE_HEAD : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_HEAD) {
            final DateHeaderItem header = (DateHeaderItem) mItems.get(position);
            SearchEventHeadBinding binding = ((DateHeaderViewHolder) holder).binding;

            String dateWeekday = DateTimeUtils.formatDateWeekday(mContext, header.getMillis());
            // The header for today gets a "today" prefix and the primary color; every other header
            // uses the secondary text color.
            if (DateTimeUtils.isSameDay(mContext, mToday, header.getMillis(), true)) {
                dateWeekday = mContext.getString(StringResources.today) + mContext.getString(StringResources.recur_label_separator) + dateWeekday;
                binding.date.setTextColor(mBaseColor);
            } else {
                binding.date.setTextColor(mTextGrayColor);
            }

            binding.date.setText(dateWeekday);
            binding.count.setText(mContext.getString(StringResources.search_event_count, String.valueOf(header.getCount())));
            // Every header except the one in the first row gets a top border.
            binding.getRoot().setBackgroundResource(position != 0 ? DrawableIds.border_top : ColorResources.transparent);
        } else {
            OvenEvent event = ((OvenInstance) mItems.get(position)).getOvenEvent();
            SearchEventItemBinding binding = ((EventViewHolder) holder).binding;

            // SRC_ATOP tints the marker's existing background shape with the event's display
            // color.
            binding.marker
                    .getBackground()
                    .setColorFilter(new PorterDuffColorFilter(OvenEventExtensionsKt.getDisplayColor(event), PorterDuff.Mode.SRC_ATOP));

            // Highlights the title using mKeywords in the longest-first order that setKeyword
            // stores.
            binding.title.setText(SpannableTextUtils.parseHighlightTextByKeywords(OvenEventExtensionsKt.getDisplayTitle(event, mContext), mKeywords));
            String digest;
            if (event.getAllDay()) {
                digest = DateTimeUtils.formatAllday(mContext);
            } else {
                digest = DateTimeUtils.formatBetweenTimes(mContext, OvenEventExtensionsKt.getDisplayStartAt(event, mContext), OvenEventExtensionsKt.getDisplayEndAt(event, mContext));
            }

            // Location takes priority; the note is appended only when there is no location, so at
            // most one of them is added.
            if (!TextUtils.isEmpty(event.getLocation())) {
                digest += mContext.getString(StringResources.recur_label_separator) + event.getLocation();
            } else if (!TextUtils.isEmpty(event.getNote())) {
                digest += mContext.getString(StringResources.recur_label_separator) + event.getNote();
            }
            binding.summary.setText(digest);

            bindAttendees(binding, event);
            // The click handler is replaced on every bind and looks up the current position when
            // clicked.
            binding.getRoot().setOnClickListener(view -> onEventItemClicked(holder, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == VIEW_TYPE_HEAD) {
            SearchEventHeadBinding binding = SearchEventHeadBinding.inflate(inflater, parent, false);
            return new DateHeaderViewHolder(binding);
        } else {
            SearchEventItemBinding binding = SearchEventItemBinding.inflate(inflater, parent, false);
            return new EventViewHolder(binding);
        }
    }

    public void setAttendees(@NonNull AttendeesByCalendar attendees) {
        // Not followed by a refresh, so the new attendees appear only on rows bound afterwards.
        this.mAttendees = attendees;
    }

    /**
     * 検索のヒットワードを設定します。
     * ワードは長いものから順に並べ替えて保持します。
     *
     * @param keywords ワードのリスト
     */
    public void setKeyword(List<String> keywords) {
        // Stores a sorted copy of the keywords, longest first. The caller's list is left in its
        // own order.
        mKeywords = keywords.stream()
                .sorted(SearchEventAdapter::compareByLengthDescending)
                .collect(Collectors.toList());
    }

    public void setOnEventClickListener(EventClickListener listener) {
        mOnEventClickListener = listener;
    }

}
