/*
 * Base activity on the color-theme base that injects the AccountEmailSettingActivity subclass once
 * through its Hilt component. Injection is tied to the context-available callback at the start of
 * onCreate, so fields are set before the subclass's own onCreate code runs.
 */
package works.jubilee.timetree.ui.accountemailsetting;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_AccountEmailSettingActivity extends BaseColorThemeActivity {
  private boolean injected = false;

  /**
   * Registering here guarantees the callback is in place before the context is attached.
   */
  Hilt_AccountEmailSettingActivity() {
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
      // Set before the injector call, so any later callback on this instance returns at once.
      injected = true;
      ((AccountEmailSettingActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectAccountEmailSettingActivity((AccountEmailSettingActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
