/*
 * Injects the onboarding activity's dependencies once a context is available. Both constructors
 * register the same listener, and the listener triggers injectMembers(). That method casts this
 * activity to a component holder, takes its component and passes the activity to
 * injectOnboardingActivity.
 */
package works.jubilee.timetree.ui.onboarding;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseActivity;

public abstract class Hilt_OnboardingActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_OnboardingActivity() {
    super();
    registerContextListener();
  }

  Hilt_OnboardingActivity(int contentLayoutId) {
    // The layout id goes to BaseActivity. Injection is wired up the same way as in the no-argument
    // constructor.
    super(contentLayoutId);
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
    // Later calls, from the listener or from BaseActivity, return here without injecting twice.
    if (injected) {
      return;
    }
    injected = true;
    // The cast depends on the runtime object implementing GeneratedComponentManagerHolder. If it
    // does not, the cast throws ClassCastException.
    OnboardingActivityComponent component = ((OnboardingActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent());
    OnboardingActivity onboardingActivity = UnsafeCasts.unsafeCast(this);
    component.injectOnboardingActivity(onboardingActivity);
  }
}
