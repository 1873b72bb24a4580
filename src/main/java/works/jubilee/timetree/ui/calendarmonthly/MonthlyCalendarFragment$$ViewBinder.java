/*
 * Fills a MonthlyCalendarFragment's mMonthlyPager and mDropItem from the inflated layout through
 * ButterKnife, and nulls them again on unbind. The bind call must run before the fragment touches
 * either view.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class MonthlyCalendarFragment$$ViewBinder<T extends MonthlyCalendarFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without either id fails at bind time rather than leaving
   * a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296502, "field 'mMonthlyPager'");
    target.mMonthlyPager = (ViewPager) finder.castView(view, 2131296502, "field 'mMonthlyPager'");
    view = finder.findRequiredView(source, 2131296698, "field 'mDropItem'");
    target.mDropItem = (LinearLayout) finder.castView(view, 2131296698, "field 'mDropItem'");
  }

  /**
   * Dropping the references lets the view tree be released while the fragment object lives on.
   */
  @Override public void unbind(T target) {
    target.mMonthlyPager = null;
    target.mDropItem = null;
  }
}
