/*
 * Adds one-time member injection to BaseEventActivity for the onboarding activity. A
 * context-available listener registered in the constructor calls injectMembers. That reaches the
 * generated component through this object as a GeneratedComponentManagerHolder and passes this
 * object on as an OnboardingActivity.
 */
package works.jubilee.timetree.ui.onboarding;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import works.jubilee.timetree.ui.common.BaseEventActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class OnboardingActivityBase extends BaseEventActivity {
  private boolean injected = false;

  OnboardingActivityBase() {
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
      // Both casts on the next line are checked and throw ClassCastException unless this object is
      // a GeneratedComponentManagerHolder and an OnboardingActivity.
      injected = true;
      ((OnboardingActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectOnboardingActivity(((OnboardingActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
