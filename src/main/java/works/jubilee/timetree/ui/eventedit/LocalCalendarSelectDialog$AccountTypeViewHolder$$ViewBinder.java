/*
 * Fills AccountTypeViewHolder.accountType from the holder's row view when ButterKnife.bind(this,
 * itemView) runs, and nulls it on unbind; the holder's container field is not touched here, since
 * the holder assigns it itself.
 */
package works.jubilee.timetree.ui.eventedit;

import android.view.View;

import butterknife.ButterKnife;

public class LocalCalendarSelectDialog$AccountTypeViewHolder$$ViewBinder<T extends LocalCalendarSelectDialog.AccountTypeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296280, "field 'accountType'");
    target.accountType = finder.castView(view, 2131296280, "field 'accountType'");
  }

  @Override public void unbind(T target) {
    target.accountType = null;
  }
}
