/*
 * Turns one day's event instances into a flat RecyclerView list in which time-section headers are
 * mixed with instance rows. setInstances builds the list, and getItemViewType picks a row type
 * from the class of each item. onBindViewHolder fills section rows and wires each instance row for
 * tap, attend and long-press. A long press posts a drag-and-drop bus event, and a delayed tooltip
 * event is posted for the first instance row. notifyEventChanged lets a caller redraw the row of
 * one event id.
 */
package works.jubilee.timetree.ui.calendarmonthly;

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
import works.jubilee.timetree.ui.common.OnEventInstanceClickListener;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;

public class DailyEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * This color is used for the title of the section that contains the current hour on today's
	 * list.
	 */
	private final int mBaseColor;
	private final long mDay;
	private final boolean mIsToday;
	private Context mContext;
	private List<Object> mItems = new ArrayList<>();
    private final boolean mShowSearchEvent;
    private OnEventInstanceClickListener mEventSelectedListener;
	private DailyCalendarItemView.OnAttendClickListener mAttendClickListener;

    private static final int TYPE_INSTANCE = 0;
	private static final int TYPE_TIME_SECTION = 1;
	/**
	 * The sections are 6 hours long, so NIGHT, MORNING, AFTERNOON and EVENING start at hours 0, 6,
	 * 12 and 18.
	 */
	private static final int SECTION_DURATION_OF_HOURS = 6; // each section's duration

	/**
	 * Declaration order matters. sectionFor walks values() from index 1, so ALL_DAY must stay
	 * first and the timed sections must stay in ascending start-hour order.
	 */
	private enum TimeSection {
		ALL_DAY(R.string.calendar_daily_section_all_day, 0), // all day (start hour is dummy)
        NIGHT(R.string.calendar_daily_section_night, 0),
		MORNING(R.string.calendar_daily_section_morning, SECTION_DURATION_OF_HOURS),
		AFTERNOON(R.string.calendar_daily_section_afternoon, SECTION_DURATION_OF_HOURS * 2),
		EVENING(R.string.calendar_daily_section_evening, SECTION_DURATION_OF_HOURS * 3);

		final int titleResourceId;
		private final int startHour;

		TimeSection(int titleResourceId, int startHour) {
			this.titleResourceId = titleResourceId;
			this.startHour = startHour;
		}

		/**
		 * Return the section for the specified hour of day
		 */
		static TimeSection sectionFor(long hoursOfDay, boolean isAllDay) {
			// The loop compares each timed section with the next one. For hour 14, NIGHT [0,6) and
			// MORNING [6,12) fail and AFTERNOON [12,18) matches. EVENING is never the current
			// section in the loop, so hours from 18 upward fall through to the return below.
			if (isAllDay) return ALL_DAY;
			TimeSection[] sections = values();
			for (int i = 1; i < sections.length - 1; i++) {
				TimeSection current = sections[i];
				TimeSection next = sections[i + 1];
				if (hoursOfDay >= current.startHour && hoursOfDay < next.startHour) return current;
			}
			return EVENING;
		}

		String formatTimeRange(Context context) {
			// All-day sections have no time range. For the others, the range runs from the start
			// hour to 59 minutes past the section's last hour on the epoch day in UTC, for example
			// MORNING gives 06:00 to 11:59.
			if (this == ALL_DAY) return null;
			return CalendarUtils.formatBetweenTimes(
					context,
					new DateTime(0, DateTimeZone.UTC).withHourOfDay(startHour).getMillis(),
					new DateTime(0, DateTimeZone.UTC).withHourOfDay(startHour + SECTION_DURATION_OF_HOURS - 1).withMinuteOfHour(59).getMillis());
		}
	}
	
	public DailyEventAdapter(Context context, int baseColor, long day, boolean showSearchEvent) {
		mContext = context;
		mBaseColor = baseColor;
		mDay = day;
		// Today's date is re-expressed as UTC midnight and compared as an instant with mDay. This
		// only matches if mDay holds the day's UTC-midnight millis.
		mIsToday = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).withTimeAtStartOfDay().isEqual(day);
        mShowSearchEvent = showSearchEvent;
    }

    public void setInstances(List<OvenInstance> ovenInstances) {
	    mItems = new ArrayList<>();
	    TimeSection lastTimeSection = null;
	    for (int i = 0; i < ovenInstances.size(); i++) {
		    OvenInstance ovenInstance = ovenInstances.get(i);
		    // The hour is read in UTC from the display start, matching the UTC-midnight
		    // representation of mDay.
		    DateTime startTime = new DateTime(ovenInstance.getDisplayStartAt(), DateTimeZone.UTC);
		    long hourOfDay = startTime.getHourOfDay();
			TimeSection currentTimeSection = TimeSection.sectionFor(hourOfDay,
					ovenInstance.getAllDay() || !CalendarUtils.isSameDay(mDay, ovenInstance.getDisplayStartAt(), true));
			// A header is added only when the section differs from the previous instance's
			// section. The first item is therefore always a header. For all-day, 09:00, 10:00 and
			// 15:00, the list is [ALL_DAY, i0, MORNING, i1, i2, AFTERNOON, i3].
			if (currentTimeSection != lastTimeSection) mItems.add(currentTimeSection);
		    mItems.add(ovenInstance);
		    lastTimeSection = currentTimeSection;
	    }
	    // The whole list has been replaced, so a full refresh is needed.
	    notifyDataSetChanged();
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_TIME_SECTION) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_calendar_daily_section, parent, false);
            return new DailyCalendarAdapter.SectionViewHolder(view);
		} else {
            DailyCalendarItemView v = new DailyCalendarItemView(mContext, mDay, mShowSearchEvent);
			return new EventViewHolder(v);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (getItemViewType(position) == TYPE_TIME_SECTION) {
			TimeSection section = (TimeSection) mItems.get(position);
			DailyCalendarAdapter.SectionViewHolder sectionViewHolder = (DailyCalendarAdapter.SectionViewHolder) holder;
			sectionViewHolder.title.setText(section.titleResourceId);

			// The current hour is taken in the device's default zone and is never treated as
			// all-day, so an ALL_DAY header is never highlighted.
			if (mIsToday && section == TimeSection.sectionFor(DateTime.now().getHourOfDay(), false)) {
				sectionViewHolder.title.setTextColor(mBaseColor);
			} else {
				sectionViewHolder.title.setTextColor(AndroidCompatUtils.getResourceColor(mContext, R.color.text_hint_black));
			}
			sectionViewHolder.summary.setText(section.formatTimeRange(mContext));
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
			// For an attended event, tapping the attendee area opens the event just like tapping
			// the row. Otherwise the tap goes to the attend listener.
			if (instance.getOvenEvent().isAttended()){
				view.mAttendeeContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mEventSelectedListener != null) {
							mEventSelectedListener.onEventInstanceClick(instance);
						}
					}
				});
			}else {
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
					// The position is read again when the press happens, because the bound
					// position can be stale after the list changes. If there is no position or the
					// item is not an instance, the press is not consumed.
					int position = holder.getAdapterPosition();
					if (position == RecyclerView.NO_POSITION || !(mItems.get(position) instanceof OvenInstance)) {
						return false;
					}
					OvenInstance instance = (OvenInstance) mItems.get(position);
					EventBus.getDefault().post(new EBEventDragAndDrop(instance.getCalendarId(), instance.getEventId(), instance.getStartAt(), v.getWidth(), v.getHeight()));
					return true;
				}
			});

			// Position 1 is the first instance row, because setInstances always puts a header at
			// position 0. The 100 ms delay lets the row lay out before the visibility check and
			// before the tooltips are anchored to its views.
			if (position == 1) {
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (view.mAttendeeContainer.getVisibility() == View.VISIBLE) {
							EventBus.getDefault().post(new EBShowTooltip(TooltipType.EVENT_LIST_JOIN, view.mAttendeeContainer));
						}
						// The drag-and-drop tooltip is posted only once the local user's daily
						// open count reaches 10.
						if (Models.localUsers().getDailyOpenCount() >= 10) {
							EventBus.getDefault().post(new EBShowTooltip(TooltipType.EVENT_DRAG_AND_DROP, holder.itemView));
						}
					}
				}, 100);
			}
		}
	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}

	@Override
	public int getItemViewType(int position) {
		if (mItems.get(position) instanceof TimeSection) return TYPE_TIME_SECTION;
		return TYPE_INSTANCE;
	}

	private static class EventViewHolder extends RecyclerView.ViewHolder {

		EventViewHolder(DailyCalendarItemView itemView) {
			super(itemView);
		}
	}

	public void setOnEventSelectedListener(OnEventInstanceClickListener listener) {
		mEventSelectedListener = listener;
	}

	public void setOnAttendClickListener(DailyCalendarItemView.OnAttendClickListener listener){
		mAttendClickListener = listener;
	}

	public void notifyEventChanged(String eventId) {
		// The counter also counts header rows, so it matches adapter positions. Only the first
		// instance with the event id is redrawn, and an unknown id does nothing.
		int position = 0;
		for (Object item : mItems) {
			if (item instanceof OvenInstance && TextUtils.equals(((OvenInstance) item).getEventId(), eventId)) {
				this.notifyItemChanged(position);
				return;
			}

			position++;
		}
	}
}
