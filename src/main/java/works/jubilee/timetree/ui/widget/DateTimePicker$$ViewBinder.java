/*
 * Connects DateTimePicker's wheel and separator fields to views found by resource id in a
 * ButterKnife source, and clears those fields again on unbind.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class DateTimePicker$$ViewBinder<T extends works.jubilee.timetree.ui.widget.DateTimePicker> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id makes binding fail with the quoted field
   * description in the message. The six wheels also pass through castView, which checks the view
   * against the CustomNumberPicker field type; the five separators stay plain Views.
   * DateTimePicker.initViews relies on all eleven fields being set here before it builds its wheel
   * array.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_release_year, "field 'mYearSpinner'");
    // The description string passed to castView names the field, so a type mismatch reports which
    // wheel failed.
    target.mYearSpinner = finder.castView(view, R.id.input_release_year, "field 'mYearSpinner'");
    view = finder.findRequiredView(source, R.id.year_separator, "field 'mYearSeparator'");
    target.mYearSeparator = view;
    view = finder.findRequiredView(source, R.id.input_release_month, "field 'mMonthSpinner'");
    target.mMonthSpinner = finder.castView(view, R.id.input_release_month, "field 'mMonthSpinner'");
    view = finder.findRequiredView(source, R.id.month_separator, "field 'mMonthSeparator'");
    target.mMonthSeparator = view;
    view = finder.findRequiredView(source, R.id.input_release_day, "field 'mDaySpinner'");
    target.mDaySpinner = finder.castView(view, R.id.input_release_day, "field 'mDaySpinner'");
    view = finder.findRequiredView(source, R.id.day_separator, "field 'mDaySeparator'");
    target.mDaySeparator = view;
    view = finder.findRequiredView(source, R.id.input_release_hour, "field 'mHourSpinner'");
    target.mHourSpinner = finder.castView(view, R.id.input_release_hour, "field 'mHourSpinner'");
    view = finder.findRequiredView(source, R.id.time_separator, "field 'mTimeSeparator'");
    target.mTimeSeparator = view;
    view = finder.findRequiredView(source, R.id.input_release_minute, "field 'mMinuteSpinner'");
    target.mMinuteSpinner = finder.castView(view, R.id.input_release_minute, "field 'mMinuteSpinner'");
    view = finder.findRequiredView(source, R.id.ampmSeparator, "field 'mAmPmSeparator'");
    target.mAmPmSeparator = view;
    view = finder.findRequiredView(source, R.id.ampm, "field 'mAmPmSpinner'");
    target.mAmPmSpinner = finder.castView(view, R.id.ampm, "field 'mAmPmSpinner'");
  }

  /**
   * Nulls every field bound above, dropping the picker's references to those views. Nothing else
   * on the picker is changed.
   */
  @Override public void unbind(T target) {
    target.mYearSpinner = null;
    target.mYearSeparator = null;
    target.mMonthSpinner = null;
    target.mMonthSeparator = null;
    target.mDaySpinner = null;
    target.mDaySeparator = null;
    target.mHourSpinner = null;
    target.mTimeSeparator = null;
    target.mMinuteSpinner = null;
    target.mAmPmSeparator = null;
    target.mAmPmSpinner = null;
  }
}
