/*
 * Binds the RecyclerView field of MergedCalendarSettingsFragment from the inflated view in bind
 * and clears it in unbind, so the field is non-null only between those calls.
 */
package works.jubilee.timetree.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class MergedCalendarSettingsFragment$$ViewBinder<T extends MergedCalendarSettingsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws, naming the field, if the view id is absent, and castView checks
        // that the view is a RecyclerView.
        target.mSettingCalendarList = ((RecyclerView) finder.castView((View) finder.findRequiredView(source, 2131297264, "field 'mSettingCalendarList'"), 2131297264, "field 'mSettingCalendarList'"));
    }

    @Override
    public void unbind(T target) {
        target.mSettingCalendarList = null;
    }
}
