/*
 * Injects the NorroTiaCreateActivity's dependencies. The constructor registers a listener that
 * calls injectMembers() when the context is ready. That method obtains the component via
 * GeneratedComponentManagerHolder and passes the activity to injectNorroTiaCreateActivity, guarded
 * so it runs once.
 */
package works.jubilee.timetree.ui.publiccalendarcreate;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_NorroTiaCreateActivity extends BaseColorThemeActivity {
  private boolean injected = false;

  Hilt_NorroTiaCreateActivity() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    // The listener fires when the context becomes available, so injection happens before subclass
    // code needs the fields.
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  @Override
  protected void injectMembers() {
    // Repeat calls return early, so the activity is injected once.
    if (injected) {
      return;
    }
    injected = true;
    NorroTiaCreateActivityComponent component = ((NorroTiaCreateActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent());
    NorroTiaCreateActivity norroTiaCreateActivity = UnsafeCasts.unsafeCast(this);
    component.injectNorroTiaCreateActivity(norroTiaCreateActivity);
  }
}
