package works.jubilee.timetree.ui.accountpasswordsetting;

import android.content.Context;

import vk.c_2;
import vk.e_2;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

/**
 * Base for AccountPasswordSettingActivity that injects its dependencies once a context is
 * available.
 */
public abstract class Hilt_AccountPasswordSettingActivity extends BaseColorThemeActivity {
  private boolean injected = false;

  Hilt_AccountPasswordSettingActivity() {
    // Registered at construction so injection runs as soon as the activity's context is available.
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
      // The flag is set first, so injection runs at most once per instance, even after an
      // exception.
      injected = true;
      ((AccountPasswordSettingActivityComponent) ((c_2) e_2.unsafeCast(this)).generatedComponent())
          .injectAccountPasswordSettingActivity((AccountPasswordSettingActivity) e_2.unsafeCast(this));
    }
  }
}
