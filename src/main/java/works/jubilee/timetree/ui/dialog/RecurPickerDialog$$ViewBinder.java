/*
 * Binds the recurrence picker layout's views into RecurPickerDialog's package-visible fields and
 * wires click handlers to its public methods, then clears those fields on unbind. bind looks up
 * each view by resource id through the supplied Finder, and castView converts it to the field's
 * declared widget type. Each click listener is a DebouncingOnClickListener that only forwards to
 * one dialog method. unbind nulls the same twenty fields that bind assigns, but it does not detach
 * the listeners from the views.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.widget.ColorfulCheckBox;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.SelectionView;
import works.jubilee.timetree.ui.widget.WeekdaySelectionView;

public class RecurPickerDialog$$ViewBinder<T extends RecurPickerDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Called with the dialog as both target and source, so ids resolve inside the dialog's content
   * view; this means the layout must already be set when bind runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted description names the field in
    // that failure message.
    view = (View) finder.findRequiredView(source, R.id.information_text, "field 'mInformationText'");
    target.mInformationText = (TextView) finder.castView(view, R.id.information_text, "field 'mInformationText'");
    view = (View) finder.findRequiredView(source, R.id.freq_selector, "field 'mFreqSelector'");
    target.mFreqSelector = (SelectionView) finder.castView(view, R.id.freq_selector, "field 'mFreqSelector'");
    // Stored as a plain View with no cast, because the dialog only toggles its visibility.
    target.mMoreContainer = (View) finder.findRequiredView(source, R.id.more_container, "field 'mMoreContainer'");
    // The more button gets both a field and a click handler, so its description names the field
    // and the method showMoreSetting.
    view = (View) finder.findRequiredView(source, R.id.more_button, "field 'mMoreButton' and method 'showMoreSetting'");
    target.mMoreButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.showMoreSetting();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.more_icon, "field 'mMoreIcon'");
    target.mMoreIcon = (IconTextView) finder.castView(view, R.id.more_icon, "field 'mMoreIcon'");
    view = (View) finder.findRequiredView(source, R.id.more_text, "field 'mMoreText'");
    target.mMoreText = (TextView) finder.castView(view, R.id.more_text, "field 'mMoreText'");
    // Tapping the end-date text opens the date picker, so this view is both a field and a click
    // target.
    view = (View) finder.findRequiredView(source, R.id.until_date, "field 'mUntilDateView' and method 'showUntilDatePicker'");
    target.mUntilDateView = (TextView) finder.castView(view, R.id.until_date, "field 'mUntilDateView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.showUntilDatePicker();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.until_date_text, "field 'mUntilDateText'");
    target.mUntilDateText = (TextView) finder.castView(view, R.id.until_date_text, "field 'mUntilDateText'");
    // The check box and its label below both call toggleUntilSetting, so tapping either one flips
    // the end-date option.
    view = (View) finder.findRequiredView(source, R.id.until_check, "field 'mUntilCheck' and method 'toggleUntilSetting'");
    target.mUntilCheck = (ColorfulCheckBox) finder.castView(view, R.id.until_check, "field 'mUntilCheck'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.toggleUntilSetting();
        }
      });
    // Second entry point for toggleUntilSetting; it gives the label the same tap behavior as the
    // check box.
    view = (View) finder.findRequiredView(source, R.id.until_check_text, "field 'mUntilCheckText' and method 'toggleUntilSetting'");
    target.mUntilCheckText = (TextView) finder.castView(view, R.id.until_check_text, "field 'mUntilCheckText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.toggleUntilSetting();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.weekday_selector, "field 'mWeekdaySelector'");
    target.mWeekdaySelector = (WeekdaySelectionView) finder.castView(view, R.id.weekday_selector, "field 'mWeekdaySelector'");
    // The whole interval row is the click target, while the EditText inside it is bound separately
    // below.
    view = (View) finder.findRequiredView(source, R.id.interval_setting, "field 'mIntervalSetting' and method 'toggleIntervalSetting'");
    target.mIntervalSetting = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.toggleIntervalSetting();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.interval_num, "field 'mIntervalNum'");
    target.mIntervalNum = (EditText) finder.castView(view, R.id.interval_num, "field 'mIntervalNum'");
    view = (View) finder.findRequiredView(source, R.id.interval_text, "field 'mIntervalText'");
    target.mIntervalText = (TextView) finder.castView(view, R.id.interval_text, "field 'mIntervalText'");
    view = (View) finder.findRequiredView(source, R.id.month_day_check, "field 'mMonthDayCheck'");
    target.mMonthDayCheck = (ColorfulCheckBox) finder.castView(view, R.id.month_day_check, "field 'mMonthDayCheck'");
    // The month-day row and the month-weekday row below are the click targets; their check boxes
    // are only bound as fields.
    view = (View) finder.findRequiredView(source, R.id.month_day_setting, "field 'mMonthDaySetting' and method 'selectMonthDay'");
    target.mMonthDaySetting = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.selectMonthDay();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.month_day_text, "field 'mMonthDayText'");
    target.mMonthDayText = (TextView) finder.castView(view, R.id.month_day_text, "field 'mMonthDayText'");
    view = (View) finder.findRequiredView(source, R.id.month_weekday_setting, "field 'mMonthWeekdaySetting' and method 'selectMonthWeekday'");
    target.mMonthWeekdaySetting = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.selectMonthWeekday();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.month_weekday_check, "field 'mMonthWeekdayCheck'");
    target.mMonthWeekdayCheck = (ColorfulCheckBox) finder.castView(view, R.id.month_weekday_check, "field 'mMonthWeekdayCheck'");
    view = (View) finder.findRequiredView(source, R.id.month_weekday_text, "field 'mMonthWeekdayText'");
    target.mMonthWeekdayText = (TextView) finder.castView(view, R.id.month_weekday_text, "field 'mMonthWeekdayText'");
  }

  /**
   * Clears the view references so the dialog no longer holds the views after unbinding; it must
   * mirror the field list in bind.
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
