/*
 * Base for AccountPasswordSettingActivity that asks the activity's component to inject it once.
 * The constructor registers a listener that calls injectMembers when the activity's context
 * becomes available. injectMembers overrides the BaseEventActivity hook and sets a flag so later
 * calls do nothing. It then casts this to GeneratedComponentManagerHolder to reach the component.
 */
package works.jubilee.timetree.ui.accountpasswordsetting;

import android.content.Context;

import works.jubilee.timetree.ui.common.BaseEventActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class HiltAccountPasswordSettingActivity extends BaseEventActivity {
  HiltAccountPasswordSettingActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  private boolean injected = false;

  @Override
  protected void injectMembers() {
    if (!injected) {
      // Set before injecting, so a repeat or re-entrant call is a no-op; the cast below throws
      // ClassCastException unless the runtime activity implements GeneratedComponentManagerHolder.
      injected = true;
      ((AccountPasswordSettingActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectAccountPasswordSettingActivity((AccountPasswordSettingActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
