/*
 * Base activity on the color-theme base that has Hilt inject the AccountDetailActivity subclass
 * once, when its context becomes available at the start of onCreate. The activity's component is
 * cast to the detail injector, and the activity to its concrete subclass.
 */
package works.jubilee.timetree.ui.accountdetail;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_AccountDetailActivity extends BaseColorThemeActivity {
  private boolean injected = false;

  /**
   * The constructor is the only place the listener is added, before any context exists.
   */
  Hilt_AccountDetailActivity() {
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
      // Guard flips first, so injection happens once per activity instance.
      injected = true;
      ((AccountDetailActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectAccountDetailActivity((AccountDetailActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
