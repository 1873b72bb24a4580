/*
 * Looks up six required child views of a day page layout and stores them in the matching
 * ViewHolder fields, then nulls them all again on unbind. Binding fails on the first id the layout
 * lacks, and each typed field is cast to its declared view type.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class DailyCalendarAdapter$ViewHolder$$ViewBinder<T extends DailyCalendarAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subTitle'");
    target.subTitle = finder.castView(view, R.id.subtitle, "field 'subTitle'");
    view = finder.findRequiredView(source, R.id.add_event, "field 'addEvent'");
    target.addEvent = finder.castView(view, R.id.add_event, "field 'addEvent'");
    view = finder.findRequiredView(source, R.id.event_list, "field 'eventList'");
    target.eventList = finder.castView(view, R.id.event_list, "field 'eventList'");
    view = finder.findRequiredView(source, R.id.no_events, "field 'noEvents'");
    // The no-events container is kept as a plain View with no cast, since the adapter only changes
    // its visibility.
    target.noEvents = view;
    view = finder.findRequiredView(source, R.id.no_events_indicator, "field 'noEventsIcon'");
    target.noEventsIcon = finder.castView(view, R.id.no_events_indicator, "field 'noEventsIcon'");
  }

  /**
   * Clearing each reference leaves the holder without links to the page's child views once they
   * are no longer needed.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.subTitle = null;
    target.addEvent = null;
    target.eventList = null;
    target.noEvents = null;
    target.noEventsIcon = null;
  }
}
