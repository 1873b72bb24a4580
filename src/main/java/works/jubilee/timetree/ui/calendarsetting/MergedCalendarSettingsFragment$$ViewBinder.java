/*
 * ButterKnife binder that finds the required RecyclerView for the fragment's mSettingCalendarList
 * field in the inflated view and clears that field on unbind.
 */
package works.jubilee.timetree.ui.calendarsetting;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class MergedCalendarSettingsFragment$$ViewBinder<T extends MergedCalendarSettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297442, "field 'mSettingCalendarList'");
    target.mSettingCalendarList = finder.castView(view, 2131297442, "field 'mSettingCalendarList'");
  }

  @Override public void unbind(T target) {
    target.mSettingCalendarList = null;
  }
}
