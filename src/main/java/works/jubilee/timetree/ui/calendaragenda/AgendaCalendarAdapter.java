/*
 * Builds one flat list for a RecyclerView that mixes day headers, stored as Long start-of-day
 * millis, with event instances, and tells each row's type by whether the item is an instance.
 * Pages of instances are appended with addInstancesAfter or prepended with addInstancesBefore.
 * When headers are on, both methods insert a header wherever the day changes. They also avoid
 * repeating a header across the join with the existing items. Binding walks back to the nearest
 * header so an event row knows its section's day, and header rows label today, tomorrow and
 * yesterday.
 */
package works.jubilee.timetree.ui.calendaragenda;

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
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.ui.common.OnEventInstanceClickListener;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.Logger;

public class AgendaCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_DATE = 0;

    private static final int TYPE_EVENT = 1;

    /**
     * Holds Long header millis and ExpandedOvenInstance items in display order; getItemViewType
     * relies on these being the only two kinds.
     */
    private List<Object> mItems = new ArrayList<>();

    private Context mContext;

    private OnEventInstanceClickListener mEventSelectedListener;

    private boolean mShowDateHeader;

    /**
     * Stays 0 until setBaseColor is called; it is used only for today's header title.
     */
    private int mBaseColor;

    public AgendaCalendarAdapter(Context context, List<ExpandedOvenInstance> instances, boolean showDateHeader) {
        mContext = context;
        mShowDateHeader = showDateHeader;

        // instances must be separated for each day, and also need to set date item as the first contents
        addInstancesAfter(instances);
    }

    /**
     * Expects instances sorted by start time and starting no earlier than the current last item,
     * since a header is added only when the day differs from the item before.
     */
    public void addInstancesAfter(List<ExpandedOvenInstance> instances) {
        if (instances.size() == 0) {
            return;
        }

        List<Object> afterInstances = new ArrayList<>();
        if (mShowDateHeader) {
            int i = 0;
            for (ExpandedOvenInstance instance : instances) {
                final ExpandedOvenInstance prevInstance;
                // Once this batch holds more than one item, its last entry is always an instance
                // because each pass ends by adding one. Before that, the tail of mItems is the
                // previous item. Example: the list ends with an event on day 5 and the new events
                // fall on days 5 and 6. The day-5 event gets no header, and the day-6 event gets
                // one.
                if (afterInstances.size() > 1) {
                    prevInstance = (ExpandedOvenInstance) afterInstances.get(afterInstances.size() - 1);
                } else if (mItems.size() > 1) {
                    prevInstance = (ExpandedOvenInstance) mItems.get(getItemCount() - 1);
                } else if (i > 0) {
                    prevInstance = instances.get(i - 1);
                } else {
                    prevInstance = null;
                }
                if (prevInstance == null ||
                        !CalendarUtils.isSameDay(prevInstance.startAt, instance.startAt, true)) {
                    afterInstances.add(instance.startAt);
                }
                afterInstances.add(instance);
                i++;
            }

        } else {
            afterInstances.addAll(instances);
        }

        if (afterInstances.size() > 0) {
            final int previousItemCount = mItems.size();
            mItems.addAll(afterInstances);
            try {
                // If the range notification fails, the whole adapter is refreshed instead.
                notifyItemRangeInserted(Math.max(0, previousItemCount), afterInstances.size());
            } catch (IndexOutOfBoundsException e) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Headers are computed only within the new batch, so the batch always starts with a header.
     * The code below handles a day shared with the current first section.
     */
    public void addInstancesBefore(List<ExpandedOvenInstance> instances) {
        if (instances.size() == 0) {
            return;
        }

        int itemCount = getItemCount();

        List<Object> beforeInstances = new ArrayList<>();
        if (mShowDateHeader) {
            int i = 0;
            int size = instances.size();

            for (ExpandedOvenInstance instance : instances) {
                final ExpandedOvenInstance prevInstance;
                if (i > 0) {
                    prevInstance = instances.get(i - 1);
                } else {
                    prevInstance = null;
                }
                if (prevInstance == null ||
                        !CalendarUtils.isSameDay(prevInstance.startAt, instance.startAt, true)) {
                    beforeInstances.add(instance.startAt);
                }
                beforeInstances.add(instance);
                i++;
            }

            // check if header is already contained
            if (itemCount > 0) {
                long firstStartAt = 0L;
                try {
                    firstStartAt = (Long) mItems.get(0);
                } catch (ClassCastException e) {
                    Logger.e(e);
                }
                if (CalendarUtils.isSameDay(firstStartAt, instances.get(size - 1).startAt, true)) {
                    mItems.remove(0);
                    notifyDataSetChanged();
                }
            }

        } else {
            beforeInstances.addAll(instances);
        }

        if (beforeInstances.size() > 0) {
            // Inserted after any header removal, so the new items end up directly before the old
            // first section's events.
            mItems.addAll(0, beforeInstances);
            try {
                notifyItemRangeInserted(0, beforeInstances.size());
            } catch (IndexOutOfBoundsException e) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the index of the first header at or after startAt. If there is none it returns the
     * last index, or 0 for an empty list. When headers are off, no item matches, so the result is
     * the last index.
     */
    public int getItemPosition(long startAt) {
        int pos = 0;
        for (Object item : mItems) {
            if (getItemViewType(pos) == TYPE_DATE && (long)item >= startAt) {
                return pos;
            }
            pos++;
        }
        return Math.max(0, pos - 1);
    }

    /**
     * Keeps scanning after a match and refreshes every row with that calendar and event id.
     */
    public void notifyEventItemChanged(long calendarId, String eventId) {
        int pos = 0;
        for (Object item : mItems) {
            if (getItemViewType(pos) == TYPE_EVENT) {
                OvenInstance instance = ((ExpandedOvenInstance) item).instance;
                if (instance.getCalendarId() == calendarId && instance.getEventId().equals(eventId)) {
                    notifyItemChanged(pos);
                }
            }
            pos++;
        }
    }

    /**
     * Walks backwards from pos to the nearest header and returns its millis. Returns -1 when no
     * header precedes pos, as in every row when headers are off.
     */
    private long findSectionStartMillis(int pos) {
        while (pos >= 0) {
            if (getItemViewType(pos) == TYPE_DATE) {
                return (long) getItem(pos);
            }
            pos--;
        }
        return -1L;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Event rows are built in code, and any other view type inflates the section layout.
        if (viewType == TYPE_EVENT) {
            AgendaCalendarItemView itemView = new AgendaCalendarItemView(mContext);
            return new EventViewHolder(itemView);

        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.agenda_calendar_section, parent, false);
            return new SectionViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Skips positions that no longer exist in mItems.
        if (position >= getItemCount()) {
            return;
        }

        switch (getItemViewType(position)) {
            case TYPE_EVENT:
                final ExpandedOvenInstance item = (ExpandedOvenInstance) getItem(position);
                final AgendaCalendarItemView itemLayout = (AgendaCalendarItemView) viewHolder.itemView;
                itemLayout.setEventInstance(item.instance, findSectionStartMillis(position));
                itemLayout.setOnClickListener((View v) -> notifyEventClicked(item, v));
                break;

            case TYPE_DATE:
                SectionViewHolder sectionViewHolder = (SectionViewHolder) viewHolder;
                final long dateTime = (long) getItem(position);

                sectionViewHolder.title.setText(CalendarUtils.formatDateWeekday(mContext, dateTime));
                // Resets the colour on every bind because recycled holders may still carry the
                // today colour.
                sectionViewHolder.title.setTextColor(AndroidCompatUtils.getResourceColor(mContext, R.color.secondary_text));

                // check if it is today, tomorrow or yesterday
                final long currentDate = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).withTimeAtStartOfDay().getMillis();
                if (CalendarUtils.isSameDay(dateTime, currentDate, true)) {
                    sectionViewHolder.summary.setText(R.string.date_today);
                    sectionViewHolder.title.setTextColor(mBaseColor);

                } else if (CalendarUtils.isSameDay(dateTime, currentDate + CalendarUtils.MILLIS_OF_DAY, true)) {
                    sectionViewHolder.summary.setText(R.string.date_tomorrow);

                } else if (CalendarUtils.isSameDay(dateTime, currentDate - CalendarUtils.MILLIS_OF_DAY, true)) {
                    sectionViewHolder.summary.setText(R.string.date_yesterday);

                } else {
                    // Clears any label left from an earlier bind of this holder.
                    sectionViewHolder.summary.setText(null);
                }
                break;
        }
    }

    /**
     * Does nothing until a listener is set; the clicked view is not used.
     */
    private void notifyEventClicked(ExpandedOvenInstance item, View view) {
        if (mEventSelectedListener != null) {
            mEventSelectedListener.onEventInstanceClick(item.instance);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof ExpandedOvenInstance ? TYPE_EVENT : TYPE_DATE;
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        // Also returns 0 if mItems were null, though the field is initialised at construction.
        return mItems == null ? 0 : mItems.size();
    }

    public void setBaseColor(int color) {
        mBaseColor = color;
    }

    public void setOnEventSelectedListener(OnEventInstanceClickListener listener) {
        mEventSelectedListener = listener;
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        TextView summary;

        SectionViewHolder(View itemView) {
            super(itemView);
            // Fills title and summary through the generated view binder.
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holds nothing beyond the item view; binding works on the AgendaCalendarItemView directly.
     */
    private static class EventViewHolder extends RecyclerView.ViewHolder {

        EventViewHolder(AgendaCalendarItemView itemView) {
            super(itemView);
        }
    }

}
