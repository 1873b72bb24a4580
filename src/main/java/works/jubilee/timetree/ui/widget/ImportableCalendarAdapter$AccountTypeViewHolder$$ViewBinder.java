/*
 * Binds the account-type header holder's accountType TextView from the item view by resource id,
 * and sets that field back to null on unbind so the holder no longer references the view.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class ImportableCalendarAdapter$AccountTypeViewHolder$$ViewBinder<T extends ImportableCalendarAdapter.AccountTypeViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.a(source, R.id.account_type, "field 'accountType'");
        target.accountType = finder.castView(view, R.id.account_type, "field 'accountType'");
    }

    @Override public void unbind(T target) {
        target.accountType = null;
    }
}
