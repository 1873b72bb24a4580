/*
 * Base receiver that, on every broadcast, has Hilt fill the AlarmReceiver subclass's dependencies
 * from the component tied to the received context, at most once per receiver instance.
 */
package works.jubilee.timetree.application.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AlarmReceiver extends BroadcastReceiver {
  /**
   * Volatile so a thread that skips the lock still sees a true written under it by another thread.
   */
  private volatile boolean injected = false;
  private final Object injectedLock = new Object();
  private final boolean onReceiveBytecodeInjectionMarker = false;

  protected void inject(Context context) {
    // Double-checked locking: the outer test skips the lock once injected, and the inner test
    // stops two racing threads from both injecting.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((AlarmReceiverComponent) BroadcastReceiverComponentManager.generatedComponent(context) ).injectAlarmReceiver(
              (AlarmReceiver) UnsafeCasts.unsafeCast(this));
          // Set only after injection returns, so a throwing component call leaves the flag false
          // and the next broadcast tries again.
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Subclass overrides must call this first, or their injected fields stay unset.
    this.inject(context);
  }
}
