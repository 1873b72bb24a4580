/*
 * Binds ReminderHolder's name and check fields to the row's views with ids name and check, and
 * sets both back to null on unbind. findRequiredView fails on a missing view, and castView
 * converts the view to the field's type.
 */
package works.jubilee.timetree.ui.eventedit;

import android.view.View;

import butterknife.ButterKnife;

public class ReminderAdapter$ReminderHolder$$ViewBinder<T extends ReminderAdapter.ReminderHolder>
  implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, works.jubilee.timetree.R.id.name, "field 'name'");
    target.name = finder.castView(view, works.jubilee.timetree.R.id.name, "field 'name'");
    view = finder.findRequiredView(source, works.jubilee.timetree.R.id.check, "field 'check'");
    target.check = finder.castView(view, works.jubilee.timetree.R.id.check, "field 'check'");
  }

  @Override public void unbind(final T target) {
    target.name = null;
    target.check = null;
  }
}
