/*
 * Pages a ViewPager through months, one MonthlyCalendarView per page, where a page's position
 * counts months from January 1970 in UTC. instantiateItem builds each page, registers it in a
 * position map and asks loadMonth to fetch that month's instances from the instance model. When
 * memorial-day titles are enabled, the fetched instances are merged with memorial-day instances.
 * Fetches run only for the current page and its neighbours. A per-position load state, changed
 * only through transitionLoadState, keeps one fetch running per month and folds reload requests
 * made during a fetch into a single follow-up fetch.
 */
package works.jubilee.timetree.ui.calendarmonthly;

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

    /**
     * Gives 130 years of pages: position 0 is January 1970 and the last, 1559, is December 2099.
     */
    private static final int MAX_MONTH_POSITION = 12 * 130;
    private static final int MONTHS_OF_YEAR = 12;

    private MonthlyCalendarView.OnDateClickListener mDateClickListener;
    private MonthlyCalendarView.OnDateLongClickListener mDateLongClickListener;
    /**
     * Pages currently attached, keyed by position; filled in instantiateItem, emptied in
     * destroyItem, and read to find the live view when a load finishes.
     */
    private SparseArray<MonthlyCalendarView> mPositionViewMap = new SparseArray<>();
    private Context mContext;
    private IInstanceModel mInstanceModel;
    private LocalDate mInitialSelectedDate;
    private ViewPager mMonthlyPager;
    private int mBaseColor;
    private long mCalendarId;
    private boolean mShowSearchEvent;
    private GetMemorialdayInstances getMemorialdayInstances;

    // Instance Load State Machine
    private SparseIntArray mMapLoadState = new SparseIntArray();
    /**
     * Per position: absent means never loaded, NONE is idle after a load, BUSY means one fetch is
     * running, OVER means a fetch is running with a reload requested behind it.
     */
    private static final int LOAD_STATE_NONE = 0;
    private static final int LOAD_STATE_BUSY = 1;
    private static final int LOAD_STATE_OVER = 2;

    /**
     * ADD asks to start a fetch; GET reports that a fetch has finished.
     */
    private static final int LOAD_ACTION_GET = 0;
    private static final int LOAD_ACTION_ADD = 1;

    public MonthlyCalendarAdapter(Context context, ViewPager monthlyPager, LocalDate initialSelectedDate, long calendarId, int baseColor, boolean showSearchEvent) {
        mContext = context;
        mInitialSelectedDate = initialSelectedDate;
        mMonthlyPager = monthlyPager;
        mCalendarId = calendarId;
        mInstanceModel = Models.getInstanceModel(calendarId);
        mBaseColor = baseColor;
        mShowSearchEvent = showSearchEvent;
        getMemorialdayInstances = new GetMemorialdayInstances();
    }

    /**
     * Disposes the memorial-day use case, ending any subscription it still holds.
     */
    public void release() {
        getMemorialdayInstances.dispose();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MonthlyCalendarView monthlyCalendarView = new MonthlyCalendarView(mContext);
        mPositionViewMap.put(position, monthlyCalendarView);
        container.addView(monthlyCalendarView);

        // Position counts months from 1970-01-01 UTC, so for example position 14 gives March 1971.
        final LocalDate date =  new LocalDate(0L, DateTimeZone.UTC).plusMonths(position);

        monthlyCalendarView.setMonth(date.getYear(), date.getMonthOfYear());
        monthlyCalendarView.selectDate(mInitialSelectedDate);
        monthlyCalendarView.setOnDateClickListener(mDateClickListener);
        monthlyCalendarView.setOnDateLongClickListener(mDateLongClickListener);
        monthlyCalendarView.setBaseColor(mBaseColor);
        loadMonth(monthlyCalendarView, position);

        return monthlyCalendarView;
    }

    @Override
    public int getCount() {
        return MAX_MONTH_POSITION;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager recreate every page on notifyDataSetChanged instead of
        // keeping the existing views.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as its key object.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final MonthlyCalendarView monthlyCalendarView = (MonthlyCalendarView)object;
        mPositionViewMap.remove(position);
        container.removeView(monthlyCalendarView);
    }

    public void setOnDateClickListener(MonthlyCalendarView.OnDateClickListener onDateClickListener) {
        mDateClickListener = onDateClickListener;
    }

    public void setOnDateLongClickListener(MonthlyCalendarView.OnDateLongClickListener onDateLongClickListener) {
        mDateLongClickListener = onDateLongClickListener;
    }

    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;
    }

    /**
     * Reapplies the current base colour and requests a reload for each attached page; only the
     * current page and its neighbours actually fetch.
     */
    public void notifyEventChanged() {
        for (int i = 0; i < mPositionViewMap.size(); i++) {
            final int key = mPositionViewMap.keyAt(i);
            final MonthlyCalendarView monthlyCalendarView = mPositionViewMap.get(key);
            monthlyCalendarView.setBaseColor(mBaseColor);
            loadMonth(monthlyCalendarView,  key);
        }
    }

    /**
     * Forwards drop-point handling to the page at position; returns null when that page is not
     * attached.
     */
    public MonthlyCalendarDayView updateDropPoint(int position, int currentDayOfMonth, int instanceType, boolean isWeekShift) {
        final MonthlyCalendarView monthlyCalendarView = mPositionViewMap.get(position);

        if(monthlyCalendarView != null) {
            return monthlyCalendarView.updateDropPoint(currentDayOfMonth, instanceType, isWeekShift);
        }

        return null;
    }

    private void loadMonth(MonthlyCalendarView monthlyCalendarView, int position) {
        // Pages more than one step from the current item are skipped; with current item 100,
        // positions 99 to 101 load and 102 does not.
        if (Math.abs(getCurrentPosition() - position) > 1) {
            return;
        }

        // A false result means a fetch for this month is already running, and the request has been
        // recorded as a pending reload instead.
        if (!transitionLoadState(position, LOAD_ACTION_ADD)) {
            return;
        }

        loadMonthInstances(monthlyCalendarView, position);
    }

    private void loadMonthInstances(final MonthlyCalendarView monthlyCalendarView, final int position) {
        mInstanceModel.loadByMonthPosition(mCalendarId, position, mShowSearchEvent, new DataLoadedListener<List<OvenInstance>>() {
            @Override
            public void onDataLoaded(final List<OvenInstance> ovenInstanceList) {

                if(!AppManager.getInstance().isMemorialdayTitleEnabled()) {
                    applyInstances(monthlyCalendarView, position, ovenInstanceList);
                } else {
                    // Uses the same month origin as instantiateItem, as a DateTime at UTC
                    // midnight.
                    DateTime dateTime = new DateTime(1970, 1, 1, 0, 0, 0, DateTimeZone.UTC).plusMonths(position);

                    final GetMemorialdayInstances.Params params = new GetMemorialdayInstances.Params(mContext, 1, dateTime, false);

                    getMemorialdayInstances.execute(new DisposableObserverAdapter<List<OvenInstance>>() {
                        @Override
                        public void onNext(List<OvenInstance> memorialdayInstances) {
                            // Memorial-day entries come first in the combined list, followed by
                            // the model's instances.
                            memorialdayInstances.addAll(ovenInstanceList);
                            applyInstances(monthlyCalendarView, position, memorialdayInstances);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the month still shows the model's instances alone.
                            applyInstances(monthlyCalendarView, position, ovenInstanceList);
                        }
                    }, params, AndroidSchedulers.mainThread(), AndroidSchedulers.mainThread());
                }
            }
        });
    }

    private void applyInstances(final MonthlyCalendarView monthlyCalendarView, final int position, final List<OvenInstance> ovenInstanceList) {
        // The page may have been destroyed and recreated during the fetch, so the currently
        // attached view is preferred over the one the fetch began with.
        final MonthlyCalendarView attachedView = mPositionViewMap.get(position);
        final MonthlyCalendarView targetView = attachedView != null ? attachedView : monthlyCalendarView;
        // A false result means no reload is pending, so the data is shown if the page is still
        // within one step of the current item. A true result means a reload was requested
        // mid-fetch: the state is BUSY again and a new fetch starts, with this data shown only if
        // the page is current.
        if (!transitionLoadState(position, LOAD_ACTION_GET)) {
            if (Math.abs(getCurrentPosition() - position) <= 1) {
                targetView.setInstances(ovenInstanceList);
            }
            return;
        }

        if (getCurrentPosition() == position) {
            targetView.setInstances(ovenInstanceList);
        }
        loadMonthInstances(targetView, position);
    }

    private int getCurrentPosition() {
        return mMonthlyPager.getCurrentItem();
    }

    /**
     * Synchronized so that concurrent requests and completions see one consistent state per
     * position. For example, ADD on absent gives BUSY and true, a second ADD gives OVER and false,
     * GET then gives BUSY and true for a refetch, and the next GET gives NONE and false. ADD on
     * OVER and GET on NONE change nothing and return false.
     */
    private synchronized boolean transitionLoadState(int position, int action) {
        boolean ret = false;
        int state = mMapLoadState.get(position, -1);

        if (action == LOAD_ACTION_GET) {
            if (state == -1) {
                ret = false;
            } else if (state == LOAD_STATE_BUSY){
                mMapLoadState.put(position, LOAD_STATE_NONE);
                ret = false;
            } else if (state == LOAD_STATE_OVER){
                mMapLoadState.put(position, LOAD_STATE_BUSY);
                ret = true;
            }
        }

        if (action == LOAD_ACTION_ADD) {
            if (state == -1) {
                mMapLoadState.put(position, LOAD_STATE_BUSY);
                ret = true;
            } else if (state == LOAD_STATE_NONE) {
                mMapLoadState.put(position, LOAD_STATE_BUSY);
                ret = true;
            } else if (state == LOAD_STATE_BUSY){
                mMapLoadState.put(position, LOAD_STATE_OVER);
                ret = false;
            }
        }

        return ret;
    }
}
