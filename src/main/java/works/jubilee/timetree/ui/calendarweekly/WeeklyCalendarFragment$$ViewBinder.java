/*
 * Looks up the weekly fragment's pager by a required view id, failing if the view is absent, and
 * assigns it to mWeeklyPager.
 */
package works.jubilee.timetree.ui.calendarweekly;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

public class WeeklyCalendarFragment$$ViewBinder<T extends works.jubilee.timetree.ui.calendarweekly.WeeklyCalendarFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131297635, "field 'mWeeklyPager'");
        target.mWeeklyPager = (ViewPager) finder.castView(view, 2131297635, "field 'mWeeklyPager'");
    }

    @Override
    public void unbind(T target) {
        // Drops the reference so the pager does not outlive its view.
        target.mWeeklyPager = null;
    }
}
