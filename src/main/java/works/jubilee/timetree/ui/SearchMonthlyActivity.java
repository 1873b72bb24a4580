/*
 * Shows a month view of the current search by placing SearchMonthlyFragment with the calendar id
 * and search log method from the intent. The selected and displayed dates default to today, are
 * restored from saved state after recreation, and are updated by EBSearchEventDateChanged events,
 * which also refresh the month subtitle.
 */
package works.jubilee.timetree.ui;

import org.joda.time.DateTimeZone;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import org.joda.time.LocalDate;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBSearchEventDateChanged;
import works.jubilee.timetree.databinding.ActivitySearchMonthlyBinding;
import works.jubilee.timetree.util.CalendarUtils;

public class SearchMonthlyActivity
    extends BaseCalendarActivity {

  private static final String EXTRA_SEARCH_LOG_METHOD = "search_log_method";
  private static final String STATE_SELECTED_DATE = "selected_date";
  private static final String STATE_DISPLAY_DATE = "display_date";

  private ActivitySearchMonthlyBinding mBinding;
  private LocalDate mSelectedDate;
  private LocalDate mDisplayDate;

  public static Intent createIntent(BaseActivity activity, long calendarId, String logMethod) {
    Intent intent = new Intent(activity, SearchMonthlyActivity.class);
    intent.putExtra("calendar_id", calendarId);
    intent.putExtra(EXTRA_SEARCH_LOG_METHOD, logMethod);
    return intent;
  }

  @Override
  protected void applyWindowBackground() {
    super.applyWindowBackground();
    // After the base step, the root view behind the content is painted white.
    ViewGroup decorView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
    if (decorView != null) {
      decorView.setBackgroundColor(Color.WHITE);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A fresh start uses today in the device time zone for both dates, and a recreation restores
    // both dates.
    if (savedInstanceState == null) {
      mSelectedDate = LocalDate.now(DateTimeZone.getDefault());
      mDisplayDate = mSelectedDate;
    } else {
      mSelectedDate = (LocalDate) savedInstanceState.getSerializable(STATE_SELECTED_DATE);
      mDisplayDate = (LocalDate) savedInstanceState.getSerializable(STATE_DISPLAY_DATE);
    }

    mBinding = DataBindingUtil.setContentView(this, R.layout.activity_search_monthly);
    // This expects the extras that createIntent puts in.
    String logMethod = getIntent().getExtras().getString(EXTRA_SEARCH_LOG_METHOD);
    SearchMonthlyFragment f = SearchMonthlyFragment.newInstance(getCalendarId(), logMethod);
    // A new fragment replaces the container on every onCreate, including after recreation.
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.container, f)
        .commit();

    mBinding.actionBarTitle.setTextColor(getThemeColor());
    mBinding.actionBarClose.setTextColor(getThemeColor());
    mBinding.actionBarSubTitle.setText(CalendarUtils.formatYearMonth(this, getDisplayDate()));
    mBinding.actionBarClose.setOnClickListener(view -> finish());
  }

  public void onEvent(EBSearchEventDateChanged event) {
    // Null fields leave their date unchanged, and only a new display date changes the subtitle.
    if (event.getDisplayDate() != null) {
      mDisplayDate = event.getDisplayDate();
      mBinding.actionBarSubTitle.setText(CalendarUtils.formatYearMonth(this, getDisplayDate()));
    }
    if (event.getSelectedDate() != null) {
      mSelectedDate = event.getSelectedDate();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable(STATE_DISPLAY_DATE, mDisplayDate);
    outState.putSerializable(STATE_SELECTED_DATE, mSelectedDate);
  }

  /**
   * Returns the selected date, not the displayed month.
   */
  public LocalDate loadCalendar() {
    return mSelectedDate;
  }

  public LocalDate getDisplayDate() {
    return mDisplayDate;
  }

}
