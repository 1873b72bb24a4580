/*
 * Base Firebase messaging service that builds its component manager lazily and injects its
 * FcmListenerService members in onCreate. Injection happens before super.onCreate, so the fields
 * are set before the superclass does its work. generatedComponent delegates to the manager, so the
 * first caller creates it.
 */
package works.jubilee.timetree.application.push;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectingFcmListenerService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  InjectingFcmListenerService() {}

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking on a volatile field creates the manager only once, even if several
    // threads ask for it first.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so a call that throws is not retried and the service
      // stays uninjected.
      injected = true;
      ((FcmListenerServiceInjector) generatedComponent()).injectFcmListenerService(((FcmListenerService) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public void onCreate() {
    injectIfNeeded();
    super.onCreate();
  }
}
