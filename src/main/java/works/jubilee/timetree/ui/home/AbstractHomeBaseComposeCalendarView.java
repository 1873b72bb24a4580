/*
 * Base view that, outside edit mode, takes the component from the holder this object must be. It
 * casts the component to HomeBaseComposeCalendarViewInjector and injects this object as a
 * HomeContentView.
 */
package works.jubilee.timetree.ui.home;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AbstractHomeBaseComposeCalendarView extends HomeView  {
  private boolean injected = false;

  AbstractHomeBaseComposeCalendarView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    if (!isInEditMode()) {
      injectDependencies();

    }
  }

  @Override
  protected void injectDependencies() {
    // A call that finds the flag already true returns without touching the component.
    if (!injected) {
      injected = true;
      Object unsafeCandidate1 = ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
      HomeBaseComposeCalendarViewInjector injectable = (HomeBaseComposeCalendarViewInjector) unsafeCandidate1;
      HomeContentView view = UnsafeCasts.unsafeCast(this);
      injectable.injectHomeBaseComposeCalendarView(view);
    }
  }

  @Override
  public abstract void reload();

  @Override
  public abstract void scrollTop();
}
