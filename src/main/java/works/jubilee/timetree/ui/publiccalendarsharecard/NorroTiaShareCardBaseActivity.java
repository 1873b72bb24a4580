/*
 * Base activity that sets up dependency injection and saved-state handling for the share card
 * screen. The constructor registers a context-available listener whose callback runs inject().
 * inject() asks componentManager() for the generated component, which creates the manager lazily
 * under a lock, and hands it the subclass for member injection, once per instance. onCreate then
 * binds the manager's SavedStateHandleHolder, seeding it with the default view model creation
 * extras when it reports invalid, and onDestroy clears it. View models get their factory through
 * the same activity component.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Base for NorroTiaShareCardActivity. inject() casts this to that subclass, so only that
 * class may extend it.
 */
public abstract class NorroTiaShareCardBaseActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Created on the first componentManager() call. It is volatile so that the unlocked first null
     * check sees a fully built manager published by another thread.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Set before injecting, so later inject() calls return at once.
     */
    private boolean injected = false;

    NorroTiaShareCardBaseActivity() {
        // Registered in the constructor so the listener already exists when the context becomes
        // available, and injection runs on that event.
        registerContextListener();
    }

    // Injects the activity as soon as a context becomes available.
    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            NorroTiaShareCardComponent activityComponent = (NorroTiaShareCardComponent) generatedComponent();
            NorroTiaShareCardActivity injectedActivity = (NorroTiaShareCardActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            activityComponent.injectNorroTiaShareCardActivity(injectedActivity);
        }
    }

    /**
     * Wraps the default view model factory with the activity's component factory.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
            this, super.getDefaultViewModelProviderFactory());
    }

    private void initSavedStateHandles() {
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            // Only set when the application is a dagger.hilt.internal.GeneratedComponentManager. Otherwise it stays null and onDestroy
            // skips clearing it.
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holder setup goes through componentManager(), so the manager is created here if inject()
        // has not already created it.
        initSavedStateHandles();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads that both saw null from each creating one.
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
