/*
 * Connects a CalendarSortFragment's view fields to views in a source view hierarchy and later
 * releases them. bind finds each view by resource id, fails if one is absent, casts it to the
 * field's type, and attaches a click handler to the icon. unbind nulls the same four fields.
 */
package works.jubilee.timetree.ui.calendarsort;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.R;

public class CalendarSortFragment$$ViewBinder<T extends works.jubilee.timetree.ui.calendarsort.CalendarSortFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296513, "field 'mCalendarListView'");
    target.mCalendarListView = finder.castView(view, 2131296513, "field 'mCalendarListView'");
    view = finder.findRequiredView(source, 2131297149, "field 'mNoCalendarContainer'");
    // No cast here, since mNoCalendarContainer is held as a plain View.
    target.mNoCalendarContainer = view;
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon' and method 'startCreateEventActivity'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    // The debouncing listener drops repeat clicks that arrive together, so a fast double tap calls
    // startCreateEventActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.startCreateEventActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.castView(view, R.id.text, "field 'mText'");
  }

  @Override public void unbind(T target) {
    target.mCalendarListView = null;
    target.mNoCalendarContainer = null;
    target.mIcon = null;
    target.mText = null;
  }
}
