/*
 * Binds ImportCalendarSelectDialog's info text and calendar list by id on bind and clears both
 * fields on unbind. Each lookup is required, so a missing view fails at bind time.
 */
package works.jubilee.timetree.ui.dialog;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ImportCalendarSelectDialog$$ViewBinder<T extends ImportCalendarSelectDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131296876, "field 'mInfo'");
    // castView checks the view's type before the assignment.
    target.mInfo = (TextView) finder.castView(view, 2131296876, "field 'mInfo'");
    view = (View) finder.findRequiredView(source, 2131296477, "field 'mCalendarList'");
    target.mCalendarList = (RecyclerView) finder.castView(view, 2131296477, "field 'mCalendarList'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the dialog must not use these fields.
    target.mInfo = null;
    target.mCalendarList = null;
  }
}
