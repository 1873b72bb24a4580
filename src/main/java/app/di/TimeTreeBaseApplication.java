/*
 * Builds the application's Dagger graph on first use and injects the application once, from
 * onCreate. The component manager holds a supplier that constructs DaggerApplicationComponent with
 * this application as its context. generatedComponent() goes through that manager, and
 * injectIfNeeded() casts the result to TimeTreeApplicationInjector.
 */
package app.di;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import works.jubilee.timetree.application.OvenApplication;

public abstract class TimeTreeBaseApplication extends Application implements GeneratedComponentManagerHolder {
    /**
     * Set before injecting, so any second injectIfNeeded() call does nothing, even after an
     * injection that threw.
     */
    private boolean injected = false;
    private final ApplicationComponentManager componentManagerHolder = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // Hilt's ApplicationComponentManager runs this once and caches the result, so all
            // callers share one graph.
            return DaggerApplicationComponent.builder().applicationContextModule(new ApplicationContextModule(TimeTreeBaseApplication.this)).build();
        }
    });

    /**
     * The cast holds only if the running instance is an OvenApplication. Any other subclass
     * throws ClassCastException.
     */
    protected void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ((TimeTreeApplicationInjector) generatedComponent()).injectTimeTreeApplication((OvenApplication) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final ApplicationComponentManager componentManager() {
        return this.componentManagerHolder;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injects before super.onCreate(), so a subclass's code after its own super call already
        // sees injected fields.
        injectIfNeeded();
        super.onCreate();
    }
}
