/*
 * Serves one calendar page per month for a ViewPager, counting months from January 1970 in UTC,
 * and keeps the pages that currently exist in positionViewMap. Range updates, event data and dot
 * clearing reach only those live pages; a position with no live page is skipped. Pages receive the
 * color and click listener when created, and getItemPosition makes the pager rebuild every page on
 * a data change.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Stream;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.db.PublicEvent;

public class PublicEventMonthlyCalendarPageAdapter extends PagerAdapter {
    private final static int UNIXTIME_INITIAL_YEAR = 1970;
    /**
     * 130 years of months, so positions run 0 to 1559; the last, 1559 = 129 * 12 + 11, is December
     * 2099.
     */
    private static final int MAX_MONTH_POSITION = 12 * 130;
    private static final int MONTHS_OF_YEAR = 12;


    @SuppressLint("UseSparseArrays")
    private Map<Integer, PublicEventMonthlyCalendarPageView> positionViewMap = new HashMap<>();
    private Context context;
    private final int color;
    private PublicEventMonthlyCalendarPageView.DateClickListener dateClickListener;

    @SuppressLint("UseSparseArrays")
    public PublicEventMonthlyCalendarPageAdapter(Context context, int color) {
        this.context = context;
        this.color = color;
    }

    public void updateEventDate(DateTime startDate, DateTime endDate) {
        Stream.of(positionViewMap)
                .forEach(entry -> updateEntryEventDate(startDate, endDate, entry));
    }

    private static void updateEntryEventDate(DateTime startDate, DateTime endDate, Map.Entry entry) {
        PublicEventMonthlyCalendarPageView calendar = (PublicEventMonthlyCalendarPageView) entry.getValue();
        calendar.updateEventDate(startDate, endDate);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position to month: the start of January 1970 UTC plus position months, so 0 is January
        // 1970 and 13 is February 1971.
        DateTime month = (new DateTime(UNIXTIME_INITIAL_YEAR, 1, 1, 0, 0, 0, DateTimeZone.UTC)).plusMonths(position);
        PublicEventMonthlyCalendarPageView calendar = new PublicEventMonthlyCalendarPageView(context, month.getYear(), month.getMonthOfYear(), color);
        positionViewMap.put(position, calendar);
        container.addView(calendar);
        calendar.setMonth(month.getYear(), month.getMonthOfYear());
        // Only pages created after setOnDateClickListener receive the listener; existing pages
        // keep the one they got.
        calendar.setOnDateClickListener(dateClickListener);
        return calendar;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so equality of view and
        // object decides.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PublicEventMonthlyCalendarPageView monthView = (PublicEventMonthlyCalendarPageView) object;
        positionViewMap.remove(position);
        container.removeView(monthView);
    }

    @Override
    public int getCount() {
        return MAX_MONTH_POSITION;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager to destroy and recreate every page when the data set
        // changes.
        return POSITION_NONE;
    }

    public void setOnDateClickListener(PublicEventMonthlyCalendarPageView.DateClickListener dateClickListener) {
        this.dateClickListener = dateClickListener;
    }

    public void setEvent(int monthBasePosition, PublicEvent publicEvent) {
        PublicEventMonthlyCalendarPageView view = positionViewMap.get(monthBasePosition);
        if (view != null) {
            view.setData(publicEvent);
        }
    }

    public void clearEventDots(int position) {
        PublicEventMonthlyCalendarPageView view = positionViewMap.get(position);
        if (view != null) {
            view.clearEventDots();
        }
    }
}
