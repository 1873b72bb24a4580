/*
 * Base activity over BaseCalendarActivity that has Hilt inject the CalendarDetailActivity subclass
 * once. It adds its own context listener and private flag, separate from the calendar base's, so
 * the detail injector and the calendar injector each run once when the context becomes available.
 */
package works.jubilee.timetree.ui.calendar;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CalendarDetailActivity extends BaseCalendarActivity {
  private boolean injected = false;

  /**
   * Only the no-argument parent constructor is used, so no layout id is passed down.
   */
  Hilt_CalendarDetailActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // This flag guards only the detail injector; the calendar base keeps its own.
      injected = true;
      ((CalendarDetailActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectCalendarDetailActivity((CalendarDetailActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
