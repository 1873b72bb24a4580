/*
 * Base receiver that injects its dependencies on the first onReceive, using the component reached
 * through the receiving Context. The instance is cast to ChatReplyBroadcastReceiver, so a subclass
 * of any other type fails at that cast.
 */
package works.jubilee.timetree.application.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectingBroadcastReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  protected void inject(Context context) {
    if (injected) {
      return;
    }
    // The second check under the lock stops concurrent broadcasts from injecting twice. The
    // volatile flag lets later calls skip the lock.
    synchronized (injectedLock) {
      if (injected) {
        return;
      }
      ((ChatReplyBroadcastReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectChatReplyBroadcastReceiver(((ChatReplyBroadcastReceiver) UnsafeCasts.unsafeCast(this)));
      // The flag is set only after injection returns, so a call that throws is tried again on the
      // next broadcast.
      injected = true;
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }
}
