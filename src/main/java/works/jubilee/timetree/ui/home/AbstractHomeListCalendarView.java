/*
 * Base view that, once constructed outside edit mode, injects itself as an AgendaView through
 * HomeListCalendarViewComponent. Only reload is kept abstract.
 */
package works.jubilee.timetree.ui.home;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AbstractHomeListCalendarView extends HomeBaseCalendarView  {
  private boolean injected = false;

  AbstractHomeListCalendarView(Context context, AttributeSet attrs, int defStyle) {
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
      // This is a plain cast, so it fails if the ancestor's component lacks this interface.
      HomeListCalendarViewComponent injectable = (HomeListCalendarViewComponent) unsafeCandidate1;
      AgendaView view = UnsafeCasts.unsafeCast(this);
      injectable.injectHomeListCalendarView(view);
    }
  }

  @Override
  public abstract void reload();
}
