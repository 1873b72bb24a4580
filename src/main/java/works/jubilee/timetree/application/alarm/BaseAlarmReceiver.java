/*
 * Broadcast-receiver base that injects AlarmReceiver's fields from the context's Hilt component
 * when onReceive is first called. injectReceiver uses double-checked locking on a volatile flag,
 * so repeated or concurrent broadcasts inject only once.
 */
package works.jubilee.timetree.application.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseAlarmReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;
  private final Object injectedLock = new Object();

  protected void injectReceiver(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((AlarmReceiverComponent) BroadcastReceiverComponentManager.generatedComponent(context))
              .injectAlarmReceiver(((AlarmReceiver) UnsafeCasts.unsafeCast(this)));
          // The flag is set only after injection succeeds, so a failed injection is tried again on
          // the next broadcast.
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    injectReceiver(context);
  }
}
