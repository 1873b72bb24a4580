package works.jubilee.timetree.ui.accountleave;

import android.content.Context;

import vk.c_2;
import vk.e_2;

import works.jubilee.timetree.ui.common.BaseActivity;

/**
 * Base for AccountLeaveActivity that injects its dependencies once a context is available.
 */
public abstract class Hilt_AccountLeaveActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_AccountLeaveActivity() {
    // Registered in the constructor so injection runs once the activity has a context.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new d.b_2() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before injecting, so repeat calls do nothing even if injection throws.
      injected = true;
      ((AccountLeaveActivityComponent) ((c_2) e_2.unsafeCast(this)).generatedComponent())
          .injectAccountLeaveActivity((AccountLeaveActivity) e_2.unsafeCast(this));
    }
  }
}
