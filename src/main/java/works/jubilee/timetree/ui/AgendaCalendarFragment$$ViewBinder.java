/*
 * Binds three views from the agenda fragment's layout into the fragment's package-visible fields,
 * and sends taps on the empty-state icon to the fragment's event-creation method. unbind sets
 * those fields back to null so the fragment keeps no views after teardown.
 */
package works.jubilee.timetree.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.ui.common.IconTextView;

public class AgendaCalendarFragment$$ViewBinder<T extends AgendaCalendarFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the view is absent, and
    // castView checks that the view has the field's type.
    view = (View) finder.findRequiredView(source, 2131296366, "field 'mAgendaListView'");
    target.mAgendaListView = (RecyclerView) finder.castView(view, 2131296366, "field 'mAgendaListView'");
    view = (View) finder.findRequiredView(source, 2131297066, "field 'mNoEvents'");
    target.mNoEvents = view;
    view = (View) finder.findRequiredView(source, 2131297067, "field 'mNoEventsIcon' and method 'startCreateEventActivity'");
    target.mNoEventsIcon = (IconTextView) finder.castView(view, 2131297067, "field 'mNoEventsIcon'");
    // The debouncing listener ignores a click that comes right after another, so a double tap does
    // not start the create screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startCreateEventActivity();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mAgendaListView = null;
    target.mNoEvents = null;
    target.mNoEventsIcon = null;
  }
}
