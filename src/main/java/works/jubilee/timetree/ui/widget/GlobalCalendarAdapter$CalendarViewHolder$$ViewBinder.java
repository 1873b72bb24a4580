/*
 * Connects the six views of a calendar list row to a CalendarViewHolder: bind finds each by
 * resource id within the source and casts it to the field's type, and unbind clears every field so
 * the holder keeps no views.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class GlobalCalendarAdapter$CalendarViewHolder$$ViewBinder<T extends GlobalCalendarAdapter.CalendarViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, 2131690224, "field 'image'");
        target.image = (CalendarImageView) finder.castView(view, 2131690224, "field 'image'");
        view = (View) finder.findRequiredView(source, 2131690225, "field 'name'");
        target.name = (TextView) finder.castView(view, 2131690225, "field 'name'");
        view = (View) finder.findRequiredView(source, 2131690226, "field 'usersContainer'");
        // No cast is needed here because usersContainer is declared as a plain View.
        target.usersContainer = view;
        view = (View) finder.findRequiredView(source, 2131690227, "field 'users'");
        target.users = (TextView) finder.castView(view, 2131690227, "field 'users'");
        // Both check widgets are bound for every row, since the adapter chooses which of them to
        // show by its check type after binding.
        view = (View) finder.findRequiredView(source, 2131690228, "field 'checkBox'");
        target.checkBox = (CheckIconTextView) finder.castView(view, 2131690228, "field 'checkBox'");
        view = (View) finder.findRequiredView(source, 2131690229, "field 'checkBoxMulti'");
        target.checkBoxMulti = (ColorCheckBox) finder.castView(view, 2131690229, "field 'checkBoxMulti'");
    }

    @Override
    public void unbind(final T target) {
        target.image = null;
        target.name = null;
        target.usersContainer = null;
        target.users = null;
        target.checkBox = null;
        target.checkBoxMulti = null;
    }
}
