/*
 * Base for the premium NPS screen that injects its dependencies exactly once, when a context first
 * becomes available. The constructor registers a listener whose callback calls injectOnce, and the
 * injected flag turns every later callback into a no-op.
 */
package works.jubilee.timetree.ui.subscription.nps;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseEventFragment;

public abstract class PremiumNpsActivityBase extends BaseEventFragment {
  private boolean injected = false;

  PremiumNpsActivityBase() {
    super();

    // Registered in the constructor so the listener exists before the first context is delivered.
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
    // Once set, the flag makes later context callbacks and direct calls return without injecting
    // again.
    if(!injected ) {
      injected = true;
      ((PremiumNpsActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPremiumNpsActivity((PremiumNpsActivity) UnsafeCasts.<PremiumNpsActivity>unsafeCast(this));
    }
  }
}
