/*
 * Fills an account-header row's accountType text view when AccountTypeViewHolder binds to its item
 * view, and nulls it on unbind; the holder's container field is set by the holder itself, not
 * here.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

public class LocalCalendarSelectDialog$AccountTypeViewHolder$$ViewBinder<T extends LocalCalendarSelectDialog.AccountTypeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296280, "field 'accountType'");
    target.accountType = finder.castView(view, 2131296280, "field 'accountType'");
  }

  @Override public void unbind(final T target) {
    target.accountType = null;
  }
}
