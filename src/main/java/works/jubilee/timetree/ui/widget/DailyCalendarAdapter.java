/*
 * Supplies a ViewPager with one page per day, where the page position is used directly as a day
 * index to get that day's start time. Each instantiated page inflates a layout, fills a ViewHolder
 * with the formatted date, an optional lunar and memorial day subtitle and add-event controls,
 * then creates a DailyEventAdapter for its list and asks the instance model to load that day's
 * instances. The per-page event adapters are kept in a sparse array keyed by position, so
 * filterEvents can reach every live page and destroyItem drops the entry with its page. The base
 * color and the event and attend listeners are read when a page is built, so setting them later
 * only affects pages built afterwards.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.di.component.repository.memorialday.DaggerMemorialdayRepositoryInjectComponent;
import works.jubilee.timetree.model.DataLoadedListener;
import works.jubilee.timetree.model.IInstanceModel;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.db.Memorialday.MemorialdayRepository;
import works.jubilee.timetree.ui.dialog.DailyCalendarDialog;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.LunarUtils;

/**
 * An implementation of {@link androidx.viewpager.widget.PagerAdapter} which pages through days.
 * For each page, an {@link androidx.recyclerview.widget.RecyclerView} lists the events of that day.
 */
public class DailyCalendarAdapter extends PagerAdapter {

    private int mBaseColor;

    private long mCalendarId;
    private IInstanceModel mInstanceModel;

    private Context mContext;
    private LayoutInflater mInflater;
    private DailyCalendarDialog.OnAddEventClickListener mAddEventClickListener;
    private DailyCalendarItemView.OnAttendClickListener mAttendClickListener;
    /**
     * The page count is the day index that CalendarUtils gives for a fixed timestamp, so positions
     * run from zero up to one less than that index.
     */
    private static int MAX_COUNT = CalendarUtils.getDayIndex(4133862000000L);
    /**
     * Holds the event adapter of each page currently instantiated, keyed by page position; entries
     * are added in instantiateItem and removed in destroyItem.
     */
    private final SparseArray<DailyEventAdapter> mEventAdapters = new SparseArray<DailyEventAdapter>();
    private boolean mShowSearchEvent;
    private OnEventInstanceClickListener mEventSelectedListener;

    /**
     * Filled by the Dagger component in the constructor; buildDateSubtitle reads it for the
     * memorial day text.
     */
    @Inject
    MemorialdayRepository memorialdayRepository;

    public DailyCalendarAdapter(Context context, long calendarId, boolean showSearchEvent) {
        super();

        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        mCalendarId = calendarId;
        mInstanceModel = Models.instanceModel(calendarId);
        mShowSearchEvent = showSearchEvent;

        // Injection has to run here, because instantiateItem calls buildDateSubtitle, which reads
        // memorialdayRepository.
        DaggerMemorialdayRepositoryInjectComponent.create().inject(this);
    }

    /**
     * Joins up to three optional parts with single spaces, adding a space only when text is
     * already present: the holiday label with the lunar date, lunar info when lunar is both
     * supported and enabled, and the memorial day description. If none apply the result is empty,
     * which instantiateItem uses to hide the subtitle.
     */
    private String buildDateSubtitle(long timeAt) {
        final StringBuilder subtitle = new StringBuilder();
        if (AppManager.getInstance().isLunarDateEnabled()) {
            subtitle.append(mContext.getResources().getString(R.string.holidays_label)).append(" ")
                    .append(LunarUtils.getInstance().formatLunarDate(mContext, timeAt));
        }
        if (AppManager.getInstance().isLunarSupported() && AppManager.getInstance().isLunarInfoEnabled()) {
            if (subtitle.length() > 0) {
                subtitle.append(" ");
            }
            subtitle.append(LunarUtils.getInstance().formatLunarInfo(mContext, timeAt));
        }
        final String memorialdayInfo = memorialdayRepository.describeMemorialdays(mContext, timeAt);
        if (!memorialdayInfo.isEmpty()) {
            if (subtitle.length() > 0) {
                subtitle.append(" ");
            }
            subtitle.append(memorialdayInfo);
        }
        return subtitle.toString();
    }

