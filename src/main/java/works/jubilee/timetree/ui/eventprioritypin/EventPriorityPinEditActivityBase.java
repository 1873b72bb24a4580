/*
 * Injects EventPriorityPinEditActivity through its Hilt component when a context becomes
 * available. Both constructors register the same listener, and the injected flag limits injection
 * to a single call.
 */
package works.jubilee.timetree.ui.eventprioritypin;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import works.jubilee.timetree.ui.common.BaseEventActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class EventPriorityPinEditActivityBase extends BaseEventActivity {
  EventPriorityPinEditActivityBase() {
    super();
    registerContextListener();
  }

  /**
   * Keeps injectMembers from injecting twice.
   */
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
    // Casting this to GeneratedComponentManagerHolder requires the concrete subclass to implement
    // it, or the cast throws a ClassCastException.
    if (!injected) {
      injected = true;
      ((EventPriorityPinEditActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(EventPriorityPinEditActivityBase.this)).generatedComponent()).injectEventPriorityPinEditActivity(UnsafeCasts.unsafeCast(EventPriorityPinEditActivityBase.this));
    }
  }

  /**
   * Passes the layout id on to BaseEventActivity. Registration is repeated here because this
   * constructor does not chain to the no-argument one.
   */
  EventPriorityPinEditActivityBase(int layoutResId) {
    super(layoutResId);
    registerContextListener();
  }
}
