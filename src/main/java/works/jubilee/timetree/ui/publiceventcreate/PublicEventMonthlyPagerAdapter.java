/*
 * Supplies one monthly calendar page per month to a ViewPager, covering 1,560 months from January
 * 1970 in UTC. Pages are built on demand and tracked by position while they are alive, so
 * setEvent, clearEventDots and updateEventDate can reach the pages that currently exist. Positions
 * without a live page are silently skipped.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel;

public class PublicEventMonthlyPagerAdapter extends PagerAdapter {
    @SuppressLint("UseSparseArrays")
    private final Map<Integer, PublicEventMonthlyCalendarView> positionViewMap = new HashMap<>();
    private final Context context;
    private final int color;

    private static final int UNIXTIME_INITIAL_YEAR = 1970;
    private static final int MONTHS_OF_YEAR = 12;
    /**
     * 130 years of 12 months gives 1,560 positions, so the last position, 1559, maps to December
     * 2099.
     */
    private static final int MAX_MONTH_POSITION = 130 * MONTHS_OF_YEAR;
    /**
     * Handed to each page when it is instantiated. Setting it later does not reach pages that
     * already exist.
     */
    private PublicEventMonthlyCalendarView.OnDateClickListener dateClickListener;

    @SuppressLint("UseSparseArrays")
    public PublicEventMonthlyPagerAdapter(final Context context, final int color) {
        this.context = context;
        this.color = color;
    }

    public void clearEventDots(final int position) {
        final PublicEventMonthlyCalendarView calendarView = positionViewMap.get(position);
        if (calendarView != null) {
            calendarView.clearEventDots();
        }
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, final int position, @NonNull final Object object) {
        final PublicEventMonthlyCalendarView calendarView = (PublicEventMonthlyCalendarView) object;
        positionViewMap.remove(position);
        container.removeView(calendarView);
    }

    @Override
    public int getCount() {
        return MAX_MONTH_POSITION;
    }

    @Override
    public int getItemPosition(@NonNull final Object object) {
        // POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged,
        // so all live pages are destroyed and rebuilt.
        return POSITION_NONE;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        // The position is a month offset from January 1970 UTC. For example, position 654 is 54
        // years and 6 months later, which is July 2024.
        final DateTime dateTime = new DateTime(UNIXTIME_INITIAL_YEAR, 1, 1, 0, 0, 0, DateTimeZone.UTC).plusMonths(position);
        final PublicEventMonthlyCalendarView calendarView = new PublicEventMonthlyCalendarView(context, dateTime.getYear(), dateTime.getMonthOfYear(), color);
        positionViewMap.put(position, calendarView);
        container.addView(calendarView);
        calendarView.setMonth(dateTime.getYear(), dateTime.getMonthOfYear());
        calendarView.setOnDateClickListener(dateClickListener);
        return calendarView;
    }

    @Override
    public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
        // A page is its own key object, so a view matches only the object returned for it by
        // instantiateItem.
        return view.equals(object);
    }

    public void setEvent(final int position, final TortaNorDomainModel model) {
        final PublicEventMonthlyCalendarView calendarView = positionViewMap.get(position);
        if (calendarView != null) {
            calendarView.setData(model);
        }
    }

    public void setOnDateClickListener(final PublicEventMonthlyCalendarView.OnDateClickListener dateClickListener) {
        this.dateClickListener = dateClickListener;
    }

    public void updateEventDate(final DateTime dateTime) {
        // Only pages alive now receive the date. Pages instantiated afterwards are not given it
        // here.
        positionViewMap.values().forEach(calendarView -> calendarView.updateEventDate(dateTime));
    }
}
