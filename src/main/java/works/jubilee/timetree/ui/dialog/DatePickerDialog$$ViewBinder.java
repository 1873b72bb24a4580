/*
 * Looks up the required info text view and date-time picker of a DatePickerDialog by resource id,
 * casting them to TextView and DateTimePicker. unbind sets both fields back to null. A missing
 * view or a view of the wrong type fails under the field name given as the last argument.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.ui.widget.DateTimePicker;

public class DatePickerDialog$$ViewBinder<T extends works.jubilee.timetree.ui.dialog.DatePickerDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296876, "field 'mInformationView'");
    target.mInformationView = finder.<TextView>castView(view, 2131296876, "field 'mInformationView'");
    view = finder.findRequiredView(source, 2131296601, "field 'mDateTimePicker'");
    target.mDateTimePicker = finder.<DateTimePicker>castView(view, 2131296601, "field 'mDateTimePicker'");
  }

  @Override public void unbind(T target) {
    target.mInformationView = null;
    target.mDateTimePicker = null;
  }
}
