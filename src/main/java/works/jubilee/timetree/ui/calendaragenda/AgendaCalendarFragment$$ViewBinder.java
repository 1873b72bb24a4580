/*
 * Copies three views from the inflated agenda layout onto the fragment's fields, failing if any id
 * is missing or has the wrong type, and routes taps on the no-events icon to the fragment's
 * create-event method.
 */
package works.jubilee.timetree.ui.calendaragenda;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;

public class AgendaCalendarFragment$$ViewBinder<T extends works.jubilee.timetree.ui.calendaragenda.AgendaCalendarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.agenda_list, "field 'mAgendaListView'");
    target.mAgendaListView = (RecyclerView) finder.castView(view, R.id.agenda_list, "field 'mAgendaListView'");
    view = (View) finder.findRequiredView(source, R.id.no_events, "field 'mNoEvents'");
    target.mNoEvents = view;
    view = (View) finder.findRequiredView(source, R.id.no_events_icon, "field 'mNoEventsIcon' and method 'startCreateEventActivity'");
    target.mNoEventsIcon = (IconTextView) finder.castView(view, R.id.no_events_icon, "field 'mNoEventsIcon'");
    // The debouncing listener drops a second tap that arrives before the first click has been
    // handled, so one tap opens one create screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.startCreateEventActivity();
      }
    });
  }

  /**
   * Clears the same three fields that bind set, so the fragment keeps no views after teardown.
   */
  @Override public void unbind(T target) {
    target.mAgendaListView = null;
    target.mNoEvents = null;
    target.mNoEventsIcon = null;
  }
}
