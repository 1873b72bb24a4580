/*
 * Fills the four view fields of a calendar row holder from its item view by resource id in bind,
 * and sets all four to null in unbind so the holder releases its view references.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class ImportableCalendarAdapter$CalendarViewHolder$$ViewBinder<T extends ImportableCalendarAdapter.CalendarViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.a(source, R.id.check_multi, "field 'checkMulti'");
        target.checkMulti = finder.castView(view, R.id.check_multi, "field 'checkMulti'");
        view = finder.a(source, R.id.calendar_name, "field 'calendarName'");
        target.calendarName = finder.castView(view, R.id.calendar_name, "field 'calendarName'");
        // dotContainer and dot are plain View fields, so unlike checkMulti and calendarName they
        // are stored without a castView step.
        view = finder.a(source, R.id.dot_container, "field 'dotContainer'");
        target.dotContainer = view;
        view = finder.a(source, R.id.dot, "field 'dot'");
        target.dot = view;
    }

    @Override public void unbind(T target) {
        target.checkMulti = null;
        target.calendarName = null;
        target.dotContainer = null;
        target.dot = null;
    }
}
