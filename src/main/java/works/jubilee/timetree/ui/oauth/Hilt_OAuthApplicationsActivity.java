/*
 * Injects the OAuth applications activity's dependencies once it has a context. The constructor
 * registers a listener, and the listener calls injectMembers(). That method casts this activity to
 * GeneratedComponentManagerHolder, takes its component and passes the activity to
 * injectOAuthApplicationsActivity.
 */
package works.jubilee.timetree.ui.oauth;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseActivity;

public abstract class Hilt_OAuthApplicationsActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_OAuthApplicationsActivity() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    // androidx calls this listener when the activity's context becomes available, which comes
    // before the subclass can use injected fields.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  @Override
  protected void injectMembers() {
    // BaseActivity may also call injectMembers(), so the flag keeps injection to one pass.
    if (injected) {
      return;
    }
    injected = true;
    OAuthApplicationsActivityComponent component = ((OAuthApplicationsActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent());
    OAuthApplicationsActivity oAuthApplicationsActivity = UnsafeCasts.unsafeCast(this);
    component.injectOAuthApplicationsActivity(oAuthApplicationsActivity);
  }
}
