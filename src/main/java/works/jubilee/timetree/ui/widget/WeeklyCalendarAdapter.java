/*
 * Supplies the pages of a weekly calendar pager for a single calendar, one WeeklyCalendarWeekView
 * per week index. instantiateItem derives each week's start from its position and the first day of
 * week, then loads that week's event instances through the instance model. When memorial days are
 * enabled, it also merges in memorial-day instances from a GetMemorialdayInstances use case that
 * all pages share. The page view itself serves as the pager's item object, and cancelPendingLoads
 * disposes the shared use case.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.domain.DisposableObserverAdapter;
import works.jubilee.timetree.domain.GetMemorialdayInstances;
import works.jubilee.timetree.model.DataLoadedListener;
import works.jubilee.timetree.model.IInstanceModel;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ColorUtils;

public class WeeklyCalendarAdapter extends PagerAdapter {
    /**
     * Fixed page count returned by getCount; each position from 0 to this count minus one is
     * turned into a week start by CalendarUtils.getWeekStartMillis.
     */
    private static final int LAST_DAY_WEEK_POSITION = 6839;
    private final Context mContext;
    private final long mCalendarId;
    private final OvenCalendar mOvenCalendar;
    private OnEventInstanceClickListener mOnEventInstanceClickListener;
    private IInstanceModel mInstanceModel;
    private int mFirstDayOfWeek;
    private boolean mShowSearchEvent;
    /**
     * One instance serves every page, so disposing it in cancelPendingLoads affects the loads
     * started for any page.
     */
    private GetMemorialdayInstances getMemorialdayInstances;

    public WeeklyCalendarAdapter(Context context, int firstDayOfWeek, long calendarId,
                                 boolean showSearchEvent) {
        mContext = context;
        mCalendarId = calendarId;
        // Looked up once; the calendar supplies the colour for every page's today highlight.
        mOvenCalendar = Models.calendarModel(mCalendarId).getCalendar(calendarId);
        mInstanceModel = Models.instanceModel(mCalendarId);
        mFirstDayOfWeek = firstDayOfWeek;
        mShowSearchEvent = showSearchEvent;

        getMemorialdayInstances = new GetMemorialdayInstances();
    }

    /**
     * To stop fetching instances of memorialdays
     */
    public void cancelPendingLoads() {
        getMemorialdayInstances.dispose();
    }

    public void setOnEventInstanceClickListener(OnEventInstanceClickListener listener) {
        // Pages copy this listener when they are instantiated, so pages created earlier keep the
        // listener that was set before them.
        mOnEventInstanceClickListener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The item object is the page view itself, as returned by instantiateItem.
        container.removeView((WeeklyCalendarWeekView) object);
    }

    @Override
    public int getCount() {
        return LAST_DAY_WEEK_POSITION;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports that no existing page keeps its position, so notifyDataSetChanged makes the
        // pager rebuild every page instead of reusing them.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final WeeklyCalendarWeekView weekView = new WeeklyCalendarWeekView(mContext);
        container.addView(weekView);
        // The view is added before any data arrives; the callbacks below fill in its instances
        // later.
        final long weekStartTime = CalendarUtils.getWeekStartMillis(position, mFirstDayOfWeek);
        // Today is highlighted with the calendar colour at 10% alpha.
        weekView.setTodayColor(ColorUtils.applyAlpha(ColorUtils.getCalendarColor(mOvenCalendar), 0.1f));
        weekView.setFirstDateOfWeek(new LocalDate(weekStartTime, DateTimeZone.UTC));
        // Loads the span from the week start to exactly one week later.
        long weekEndTime = weekStartTime + CalendarUtils.MILLIS_OF_WEEK;
        mInstanceModel.loadInstances(new long[]{mCalendarId}, weekStartTime, weekEndTime, true,
                true, mShowSearchEvent, new DataLoadedListener<List<OvenInstance>>() {
                    @Override
                    public void onDataLoaded(final List<OvenInstance> instanceList) {
                        // Checked when the data arrives, so changing the setting affects only
                        // pages loaded afterwards.
                        if (!AppManager.getInstance().isMemorialdayEnabled()) { // No need to fetch memorialday instances
                            weekView.setInstances(instanceList);
                        } else {
                            GetMemorialdayInstances.Params params = new GetMemorialdayInstances.Params(mContext,
                                    2, new DateTime(weekStartTime, DateTimeZone.UTC), false);
                            getMemorialdayInstances.execute(new DisposableObserverAdapter() {
                                public void onMemorialdayInstancesLoaded(List<OvenInstance> instances) {
                                    // The events are appended to the memorial-day list returned by
                                    // the use case, so memorial days come first in the page's
                                    // list.
                                    instances.addAll(instanceList);
                                    weekView.setInstances(instances);
                                }

                                @Override
                                public void onNext(Object o) {
                                    // The observer receives untyped values; each one is cast to a
                                    // list of instances.
                                    onMemorialdayInstancesLoaded((List<OvenInstance>) o);
                                }
                            }, params, AndroidSchedulers.mainThread(), AndroidSchedulers.mainThread());
                        }
                    }
                });
        weekView.setTag(position);
        weekView.setOnEventInstanceClickListener(mOnEventInstanceClickListener);
        return weekView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view is matched by equals because instantiateItem returns the same view it added to
        // the container.
        return view.equals(object);
    }

}
