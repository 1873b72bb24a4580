/*
 * Base activity on the color-theme base that has Hilt inject the AccountForgotPasswordActivity
 * subclass exactly once per instance. The context-available callback, fired at the start of
 * onCreate, triggers injection, so the subclass can use its fields right after super.onCreate.
 */
package works.jubilee.timetree.ui.accountforgotpassword;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_AccountForgotPasswordActivity extends BaseColorThemeActivity {
  private boolean injected = false;

  /**
   * Adding the listener in the constructor ensures it exists before the context is attached.
   */
  Hilt_AccountForgotPasswordActivity() {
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
      // Flag set first; a second callback on the same instance skips the component.
      injected = true;
      ((AccountForgotPasswordActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectAccountForgotPasswordActivity((AccountForgotPasswordActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
