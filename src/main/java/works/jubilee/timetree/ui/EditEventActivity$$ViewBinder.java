/*
 * Binds EditEventActivity's action bar views. It looks up the root container and the back and save
 * buttons, stores them in the activity's fields, and attaches debouncing click listeners that call
 * finishActivity and onActionSubmitClick. unbind clears the three fields.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.ui.common.IconTextView;

public class EditEventActivity$$ViewBinder<T extends EditEventActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = (View) finder.findRequiredView(source, 2131296325, "field \'mActionRootContainer\'");
        target.mActionRootContainer = view;
        // The same view is stored as an IconTextView via castView and also given the click
        // listener; castView fails if the view is not of that type.
        view = (View) finder.findRequiredView(source, 2131296283, "field \'mActionBack\' and method \'finishActivity\'");
        target.mActionBack = (IconTextView) finder.castView(view, 2131296283, "field \'mActionBack\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.finishActivity();
            }
        });
        // The save button follows the same pattern, so a quick double tap reaches
        // onActionSubmitClick only once through the debouncing listener.
        view = (View) finder.findRequiredView(source, 2131296326, "field \'mActionSave\' and method \'onActionSubmitClick\'");
        target.mActionSave = (IconTextView) finder.castView(view, 2131296326, "field \'mActionSave\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onActionSubmitClick();
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.mActionRootContainer = null;
        target.mActionBack = null;
        target.mActionSave = null;
    }
}
