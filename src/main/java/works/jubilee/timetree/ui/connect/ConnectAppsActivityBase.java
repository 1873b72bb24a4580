/*
 * Base class, extending BaseEventFragment, that injects its ConnectAppsActivity subclass once a
 * context becomes available. Both constructors register a context-available listener that calls
 * injectOnce. injectOnce asks for the generated component and passes the instance to the
 * component's injector, and the injected flag keeps repeat callbacks from injecting again. This
 * class does not implement GeneratedComponentManagerHolder itself, so that cast is checked only at
 * runtime.
 */
package works.jubilee.timetree.ui.connect;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseEventFragment;

public abstract class ConnectAppsActivityBase extends BaseEventFragment {
  private boolean injected = false;

  ConnectAppsActivityBase() {
    registerContextListener();
  }

  ConnectAppsActivityBase(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnce();
      }
    });
  }

  @Override
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((ConnectAppsActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectConnectAppsActivity((ConnectAppsActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
