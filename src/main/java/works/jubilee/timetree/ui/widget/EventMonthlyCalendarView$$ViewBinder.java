/*
 * Wires an EventMonthlyCalendarView to its inflated layout. bind fills mDate, mAlldayContainer,
 * mLunarContainer and mMonthlyPager, and gives the first three debounced click handlers that call
 * goToToday, toggleAllday and toggleLunar on the target. unbind nulls the same four fields.
 */
package works.jubilee.timetree.ui.widget;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EventMonthlyCalendarView$$ViewBinder<T extends EventMonthlyCalendarView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The same view serves both as the mDate field and as the click target that jumps to
        // today.
        View view = (View) finder.a(source, 2131296600, "field 'mDate' and method 'dateClick'");
        target.mDate = (TextView) finder.castView(view, 2131296600, "field 'mDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToToday();
            }
        });
        // Stored as a plain View, without a castView step.
        view = (View) finder.a(source, 2131296381, "field 'mAlldayContainer' and method 'allDayContainerClick'");
        target.mAlldayContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleAllday();
            }
        });
        view = (View) finder.a(source, 2131296989, "field 'mLunarContainer' and method 'lunarContainerClick'");
        target.mLunarContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleLunar();
            }
        });
        target.mMonthlyPager = (ViewPager) finder.castView((View) finder.a(source, 2131296468, "field 'mMonthlyPager'"), 2131296468, "field 'mMonthlyPager'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on the views.
        target.mDate = null;
        target.mAlldayContainer = null;
        target.mLunarContainer = null;
        target.mMonthlyPager = null;
    }
}
