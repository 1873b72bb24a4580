/*
 * Builds the agenda as one flat list that mixes day headers, stored as Long millis, with
 * ExpandedOvenInstance events, and getItemViewType tells them apart by type alone. With headers
 * enabled, appendInstances and prependInstances add a header before each instance whose day
 * differs from the one before it, so input is expected in start order. prependInstances also drops
 * the old first header when the prepended batch ends on that day. An event row receives the millis
 * of the nearest header above it, and header rows label today, tomorrow and yesterday.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.ExpandedOvenInstance;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.Logger;

public class AgendaCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_DATE = 0;
    private static final int TYPE_EVENT = 1;

    private Context mContext;
    private int mBaseColor;

    /**
     * Fixed at construction; when false no Long headers are ever added, so the list holds only
     * instances.
     */
    private boolean mShowDateHeader;

    // dateInMillis/ExpandedOvenInstance
    private List<Object> mItems;
    private OnEventInstanceClickListener mEventSelectedListener;

    public AgendaCalendarAdapter(Context context, List<ExpandedOvenInstance> instances, boolean showDateHeader) {
        mItems = new ArrayList<>();
        mContext = context;
        mShowDateHeader = showDateHeader;
        appendInstances(instances);
    }

    /**
     * Walks back from position to the nearest header and returns its millis, or -1 when there is
     * none above, which is always the case with headers off; AgendaCalendarItemView treats -1 as
     * no day to clamp to.
     */
    private long findSectionMillis(int position) {
        for (int i = position; i >= 0; i--) {
            if (getItemViewType(i) == TYPE_DATE) {
                return (Long) getItem(i);
            }
        }
        return -1;
    }

    /**
     * Returns the first header whose millis is at or after millis; the type check runs first, so
     * the Long cast never meets an instance. Example: headers at 0 with value 1000 and at 3 with
     * value 5000, asked for 2000, returns 3; asked for 6000 there is no match and it returns the
     * last index, or 0 for an empty list.
     */
    public int findPositionForMillis(long millis) {
        int index = 0;
        for (Object item : mItems) {
            if (getItemViewType(index) == TYPE_DATE && (Long) item >= millis) {
                return index;
            }
            index++;
        }
        return Math.max(0, index - 1);
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Adds rows after the existing ones; empty input returns at once without any notification.
     */
    public void appendInstances(List<ExpandedOvenInstance> instances) {
        if (instances.size() == 0) return;
        int position;

        List<Object> newList = new ArrayList<>();
        if (mShowDateHeader) {
            int i = 0;
            for (ExpandedOvenInstance instance : instances) {
                // The day to compare with comes from the last row built in this call once it holds
                // more than one item, else the adapter's last row when it holds more than one,
                // else the previous input element; with an empty adapter the first instance always
                // gets a header.
                final ExpandedOvenInstance prevInstance;
                if (newList.size() > 1) {
                    prevInstance = (ExpandedOvenInstance) newList.get(newList.size() - 1);
                } else if (mItems.size() > 1) {
                    prevInstance = (ExpandedOvenInstance) mItems.get(getItemCount() - 1);
                } else {
                    prevInstance = i > 0 ? instances.get(i - 1) : null;
                }
                // A header's millis is the startAt of the first instance of its day, not a
                // midnight value.
                if (prevInstance == null || !CalendarUtils.isSameDay(prevInstance.startAt, instance.startAt, true)) {
                    newList.add(instance.startAt);
                }
                newList.add(instance);
                i++;
            }
        } else {
            newList.addAll(instances);
        }

        if (newList.size() > 0) {
            // The old size is the start of the inserted range, so it is read before addAll.
            position = mItems.size();
            mItems.addAll(newList);
            // If the range notification throws IndexOutOfBoundsException, a full refresh is issued
            // instead.
            try {
                notifyItemRangeInserted(Math.max(0, position), newList.size());
            } catch (IndexOutOfBoundsException e) {
                AgendaCalendarAdapter.this.notifyDataSetChanged();
            }
        }
    }

    public void setOnEventInstanceClickListener(OnEventInstanceClickListener l) {
        mEventSelectedListener = l;
    }

    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;
    }

    /**
     * Inserts at the top; headers are built from the new batch alone, so its first instance always
     * gets one.
     */
    public void prependInstances(List<ExpandedOvenInstance> instances) {
        if (instances.size() == 0) return;
        // Used only to tell whether rows already exist; it is reset to 0 before inserting.
        int position = getItemCount();
        List<Object> newList = new ArrayList<>();
        if (mShowDateHeader) {
            int i = 0;
            final int size = instances.size();
            for (ExpandedOvenInstance instance : instances) {
                final ExpandedOvenInstance prevInstance = i > 0 ? instances.get(i - 1) : null;
                if (prevInstance == null || !CalendarUtils.isSameDay(prevInstance.startAt, instance.startAt, true)) {
                    newList.add(instance.startAt);
                }
                newList.add(instance);
                i++;
            }
            if (position > 0) {
                // drop the existing first header when the prepended items end on that same day
                long boundDateMillis = 0;
                // If the first row is not a Long the cast throws, the exception is logged, and
                // boundDateMillis stays 0 for the comparison below.
                try {
                    boundDateMillis = (long) mItems.get(0);
                } catch (ClassCastException e) {
                    Logger.d(e);
                }
                // The last prepended instance ends up directly above the old first header.
                // Example: the old rows start with a header for day 5 and the batch ends on day 5,
                // so that header is removed and the batch's own day-5 header takes its place.
                long lastLoadedMillis = instances.get(size - 1).startAt;
                if (CalendarUtils.isSameDay(boundDateMillis, lastLoadedMillis, true)) {
                    mItems.remove(0);
                    // Full refresh after removing index 0, before the range insert below.
                    this.notifyDataSetChanged();
                }
            }
        } else {
            newList.addAll(instances);
        }
        position = 0;
        if (newList.size() > 0) {
            mItems.addAll(position, newList);
            try {
                notifyItemRangeInserted(position, newList.size());
            } catch (IndexOutOfBoundsException e) {
                AgendaCalendarAdapter.this.notifyDataSetChanged();
            }

        }
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not an ExpandedOvenInstance, meaning the Long headers, counts as a date
        // row.
        return getItem(position) instanceof ExpandedOvenInstance ? TYPE_EVENT : TYPE_DATE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips a position beyond the current list instead of reading past its end.
        if (position >= getItemCount()) return;
        int viewType = getItemViewType(position);

        if (viewType == TYPE_EVENT) {
            final ExpandedOvenInstance instance = (ExpandedOvenInstance) getItem(position);
            AgendaCalendarItemView itemView = (AgendaCalendarItemView) holder.itemView;
            // The nearest header's millis is passed as the day, or -1 when headers are off.
            itemView.setInstance(instance.instance, findSectionMillis(position));
            // The listener is read at click time, so one set after binding still receives clicks.
            itemView.setOnClickListener(nextView -> {
                if (mEventSelectedListener != null) mEventSelectedListener.onEventInstanceClick(instance.instance);
            });
        } else if (viewType == TYPE_DATE) {
            final SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            final long dateInMillis = (long) getItem(position);

            sectionViewHolder.title.setText(CalendarUtils.formatDateHeader(mContext, dateInMillis));
            // The title color is reset on every bind because a recycled holder may still carry the
            // base color from a today header.
            sectionViewHolder.title.setTextColor(AndroidCompatUtils.getColor(mContext, R.color.colorMainText2));

            // Takes today's wall-clock date, keeps its fields, sets the zone to UTC and moves to
            // start of day; adding or subtracting MILLIS_OF_DAY gives tomorrow and yesterday.
            final long todayInMilis = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).withTimeAtStartOfDay().getMillis();

            if (CalendarUtils.isSameDay(dateInMillis, todayInMilis, true)) {
                sectionViewHolder.summary.setText(R.string.today);
                sectionViewHolder.title.setTextColor(mBaseColor);

            } else if (CalendarUtils.isSameDay(dateInMillis, todayInMilis + CalendarUtils.MILLIS_OF_DAY, true)) {
                sectionViewHolder.summary.setText(R.string.tomorrow);

            } else if (CalendarUtils.isSameDay(dateInMillis, todayInMilis - CalendarUtils.MILLIS_OF_DAY, true)) {
                sectionViewHolder.summary.setText(R.string.yesterday);

            } else {
                // Clearing the summary keeps a recycled holder from showing another day's label.
                sectionViewHolder.summary.setText(null);

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EVENT) {
            // Event rows are created in code; AgendaCalendarItemView inflates its own layout.
            AgendaCalendarItemView view = new AgendaCalendarItemView(mContext);
            return new EventViewHolder(view);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.view_calendar_agenda_date_header, parent, false);
            return new SectionViewHolder(v);
        }
    }

    /**
     * Fields are package-private so AgendaCalendarAdapter$SectionViewHolder$$ViewBinder can assign
     * them during ButterKnife.bind.
     */
    static class SectionViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView summary;

        SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private static class EventViewHolder extends RecyclerView.ViewHolder {

        EventViewHolder(AgendaCalendarItemView itemView) {
            super(itemView);
        }
    }
}
