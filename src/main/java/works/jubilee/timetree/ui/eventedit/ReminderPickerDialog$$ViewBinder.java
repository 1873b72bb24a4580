/*
 * Binds ReminderPickerDialog's mInformationText to the view with id information_text and
 * mReminderListView to reminder_list_view, and nulls both fields on unbind. A missing view makes
 * findRequiredView fail instead of leaving a field null.
 */
package works.jubilee.timetree.ui.eventedit;

import android.view.View;

import butterknife.ButterKnife;

public class ReminderPickerDialog$$ViewBinder<T extends ReminderPickerDialog>
  implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, works.jubilee.timetree.R.id.information_text, "field 'mInformationText'");
    target.mInformationText = finder.castView(view, works.jubilee.timetree.R.id.information_text, "field 'mInformationText'");
    view = finder.findRequiredView(source, works.jubilee.timetree.R.id.reminder_list_view, "field 'mReminderListView'");
    target.mReminderListView = finder.castView(view, works.jubilee.timetree.R.id.reminder_list_view, "field 'mReminderListView'");
  }

  @Override public void unbind(final T target) {
    target.mInformationText = null;
    target.mReminderListView = null;
  }
}
