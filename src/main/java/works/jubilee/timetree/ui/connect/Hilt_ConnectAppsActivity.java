/*
 * Injects ConnectAppsActivity's members once, as soon as its context is available: the constructor
 * registers a listener, and the listener calls inject, which passes this activity to its holder's
 * component.
 */
package works.jubilee.timetree.ui.connect;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseActivity;

public abstract class Hilt_ConnectAppsActivity extends BaseActivity  {

  private boolean injected = false;
  Hilt_ConnectAppsActivity() {

    _initHiltInternal();
  }

  private void _initHiltInternal() {
        // Registering here means injection happens during ComponentActivity.onCreate, before
        // subclass code after super.onCreate reads injected fields.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
  }

  @Override
  protected void inject() {
      if (injected) {
          return;
      }
    // The flag is set before the component call, so even a failed call is never retried.
    injected = true;
    ((ConnectAppsActivitySubcomponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectConnectAppsActivity(UnsafeCasts.<ConnectAppsActivity>unsafeCast(this));
  }
}
