/*
 * Base activity that has Hilt inject the BaseCalendarActivity subclass once, when its context
 * becomes available at the start of onCreate. It offers a plain constructor and one that passes a
 * content layout id through, and it injects through injectMembers rather than inject.
 */
package works.jubilee.timetree.ui.calendar;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseActivity;

public abstract class Hilt_BaseCalendarActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_BaseCalendarActivity() {
    registerContextListener();
  }

  /**
   * Forwards the layout id to BaseActivity and still registers the listener, so injection behaves
   * the same with either constructor.
   */
  Hilt_BaseCalendarActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // Calls injectMembers, the hook this base overrides.
        injectMembers();
      }
    });
  }

  @Override
  protected void injectMembers() {
    if (!injected) {
      // Set before injecting, so the calendar injector runs once per instance.
      injected = true;
      ((BaseCalendarActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectBaseCalendarActivity((BaseCalendarActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
