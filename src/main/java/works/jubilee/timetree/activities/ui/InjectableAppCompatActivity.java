/*
 * Base activity that builds the Hilt activity component manager lazily and uses it to inject
 * ActivitiesActivity. The constructor registers a context-available listener, so injection happens
 * as AndroidX creates the activity rather than in subclass code. onCreate then fetches the
 * saved-state handle holder from the same manager, and onDestroy clears that holder.
 * componentManager() creates the manager at most once, so generatedComponent() and the holder
 * share one instance.
 */
package works.jubilee.timetree.activities.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base activity that injects ActivitiesActivity once a context is available.
 */
public abstract class InjectableAppCompatActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so the unlocked null check in componentManager() sees a manager only after it is
     * fully built.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Only injectActivity sets this flag, and it is not synchronized.
     */
    private boolean injected = false;

    InjectableAppCompatActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // The holder is fetched only when the application carries Hilt's generated component.
        // Otherwise it stays null, and onDestroy skips clearing it.
        if ((getApplication() instanceof GeneratedComponentManager)) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // The default view-model creation extras are set only when the holder reports itself
            // invalid.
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
        // Wraps the default factory with Hilt's activity factory, so view models created for this
        // activity go through Hilt.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Subclasses may override this to supply another manager. It runs at most once per activity,
     * under componentManagerLock.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!injected) {
            // The flag is set before injecting, so if injection throws, a later call will not try
            // again.
            injected = true;
            ((ActivitiesActivityComponent)generatedComponent()).injectActivitiesActivity(((ActivitiesActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ((savedStateHandleHolder != null)) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The first check skips locking once the manager exists. The second check, under the lock,
        // stops two threads from each creating one.
        if ((componentManager == null)) {
            synchronized (componentManagerLock) {
                if ((componentManager == null)) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
