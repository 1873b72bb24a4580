/*
 * Adds one click binding to the base editor's bindings for EditCalendarFragment: a tap on one view
 * calls editLabels through a debouncing listener.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EditCalendarFragment$$ViewBinder<T extends EditCalendarFragment> extends BaseCalendarEditorFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // ButterKnife's findRequiredView fails instead of returning null when the id is absent, so
        // the layout must contain this view.
        view = (View) finder.findRequiredView(source, 2131296942, "method 'editLabels'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.editLabels();
            }
        });
    }

    /**
     * There is nothing extra to clear because this binder stores no fields on the target, only a
     * listener.
     */
    @Override public void unbind(T target) {
        super.unbind(target);

    }
}
