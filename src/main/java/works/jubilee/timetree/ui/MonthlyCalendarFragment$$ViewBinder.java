/*
 * Wires a MonthlyCalendarFragment to its layout: bind looks up the monthly_pager and drop_item
 * views and assigns them to the fragment's fields, and unbind sets both fields back to null.
 */
package works.jubilee.timetree.ui;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class MonthlyCalendarFragment$$ViewBinder<T extends MonthlyCalendarFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup carries the field's description, so a missing view or a view of the wrong type is
   * reported by field name.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mMonthlyPager = (ViewPager) finder.castView(
        (View) finder.findRequiredView(source, R.id.monthly_pager, "field 'mMonthlyPager'"),
        R.id.monthly_pager, "field 'mMonthlyPager'");
    target.mDropItem = (LinearLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.drop_item, "field 'mDropItem'"),
        R.id.drop_item, "field 'mDropItem'");
  }

  /**
   * After unbind the fragment must not touch either view until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mMonthlyPager = null;
    target.mDropItem = null;
  }
}
