package works.jubilee.timetree.publiccalendarwidgetsettings.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for NorroTiaBraleTorSettingsActivity. The cast in inject() succeeds only when this
 * class is extended by that activity.
 */
public abstract class NorroTiaBraleTorSettingsBaseActivity
        extends AppCompatActivity
        implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * The constructor registers the listener, so injection runs as soon as a context becomes
     * available. That happens inside super.onCreate, before initSavedStateHandle runs.
     */
    NorroTiaBraleTorSettingsBaseActivity() {
        registerContextListener();
    }

    /**
     * Register a listener that injects this activity once its context is available.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Injects the members of this activity through the generated component, only once.
     */
    protected void inject() {
        // The flag makes repeat calls do nothing. It is set before injecting, so an injection that
        // throws is not retried.
        if (!injected) {
            injected = true;
            ((NorroTiaBraleTorSettingsComponent) generatedComponent())
                    .injectNorroTiaBraleTorSettingsActivity((NorroTiaBraleTorSettingsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    private void initSavedStateHandle() {
        // Only an application implementing dagger.hilt.internal.GeneratedComponentManager gets a holder. Otherwise the field stays null,
        // which onDestroy checks for.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Extras are supplied only while the holder reports itself invalid. A valid holder
            // keeps what it already has.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns a new component manager for this activity.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is null when the application is not a dagger.hilt.internal.GeneratedComponentManager.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked locking. The volatile field makes an unlocked read see a fully built
        // manager, and the lock keeps createComponentManager to one call.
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
