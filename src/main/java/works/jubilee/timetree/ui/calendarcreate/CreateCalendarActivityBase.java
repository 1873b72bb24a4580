/*
 * Runs Hilt member injection for this object once. The constructor registers a listener that fires
 * when a context becomes available. That listener calls injectOnce, which casts this object to
 * CreateCalendarActivity and asks the generated component to inject it.
 */
package works.jubilee.timetree.ui.calendarcreate;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseEventFragment;

public abstract class CreateCalendarActivityBase extends BaseEventFragment {
  private boolean injected = false;

  CreateCalendarActivityBase() {
    registerContextListener();
  }

  private void registerContextListener() {
    this.addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnce();
      }
    });
  }

  @Override
  protected void injectOnce() {
    // The flag is set before injecting, so a repeated context callback or a direct call becomes a
    // no-op.
    if (!injected) {
      injected = true;
      ((CreateCalendarActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCreateCalendarActivity((CreateCalendarActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
