/*
 * Injects a HomeMonthlyCalendarView once at construction through the holder's
 * HomeMonthlyCalendarViewComponent; a flag makes repeated inject() calls do nothing.
 */
package works.jubilee.timetree.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HomeMonthlyCalendarViewBase extends BaseHomeView {
  private boolean injected;

  HomeMonthlyCalendarViewBase(final Context context, AttributeSet attributeSet,
      int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    inject();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((HomeMonthlyCalendarViewComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.<HomeMonthlyCalendarViewBase>unsafeCast(HomeMonthlyCalendarViewBase.this)).generatedComponent()).injectHomeMonthlyCalendarView((HomeMonthlyCalendarView) UnsafeCasts.<HomeMonthlyCalendarViewBase>unsafeCast(HomeMonthlyCalendarViewBase.this));
    }
  }

  @Override
  public abstract void reload();
}
