/*
 * Base view that, when constructed outside edit mode, injects a HomeBaseCalendarView through
 * HomeBaseCalendarViewInjector. It borrows the component from an ancestor that implements
 * GeneratedComponentManagerHolder.
 */
package works.jubilee.timetree.ui.home;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AbstractHomeBaseCalendarView extends BaseHomeView  {
  private boolean injected = false;

  AbstractHomeBaseCalendarView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    if (!isInEditMode()) {
      injectDependencies();

    }
  }

  @Override
  protected void injectDependencies() {
    if (!injected) {
      injected = true;
      // The holder cast fails unless some ancestor implements that interface.
      Object unsafeCandidate1 = ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
      HomeBaseCalendarViewInjector injectable = (HomeBaseCalendarViewInjector) unsafeCandidate1;
      HomeBaseCalendarView view = UnsafeCasts.unsafeCast(this);
      injectable.injectHomeBaseCalendarView(view);
    }
  }

  @Override
  public abstract void reload();

  @Override
  public abstract void scrollTop();
}
