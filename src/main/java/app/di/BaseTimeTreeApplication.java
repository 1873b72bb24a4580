/*
 * Application base that creates the app component through ApplicationComponentManager, using an
 * AppComponent builder given an ApplicationContextModule wrapping this application. In onCreate it
 * injects the application's own members at most once, before super.onCreate().
 */
package app.di;

import android.app.Application;

import works.jubilee.timetree.application.OvenApplication;

/**
 * Base class for the {@link OvenApplication}.
 */
public abstract class BaseTimeTreeApplication extends Application implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    // Supplies the application-level component to the component manager.
    private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManagerHolder =
            new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
                @Override
                public Object get() {
                    // Called by the manager to build the component; the application context module
                    // is created from this same application instance.
                    return AppComponent.builder()
                            .applicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(BaseTimeTreeApplication.this))
                            .build();
                }
            });

    private boolean injected = false;

    // Injects the application members only once.
    protected void inject() {
        // The cast needs the component to implement TimeTreeApplicationComponent and this object
        // to be an OvenApplication, or a ClassCastException is thrown.
        if (!injected) {
            // Set before injecting, so a re-entrant call to inject() during injection skips the
            // second pass.
            injected = true;
            ((TimeTreeApplicationComponent) generatedComponent()).injectTimeTreeApplication(
                    (OvenApplication) dagger.hilt.internal.UnsafeCasts.<Object>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate(), so a subclass whose onCreate calls super first can use
        // injected members right afterwards.
        inject();
        super.onCreate();
    }

    @Override
    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager() {
        return componentManagerHolder;
    }
}
