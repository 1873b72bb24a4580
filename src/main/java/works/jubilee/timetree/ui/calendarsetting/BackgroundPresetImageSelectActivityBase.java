/*
 * Injects a BackgroundPresetImageSelectActivity once, when a context first becomes available. The
 * constructor registers a context-available listener that calls injectOnce. injectOnce reads the
 * component through GeneratedComponentManagerHolder and passes this object to
 * BackgroundPresetImageSelectActivityInjector.
 */
package works.jubilee.timetree.ui.calendarsetting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseEventFragment;

public abstract class BackgroundPresetImageSelectActivityBase extends BaseEventFragment {
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can subclass it.
   */
  BackgroundPresetImageSelectActivityBase() {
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
    // injectOnce is a protected override that other code may also call, so the flag makes any
    // later calls do nothing.
    if (!injected) {
      injected = true;
      ((BackgroundPresetImageSelectActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBackgroundPresetImageSelectActivity(UnsafeCasts.<BackgroundPresetImageSelectActivity>unsafeCast(this));
    }
  }
}
