/*
 * Provides one month grid per ViewPager position, where a position counts months from January of
 * UNIXTIME_INITIAL_YEAR in UTC. Each page made in instantiateItem gets the current selected date,
 * lunar flag, click listener and color, is stored in mPositionViewMap, and is filled
 * asynchronously with the instances for its month. The map holds only live pages, so
 * setSelectedDate and setIsLunar update only those. Pages created later read the fields directly.
 */
package works.jubilee.timetree.ui.event;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.DataLoadedListener;
import works.jubilee.timetree.model.IInstanceModel;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.CalendarUtils;

public class EventMonthlyCalendarPageAdapter extends PagerAdapter {

  private static final int MONTHS_OF_YEAR = 12;
  /**
   * 130 years of months gives 1560 positions; the last one, 1559, is December of the 129th year
   * after the start year.
   */
  private static final int MAX_MONTH_POSITION = 130 * MONTHS_OF_YEAR;
  private static final int UNIXTIME_INITIAL_YEAR = 1970;

  private Context mContext;
  private DateTime mSelectedDate;
  private IInstanceModel mInstanceModel;
  private long mCalendarId;
  private long mLocalCalendarId;
  private int mBaseColor;
  private boolean mIsLunar;

  private EventMonthlyCalendarPageView.OnDateClickListener mDateClickListener;
  /**
   * Live pages keyed by position, added in instantiateItem and removed in destroyItem.
   */
  private Map<Integer, EventMonthlyCalendarPageView> mPositionViewMap = new HashMap<>();

  public EventMonthlyCalendarPageAdapter(Context context, DateTime date, long calendarId, long localCalendarId, int baseColor, boolean isLunar) {
    mContext = context;
    mSelectedDate = date;
    mCalendarId = calendarId;
    // when mCalendarId is the local calendar (-10L), the given local calendar id is used instead
    mLocalCalendarId = (mCalendarId != -10L) ? mCalendarId : localCalendarId;

    mPositionViewMap = new HashMap<>();

    // The model is chosen by the given calendarId, while loads use mLocalCalendarId.
    mInstanceModel = Models.getInstanceModel(calendarId);

    mBaseColor = baseColor;
    mIsLunar = isLunar;
  }

  public void setSelectedDate(DateTime date) {
    mSelectedDate = date;
    // Only the page for the new date's month is refreshed here.
    updateViewForSelectDate(CalendarUtils.getMonthPosition(mSelectedDate.getMillis()));
  }

  /**
   * Only pages instantiated after this call use the new color.
   */
  public void setBaseColor(int baseColor) {
    mBaseColor = baseColor;
  }

  public void setIsLunar(boolean isLunar) {
    mIsLunar = isLunar;
    updateViewForLunar();
  }

  public void updateViewForSelectDate(int position) {
    // Does nothing when the page for that position is not currently instantiated.
    if (mPositionViewMap.get(position) != null) {
      mPositionViewMap.get(position).updateSelectDate(CalendarUtils.getDatePosition(mSelectedDate.getMillis()));
    }
  }

  public void updateViewForLunar() {
    for (Map.Entry<Integer, EventMonthlyCalendarPageView> entry : mPositionViewMap.entrySet()) {
      entry.getValue().updateLunar(mIsLunar);
    }
  }

  @Override
  public int getCount() {
    return MAX_MONTH_POSITION;
  }

  /**
   * POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so each page picks
   * up the current fields.
   */
  @Override
  public int getItemPosition(Object object) {
    // refresh all pages when data set changed
    return PagerAdapter.POSITION_NONE;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    EventMonthlyCalendarPageView calendarView = new EventMonthlyCalendarPageView(mContext);
    mPositionViewMap.put(position, calendarView);
    container.addView(calendarView);

    // For example, position 13 maps to February of the year after the start year; UTC keeps this
    // month arithmetic independent of the device time zone.
    DateTime date = new DateTime(UNIXTIME_INITIAL_YEAR, DateTimeConstants.JANUARY, 1, 0, 0, 0, DateTimeZone.UTC)
        .plusMonths(position);
    int year = date.getYear();
    int month = date.getMonthOfYear();

    calendarView.setMonth(year, month, mIsLunar);
    calendarView.selectDate(CalendarUtils.getDatePosition(mSelectedDate.getMillis()));
    // The listener is captured at creation, so setOnDateClickListener affects only pages
    // instantiated afterwards.
    calendarView.setOnDateClickListener(mDateClickListener);
    calendarView.setBaseColor(mBaseColor);

    loadInstances(calendarView, position);

    return calendarView;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // The page view itself serves as the key object returned by instantiateItem.
    return view.equals(object);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    EventMonthlyCalendarPageView calendarView = (EventMonthlyCalendarPageView) object;

    // Removing the entry keeps the map limited to live pages, so later updates skip destroyed
    // views.
    mPositionViewMap.remove(position);
    container.removeView(calendarView);
  }

  public void setOnDateClickListener(EventMonthlyCalendarPageView.OnDateClickListener listener) {
    mDateClickListener = listener;
  }

  private void loadInstances(EventMonthlyCalendarPageView calendarView, int position) {
    // Loads the instances for this month position of mLocalCalendarId and sets them on the page
    // captured here.
    mInstanceModel.loadByMonthPosition(mLocalCalendarId, position, false, new DataLoadedListener<List<OvenInstance>>() {
      @Override
      public void onDataLoaded(List<OvenInstance> instances) {
        calendarView.setInstances(instances);
      }
    });
  }

}
