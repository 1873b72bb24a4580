/*
 * Binds the share dialog's information label and tab switch from the inflated layout into the
 * target's fields, and unbind sets both back to null.
 */
package works.jubilee.timetree.ui.common;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class BaseShareDialog$$ViewBinder<T extends BaseShareDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mInformation = finder.castView((View) finder.findRequiredView(source, R.id.information, "field 'mInformation'"), R.id.information, "field 'mInformation'");
        target.mTabSwitch = finder.castView((View) finder.findRequiredView(source, R.id.tab_switch, "field 'mTabSwitch'"), R.id.tab_switch, "field 'mTabSwitch'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields stops the dialog from holding these views after unbind.
        target.mInformation = null;
        target.mTabSwitch = null;
    }
}
