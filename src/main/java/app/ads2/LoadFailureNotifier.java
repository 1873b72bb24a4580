/*
 * Runnable that reports a load failure with code 1 to the listener held by the owning AppModule's
 * loader, when such a listener is set.
 */
package app.ads2;

import android.os.RemoteException;

import adlog.AdLogger;

final class LoadFailureNotifier implements Runnable {
    final AppModule owner;

    LoadFailureNotifier(AppModule appModule) {
        this.owner = appModule;
    }

    @Override
    public final void run() {
        AppModule appModule = this.owner;
        if (CalendarEventModel.getListener(appModule.loader) != null) {
            try {
                // A RemoteException from the listener is logged rather than rethrown, so run does
                // not fail on it.
                CalendarEventModel.getListener(appModule.loader).onAdFailedToLoad(1);
            } catch (RemoteException e) {
                AdLogger.log("Could not notify onAdFailedToLoad event.", e);
            }
        }
    }
}
