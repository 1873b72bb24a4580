/*
 * Base activity that injects dependencies into its subclass through one ActivityComponentManager,
 * created lazily and shared by generatedComponent(), saved-state setup and injection. The
 * constructor registers a context-available listener that calls inject(). inject() runs at most
 * once and hands the instance, cast to IntroSignInActivity, to the component's injector method.
 * onCreate then fetches a SavedStateHandleHolder when the application is a
 * GeneratedComponentManager, and onDestroy clears that holder. Because inject() reaches the
 * component through componentManager(), the first context callback is normally what builds the
 * manager.
 */
package works.jubilee.timetree.ui.introsignin;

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
 * Base activity that lazily builds its ActivityComponentManager and injects IntroSignInActivity
 * through the IntroSignInActivityInjector cast in inject().
 */
public abstract class IntroSignInActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Assigned only inside the lock; volatile so the unlocked null check in componentManager()
     * sees a fully constructed manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Stays null unless onCreate ran with an application that implements
     * GeneratedComponentManager.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Set before the injection call, so a later context callback or direct inject() call does
     * nothing.
     */
    private boolean injected = false;

    IntroSignInActivityBase() {
        // Injection runs as soon as a context is available.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // With any other application type the holder is never fetched, and onDestroy's null check
        // then skips clearing.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            savedStateHandleHolder = holder;
            // Only an invalid holder receives the activity's default view-model creation extras; a
            // valid one is left as it is.
            if (holder.isInvalid()) {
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
        // Hands DefaultViewModelFactories this activity plus the superclass factory, and returns
        // whatever factory it builds from them.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Creates the component manager; called lazily from {@link #componentManager()}.
     */
    protected
    ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Injects this activity if not already injected.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((IntroSignInActivityInjector) generatedComponent()).injectIntroSignInActivity(UnsafeCasts.<IntroSignInActivity>unsafeCast(this));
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

        // Null here means initSavedStateHandleHolder never stored a holder, so there is nothing to
        // clear.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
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
