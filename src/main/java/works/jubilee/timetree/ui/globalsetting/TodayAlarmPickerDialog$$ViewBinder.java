/*
 * Connects a TodayAlarmPickerDialog to its information text and alarm selector during bind, and
 * nulls both fields in unbind. bind must run before the dialog uses either field, since its
 * constructor and setBaseColor use them directly.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.SelectionView;

public class TodayAlarmPickerDialog$$ViewBinder<T extends TodayAlarmPickerDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.information_text, "field 'mInformationText'");
    target.mInformationText = finder.castView(view, R.id.information_text, "field 'mInformationText'");
    view = finder.findRequiredView(source, R.id.alarm_selector, "field 'mAlarmSelector'");
    target.mAlarmSelector = finder.castView(view, R.id.alarm_selector, "field 'mAlarmSelector'");
  }

  @Override public void unbind(T target) {
    target.mInformationText = null;
    target.mAlarmSelector = null;
  }
}
