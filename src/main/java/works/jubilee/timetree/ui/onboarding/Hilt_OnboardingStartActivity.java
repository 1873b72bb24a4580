package works.jubilee.timetree.ui.onboarding;

import android.content.Context;

import d.b_2;

import vk.c_2;
import vk.e_2;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_OnboardingStartActivity extends BaseColorThemeActivity {
  private boolean injected = false;

  Hilt_OnboardingStartActivity() {
    super();
    // Members are injected from the callback once a context is available, not during construction.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new b_2() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  @Override
  protected void injectMembers() {
    // The injected flag limits injection to the first call; later calls return immediately.
    if (injected) {
      return;
    }
    injected = true;
    OnboardingStartActivityComponent component = ((OnboardingStartActivityComponent) ((c_2) e_2.<Object>unsafeCast(this)).generatedComponent());
    OnboardingStartActivity onboardingStartActivity = e_2.unsafeCast(this);
    component.injectOnboardingStartActivity(onboardingStartActivity);
  }
}
