/*
 * Injects the NorroTiaAliasCodeValidationActivity's dependencies. The constructor registers a
 * context listener that calls injectMembers(). That method reads the component from this activity
 * as a GeneratedComponentManagerHolder and passes the activity to
 * injectNorroTiaAliasCodeValidationActivity, at most once per instance.
 */
package works.jubilee.timetree.ui.publiccalendaraliascode;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_NorroTiaAliasCodeValidationActivity extends BaseColorThemeActivity {
  private boolean injected = false;

  Hilt_NorroTiaAliasCodeValidationActivity() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    // The listener runs when the activity's context becomes available, ahead of the subclass's use
    // of injected members.
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  @Override
  protected void injectMembers() {
    // Guards against a second injection when BaseColorThemeActivity or the listener calls this
    // again.
    if (injected) {
      return;
    }
    injected = true;
    // The cast only succeeds if the runtime object implements GeneratedComponentManagerHolder.
    NorroTiaAliasCodeValidationActivityComponent component = ((NorroTiaAliasCodeValidationActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent());
    NorroTiaAliasCodeValidationActivity norroTiaAliasCodeValidationActivity = UnsafeCasts.unsafeCast(this);
    component.injectNorroTiaAliasCodeValidationActivity(norroTiaAliasCodeValidationActivity);
  }
}
