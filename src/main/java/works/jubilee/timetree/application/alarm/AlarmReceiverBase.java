/*
 * Base receiver whose onReceive injects the AlarmReceiver subclass through the Hilt component
 * obtained from the incoming context; once injection has succeeded, later broadcasts skip it.
 */
package works.jubilee.timetree.application.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AlarmReceiverBase extends BroadcastReceiver {

    private volatile boolean injected = false;
    private final Object injectedLock = new Object();

    protected void injectIfNecessary(Context context) {
        // The volatile flag plus the lock give double-checked injection, so concurrent first
        // broadcasts inject only once and later ones take no lock.
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    ((AlarmReceiverComponent) BroadcastReceiverComponentManager.generatedComponent(context)).injectAlarmReceiver(UnsafeCasts.unsafeCast(this));
                    // Set only after injection returns, so an injection that throws is retried on
                    // the next broadcast.
                    injected = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        injectIfNecessary(context);
    }
}
