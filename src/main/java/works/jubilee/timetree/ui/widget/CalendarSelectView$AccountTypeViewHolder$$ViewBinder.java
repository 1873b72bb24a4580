/*
 * Binds and clears the single accountType label of CalendarSelectView.AccountTypeViewHolder, which
 * that holder's constructor reaches by calling ButterKnife.bind(this, view) on its row view.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

public class CalendarSelectView$AccountTypeViewHolder$$ViewBinder<T extends CalendarSelectView.AccountTypeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.a(source, 2131296280, "field 'accountType'");
    target.accountType = finder.a(view, 2131296280, "field 'accountType'");
  }

  @Override public void unbind(T target) {
    target.accountType = null;
  }
}
