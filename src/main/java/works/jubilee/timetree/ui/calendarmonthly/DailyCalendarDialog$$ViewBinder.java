/*
 * Binds the dialog's container view and its daily_pager, cast to FlowViewPager, into the dialog's
 * fields, failing with the quoted field name if either view is missing; unbind sets both back to
 * null.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class DailyCalendarDialog$$ViewBinder<T extends DailyCalendarDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = view;
    view = finder.findRequiredView(source, R.id.daily_pager, "field 'mDailyPager'");
    target.mDailyPager = (FlowViewPager) finder.castView(view, R.id.daily_pager, "field 'mDailyPager'");
  }

  @Override public void unbind(T target) {
    target.mContainer = null;
    target.mDailyPager = null;
  }
}
