/*
 * Injects a HomeCalendarView2 once at construction by casting its holder's Hilt component to
 * HomeSylaRaViewInjector.
 */
package works.jubilee.timetree.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HomeSylaRaViewBase extends AbstractHomeView {
  private boolean injected;

  HomeSylaRaViewBase(final Context context, AttributeSet attributeSet,
      int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    inject();
  }

  @Override
  protected void inject() {
    // Checked only on the first call; the cast to HomeCalendarView2 throws ClassCastException if
    // this object is not one.
    if (!injected) {
      injected = true;
      ((HomeSylaRaViewInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<HomeSylaRaViewBase>unsafeCast(HomeSylaRaViewBase.this)).generatedComponent()).injectHomeSylaRaView((HomeCalendarView2) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public abstract void reload();
}
