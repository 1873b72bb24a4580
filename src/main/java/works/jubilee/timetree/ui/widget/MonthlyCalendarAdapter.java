/*
 * Pages through months in a ViewPager, creating one MonthlyCalendarView per month counted from
 * January 1970 in UTC. Each month's instances are loaded only for the current page or a direct
 * neighbour. mMapLoadState keeps a month from starting a second load while it is marked busy, and
 * it turns a request made during a load into one more load afterwards. Finished loads go through
 * showInstances, which prefers the view currently mapped to that month. Memorial-day instances are
 * merged in when that feature is enabled.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.domain.DisposableObserverAdapter;
import works.jubilee.timetree.domain.GetMemorialdayInstances;
import works.jubilee.timetree.model.DataLoadedListener;
import works.jubilee.timetree.model.IInstanceModel;
import works.jubilee.timetree.model.Models;

public class MonthlyCalendarAdapter extends PagerAdapter {

    private static final int MONTHS_OF_YEAR = 12;

    /**
     * calendar's start month is January 1970 and it covers 130 years
     */
    private static final int MAX_MONTH_POSITION = 10 * MONTHS_OF_YEAR * 13;

    /**
     * NONE means idle after a load, BUSY means a load is running, and OVER means a request came in
     * while busy so one more load is owed. A month with no entry was never requested or was
     * cleared by cancelLoads.
     */
    private static final int LOAD_STATE_NONE = 0;
    private static final int LOAD_STATE_BUSY = 1;
    private static final int LOAD_STATE_OVER = 2;
    /**
     * GET is applied when a load finishes, and ADD when a load is requested.
     */
    private static final int LOAD_ACTION_GET = 0;
    private static final int LOAD_ACTION_ADD = 1;

    /**
     * Pages the pager currently holds, keyed by month position; destroyItem removes entries.
     */
    private SparseArray<MonthlyCalendarView> mPositionViewMap = new SparseArray<>();

    private SparseIntArray mMapLoadState = new SparseIntArray();

    private Context mContext;

    private ViewPager mMonthlyPager;

    private MonthlyCalendarView.OnDateClickListener mDateClickListener;

    private MonthlyCalendarView.OnDateLongClickListener mDateLongClickListener;

    private LocalDate mInitialSelectedDate;

    private long mCalendarId;

    private IInstanceModel mInstanceModel;

    private int mBaseColor;

    private boolean mShowSearchEvent;

    private GetMemorialdayInstances getMemorialdayInstances;

    public MonthlyCalendarAdapter(
            Context context, ViewPager monthlyPager, LocalDate initialSelectedDate, long calendarId, int baseColor, boolean showSearchEvent) {
        mContext = context;
        mInitialSelectedDate = initialSelectedDate;
        mMonthlyPager = monthlyPager;
        mCalendarId = calendarId;
        mInstanceModel = Models.instances(mCalendarId);
        mBaseColor = baseColor;
        mShowSearchEvent = showSearchEvent;
        getMemorialdayInstances = new GetMemorialdayInstances();
    }

    /**
     * load the monthly instances
     * @param calendarView load instances to the MonthlyCalendarView
     * @param monthPosition
     */
    private void prefetchMonth(
            final MonthlyCalendarView calendarView, final int monthPosition) {
        // Only the current page and its two neighbours load. With the current page at 600, months
        // 599 to 601 pass and 602 returns here. A request for a month that is already loading only
        // marks it OVER.
        int distance = Math.abs(getCurrentPosition() - monthPosition);
        if (distance > 1) {
            // month view exists in calendar adapter but is far from current position, skip loading.
            return;
        }
        if (updateLoadState(monthPosition, LOAD_ACTION_ADD)) {
            loadInstances(calendarView, monthPosition);
        }
    }


    /**
     * Called when a load finishes. Results go to the view now mapped to the month, or to the view
     * the load started with if that page was destroyed. If no extra load is owed, results are
     * drawn only within one page of the current page. If one is owed, they are drawn only on the
     * current page, and the month is loaded again into that view.
     */
    private void showInstances(final MonthlyCalendarView calendarView, final int month, final List<OvenInstance> instances) {
        final MonthlyCalendarView attachedView = mPositionViewMap.get(month);
        final MonthlyCalendarView targetView = attachedView != null ? attachedView : calendarView;
        if (!updateLoadState(month, LOAD_ACTION_GET)) {
            final int distance = Math.abs(getCurrentPosition() - month);
            if (distance <= 1) {
                targetView.setInstances(instances);
            }
            return;
        }
        if (getCurrentPosition() == month) {
            targetView.setInstances(instances);
        }
        loadInstances(targetView, month);
    }

    /**
     * Applies one action to a month's state and returns whether the caller should start a load.
     * ADD on an absent or NONE month sets BUSY and returns true. ADD on BUSY sets OVER, and ADD on
     * OVER leaves it unchanged; both return false. GET on BUSY sets NONE and returns false, while
     * GET on OVER sets BUSY and returns true. GET on an absent or NONE month changes nothing. The
     * method is synchronized on the adapter, the same lock cancelLoads uses.
     */
    private synchronized boolean updateLoadState(int month, int action) {
        boolean isIdle = false;
        // -1 stands for a month with no entry, a value none of the three states uses.
        int state = mMapLoadState.get(month, -1);
        if (action == LOAD_ACTION_GET) {
            if (state == -1) {
                // out of index, no more request
                return isIdle;
            }
            if (state == LOAD_STATE_BUSY) {
                mMapLoadState.put(month, LOAD_STATE_NONE);
                // normal. no more request
                return isIdle;
            }
            if (state == LOAD_STATE_OVER) {
                mMapLoadState.put(month, LOAD_STATE_BUSY);
                isIdle = true;
                return isIdle;
            }
        }
        if (action == LOAD_ACTION_ADD) {
            if (state == -1) {
                // add request
                mMapLoadState.put(month, LOAD_STATE_BUSY);
                isIdle = true;
            } else if (state == LOAD_STATE_NONE) {
                mMapLoadState.put(month, LOAD_STATE_BUSY);
                isIdle = true;
            } else if (state == LOAD_STATE_BUSY) {
                mMapLoadState.put(month, LOAD_STATE_OVER);
                isIdle = false;
            }
        }
        return isIdle;
    }

    /**
     * Asks the instance model for the month and hands the result to showInstances, either directly
     * or after the memorial-day lookup. The callback keeps the view the load started with, and
     * showInstances resolves the month's current view again.
     */
    private void loadInstances(final MonthlyCalendarView calendarView, final int monthPosition) {
        mInstanceModel.loadMonthInstances(mCalendarId, monthPosition, mShowSearchEvent, new DataLoadedListener<List<OvenInstance>>() {
            @Override
            public void onDataLoaded(final List<OvenInstance> instances) {
                if (!AppManager.getInstance().isMemorialdayEnabled()) {
                    showInstances(calendarView, monthPosition, instances);
                    return;
                }
                // Turns the position back into a date. Position 600 is January 1970 plus 600
                // months, which is January 2020 at UTC midnight.
                DateTime dateTime = new DateTime(1970, 1, 1, 0, 0, 0, DateTimeZone.UTC)
                        .plusMonths(monthPosition);
                GetMemorialdayInstances.Params params = new GetMemorialdayInstances.Params(
                        mContext, 1, dateTime, false);
                getMemorialdayInstances.execute(new DisposableObserverAdapter<List<OvenInstance>>() {
                    @Override
                    public void onNext(List<OvenInstance> memorialdayInstances) {
                        // Month instances are appended after the memorial-day instances. If the
                        // lookup fails, the month is still shown from its own instances.
                        memorialdayInstances.addAll(instances);
                        showInstances(calendarView, monthPosition, memorialdayInstances);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showInstances(calendarView, monthPosition, instances);
                    }
                }, params, AndroidSchedulers.mainThread(), AndroidSchedulers.mainThread());

            }
        });
    }

    private int getCurrentPosition() {
        return mMonthlyPager.getCurrentItem();
    }

    public MonthlyCalendarDayView getDayView(final int monthPosition, final int dayPositionRow, final int dayPositionColumn, boolean withEvent) {
        // Returns null when the month's page is not instantiated; otherwise the lookup goes to
        // that month's view.
        MonthlyCalendarView calendarView = mPositionViewMap.get(monthPosition);
        if (calendarView != null) {
            return calendarView.findDayViewAt(dayPositionRow, dayPositionColumn,
                    withEvent);
        }
        return null;
    }

    /**
     * Disposes only the memorial-day lookups; month loads through the instance model are not
     * cancelled here. Load states are cleared so later requests start a new load.
     */
    public void cancelLoads() {
        getMemorialdayInstances.dispose();
        synchronized (this) {
            // After this clear, a load still running finds no entry on GET. Its result is then
            // drawn only if the month is near the current page, and no reload follows.
            mMapLoadState.clear();
        }
    }

    /**
     * Only stores the colour. updateBaseColor pushes it to existing pages, and instantiateItem
     * gives it to new ones.
     */
    public void setBaseColor(int mBaseColor) {
        this.mBaseColor = mBaseColor;
    }

    public void setOnDateClickListener(final MonthlyCalendarView.OnDateClickListener listener) {
        mDateClickListener = listener;
    }

    public void setOnDateLongClickListener(final MonthlyCalendarView.OnDateLongClickListener listener) {
        mDateLongClickListener = listener;
    }

    public void updateBaseColor() {
        // Each held page is also passed to prefetchMonth. Pages within one page of the current
        // page load again, and a page that is still loading is marked OVER.
        for (int i = 0; i < mPositionViewMap.size(); i++) {
            int position = mPositionViewMap.keyAt(i);
            MonthlyCalendarView monthlyCalendarView = mPositionViewMap.get(position);
            monthlyCalendarView.setBaseColor(mBaseColor);
            prefetchMonth(monthlyCalendarView, position);
        }
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        final MonthlyCalendarView calendarView = (MonthlyCalendarView) object;
        // Removing the entry makes showInstances fall back to the view a load started with, and
        // makes getDayView return null for this month.
        mPositionViewMap.remove(position);
        container.removeView(calendarView);
    }

    @Override
    public int getCount() {
        return MAX_MONTH_POSITION;
    }

    @Override
    public int getItemPosition(final Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so it
        // destroys the pages and re-creates them through instantiateItem.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        MonthlyCalendarView calendarView = new MonthlyCalendarView(mContext);
        mPositionViewMap.put(position, calendarView);
        container.addView(calendarView);
        // Epoch in UTC plus the position in months gives the page's month; position 13 is February
        // 1971.
        LocalDate localDate = new LocalDate(0L, DateTimeZone.UTC).plusMonths(position);
        calendarView.setMonth(localDate.getYear(), localDate.getMonthOfYear());
        calendarView.setSelectedDate(mInitialSelectedDate);
        calendarView.setOnDateClickListener(mDateClickListener);
        calendarView.setOnDateLongClickListener(mDateLongClickListener);
        calendarView.setBaseColor(mBaseColor);

        // Loading starts as soon as the page exists, subject to the one-page distance check.
        prefetchMonth(calendarView, position);

        return calendarView;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // instantiateItem returns the page view itself, so the pager's key and the view are
        // compared directly.
        return view.equals(object);
    }
}
