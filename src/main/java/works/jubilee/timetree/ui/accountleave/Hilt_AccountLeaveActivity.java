/*
 * Base activity that injects the AccountLeaveActivity subclass through its Hilt component once,
 * when the context becomes available at the start of onCreate, so dependencies are ready for the
 * subclass's onCreate body.
 */
package works.jubilee.timetree.ui.accountleave;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseActivity;

public abstract class Hilt_AccountLeaveActivity extends BaseActivity {
  private boolean injected = false;

  /**
   * Listener registration happens here, before the activity gets its context.
   */
  Hilt_AccountLeaveActivity() {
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
      // The flag flips before injecting, so this runs at most once per instance.
      injected = true;
      ((AccountLeaveActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectAccountLeaveActivity((AccountLeaveActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
