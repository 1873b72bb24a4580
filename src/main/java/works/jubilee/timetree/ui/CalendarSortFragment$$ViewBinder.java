package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.R;

/**
 * Binds the four fragment views by ID and routes icon clicks to createCalendar. unbind drops all
 * four references.
 */
public class CalendarSortFragment$$ViewBinder<T extends CalendarSortFragment> implements ButterKnife.ViewBinder<T> {
  /** View ID to which the field will be bound. */
  private static final int __ID_calendar_list_view = 2131296477;
  /** View ID to which the field will be bound. */
  private static final int __ID_no_calendar_container = 2131297063;
  /** View ID to which the field will be bound. */
  private static final int __ID_icon = R.id.icon;
  /** View ID to which the field will be bound. */
  private static final int __ID_text = R.id.text;

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;

    // Field 'mCalendarListView'
    view = finder.findRequiredView(source, __ID_calendar_list_view, "field 'mCalendarListView'");
    target.mCalendarListView =
        finder.castView(view, __ID_calendar_list_view, "field 'mCalendarListView'");

    // Field 'mNoCalendarContainer'
    view = finder.findRequiredView(source, __ID_no_calendar_container, "field 'mNoCalendarContainer'");
    target.mNoCalendarContainer = view;

    // Field 'mIcon' and method 'startCreateEventActivity'
    view = finder.findRequiredView(source, __ID_icon, "field 'mIcon' and method 'startCreateEventActivity'");
    target.mIcon = finder.castView(view, __ID_icon, "field 'mIcon'");
    // Debouncing drops a second click that arrives before the first is handled, so createCalendar,
    // which finishes the activity, runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.createCalendar();
      }
    });

    // Field 'mText'
    view = finder.findRequiredView(source, __ID_text, "field 'mText'");
    target.mText = finder.castView(view, __ID_text, "field 'mText'");
  }

  @Override public void unbind(T target) {
    target.mCalendarListView = null;
    target.mNoCalendarContainer = null;
    target.mIcon = null;
    target.mText = null;
  }
}
