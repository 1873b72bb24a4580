/*
 * Supplies a ViewPager with one monthly calendar page per month, counted from January 1970 in UTC,
 * so page position N is that month plus N months. instantiateItem builds each page and binds its
 * year and month. It then applies the selected day, click listener and base color, and asks the
 * instance model for that month's events, which it hands to the page when they arrive. Live pages
 * are tracked in a position-keyed map that instantiateItem fills and destroyItem empties, so the
 * lunar toggle and selection updates reach only pages the pager currently holds.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.DataLoadedListener;
import works.jubilee.timetree.model.IInstanceModel;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.CalendarUtils;

public class EventMonthlyCalendarPageAdapter extends PagerAdapter {
    private static final int UNIXTIME_INITIAL_YEAR = 1970;
    private static final int MONTHS_OF_YEAR = 12;
    private static final int MAX_MONTH_POSITION = 1560; // 130 years of months from UNIXTIME_INITIAL_YEAR

    private Context mContext;

    private DateTime mSelectedDate;
    private long mCalendarId;
    private long mLocalCalendarId;
    private IInstanceModel mInstanceModel;

    /**
     * Holds only pages between instantiateItem and destroyItem; the constructor replaces this
     * initial map with another empty one.
     */
    private Map<Integer, EventMonthlyCalendarPageView> mPositionViewMap = new HashMap<>();

    private int mBaseColor;
    private boolean mIsLunar;
    private EventMonthlyCalendarPageView.OnDateClickListener mDateClickListener;

    public EventMonthlyCalendarPageAdapter(Context context, DateTime selectedDate, long calendarId, long localCalendarId, int baseColor, boolean isLunar) {
        super();
        mContext = context;
        mSelectedDate = selectedDate;
        mCalendarId = calendarId;
        // When the calendar id is -10, the separately passed local id is used for loading
        // instances instead.
        mLocalCalendarId = (mCalendarId != -10L) ? mCalendarId : localCalendarId;
        mPositionViewMap = new HashMap<>();
        mInstanceModel = Models.instanceModel(mCalendarId);
        mBaseColor = baseColor;
        mIsLunar = isLunar;
    }

    /**
     * The month position doubles as the pattern argument for loadMonthInstances. The view gets its
     * events when the listener fires, which may be after the page has been scrolled away.
     */
    private void loadInstances(final EventMonthlyCalendarPageView view, int pattern) {
        mInstanceModel.loadMonthInstances(mLocalCalendarId, pattern, false, new DataLoadedListener<List<OvenInstance>>() {
            @Override
            public void onDataLoaded(List<OvenInstance> data) {
                view.setInstances(data);
            }
        });
    }

    public void refreshLunarMode() {
        Set<Entry<Integer, EventMonthlyCalendarPageView>> entries = mPositionViewMap.entrySet();
        for (Entry<Integer, EventMonthlyCalendarPageView> e : entries) {
            e.getValue().refreshLunar(mIsLunar);
        }
    }

    /**
     * The value is only stored, so pages already created keep their old color; it applies to pages
     * instantiated afterwards.
     */
    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;
    }

    /**
     * Only the page for the new date's month is updated; other live pages keep whichever day they
     * had selected.
     */
    public void setSelectedDate(DateTime dateTime) {
        mSelectedDate = dateTime;
        updateSelection(CalendarUtils.getMonthPosition(mSelectedDate.getMillis()));
    }

    public void setOnDateClickListener(EventMonthlyCalendarPageView.OnDateClickListener dateClickListener) {
        mDateClickListener = dateClickListener;
    }

    public void setIsLunar(boolean isLunar) {
        mIsLunar = isLunar;
        refreshLunarMode();
    }

    /**
     * Nothing happens if the pager does not currently hold a page at this position.
     */
    public void updateSelection(int position) {
        if (mPositionViewMap.get(position) != null) {
            mPositionViewMap.get(position).setSelectedPosition(CalendarUtils.getDayPosition(mSelectedDate.getMillis()));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final EventMonthlyCalendarPageView view = (EventMonthlyCalendarPageView) object;
        mPositionViewMap.remove(position);
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return MAX_MONTH_POSITION;
    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
     * so it destroys and re-creates all of them.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        EventMonthlyCalendarPageView view = new EventMonthlyCalendarPageView(mContext);
        mPositionViewMap.put(position, view);
        container.addView(view);

        // Example: position 13 gives February 1971, which is 13 months after January 1970.
        DateTime currentMonth = new DateTime(UNIXTIME_INITIAL_YEAR, 1, 1, 0, 0, 0, DateTimeZone.UTC).plusMonths(position);
        view.setYearMonth(currentMonth.getYear(), currentMonth.getMonthOfYear(), mIsLunar);
        view.updateSelectedPosition(CalendarUtils.getDayPosition(mSelectedDate.getMillis()));
        view.setOnDateClickListener(mDateClickListener);
        view.setBaseColor(mBaseColor);

        loadInstances(view, position);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
