/*
 * Binds the alarm dialog's two views. bind finds each required view by id in source, casts it and
 * stores it in the target's field, and fails with a message naming the field when a view is
 * missing. unbind sets both fields back to null so the target stops holding the views.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

public class TodayAlarmPickerDialog$$ViewBinder<T extends works.jubilee.timetree.ui.dialog.TodayAlarmPickerDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296876, "field 'mInformationText'");
    target.mInformationText = finder.castView(view, 2131296876, "field 'mInformationText'");
    view = finder.findRequiredView(source, 2131296368, "field 'mAlarmSelector'");
    target.mAlarmSelector = finder.castView(view, 2131296368, "field 'mAlarmSelector'");
  }

  @Override
  public void unbind(T target) {
    target.mInformationText = null;
    target.mAlarmSelector = null;
  }
}
