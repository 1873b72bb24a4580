/*
 * Activity base that injects the members of its InvitedActivity subclass at most once. A listener
 * registered in the constructor triggers injectOnce when the context becomes available; injectOnce
 * gets the activity's component and calls injectInvitedActivity on it.
 */
package works.jubilee.timetree.ui.invited;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import works.jubilee.timetree.ui.common.BaseActivity;

public abstract class InvitedActivityBase extends BaseActivity {
  private boolean injected = false;

  InvitedActivityBase() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectOnce();
          }
        });
  }

  @Override
  protected void injectOnce() {
    if (injected) {
      return;
    }

    // The flag is set before injecting, so any later call returns at once.
    injected = true;
    // The component is reached by treating this activity as a GeneratedComponentManagerHolder; if
    // it is not one, the cast throws.
    InvitedActivityComponent component =
        (InvitedActivityComponent)
            ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
    InvitedActivityComponent unsafeInvitedActivityComponent =
        (InvitedActivityComponent) component;

    unsafeInvitedActivityComponent.injectInvitedActivity(
        (InvitedActivity) UnsafeCasts.unsafeCast(this));
  }
}
