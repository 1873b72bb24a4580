/*
 * Fills the name and check fields of ReminderHolder from the item view by id, and clears them
 * again on unbind.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class ReminderAdapter$ReminderHolder$$ViewBinder<T extends ReminderAdapter.ReminderHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is absent; castView
        // then casts the found view to the field's type.
        target.name = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.check = finder.castView((View) finder.findRequiredView(source, R.id.check, "field 'check'"), R.id.check, "field 'check'");
    }

    @Override
    public void unbind(T target) {
        target.name = null;
        target.check = null;
    }
}
