package works.jubilee.timetree.application.push;

import com.google.firebase.messaging.FirebaseMessagingService;

import vd.k_2;

import yd.c_2;
import yd.e_2;

/**
 * {@link com.google.firebase.messaging.FirebaseMessagingService}を継承するHilt用の{@link FcmListenerService}.
 */
public abstract class InjectableFcmListenerService extends FirebaseMessagingService implements c_2 {

    private final Object componentManagerLock = new Object();

    private volatile k_2 componentManager;

    /**
     * Not volatile. It is only touched from onCreate on the service's thread.
     */
    private boolean injected = false;

    protected k_2 createComponentManager() {
        return new k_2(this);
    }

    protected void injectIfNecessary() {
        if (!injected) {
            // The flag is set before the injection call, so a re-entrant call finds it true and
            // does nothing.
            injected = true;
            ((FcmListenerServiceInjector) generatedComponent()).injectFcmListenerService((FcmListenerService) e_2.unsafeCast(this));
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
    public final k_2 componentManager() {
        // Double-checked locking. The volatile read lets later calls skip the lock, and the inner
        // check stops two threads from both creating a manager.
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
