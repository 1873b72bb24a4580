/*
 * Widget provider base that injects its own dependencies on the first broadcast it receives.
 * onReceive calls injectIfNeeded before normal AppWidgetProvider dispatch; injectIfNeeded gets an
 * AppWidgetMonthlyProviderInjector from the receiver component and passes this instance to it.
 */
package works.jubilee.timetree.application.appwidget.monthly;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableAppWidgetProvider extends AppWidgetProvider {
    /**
     * Volatile so the unlocked first check sees a true written under the lock by another thread.
     */
    private volatile boolean injected = false;

    private final Object injectedLock = new Object();

    protected void injectIfNeeded(Context context) {
        if (injected == false) {
            synchronized (injectedLock) {
                // Rechecked under the lock so concurrent first broadcasts inject only once.
                if (injected == false) {
                    AppWidgetMonthlyProviderInjector injector = (AppWidgetMonthlyProviderInjector) BroadcastReceiverComponentManager.generatedComponent(context);
                    // Throws ClassCastException unless this object is an AppWidgetMonthlyProvider.
                    injector.injectAppWidgetMonthlyProvider((AppWidgetMonthlyProvider) UnsafeCasts.<Object>unsafeCast(this));
                    injected = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        injectIfNeeded(context);
        super.onReceive(context, intent);
    }
}
