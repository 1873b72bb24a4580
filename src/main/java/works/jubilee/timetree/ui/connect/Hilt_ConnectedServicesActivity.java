/*
 * Injects ConnectedServicesActivity's members once, when its context becomes available: the
 * constructor registers a listener, and the listener calls the overridden injectMembers hook,
 * which passes this activity to the component its component holder returns.
 */
package works.jubilee.timetree.ui.connect;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseActivity;

public abstract class Hilt_ConnectedServicesActivity extends BaseActivity  {

  private boolean injected = false;
  Hilt_ConnectedServicesActivity() {

    _initHiltInternal();
  }

  private void _initHiltInternal() {
        // androidx runs this from ComponentActivity.onCreate, so fields are filled before code
        // after super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectMembers();
            }
        });
  }

  @Override
  protected void injectMembers() {
      // Stops a second call from injecting the same fields again.
      if (injected) {
          return;
      }
    injected = true;
    ((ConnectedServicesActivitySubcomponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectConnectedServicesActivity(UnsafeCasts.<ConnectedServicesActivity>unsafeCast(this));
  }
}
