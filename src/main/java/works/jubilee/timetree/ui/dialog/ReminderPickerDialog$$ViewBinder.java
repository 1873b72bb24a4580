/*
 * Assigns ReminderPickerDialog's two view fields from views found by id in source, and sets both
 * back to null in unbind.
 */
package works.jubilee.timetree.ui.dialog;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ReminderPickerDialog$$ViewBinder<T extends ReminderPickerDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description is passed to findRequiredView and castView so that a missing view or a
    // view of the wrong type is reported against mInformationText; mReminderListView follows the
    // same pattern.
    view = (View) finder.findRequiredView(source, 2131296876, "field 'mInformationText'");
    target.mInformationText = (TextView) finder.castView(view, 2131296876, "field 'mInformationText'");
    view = (View) finder.findRequiredView(source, 2131297172, "field 'mReminderListView'");
    target.mReminderListView = (RecyclerView) finder.castView(view, 2131297172, "field 'mReminderListView'");
  }

  @Override public void unbind(T target) {
    target.mInformationText = null;
    target.mReminderListView = null;
  }
}
