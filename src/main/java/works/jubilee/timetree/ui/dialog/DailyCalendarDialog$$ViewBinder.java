/*
 * Looks up the two required views of a DailyCalendarDialog by resource id, storing the container
 * as a plain View and casting the pager to FlowViewPager, and sets both fields back to null in
 * unbind.
 */
package works.jubilee.timetree.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.ui.widget.FlowViewPager;

public class DailyCalendarDialog$$ViewBinder<T extends works.jubilee.timetree.ui.dialog.DailyCalendarDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297120, "field 'mContainer'");
    target.mContainer = view;
    view = finder.findRequiredView(source, 2131296597, "field 'mDailyPager'");
    // The same id is passed to castView so that a view of the wrong type can be reported against
    // this field.
    target.mDailyPager = finder.<FlowViewPager>castView(view, 2131296597, "field 'mDailyPager'");
  }

  @Override public void unbind(T target) {
    target.mContainer = null;
    target.mDailyPager = null;
  }
}
