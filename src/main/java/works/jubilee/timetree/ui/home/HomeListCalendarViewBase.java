/*
 * Injects an AgendaView once at construction by casting its holder's Hilt component to
 * HomeListCalendarViewComponent and calling injectHomeListCalendarView.
 */
package works.jubilee.timetree.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HomeListCalendarViewBase extends AbstractHomeView {
  /**
   * Left without an initializer so that a true value set during the superclass constructor
   * survives; later calls to inject() then do nothing.
   */
  private boolean injected;

  HomeListCalendarViewBase(final Context context, AttributeSet attributeSet,
      int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    inject();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((HomeListCalendarViewComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.<HomeListCalendarViewBase>unsafeCast(HomeListCalendarViewBase.this)).generatedComponent()).injectHomeListCalendarView((AgendaView) UnsafeCasts.<HomeListCalendarViewBase>unsafeCast(HomeListCalendarViewBase.this));
    }
  }

  @Override
  public abstract void reload();
}
