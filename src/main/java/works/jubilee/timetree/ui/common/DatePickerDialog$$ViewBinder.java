/*
 * Binds DatePickerDialog's two view fields. bind looks up each required view in source by its id,
 * casts it and assigns it to mInformationView or mDateTimePicker on the target, and unbind sets
 * both back to null.
 */
package works.jubilee.timetree.ui.common;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DatePickerDialog$$ViewBinder<T extends works.jubilee.timetree.ui.common.DatePickerDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296953, "field 'mInformationView'");
    target.mInformationView = finder.castView(view, 2131296953, "field 'mInformationView'");
    view = finder.findRequiredView(source, 2131296647, "field 'mDateTimePicker'");
    target.mDateTimePicker = finder.castView(view, 2131296647, "field 'mDateTimePicker'");
  }

  @Override public void unbind(T target) {
    target.mInformationView = null;
    target.mDateTimePicker = null;
  }
}
