/*
 * Finds a label row's name text view by id in the row view and assigns it to the holder, then
 * clears that field again on unbind.
 */
package works.jubilee.timetree.ui.eventedit;

import android.view.View;

import butterknife.ButterKnife;

public class AttendeesSelectDialog$LabelViewHolder$$ViewBinder<T extends AttendeesSelectDialog.LabelViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297135, "field 'name'");
    target.name = finder.castView(view, 2131297135, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.name = null;
  }
}
