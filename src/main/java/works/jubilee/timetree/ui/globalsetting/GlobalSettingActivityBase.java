/*
 * Performs one-time member injection for a fragment base. Both constructors register a listener
 * that calls injectOnce when a context becomes available. injectOnce reaches the generated
 * component by casting this object to a component holder, then injects itself as a
 * GlobalSettingActivity.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseEventFragment;

public abstract class GlobalSettingActivityBase extends BaseEventFragment {
  private boolean injected = false;

  GlobalSettingActivityBase(final int layoutResId) {
    super(layoutResId);
    registerContextListener();
  }

  GlobalSettingActivityBase() {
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
    // The injected flag turns every context callback after the first into a no-op, so fields are
    // set only once.
    if (!injected) {
      injected = true;
      ((GlobalSettingActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectGlobalSettingActivity((GlobalSettingActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
