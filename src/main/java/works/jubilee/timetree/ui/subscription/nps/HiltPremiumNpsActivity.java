/*
 * Base activity that injects PremiumNpsActivity's members once its context becomes available,
 * using the component of this activity cast to GeneratedComponentManagerHolder.
 */
package works.jubilee.timetree.ui.subscription.nps;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

// !!! 注意 修改禁止 !!!
// Hilt で PremiumNpsActivity に依存を注入するための基底クラス
public abstract class HiltPremiumNpsActivity extends works.jubilee.timetree.ui.common.BaseEventActivity {

  /**
   * Set before injecting, so any later call to injectMembers returns without injecting again.
   */
  private boolean injected = false;

  HiltPremiumNpsActivity() {
    super();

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

  @Override
  protected void injectMembers() {
    if (!injected) {
      // This instance must be a GeneratedComponentManagerHolder whose component implements
      // PremiumNpsActivityInjector, and it must be a PremiumNpsActivity, or the casts throw.
      injected = true;
      ((PremiumNpsActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPremiumNpsActivity(
          (PremiumNpsActivity) UnsafeCasts.unsafeCast(this)
      );
    }
  }
}
