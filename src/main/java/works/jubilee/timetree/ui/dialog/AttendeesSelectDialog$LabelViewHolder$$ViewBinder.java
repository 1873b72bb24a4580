/*
 * Sets a label row holder's name field to the TextView found under its id, and clears it on
 * unbind. The member row binder uses the same id for its name.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AttendeesSelectDialog$LabelViewHolder$$ViewBinder<T extends AttendeesSelectDialog.LabelViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.name = (TextView) finder.castView((View) finder.findRequiredView(source, 2131297055, "field 'name'"), 2131297055, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.name = null;
  }
}
