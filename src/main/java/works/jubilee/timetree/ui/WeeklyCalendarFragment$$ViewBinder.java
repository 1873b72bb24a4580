/*
 * Looks up a required view by id in source and casts it into the fragment's mWeeklyPager; unbind
 * nulls that field so the fragment stops holding the view.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;

public class WeeklyCalendarFragment$$ViewBinder<T extends WeeklyCalendarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297445, "field 'mWeeklyPager'");
    target.mWeeklyPager = finder.castView(view, 2131297445, "field 'mWeeklyPager'");
  }

  @Override public void unbind(T target) {
    target.mWeeklyPager = null;
  }
}
