/*
 * Base view that, when built outside edit mode, injects itself as a HomeMonthlyCalendarView
 * through HomeMonthlyCalendarViewComponent. It reads the component from an ancestor that holds it,
 * and only reload stays abstract.
 */
package works.jubilee.timetree.ui.home;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AbstractHomeMonthlyCalendarView extends HomeContentView  {
  private boolean injected = false;

  AbstractHomeMonthlyCalendarView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    if (!isInEditMode()) {
      injectDependencies();

    }
  }

  @Override
  protected void injectDependencies() {
    if (!injected) {
      injected = true;
      Object unsafeCandidate1 = ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
      // This is a plain cast, so it throws ClassCastException if the component lacks this
      // interface.
      HomeMonthlyCalendarViewComponent injectable = (HomeMonthlyCalendarViewComponent) unsafeCandidate1;
      HomeMonthlyCalendarView view = UnsafeCasts.unsafeCast(this);
      injectable.injectHomeMonthlyCalendarView(view);
    }
  }

  @Override
  public abstract void reload();
}
