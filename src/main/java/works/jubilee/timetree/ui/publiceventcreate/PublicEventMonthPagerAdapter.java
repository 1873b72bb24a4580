/*
 * Pager adapter that shows one monthly calendar page per month from January 1970 onward, with a
 * fixed page count. instantiateItem builds each page, records it in positionViewMap and attaches
 * the current date click listener; destroyItem removes it from the map. setEvent, clearEventDots
 * and updateEventDate reach pages only through that map, so they affect only the pages currently
 * instantiated.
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

/**
 * 月別カレンダーのページャーアダプタ
 */
public class PublicEventMonthPagerAdapter extends PagerAdapter {

    // unixtime 起点の年
    private static final int UNIXTIME_INITIAL_YEAR = 1970;

    // 2100年までの月数 (130 * 12)
    private static final int MAX_MONTH_POSITION = 1560;
    private static final int MONTHS_OF_YEAR = 12;

    private final Context context;
    private final int color;
    @SuppressLint("UseSparseArrays")
    private final Map<Integer, PublicEventMonthlyCalendarView> positionViewMap = new HashMap<>();

    private PublicEventMonthlyCalendarView.OnDateClickListener dateClickListener;

    @SuppressLint("UseSparseArrays")
    public PublicEventMonthPagerAdapter(Context context, int color) {
        this.context = context;
        this.color = color;
    }

    public void clearEventDots(int position) {
        PublicEventMonthlyCalendarView calendarView = positionViewMap.get(position);
        if (calendarView != null) {
            calendarView.clearEventDots();
        }
    }

    @Override
    public void destroyItem(final @NonNull ViewGroup container, final int position, final @NonNull Object object) {
        PublicEventMonthlyCalendarView pageView = (PublicEventMonthlyCalendarView) object;
        positionViewMap.remove(position);
        container.removeView(pageView);
    }

    @Override
    public int getCount() {
        return MAX_MONTH_POSITION;
    }

    @Override
    public int getItemPosition(final @NonNull Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(final @NonNull ViewGroup container, final int position) {
        DateTime firstOfMonth = new DateTime(UNIXTIME_INITIAL_YEAR, 1, 1, 0, 0, 0, DateTimeZone.UTC);
        // The position counts months from January 1970 UTC: 0 is January 1970, 13 is February
        // 1971, and 1559 is December 2099.
        DateTime monthDate = firstOfMonth.plusMonths(position);

        PublicEventMonthlyCalendarView pageView = new PublicEventMonthlyCalendarView(
                context,
                monthDate.getYear(),
                monthDate.getMonthOfYear(),
                color);
        positionViewMap.put(position, pageView);
        container.addView(pageView);
        pageView.setMonth(monthDate.getYear(), monthDate.getMonthOfYear());
        pageView.setOnDateClickListener(dateClickListener);

        return pageView;
    }


    @Override
    public boolean isViewFromObject(final @NonNull View view, final @NonNull Object object) {
        // instantiateItem returns the page view itself, so the view and the object match by
        // identity.
        return view.equals(object);
    }

    public void setEvent(int position, TortaNorDomainModel d) {
        PublicEventMonthlyCalendarView pageView = positionViewMap.get(position);
        if (pageView != null) {
            pageView.setData(d);
        }
    }

    public void setOnDateClickListener(PublicEventMonthlyCalendarView.OnDateClickListener listener) {
        // Applies only to pages instantiated after this call. Pages already built keep the
        // listener they were given.
        this.dateClickListener = listener;
    }

    private static void updateEventDateForView(final DateTime from, final DateTime to, final PublicEventMonthlyCalendarView view) {
        view.updateEventDate(from, to);
    }

    public void updateEventDate(final DateTime from, final DateTime to) {
        // Forwards the range to every live page. With no instantiated pages, it does nothing.
        positionViewMap.values().forEach(view -> updateEventDateForView(from, to, view));
    }
}
