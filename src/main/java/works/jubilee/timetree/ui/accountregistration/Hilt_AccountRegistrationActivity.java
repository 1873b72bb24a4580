/*
 * Base activity on the color-theme base that injects the AccountRegistrationActivity subclass
 * through its Hilt component once per instance. Injection is triggered by the context-available
 * callback at the start of onCreate, ahead of the subclass's own onCreate code.
 */
package works.jubilee.timetree.ui.accountregistration;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_AccountRegistrationActivity extends BaseColorThemeActivity {
  private boolean injected = false;

  /**
   * The listener must be registered here, before the activity receives its context.
   */
  Hilt_AccountRegistrationActivity() {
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
      // Flag flips first, so only the first callback reaches the component.
      injected = true;
      ((AccountRegistrationActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectAccountRegistrationActivity((AccountRegistrationActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
