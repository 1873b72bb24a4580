/*
 * Binds CreateEventActivity's action bar views: bind looks up each required view by id in the
 * source, assigns it to the activity's package-visible fields, and attaches debounced click
 * listeners on back and submit; unbind clears those fields.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;

public class CreateEventActivity$$ViewBinder<T extends CreateEventActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mActionRootContainer = (View) finder.findRequiredView(source, R.id.action_root_container, "field 'mActionRootContainer'");
        View view = (View) finder.findRequiredView(source, R.id.action_back, "field 'mActionBack' and method 'onActionBackClick'");
        target.mActionBack = (IconTextView) finder.castView(view, R.id.action_back, "field 'mActionBack'");
        // The debounced listener swallows a click that follows another too quickly, so a double
        // tap calls target.cancel() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.action_submit, "field 'mActionSave' and method 'onActionSubmitClick'");
        target.mActionSave = (IconTextView) finder.castView(view, R.id.action_submit, "field 'mActionSave'");
        // Submit taps go to target.submit(), debounced in the same way as the back button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views after unbinding.
        target.mActionRootContainer = null;
        target.mActionBack = null;
        target.mActionSave = null;
    }
}
