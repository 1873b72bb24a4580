/*
 * Injects the simple profile edit activity's dependencies. A listener registered in the
 * constructor calls injectMembers() when the activity's context becomes available. That method
 * fetches the component through GeneratedComponentManagerHolder and passes the activity to
 * injectSimpleProfileEditActivity.
 */
package works.jubilee.timetree.ui.profileedit;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_SimpleProfileEditActivity extends BaseColorThemeActivity {
  private boolean injected = false;

  Hilt_SimpleProfileEditActivity() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    // Injection is deferred to context availability, which gives the component a context to
    // resolve against.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  @Override
  protected void injectMembers() {
    // Once injected, further calls do nothing.
    if (injected) {
      return;
    }
    injected = true;
    // Throws ClassCastException if the runtime object is not a GeneratedComponentManagerHolder.
    SimpleProfileEditActivityComponent component = ((SimpleProfileEditActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent());
    SimpleProfileEditActivity simpleProfileEditActivity = UnsafeCasts.unsafeCast(this);
    component.injectSimpleProfileEditActivity(simpleProfileEditActivity);
  }
}
