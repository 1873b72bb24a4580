/*
 * Injects the sort activity's dependencies through its Hilt component as soon as a context becomes
 * available, with a flag so the injection runs a single time.
 */
package works.jubilee.timetree.ui.calendarsort;

import android.content.Context;

import works.jubilee.timetree.ui.common.BaseActivity;

abstract class CalendarSortActivityBase extends BaseActivity {
  /**
   * Set before the injection call, so a later context callback or another call to injectOnce skips
   * the work.
   */
  private boolean injected = false;

  CalendarSortActivityBase() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnce();
      }
    });
  }

  @Override
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((CalendarSortActivityInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCalendarSortActivity((CalendarSortActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
