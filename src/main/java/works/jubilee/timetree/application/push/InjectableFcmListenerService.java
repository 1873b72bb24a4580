/*
 * Base for the FCM messaging service that sets the service's own fields from a
 * ServiceComponentManager built on first use. In onCreate, injectIfNecessary casts the component
 * to FcmListenerServiceInjector and passes this instance in, once per object, before the Firebase
 * base class starts. The component manager is created at most once, even when several threads call
 * componentManager together.
 */
package works.jubilee.timetree.application.push;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * {@link com.google.firebase.messaging.FirebaseMessagingService}を継承するHilt用の{@link FcmListenerService}.
 */
public abstract class InjectableFcmListenerService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {

    private final Object componentManagerLock = new Object();

    private volatile ServiceComponentManager componentManager;

    /**
     * Guards against a second injection. It is set before the call, so an injection that throws is
     * not retried.
     */
    private boolean injected = false;

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ((FcmListenerServiceInjector) generatedComponent()).injectFcmListenerService((FcmListenerService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Members are injected before super.onCreate() runs.
        injectIfNecessary();
        super.onCreate();
    }


    @Override
    public final ServiceComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the field is set, and the
        // second check inside the lock stops two threads from both creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
