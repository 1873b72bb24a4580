/*
 * Base activity that has Hilt fill the AccountProfileEditActivity subclass's dependencies once,
 * driven by the context-available callback at the start of onCreate, so fields are ready before
 * subclass setup after super.onCreate.
 */
package works.jubilee.timetree.ui.accountprofileedit;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseActivity;

public abstract class Hilt_AccountProfileEditActivity extends BaseActivity {
  private boolean injected = false;

  /**
   * Registered during construction so the callback exists before the context is attached.
   */
  Hilt_AccountProfileEditActivity() {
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
      // Set before the injector call; repeated callbacks on this instance do nothing.
      injected = true;
      ((AccountProfileEditActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectAccountProfileEditActivity((AccountProfileEditActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
