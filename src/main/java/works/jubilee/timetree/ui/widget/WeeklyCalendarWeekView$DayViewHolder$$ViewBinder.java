/*
 * Looks up the date, weekday, event and scroll views of one day row by ID inside the inflated row
 * and stores them, cast to their field types, in a DayViewHolder. ButterKnife's findRequiredView
 * fails with an exception if any of the four is absent, so the row layout must contain all of
 * them. unbind clears the same four fields.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zendesk.sdk.R;

public class WeeklyCalendarWeekView$DayViewHolder$$ViewBinder<T extends WeeklyCalendarWeekView.DayViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, 2131296600, "field 'dateView'"), 2131296600, "field 'dateView'");
    target.dateView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131297443, "field 'weekDayView'"), 2131297443, "field 'weekDayView'");
    target.weekDayView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131296679, "field 'eventView'"), 2131296679, "field 'eventView'");
    target.eventView = (WeeklyCalendarEventView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.scroll, "field 'scrollView'"), R.id.scroll, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
  }

  @Override
  public void unbind(T target) {
    target.dateView = null;
    target.weekDayView = null;
    target.eventView = null;
    target.scrollView = null;
  }
}
