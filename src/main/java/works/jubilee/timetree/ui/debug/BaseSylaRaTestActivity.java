/*
 * Hilt-style activity base that injects a DebugSylaRaTestActivity through
 * DebugSylaRaTestActivityInjector and owns its activity component manager. The constructor adds a
 * context-available listener, so inject() runs when the activity's context becomes available
 * rather than from a subclass call. Both generatedComponent() and inject() reach the component
 * through componentManager(), which builds the manager lazily. onCreate then binds the saved-state
 * holder, and onDestroy clears it.
 */
package works.jubilee.timetree.ui.debug;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class BaseSylaRaTestActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Volatile so that the unlocked null check in componentManager() sees a manager another thread
     * has finished building.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject() so that only the first call reaches the injector; the flag is never reset.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend this base.
     */
    BaseSylaRaTestActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Skipped unless the application is a dagger.hilt.internal.GeneratedComponentManager; the holder then stays null and onDestroy clears
     * nothing.
     */
    private void initSavedStateHandle() {
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                // Extras are supplied only when the holder reports itself invalid; a valid holder
                // keeps the extras it already has.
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
        // The superclass factory is passed in as the delegate, so view models that Hilt does not
        // create still come from it.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
            this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Overridable; componentManager() calls it under the lock, at most once per activity.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a call made while injection is under way, or
            // after injection threw, skips the injector.
            injected = true;
            ((DebugSylaRaTestActivityInjector) generatedComponent())
                    .injectDebugSylaRaTestActivity(
                    dagger.hilt.internal.UnsafeCasts.<DebugSylaRaTestActivity>unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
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
