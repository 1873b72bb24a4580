/*
 * Injects a NorroTiaWarningActivity through its component by overriding BaseEventFragment's
 * injectOnce hook. The cast to GeneratedComponentManagerHolder succeeds only if the runtime object
 * implements that interface, which this class does not declare itself.
 */
package works.jubilee.timetree.ui.globalmenu;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseEventFragment;

/**
 * Injects NorroTiaWarningActivity when a context first becomes available, through a listener
 * registered by each constructor.
 */
public abstract class NorroTiaWarningActivityBase extends BaseEventFragment {
  /**
   * Never reset, so injection happens at most once per instance.
   */
  private boolean injected = false;

  NorroTiaWarningActivityBase() {
    super();
    registerContextListener();
  }

  NorroTiaWarningActivityBase(int contentLayoutId) {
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

  @SuppressWarnings("unchecked")
  @Override
  protected void injectOnce() {
    if (!injected) {
      // The flag is set before the call, so a later context-available event or a direct call
      // returns at once.
      injected = true;
      ((NorroTiaWarningComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this)).generatedComponent()).injectNorroTiaWarningActivity((NorroTiaWarningActivity) UnsafeCasts.<NorroTiaWarningActivity>unsafeCast(this));
    }
  }
}
