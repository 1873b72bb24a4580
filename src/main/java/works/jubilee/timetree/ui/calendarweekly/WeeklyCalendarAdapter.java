/*
 * Supplies a ViewPager with one WeeklyCalendarWeekView per week, computing each page's week start
 * from its position and the first day of the week. Each page is attached and returned at once, and
 * its instances arrive later through an asynchronous load. When memorial-day titles are enabled,
 * memorial-day instances are fetched through one use-case object shared by all pages and merged
 * into the list before it reaches the view. Because getItemPosition always returns POSITION_NONE,
 * every notifyDataSetChanged rebuilds all pages. release disposes the shared use case.
 */
package works.jubilee.timetree.ui.calendarweekly;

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
import works.jubilee.timetree.ui.common.OnEventInstanceClickListener;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ColorUtils;

public class WeeklyCalendarAdapter extends PagerAdapter {
    /**
     * Page count returned by getCount, so valid positions run from 0 to 6838.
     */
    private static final int LAST_DAY_WEEK_POSITION = 6839;
    private final Context mContext;

    private IInstanceModel mInstanceModel;
    private int mFirstDayOfWeek;
    private OnEventInstanceClickListener mOnEventInstanceClickListener;
    private final long mCalendarId;
    private final OvenCalendar mOvenCalendar;
    private boolean mShowSearchEvent;

    /**
     * Shared by every page's memorial-day request and disposed only through release.
     */
    private GetMemorialdayInstances getMemorialdayInstances;

    public WeeklyCalendarAdapter(Context context, int firstDayOfWeek, long calendarId, boolean showSearchEvent) {
        mContext = context;
        mCalendarId = calendarId;
        // Loaded once, when the adapter is built; its colour tints the today highlight on every
        // page.
        mOvenCalendar = Models.getCalendarModel(mCalendarId).load(mCalendarId);
        mInstanceModel = Models.getInstanceModel(mCalendarId);
        mFirstDayOfWeek = firstDayOfWeek;
        mShowSearchEvent = showSearchEvent;
        getMemorialdayInstances = new GetMemorialdayInstances();
    }

    /**
     * The fragment calls this before it replaces the adapter and in onDestroy.
     */
    public void release() {
        getMemorialdayInstances.dispose();
    }

    /**
     * Existing pages were built with the old start day, so the refresh discards and rebuilds every
     * page.
     */
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        mFirstDayOfWeek = firstDayOfWeek;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final WeeklyCalendarWeekView weekView = new WeeklyCalendarWeekView(mContext);
        container.addView(weekView);

        // The same instant serves as the query start and, read in UTC, as the view's first date,
        // so the loaded range and the displayed dates line up.
        long weekStartTime = CalendarUtils.getTimeInMillisByWeekPosition(position, mFirstDayOfWeek);

        // The today highlight is the calendar colour at 10% alpha.
        weekView.setTodayColor(ColorUtils.getAlphaColor(ColorUtils.getCalendarColor(mOvenCalendar), 0.1f));
        weekView.setFirstDateOfWeek(new LocalDate(weekStartTime, DateTimeZone.UTC));

        // The query window spans exactly one week from the page's start.
        long weekEndTime = weekStartTime + CalendarUtils.MILLIS_OF_WEEK;
        final long finalWeekStartTime = weekStartTime;
        // Only this adapter's calendar is queried, and mShowSearchEvent is passed through
        // unchanged. The view is returned before this callback runs.
        mInstanceModel.loadByTerm(new long[]{mCalendarId}, weekStartTime, weekEndTime, true, true, mShowSearchEvent, new DataLoadedListener<List<OvenInstance>>() {
            @Override
            public void onDataLoaded(List<OvenInstance> instanceList) {
                // With memorial-day titles off, the loaded list goes to the view unchanged.
                if (!AppManager.getInstance().isMemorialdayTitleEnabled()) {
                    weekView.setInstances(instanceList);
                } else {
                    // Memorial days are requested from the same week-start instant, taken in UTC.
                    GetMemorialdayInstances.Params params =
                            new GetMemorialdayInstances.Params(mContext, 2,
                                    new DateTime(finalWeekStartTime, DateTimeZone.UTC), false);
                    // Both observation and delivery use the main thread, so setInstances runs on
                    // the UI thread.
                    getMemorialdayInstances.execute(new DisposableObserverAdapter<List<OvenInstance>>() {
                        @Override
                        public void onNext(List<OvenInstance> list) {
                            // Memorial-day entries come first and the calendar's instances follow.
                            // The list received from onNext is itself modified and handed to the
                            // view.
                            list.addAll(instanceList);
                            weekView.setInstances(list);
                        }
                    }, params, AndroidSchedulers.mainThread(), AndroidSchedulers.mainThread());
                }
            }
        });
        // The page position is stored on the view as its tag.
        weekView.setTag(position);
        // The listener is read when the page is created, so a later call to
        // setOnEventInstanceClickListener affects only pages created after it.
        weekView.setOnEventInstanceClickListener(mOnEventInstanceClickListener);

        return weekView;
    }

    @Override
    public int getCount() {
        return LAST_DAY_WEEK_POSITION;
    }

    @Override
    public int getItemPosition(Object object) {
        // notifyDataSetChanged() で全ページを作り直す
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is the view itself, which matches what instantiateItem returns.
        return view.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Expects the object returned by instantiateItem, which is always a
        // WeeklyCalendarWeekView.
        container.removeView((WeeklyCalendarWeekView) object);
    }

    public void setOnEventInstanceClickListener(OnEventInstanceClickListener onEventInstanceClickListener) {
        this.mOnEventInstanceClickListener = onEventInstanceClickListener;
    }
}
