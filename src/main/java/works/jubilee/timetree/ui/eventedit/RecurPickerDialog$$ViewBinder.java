/*
 * Wires a RecurPickerDialog to its layout. bind looks up each required view by resource id in the
 * source, casts it when the target field has a narrower type than View, and stores it in the
 * dialog's package-visible fields. It also attaches debounced click listeners that forward taps to
 * the dialog's handlers. unbind sets the same fields back to null. bind must run before the dialog
 * touches any of these fields, so the dialog calls ButterKnife.bind right after setting its
 * content view.
 */
package works.jubilee.timetree.ui.eventedit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

public class RecurPickerDialog$$ViewBinder<T extends RecurPickerDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source, so every id listed here must
   * exist in the layout; the quoted description names the field, and the handler method where
   * there is one, in that failure message. The single local view is reassigned for each lookup, so
   * each listener is attached before the next reassignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.informationText, "field 'mInformationText'");
    target.mInformationText = finder.castView(view, R.id.informationText, "field 'mInformationText'");
    view = finder.findRequiredView(source, R.id.frequency_selector, "field 'mFreqSelector'");
    target.mFreqSelector = finder.castView(view, R.id.frequency_selector, "field 'mFreqSelector'");
    view = finder.findRequiredView(source, R.id.more_container, "field 'mMoreContainer'");
    // Fields declared as plain View take the found view directly, with no castView step.
    target.mMoreContainer = view;
    view = finder.findRequiredView(source, R.id.more_button, "field 'mMoreButton' and method 'showMoreSetting'");
    target.mMoreButton = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not run showMoreSetting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showMoreSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.more_icon, "field 'mMoreIcon'");
    target.mMoreIcon = finder.castView(view, R.id.more_icon, "field 'mMoreIcon'");
    view = finder.findRequiredView(source, R.id.more_text, "field 'mMoreText'");
    target.mMoreText = finder.castView(view, R.id.more_text, "field 'mMoreText'");
    view = finder.findRequiredView(source, R.id.until_date, "field 'mUntilDateView' and method 'showUntilDatePicker'");
    target.mUntilDateView = finder.castView(view, R.id.until_date, "field 'mUntilDateView'");
    // The listener goes on the found view itself, which is the same object now stored in
    // mUntilDateView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showUntilDatePicker();
      }
    });
    view = finder.findRequiredView(source, R.id.until_date_text, "field 'mUntilDateText'");
    target.mUntilDateText = finder.castView(view, R.id.until_date_text, "field 'mUntilDateText'");
    view = finder.findRequiredView(source, R.id.until_check, "field 'mUntilCheck' and method 'toggleUntilSetting'");
    target.mUntilCheck = finder.castView(view, R.id.until_check, "field 'mUntilCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toggleUntilSetting();
      }
    });
    // The checkbox and its label both call toggleUntilSetting, so tapping either one flips the
    // same until state.
    view = finder.findRequiredView(source, R.id.until_check_text, "field 'mUntilCheckText' and method 'toggleUntilSetting'");
    target.mUntilCheckText = finder.castView(view, R.id.until_check_text, "field 'mUntilCheckText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toggleUntilSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.weekday_selector, "field 'mWeekdaySelector'");
    target.mWeekdaySelector = finder.castView(view, R.id.weekday_selector, "field 'mWeekdaySelector'");
    // The whole interval row is clickable and toggles the interval on or off.
    view = finder.findRequiredView(source, R.id.interval_setting, "field 'mIntervalSetting' and method 'toggleIntervalSetting'");
    target.mIntervalSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toggleIntervalSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.interval_num, "field 'mIntervalNum'");
    target.mIntervalNum = finder.castView(view, R.id.interval_num, "field 'mIntervalNum'");
    view = finder.findRequiredView(source, R.id.interval_text, "field 'mIntervalText'");
    target.mIntervalText = finder.castView(view, R.id.interval_text, "field 'mIntervalText'");
    view = finder.findRequiredView(source, R.id.monthday_check, "field 'mMonthDayCheck'");
    target.mMonthDayCheck = finder.castView(view, R.id.monthday_check, "field 'mMonthDayCheck'");
    // Tapping the month-day row selects the same-day-of-month form of monthly recurrence.
    view = finder.findRequiredView(source, R.id.monthday_setting, "field 'mMonthDaySetting' and method 'selectMonthDay'");
    target.mMonthDaySetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.selectMonthDay();
      }
    });
    view = finder.findRequiredView(source, R.id.monthday_text, "field 'mMonthDayText'");
    target.mMonthDayText = finder.castView(view, R.id.monthday_text, "field 'mMonthDayText'");
    // Tapping the weekday-of-month row selects the nth-weekday form of monthly recurrence.
    view = finder.findRequiredView(source, R.id.monthweekday_setting, "field 'mMonthWeekdaySetting' and method 'selectMonthWeekday'");
    target.mMonthWeekdaySetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.selectMonthWeekday();
      }
    });
    view = finder.findRequiredView(source, R.id.monthweekday_check, "field 'mMonthWeekdayCheck'");
    target.mMonthWeekdayCheck = finder.castView(view, R.id.monthweekday_check, "field 'mMonthWeekdayCheck'");
    view = finder.findRequiredView(source, R.id.monthweekday_text, "field 'mMonthWeekdayText'");
    target.mMonthWeekdayText = finder.castView(view, R.id.monthweekday_text, "field 'mMonthWeekdayText'");
  }

  /**
   * This only drops the field references; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mInformationText = null;
    target.mFreqSelector = null;
    target.mMoreContainer = null;
    target.mMoreButton = null;
    target.mMoreIcon = null;
    target.mMoreText = null;
    target.mUntilDateView = null;
    target.mUntilDateText = null;
    target.mUntilCheck = null;
    target.mUntilCheckText = null;
    target.mWeekdaySelector = null;
    target.mIntervalSetting = null;
    target.mIntervalNum = null;
    target.mIntervalText = null;
    target.mMonthDayCheck = null;
    target.mMonthDaySetting = null;
    target.mMonthDayText = null;
    target.mMonthWeekdaySetting = null;
    target.mMonthWeekdayCheck = null;
    target.mMonthWeekdayText = null;
  }
}
