/*
 * Abstract calendar view that requests injection once from its constructor, except in the layout
 * editor. It casts itself to a component holder and asks that component, typed as
 * HomeWeeklyCalendarViewComponent, to inject it as a CalendarHomeView. The runtime object must be
 * both types, or the casts throw.
 */
package works.jubilee.timetree.ui.home;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HomeWeeklyCalendarViewBase extends HomeBaseCalendarView {
  private boolean injected = false;

  HomeWeeklyCalendarViewBase(Context context, AttributeSet attrs,
      int defaultStyle) {
    super(context, attrs, defaultStyle);
    if (!isInEditMode()) {
      injectDependencies();
    }
  }

  @Override
  protected void injectDependencies() {
    // The flag makes every later call a no-op, so fields are written at most once per view.
    if (!injected) {
      injected = true;
      ((HomeWeeklyCalendarViewComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHomeWeeklyCalendarView((CalendarHomeView) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public abstract void reload();

}
