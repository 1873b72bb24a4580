/*
 * Binds the calendar row holder's four views for ButterKnife. The checkbox and the name are found
 * and cast to their field types, while the dot and its container stay plain Views. unbind nulls
 * all four, so the holder drops its view references.
 */
package works.jubilee.timetree.ui.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.ColorCheckBox;

public class ImportableCalendarAdapter$CalendarViewHolder$$ViewBinder<T extends ImportableCalendarAdapter.CalendarViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.check_multi, "field 'checkMulti'");
        target.checkMulti = finder.castView(view, R.id.check_multi, "field 'checkMulti'");
        view = finder.findRequiredView(source, R.id.calendar_name, "field 'calendarName'");
        target.calendarName = finder.castView(view, R.id.calendar_name, "field 'calendarName'");
        // dotContainer is the tap target that opens the label picker and dot carries the label
        // color; both fields are typed View, so neither needs a cast.
        view = finder.findRequiredView(source, R.id.dot_container, "field 'dotContainer'");
        target.dotContainer = view;
        view = finder.findRequiredView(source, R.id.dot, "field 'dot'");
        target.dot = view;
    }

    @Override
    public void unbind(T target) {
        target.checkMulti = null;
        target.calendarName = null;
        target.dotContainer = null;
        target.dot = null;
    }
}
