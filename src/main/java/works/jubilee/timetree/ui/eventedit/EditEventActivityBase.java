/*
 * Injects the activity's dependencies through its Hilt component once a context becomes available.
 * The constructor registers a listener that calls injectMembers, and the injected flag makes every
 * later call do nothing.
 */
package works.jubilee.timetree.ui.eventedit;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import works.jubilee.timetree.ui.event.EventBaseContent;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class EditEventActivityBase extends EventBaseContent {
  EditEventActivityBase() {
    super();
    registerContextListener();
  }

  private boolean injected = false;

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  @Override
  protected void injectMembers() {
    // The flag is set before the component is reached, so repeated calls, whether from the
    // listener or elsewhere, inject only once per instance.
    if (!injected) {
      injected = true;
      ((EditEventActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(EditEventActivityBase.this)).generatedComponent()).injectEditEventActivity(UnsafeCasts.unsafeCast(EditEventActivityBase.this));
    }
  }
}
