/*
 * Turns one day's event instances into a flat RecyclerView list in which a time-of-day header
 * comes before each run of instances in the same section. setInstances rebuilds mItems, which
 * mixes TimeSection headers and OvenInstance rows. getItemViewType picks the row type from each
 * item's class, and onCreateViewHolder and onBindViewHolder then build and fill a header or an
 * event view to match. Taps on event rows go to the listeners set through the two setters. Long
 * presses and tooltips are posted on the EventBus default instance.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBEventDragAndDrop;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;

class DailyEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Declaration order matters. sectionAt skips the first constant, compares each middle constant
     * with the next one's start hour, and uses the last constant as the fallback, so start hours
     * must keep rising from index 1.
     */
    private enum TimeSection {
        ALL_DAY(R.string.event_time_all_day, 0),
        NIGHT(R.string.event_time_night, 0),
        MORNING(R.string.event_time_morning, 6),
        AFTERNOON(R.string.event_time_afternoon, 12),
        EVENING(R.string.event_time_evening, 18),
        ;

        final int titleResourceId;
        private final int startHour;

        TimeSection(int titleResourceId, int startHour) {
            this.titleResourceId = titleResourceId;
            this.startHour = startHour;
        }

        /**
         * Tests NIGHT, MORNING and AFTERNOON as half-open ranges [startHour, next startHour), and
         * anything unmatched falls to EVENING. For example, hour 14 gives AFTERNOON because 12 <=
         * 14 < 18, and hour 20 gives EVENING. For all-day input the hour is ignored.
         */
        static TimeSection sectionAt(long hour, boolean isAllDay) {
            if (!isAllDay) {
                for (int i = 1; i < TimeSection.values().length - 1; ++i) {
                    TimeSection section = TimeSection.values()[i];
                    TimeSection nextSection = TimeSection.values()[i + 1];
                    if (hour >= section.startHour && hour < nextSection.startHour) {
                        return section;
                    }
                }
                return EVENING;
            }
            return ALL_DAY;
        }

        /**
         * Builds two times on the UTC epoch day, from startHour:00 to startHour+5:59, and formats
         * them as a range; for MORNING that is 6:00 to 11:59. ALL_DAY has no range and returns
         * null, which the header then binds as its summary text.
         */
        String getSummary(Context context) {
            if (this == ALL_DAY) return null;

            long start = new DateTime(0L, DateTimeZone.UTC).withHourOfDay(startHour).getMillis();
            long end = new DateTime(0L, DateTimeZone.UTC).withHourOfDay(startHour + SECTION_DURATION_OF_HOURS - 1).withMinuteOfHour(59).getMillis();
            return CalendarUtils.formatTimeRange(context, start, end);
        }
    }

    private static final int TYPE_TIME_SECTION = 1;
    private static final int TYPE_INSTANCE = 0;
    /**
     * Each timed section spans six hours, matching the six-hour gaps between the start hours.
     */
    private static final int SECTION_DURATION_OF_HOURS = 6;

    private Context mContext;
    private final boolean mShowSearchEvent;
    private DailyCalendarItemView.OnAttendClickListener mAttendClickListener;
    private final int mBaseColor;
    private final long mDay;
    private final boolean mIsToday;
    private OnEventInstanceClickListener mEventSelectedListener;

    /**
     * Holds TimeSection headers and OvenInstance rows in display order, so an index into this list
     * is an adapter position.
     */
    private List<Object> mItems = new ArrayList<>();

    DailyEventAdapter(Context context, int baseColor, long day, boolean showSearchEvent) {
        mContext = context;
        mBaseColor = baseColor;
        mDay = day;
        // Keeps the local wall-clock fields but relabels them as UTC before taking the start of
        // day, so mDay is expected to be that date's midnight in UTC.
        mIsToday = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).withTimeAtStartOfDay().isEqual(day);
        mShowSearchEvent = showSearchEvent;
    }

    /**
     * Counts every item, headers included, so the position matches the adapter position. Only the
     * first instance with the id is refreshed, and nothing happens when no id matches.
     */
    void refreshInstance(String instanceId) {
        int position = 0;
        for (Object object : mItems) {
            if (object instanceof OvenInstance && TextUtils.equals(((OvenInstance) object).getId(), instanceId)) {
                notifyItemChanged(position);
                break;
            } else {
                ++position;
            }
        }
    }

    /**
     * Replaces the whole list and signals a full change. A header is added only when an instance's
     * section differs from the previous instance's, so a section gets a single header only if its
     * instances arrive together, as they do when the input is ordered by start time. An instance
     * that does not start on mDay goes under ALL_DAY.
     */
    void setInstances(List<OvenInstance> instances) {
        mItems = new ArrayList<>();
        TimeSection previousSection = null;
        for (int i = 0; i < instances.size(); ++i) {
            OvenInstance instance = instances.get(i);
            // The start hour is read in UTC, the same zone used for mDay.
            int hour = new DateTime(instance.getStartAt(), DateTimeZone.UTC).getHourOfDay();
            TimeSection currentSection = TimeSection.sectionAt(hour, instance.isAllDay() || !CalendarUtils.isSameDay(mDay, instance.getStartAt(), true));
            if (currentSection != previousSection) {
                mItems.add(currentSection);
            }
            mItems.add(instance);
            previousSection = currentSection;
        }
        notifyDataSetChanged();
    }

    void setOnAttendClickListener(DailyCalendarItemView.OnAttendClickListener attendClickListener) {
        mAttendClickListener = attendClickListener;
    }

    void setOnEventInstanceClickListener(OnEventInstanceClickListener eventSelectedListener) {
        mEventSelectedListener = eventSelectedListener;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        final Object item = mItems.get(position);
        if (item instanceof TimeSection) return TYPE_TIME_SECTION;
        else return TYPE_INSTANCE;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == TYPE_TIME_SECTION) {
            TimeSection section = (TimeSection) mItems.get(position);
            DailyCalendarAdapter.SectionViewHolder viewHolder = (DailyCalendarAdapter.SectionViewHolder) holder;
            viewHolder.title.setText(section.titleResourceId);
            // Highlights the header of the section that contains the current hour, but only when
            // this adapter shows today.
            if (mIsToday && section == TimeSection.sectionAt(DateTime.now().getHourOfDay(), false)) {
                viewHolder.title.setTextColor(mBaseColor);
            } else {
                viewHolder.title.setTextColor(AndroidCompatUtils.getColor(mContext, R.color.text_primary));
            }
            viewHolder.summary.setText(section.getSummary(mContext));
        } else {
            final OvenInstance instance = (OvenInstance) mItems.get(position);
            final DailyCalendarItemView view = (DailyCalendarItemView) holder.itemView;
            view.setEventInstance(instance);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEventSelectedListener != null) {
                        mEventSelectedListener.onEventInstanceClick(instance);
                    }
                }
            });
            // When attending is disabled, tapping the attendee area opens the event just as the
            // row does; otherwise the tap goes to the attend listener.
            if (instance.getEvent().isAttendDisabled()) {
                view.mAttendeeContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEventSelectedListener != null) {
                            mEventSelectedListener.onEventInstanceClick(instance);
                        }
                    }
                });
            } else {
                view.mAttendeeContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAttendClickListener != null) {
                            mAttendClickListener.onAttendClick(instance);
                        }
                    }
                });
            }

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Reads the position again at press time, because the bound position can be
                    // stale after list changes. A missing position, or a header at that position,
                    // cancels the long press.
                    final int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION || !(mItems.get(position) instanceof OvenInstance)) {
                        return false;
                    }
                    final OvenInstance instance = (OvenInstance) mItems.get(position);
                    // Starts drag and drop by posting the instance's ids together with the row's
                    // width and height.
                    EventBus.getDefault().post(new EBEventDragAndDrop(instance.getCalendarId(),
                            instance.getId(), instance.getEventId(), v.getWidth(), v.getHeight()));
                    return true;
                }
            });

            // tooltips
            if (position == 1) { // show to second view
                // Runs after 100 ms. It posts the join tooltip only if the attendee area is
                // visible at that moment, and the drag tooltip only once the usage count reaches
                // 10. When a header sits at position 0, position 1 is the first event row.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (view.mAttendeeContainer.getVisibility() == View.VISIBLE) {
                            EventBus.getDefault().post(new EBShowTooltip(TooltipType.EVENT_LIST_JOIN, view.mAttendeeContainer));
                        }
                        if (Models.usageStats().getUsageCount() >= 10) {
                            EventBus.getDefault().post(new EBShowTooltip(TooltipType.EVENT_DRAG_AND_DROP, holder.itemView));
                        }
                    }
                }, 100);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TIME_SECTION) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_daily_calendar_time_section, parent, false);
            return new DailyCalendarAdapter.SectionViewHolder(view);
        } else {
            // Event rows are built in code rather than inflated, and receive the day and the
            // search flag when created.
            DailyCalendarItemView itemView = new DailyCalendarItemView(mContext, mDay, mShowSearchEvent);
            return new EventViewHolder(itemView);
        }
    }

    /**
     * Only wraps the item view; binding reaches the DailyCalendarItemView through itemView.
     */
    private static class EventViewHolder extends RecyclerView.ViewHolder {

        EventViewHolder(DailyCalendarItemView itemView) {
            super(itemView);
        }
    }
}
