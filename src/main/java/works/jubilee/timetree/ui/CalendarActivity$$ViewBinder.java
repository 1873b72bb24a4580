/*
 * Fills the seven view fields of a CalendarActivity target through the finder, one resource id per
 * field, and clears the same seven fields again in unbind.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class CalendarActivity$$ViewBinder<T extends CalendarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Four fields pass the first finder result back to the finder with the same id, while the three
   * plain View fields take the first result with a cast; each call carries a string naming the
   * field it fills.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.a(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.a(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.a(source, R.id.tab_view, "field 'mTabView'");
    target.mTabView = finder.a(view, R.id.tab_view, "field 'mTabView'");
    view = finder.a(source, R.id.tooltip_container, "field 'mTooltipContainer'");
    target.mTooltipContainer = (View) view;
    view = finder.a(source, R.id.tooltip, "field 'mTooltip'");
    target.mTooltip = finder.a(view, R.id.tooltip, "field 'mTooltip'");
    view = finder.a(source, R.id.tooltip_tail, "field 'mTooltipTail'");
    target.mTooltipTail = finder.a(view, R.id.tooltip_tail, "field 'mTooltipTail'");
    view = finder.a(source, R.id.action_title_container, "field 'mActionTitleContainer'");
    target.mActionTitleContainer = (View) view;
    view = finder.a(source, R.id.action_search, "field 'mActionSearch'");
    target.mActionSearch = (View) view;
  }

  /**
   * Each field assigned in bind is set back to null here, so a field added to bind needs a
   * matching line in this method.
   */
  @Override public void unbind(T target) {
    target.mDrawerLayout = null;
    target.mTabView = null;
    target.mTooltipContainer = null;
    target.mTooltip = null;
    target.mTooltipTail = null;
    target.mActionTitleContainer = null;
    target.mActionSearch = null;
  }
}
