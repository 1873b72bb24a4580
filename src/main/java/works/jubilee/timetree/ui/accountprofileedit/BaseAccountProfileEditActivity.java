/*
 * Injects the profile-edit activity's dependencies, at most once, as soon as the activity has a
 * context. The constructor adds a context-available listener whose callback calls injectOnce.
 * injectOnce looks up the activity's component, casts it to AccountProfileEditActivityInjector and
 * hands it this activity.
 */
package works.jubilee.timetree.ui.accountprofileedit;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import works.jubilee.timetree.ui.common.InjectableBaseActivity;

public abstract class BaseAccountProfileEditActivity extends InjectableBaseActivity {
  /**
   * Set before the injector runs, so repeated calls do nothing, even after a failed first attempt.
   */
  private boolean injected = false;

  BaseAccountProfileEditActivity() {
    super();
    addInjectionListener();
  }

  // Injects the activity's members as soon as its context is available.
  private void addInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        BaseAccountProfileEditActivity.this.injectOnce();
      }
    });
  }

  @Override
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((AccountProfileEditActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAccountProfileEditActivity(UnsafeCasts.<AccountProfileEditActivity>unsafeCast(this));
    }
  }
}
