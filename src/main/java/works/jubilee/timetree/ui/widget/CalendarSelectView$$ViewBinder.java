/*
 * Copies the views of a CalendarSelectView into its package-private fields through ButterKnife's
 * ViewBinder contract, and clears them again. The constructor's ButterKnife.bind(this) call is
 * what reaches bind here, so the target's fields are set before the constructor uses them. Each
 * lookup pairs a resource id with a text naming the target field. unbind sets the same five fields
 * back to null.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

public class CalendarSelectView$$ViewBinder<T extends CalendarSelectView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each assignment only compiles because the target fields have package access and this class
   * shares their package.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.a(source, 2131296506, "field 'mCalendarTypeSelectContainer'");
    // The container field takes the first lookup result directly, while the other four fields
    // store the result of a second finder.a call made on that result.
    target.mCalendarTypeSelectContainer = view;
    view = finder.a(source, 2131296505, "field 'mCalendarTypeSelect'");
    target.mCalendarTypeSelect = finder.a(view, 2131296505, "field 'mCalendarTypeSelect'");
    view = finder.a(source, 2131296479, "field 'mCalendarListOven'");
    target.mCalendarListOven = finder.a(view, 2131296479, "field 'mCalendarListOven'");
    view = finder.a(source, 2131296478, "field 'mCalendarListLocal'");
    target.mCalendarListLocal = finder.a(view, 2131296478, "field 'mCalendarListLocal'");
    view = finder.a(source, 2131296656, "field 'mEmptyViewLocal'");
    target.mEmptyViewLocal = finder.a(view, 2131296656, "field 'mEmptyViewLocal'");
  }

  /**
   * After this runs, any CalendarSelectView method that reads these fields, onMeasure included,
   * would throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mCalendarTypeSelectContainer = null;
    target.mCalendarTypeSelect = null;
    target.mCalendarListOven = null;
    target.mCalendarListLocal = null;
    target.mEmptyViewLocal = null;
  }
}
