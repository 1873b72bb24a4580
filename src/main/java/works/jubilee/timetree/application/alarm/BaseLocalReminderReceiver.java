/*
 * Broadcast-receiver base that injects LocalReminderReceiver from the Hilt component reached
 * through the incoming context. injection happens on the first onReceive, and a volatile flag
 * checked inside and outside a lock keeps it to one run.
 */
package works.jubilee.timetree.application.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseLocalReminderReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;
  private final Object injectedLock = new Object();

  protected void injectReceiver(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((LocalReminderReceiverComponent) BroadcastReceiverComponentManager.generatedComponent(context))
              .injectLocalReminderReceiver(((LocalReminderReceiver) UnsafeCasts.unsafeCast(this)));
          // Set after the injection call, so if that call throws, the next onReceive repeats it.
          injected = true;
        }
      }
    }
  }

  /**
   * A subclass that overrides onReceive must call this method or injectReceiver first, or its
   * injected fields stay unset.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    injectReceiver(context);
  }
}
