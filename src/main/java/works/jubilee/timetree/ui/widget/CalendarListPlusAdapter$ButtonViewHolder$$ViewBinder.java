/*
 * Binds the container view of a ButtonViewHolder by its id through the ButterKnife finder, casting
 * it to the field's type, and sets the field back to null on unbind.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class CalendarListPlusAdapter$ButtonViewHolder$$ViewBinder<T extends CalendarListPlusAdapter.ButtonViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.a(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
    }

    @Override public void unbind(T target) {
        target.container = null;
    }
}
