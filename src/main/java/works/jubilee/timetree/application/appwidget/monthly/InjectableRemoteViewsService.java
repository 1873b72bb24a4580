/*
 * RemoteViewsService base that injects its dependencies when the service is created. onCreate
 * calls injectIfNeeded before super.onCreate. injectIfNeeded gets the component through
 * generatedComponent, which goes through componentManager; componentManager lazily builds one
 * ServiceComponentManager per instance. The service is then passed to an
 * AppWidgetMonthlyEventViewsInjector as an AppWidgetMonthlyEventViewsService.
 */
package works.jubilee.timetree.application.appwidget.monthly;

import android.widget.RemoteViewsService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableRemoteViewsService extends RemoteViewsService implements GeneratedComponentManagerHolder {
    InjectableRemoteViewsService() {
    }

    private final Object componentManagerLock = new Object();

    private volatile ServiceComponentManager componentManager;

    private boolean injected = false;

    /**
     * Overridable hook; componentManager calls it at most once per instance.
     */
    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (injected == false) {
            // Set before the injector runs, so a re-entrant call during injection returns at once.
            injected = true;
            AppWidgetMonthlyEventViewsInjector injector = (AppWidgetMonthlyEventViewsInjector) generatedComponent();
            injector.injectAppWidgetMonthlyEventViewsService((AppWidgetMonthlyEventViewsService) UnsafeCasts.<Object>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        injectIfNeeded();
        super.onCreate();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        // Double-checked locking on the volatile field builds the manager once even with
        // concurrent callers.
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
