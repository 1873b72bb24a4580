/*
 * Binds the tab layout and view pager of a ListCalendarFragment: bind finds each required view by
 * id in the source and casts it into the target's field, and unbind sets both fields back to null.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class ListCalendarFragment$$ViewBinder<T extends ListCalendarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_calendar_list_tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.fragment_calendar_list_tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.fragment_calendar_list_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.fragment_calendar_list_view_pager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
