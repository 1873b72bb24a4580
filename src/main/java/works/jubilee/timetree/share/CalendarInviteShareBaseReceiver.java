/*
 * Injects CalendarInviteShareResultReceiver's fields on its first onReceive, through the component
 * found from the delivered Context.
 */
package works.jubilee.timetree.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class CalendarInviteShareBaseReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  protected void inject(Context context) {
  // Double-checked locking on a volatile flag. The flag is set only after injection returns, so if
  // the injector throws, the next broadcast tries again.
  if (!injected) {
    synchronized (injectedLock) {
      if (!injected) {
        ((CalendarInviteShareResultReceiver_GeneratedInjector)
          BroadcastReceiverComponentManager.generatedComponent(context)).injectCalendarInviteShareResultReceiver(
              (CalendarInviteShareResultReceiver)UnsafeCasts.unsafeCast(this));
        injected = true;
      }
    }
  }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
  // Subclasses that override onReceive must call this before using injected fields.
  inject(context);
  }
}
