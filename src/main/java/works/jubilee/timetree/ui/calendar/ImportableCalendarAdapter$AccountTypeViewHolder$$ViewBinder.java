/*
 * Looks up the header holder's accountType TextView by id for ButterKnife, and clears it again in
 * unbind.
 */
package works.jubilee.timetree.ui.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class ImportableCalendarAdapter$AccountTypeViewHolder$$ViewBinder<T extends ImportableCalendarAdapter.AccountTypeViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, when the layout lacks this view.
        view = finder.findRequiredView(source, R.id.account_type, "field 'accountType'");
        target.accountType = finder.castView(view, R.id.account_type, "field 'accountType'");
    }

    @Override
    public void unbind(T target) {
        target.accountType = null;
    }
}