    public int getBaseColor() {
        return mBaseColor;
    }

    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;
    }

    /**
     * Passes the filter string to the event adapter of every instantiated day
     *
     * @param filterString text to filter the events by
     */
    public void filterEvents(String filterString) {

        // Walks by index and reads each key, since the keys are page positions and are not
        // contiguous.
        for(int i=0; i < mEventAdapters.size(); i++) {
            int key = mEventAdapters.keyAt(i);

            final DailyEventAdapter adapter = mEventAdapters.get(key);

            // Only pages that are instantiated now are refreshed; a page built later gets a new
            // adapter that receives no filter from here.
            adapter.refreshInstance(filterString);
        }

    }

    public void setAddEventClickListener(
            DailyCalendarDialog.OnAddEventClickListener addEventClickListener) {
        mAddEventClickListener = addEventClickListener;
    }

    public void setAttendClickListener(DailyCalendarItemView.OnAttendClickListener listener) {
        mAttendClickListener = listener;
    }

    public void setEventSelectedListener(OnEventInstanceClickListener eventSelectedListener) {
        mEventSelectedListener = eventSelectedListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object returned by instantiateItem is its root view, so a page matches when
        // the view equals the object.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
        // Dropping the adapter here keeps filterEvents from reaching pages that are gone.
        mEventAdapters.remove(position);
    }

    @Override
    public int getCount() {
        return MAX_COUNT;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as changed on
        // notifyDataSetChanged, so all live pages are destroyed and rebuilt.
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 87 percent of the pager width, leaving part of the next page in view.
        return 0.87f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is added to the container by hand on the next line, which is why attachToRoot
        // is false.
        View view = mInflater.inflate(R.layout.daily_calendar_item, container, false);
        container.addView(view);
        final ViewHolder holder = new ViewHolder(view);

        // The pager position is taken as a day index, so position N maps to the start of day N as
        // given by CalendarUtils.
        final long dayMillis = CalendarUtils.getDayStartAt(position);
        holder.title.setText(CalendarUtils.formatDate(mContext, dayMillis));
        holder.title.setTextColor(mBaseColor);

        holder.subTitle.setText(buildDateSubtitle(dayMillis));
        // An empty subtitle is hidden rather than left as a blank line.
        if (StringUtils.isEmpty(holder.subTitle.getText())) {
            holder.subTitle.setVisibility(View.GONE);
        } else {
            holder.subTitle.setVisibility(View.VISIBLE);
        }

        // In search mode the add button is hidden; otherwise it and the no-events icon both report
        // the page's day start, and the listener is read at click time, so a later
        // setAddEventClickListener still takes effect.
        holder.addEvent.setVisibility(mShowSearchEvent ? View.GONE : View.VISIBLE);
        holder.addEvent.setTextColor(mBaseColor);
        holder.addEvent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mAddEventClickListener != null) {
                            mAddEventClickListener.onAddEvent(dayMillis);
                        }
                    }
                });
        holder.noEventsIcon.setTextColor(mBaseColor);
        holder.noEventsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAddEventClickListener != null) {
                    mAddEventClickListener.onAddEvent(dayMillis);
                }
            }
        });

        // The empty-state view stays hidden until the load callback says whether the day has
        // events.
        holder.noEvents.setVisibility(View.GONE);

        holder.eventList.setLayoutManager(new LinearLayoutManager(mContext));
        // Each new page gets its own layout manager and divider decoration, since the freshly
        // inflated list has neither.
        holder.eventList.addItemDecoration(new DividerItemDecoration(mContext));

        DailyEventAdapter eventAdapter =
                new DailyEventAdapter(mContext, getBaseColor(), dayMillis, mShowSearchEvent);
        eventAdapter.setOnEventInstanceClickListener(mEventSelectedListener);
        eventAdapter.setOnAttendClickListener(mAttendClickListener);
        // The adapter must be set on the holder before the load callback runs, because bindEvents
        // passes the instances to this adapter.
        holder.setEventAdapter(eventAdapter);
        mEventAdapters.put(position, eventAdapter);

        // The callback keeps a reference to this page's holder; an empty list hides the event list
        // and shows the empty state, except in search mode, where both stay hidden.
        mInstanceModel.loadDailyInstances(mCalendarId, position, mShowSearchEvent, new DataLoadedListener<List<OvenInstance>>() {
            @Override
            public void onDataLoaded(List<OvenInstance> ovenInstances) {
                if (ovenInstances.size() > 0) {
                    holder.bindEvents(ovenInstances);
                    // Asks the list to lay out again once its instances have changed.
                    holder.eventList.requestLayout();
                    holder.eventList.setVisibility(View.VISIBLE);
                    holder.noEvents.setVisibility(View.GONE);
                } else {
                    holder.eventList.setVisibility(View.GONE);
                    holder.noEvents.setVisibility(mShowSearchEvent ? View.GONE : View.VISIBLE);
                }
            }
        });

        return view;
    }

    /**
     * Holds the views of one day page, bound by ButterKnife, plus the event adapter that feeds its
     * list.
     */
    public static class ViewHolder {
        TextView title;
        TextView subTitle;
        IconTextView addEvent;
        RecyclerView eventList;
        View noEvents;
        IconTextView noEventsIcon;

        DailyEventAdapter mAdapter;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        void bindEvents(List<OvenInstance> events) {
            mAdapter.setInstances(events);
        }

        /**
         * Also sets the adapter on the RecyclerView; bindEvents relies on this having run first,
         * or mAdapter is still null.
         */
        public void setEventAdapter(DailyEventAdapter adapter) {
            mAdapter = adapter;
            eventList.setAdapter(mAdapter);
        }
    }

    /**
     * Holder for a section row with a title and summary, bound by ButterKnife in its constructor.
     */
    static class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView summary;

        SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
