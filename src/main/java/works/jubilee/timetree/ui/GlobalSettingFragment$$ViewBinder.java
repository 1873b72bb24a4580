/*
 * Binds GlobalSettingFragment's tab layout and pager fields by id from the given source, requiring
 * both views to be present and castable to their field types. unbind clears the two fields again
 * so the fragment keeps no view references afterwards.
 */
package works.jubilee.timetree.ui;

import works.jubilee.timetree.ui.publiccalendarsharecard.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class GlobalSettingFragment$$ViewBinder<T extends GlobalSettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
    target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'mViewPager'"), R.id.pager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
