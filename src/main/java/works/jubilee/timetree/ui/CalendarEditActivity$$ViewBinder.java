/*
 * Binds CalendarEditActivity's tab layout, pager, action root container, title, back and complete
 * views by id, casting each to its field type, and wires click handlers. findRequiredView fails
 * with the given field description when an id is missing, so the layout must contain all six
 * views. Back calls finishActivity and complete calls save, each through a
 * DebouncingOnClickListener so a rapid double tap runs the action only once.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

public class CalendarEditActivity$$ViewBinder<T extends works.jubilee.timetree.ui.CalendarEditActivity> implements ButterKnife.ViewBinder<T> {
@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'"), R.id.tabs, "field 'mTabLayout'");
    target.mTabLayout = (com.google.android.material.tabs.TabLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'mViewPager'"), R.id.pager, "field 'mViewPager'");
    target.mViewPager = (androidx.viewpager.widget.ViewPager) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.root_container, "field 'mActionRootContainer'"), R.id.root_container, "field 'mActionRootContainer'");
    target.mActionRootContainer = (android.widget.RelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.action_title, "field 'mActionTitle'"), R.id.action_title, "field 'mActionTitle'");
    target.mActionTitle = (android.widget.TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.action_back, "field 'mActionBack' and method 'finishActivity'"), R.id.action_back, "field 'mActionBack'");
    target.mActionBack = (works.jubilee.timetree.ui.common.IconTextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.finishActivity();
        }
      });
    view = finder.castView((View) finder.findRequiredView(source, R.id.action_complete, "field 'mActionComplete' and method 'save'"), R.id.action_complete, "field 'mActionComplete'");
    target.mActionComplete = (works.jubilee.timetree.ui.common.IconTextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.save();
        }
      });
  }

  /**
   * Clears every field that bind set, so the views are not held after unbinding and any access
   * before rebinding sees null.
   */
  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mActionRootContainer = null;
    target.mActionTitle = null;
    target.mActionBack = null;
    target.mActionComplete = null;
  }
}
