/*
 * Injects the onboarding start activity's dependencies. The constructor registers a listener that
 * calls injectMembers() once the context exists. That method takes the component from this
 * activity as a GeneratedComponentManagerHolder and calls injectOnboardingStartActivity with it.
 */
package works.jubilee.timetree.ui.onboarding;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_OnboardingStartActivity extends BaseColorThemeActivity {
  private boolean injected = false;

  Hilt_OnboardingStartActivity() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    // The listener fires when the context becomes available, so fields are filled before the
    // subclass uses them.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  @Override
  protected void injectMembers() {
    // The flag stops a second call from running injection again.
    if (injected) {
      return;
    }
    injected = true;
    OnboardingStartActivityComponent component = ((OnboardingStartActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent());
    OnboardingStartActivity onboardingStartActivity = UnsafeCasts.unsafeCast(this);
    component.injectOnboardingStartActivity(onboardingStartActivity);
  }
}
