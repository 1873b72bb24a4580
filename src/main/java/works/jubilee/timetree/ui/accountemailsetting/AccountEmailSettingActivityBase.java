/*
 * Injects the email-setting activity's dependencies once, through the component its holder
 * interface exposes, as soon as the activity has a context. The constructor only registers the
 * listener, and the injected flag turns later calls into no-ops.
 */
package works.jubilee.timetree.ui.accountemailsetting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseEventActivity;

public abstract class AccountEmailSettingActivityBase extends BaseEventActivity {
  /**
   * Set true before the component is called, so a second call from the listener or from the
   * superclass returns at once, and a throwing injection is not retried.
   */
  private boolean injected = false;

  AccountEmailSettingActivityBase() {
    super();
    _dagger_hilt_android_internal_Contexts_injectIfNeededIn();
  }

  // Injects as soon as a context becomes available to the activity.
  private void _dagger_hilt_android_internal_Contexts_injectIfNeededIn() {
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
      injected = true;
      ((AccountEmailSettingActivityInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectAccountEmailSettingActivity(UnsafeCasts.<AccountEmailSettingActivity>unsafeCast(this));
    }
  }
}
