/*
 * Fills the list header holder's title field by passing the result of finder.a for a fixed id
 * through finder.castView to the field's TextView type; unbind sets the field back to null.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

public class GlobalMenuAdapter$CalendarListHeaderHolder$$ViewBinder<T extends GlobalMenuAdapter.CalendarListHeaderHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        target.calendarListHeaderTitle = finder.castView((View) finder.a(source, 2131624742,
                "field 'calendarListHeaderTitle'"), 2131624742, "field 'calendarListHeaderTitle'");
    }

    @Override
    public void unbind(final T target) {
        target.calendarListHeaderTitle = null;
    }
}
