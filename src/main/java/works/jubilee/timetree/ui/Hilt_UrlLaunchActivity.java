/*
 * Base activity that injects the UrlLaunchActivity subclass through its Hilt component once,
 * triggered by the context-available callback that runs at the start of ComponentActivity's
 * onCreate, before the subclass's own setup.
 */
package works.jubilee.timetree.ui;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseActivity;

public abstract class Hilt_UrlLaunchActivity extends BaseActivity {
  private boolean injected = false;

  /**
   * Listener is added during construction so it exists before the context arrives.
   */
  Hilt_UrlLaunchActivity() {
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
      // Marks the instance done first, so repeated callbacks skip the component lookup.
      injected = true;
      ((UrlLaunchActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectUrlLaunchActivity((UrlLaunchActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
