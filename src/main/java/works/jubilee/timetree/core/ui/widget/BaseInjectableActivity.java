/*
 * Wires dependency injection into an AppCompatActivity. The constructor registers a
 * context-available listener that injects once through the generated component of a lazily created
 * ActivityComponentManager, cast to LoadingActivityComponent. When the application is a
 * GeneratedComponentApplication, onCreate fetches the saved-state holder and seeds it with the
 * default creation extras if it is invalid, and onDestroy clears it. The default ViewModel factory
 * is wrapped by ActivityViewModelFactories.
 */
package works.jubilee.timetree.core.ui.widget;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import viewmodel.ActivityViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import generated.GeneratedComponentApplication;
import generated.GeneratedComponentHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseInjectableActivity extends AppCompatActivity implements GeneratedComponentHolder{
    private final Object componentManagerLock = new Object();

    /**
     * volatile so the double-checked read in componentManager() sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private SavedStateHandleHolder savedStateHandleHolder;

    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can extend it.
     */
    BaseInjectableActivity() {
        super();
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(
                new contextaware.OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(@NonNull Context context) {
                        injectActivity();
                    }
                });
    }

    private void initSavedStateHandle() {
        // Otherwise the holder stays null, and onDestroy's null check covers that case.
        if (getApplication() instanceof GeneratedComponentApplication) {
            this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    @NonNull
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    @NonNull
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ActivityViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** Creates the component manager for this activity. */
    @NonNull
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        // The flag makes repeat calls no-ops; both casts are plain Java casts, so a component or
        // activity of another type throws ClassCastException here.
        if (!injected) {
            injected = true;
            ((LoadingActivityComponent) generatedComponent())
                .injectLoadingActivity((LoadingActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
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

    @NonNull
    @Override
    public final ActivityComponentManager componentManager() {
        // The manager is built lazily under the lock, and the first non-null result is kept for
        // every later call.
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
