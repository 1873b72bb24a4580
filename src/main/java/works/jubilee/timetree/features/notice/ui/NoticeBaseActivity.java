/*
 * Gives the notice activity its Hilt wiring: a component manager made on first use, member
 * injection when the context becomes available, and the saved-state holder that Hilt's view-model
 * factory reads. The constructor registers the listener, so injection runs inside super.onCreate,
 * before onCreate sets up the holder; onDestroy clears it. generatedComponent, inject and the
 * default view-model factory all go through componentManager(), so they share one manager.
 */
package works.jubilee.timetree.features.notice.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Only NoticeActivity can be injected: inject() casts this to it, and the constructor is
 * package-private.
 */
public abstract class NoticeBaseActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * volatile so the double-checked locking in componentManager() hands other threads a fully
     * built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject() so a second context-available callback does not inject the fields again.
     */
    private boolean injected = false;

    NoticeBaseActivity() {
        super();
        registerInjectionListener();
    }

    // Injects the activity as soon as a context is available.
    private void registerInjectionListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                NoticeBaseActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // The holder is assigned only when the application implements dagger.hilt.internal.GeneratedComponentManager; otherwise it stays
        // null, which onDestroy allows for. Extras are set only while the holder reports invalid.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager
                && (savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models with Hilt-injected constructors are created
        // through this activity's component.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Called at most once, from componentManager(); a subclass may override it to supply another
     * manager.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /**
     * The generated component must implement NoticeActivityComponent, or the cast below fails on
     * the first context callback.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((NoticeActivityComponent) generatedComponent())
                    .injectNoticeActivity((NoticeActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        // The holder is cleared only after the superclass has finished destroying.
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // The unlocked read skips the lock once the manager exists; the second check inside the
        // lock keeps two threads from each creating one.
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
