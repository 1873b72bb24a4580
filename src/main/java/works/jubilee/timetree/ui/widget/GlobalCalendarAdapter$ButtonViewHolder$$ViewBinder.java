/*
 * Connects a create-button row's icon and label views to a ButtonViewHolder: bind looks each view
 * up by resource id within the source and casts it to the field's type, and unbind sets both
 * fields back to null.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class GlobalCalendarAdapter$ButtonViewHolder$$ViewBinder<T extends GlobalCalendarAdapter.ButtonViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup treats a missing view as an error rather than leaving a null field;
        // the quoted text names the field in that error.
        view = (View) finder.findRequiredView(source, 2131690222, "field 'icon'");
        target.icon = (IconTextView) finder.castView(view, 2131690222, "field 'icon'");
        view = (View) finder.findRequiredView(source, 2131690223, "field 'text'");
        target.text = (TextView) finder.castView(view, 2131690223, "field 'text'");
    }

    @Override
    public void unbind(final T target) {
        target.icon = null;
        target.text = null;
    }
}
