/*
 * Hilt base for AlbumPhotoSelectorActivity. Construction registers a context listener, and on that
 * event the generated component, cast to AlbumPhotoSelectorActivitySubcomponent, injects the
 * activity once. onCreate obtains the saved-state holder and onDestroy clears it. componentManager
 * creates the manager lazily under a lock, and every component lookup goes through it.
 */
package works.jubilee.timetree.features.album.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Builds one component manager per activity on first use. It injects members once, when a context
 * arrives, and routes the default view-model factory through dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.
 */
public abstract class AlbumPhotoSelectorActivityBase extends androidx.appcompat.app.AppCompatActivity implements
        dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked read in componentManager cannot see a half-built manager from
     * another thread.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    /**
     * A separate lock, so outside code that synchronizes on the activity cannot stall manager
     * creation.
     */
    private final Object componentManagerLock = new Object();

    /**
     * Flipped before the injection call, so later context events skip injection, and an injection
     * that throws is not retried.
     */
    private boolean injected = false;

    /**
     * Set in onCreate and released in onDestroy.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Package-private constructor; the listener exists before onCreate dispatches the context.
     */
    AlbumPhotoSelectorActivityBase() {
        registerContextListener();
    }

    // Members are injected as soon as a context becomes available.
    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(@androidx.annotation.NonNull Context context) {
                injectActivity();
            }
        });
    }

    private void initSavedStateHandle() {
        // If the application is not a dagger.hilt.internal.GeneratedComponentManager, no holder is fetched and the field stays null.
        // onDestroy checks for that.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Extras go only to an invalid holder; a valid holder keeps what it already has.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * The superclass factory is passed in as the fallback for view models the Hilt factory does
     * not provide.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Hook for subclasses; it runs at most once per instance, inside the lock.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (componentManager == null) {
            // The recheck inside the lock ensures only one thread creates the manager when two see
            // null at once.
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void injectActivity() {
        // The cast to AlbumPhotoSelectorActivity is valid only when this object is that subclass,
        // and the component must implement the subcomponent, or a ClassCastException is thrown.
        if (!injected) {
            injected = true;
            ((AlbumPhotoSelectorActivitySubcomponent) generatedComponent()).injectAlbumPhotoSelectorActivity((AlbumPhotoSelectorActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Members are injected during super.onCreate, before the saved-state holder is fetched.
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
}
