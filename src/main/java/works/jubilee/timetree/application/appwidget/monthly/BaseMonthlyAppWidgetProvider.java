/*
 * Abstract AppWidgetProvider base that fills its subclass's injected fields from the receiver
 * component the first time a broadcast arrives, then lets the platform's normal dispatch continue.
 */
package works.jubilee.timetree.application.appwidget.monthly;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseMonthlyAppWidgetProvider extends AppWidgetProvider {
  /**
   * Volatile so that a thread which sees true also sees the fields written during injection.
   */
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  // Injects the members only once, guarded by double-checked locking.
  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((MonthlyProviderInjector) dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager.generatedComponent(context)).injectAppWidgetMonthlyProvider((AppWidgetMonthlyProvider) UnsafeCasts.unsafeCast(this));
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Injection runs before super.onReceive so that the callbacks it dispatches see populated
    // fields.
    inject(context);
    super.onReceive(context, intent);
  }
}
