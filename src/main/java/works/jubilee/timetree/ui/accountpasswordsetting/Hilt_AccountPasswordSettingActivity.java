/*
 * Base activity on the color-theme base that injects the AccountPasswordSettingActivity subclass
 * once, when its context becomes available at the start of onCreate. The activity's component is
 * cast to the matching injector interface, which takes the concrete subclass.
 */
package works.jubilee.timetree.ui.accountpasswordsetting;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_AccountPasswordSettingActivity extends BaseColorThemeActivity {
  private boolean injected = false;

  /**
   * Constructor-time registration puts the listener in place before any context is attached.
   */
  Hilt_AccountPasswordSettingActivity() {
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
      // Guard set first, so later callbacks on this instance skip the injector.
      injected = true;
      ((AccountPasswordSettingActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectAccountPasswordSettingActivity((AccountPasswordSettingActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
