/*
 * Base activity that wires Hilt injection into an activity built on PresenterActivity. Both
 * constructors register a context-available listener that calls injectOnce, which asks
 * componentManager for the Hilt component and injects the activity cast to BaseEventActivity. The
 * component manager is created lazily under double-checked locking. onCreate then takes the
 * SavedStateHandleHolder from it, and onDestroy clears that holder.
 * getDefaultViewModelProviderFactory wraps the default factory with Hilt's activity factory, so
 * ViewModels requested here go through the component.
 */
package works.jubilee.timetree.ui.common;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import ui.presenter.PresenterActivity;

public abstract class BaseActivity extends PresenterActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked initialisation in componentManager hands other threads a
     * fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards injectOnce so injection runs at most once, even if the context-available callback
     * fires again.
     */
    private boolean injected;
    private SavedStateHandleHolder savedStateHandleHolder;

    BaseActivity() {
        injected = false;
        registerContextListener();
    }

    BaseActivity(int contentLayoutId) {
        super(contentLayoutId);
        injected = false;
        registerContextListener();
    }

    private void registerContextListener() {
        // Injection waits for the context-available callback instead of running in the
        // constructor, so injected fields are set once a Context exists.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    private void initSavedStateHandle() {
        Application app = getApplication();
        // Without a Hilt application there is no component to ask, so the holder stays null and
        // onDestroy skips clearing it.
        if (!(app instanceof GeneratedComponentManager)) {
            return;
        }
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Creation extras are set only when the holder reports itself invalid, so a valid holder
        // keeps what it already has.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectOnce() {
        // The flag is set before the inject call, so a re-entrant call returns without injecting
        // twice. The explicit cast to BaseEventActivity throws ClassCastException for any other
        // subclass.
        if (!injected) {
            injected = true;
            ((BaseActivityInjector) generatedComponent()).injectBaseActivity(
                    (BaseEventActivity) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the application is not a Hilt component manager, because initSavedStateHandle
        // returned early.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the unlocked read skips the lock once the manager exists, and
        // the locked re-check stops two racing threads from each creating one.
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
