/*
 * Base activity that has Hilt fill the SplashActivity subclass's dependencies once, when the
 * activity's context becomes available at the start of ComponentActivity's onCreate, so the fields
 * are ready for subclass code after super.onCreate.
 */
package works.jubilee.timetree.ui;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseActivity;

public abstract class Hilt_SplashActivity extends BaseActivity {
  private boolean injected = false;

  /**
   * Registering in the constructor puts the listener in place before any context can be attached.
   */
  Hilt_SplashActivity() {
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
      // Flag set before the injector call, so later context callbacks on this instance do nothing.
      injected = true;
      ((SplashActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectSplashActivity((SplashActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
