/*
 * Base for an activity that Hilt injects when the activity first gets a context, and that keeps a
 * saved-state holder from its activity component. The constructor registers a context listener
 * that calls injectIfNeeded. That method gets the component through the lazily built
 * componentManager, casts it to AboutAdsActivityInjector and injects this as an AboutAdsActivity.
 * onCreate loads the saved-state holder after the superclass has run, and onDestroy clears it. The
 * default view-model factory is wrapped with Hilt's activity factory.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class InjectableAboutAdsActivity extends FragmentActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * volatile, so a thread that sees it non-null outside the lock also sees a fully built
     * manager.
     */
    private volatile ActivityComponentManager _componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    private boolean _isInjected = false;

    InjectableAboutAdsActivity() {
        initInjection();
    }

    // Injects as soon as the activity has a context.
    private void initInjection() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                InjectableAboutAdsActivity.this.injectIfNeeded();
            }
        });
    }

    protected void injectIfNeeded() {
        if (!this._isInjected) {
            // Set before injecting, so a later context event does not inject a second time.
            this._isInjected = true;
            ((AboutAdsActivityInjector) generatedComponent())
                    .injectAboutAdsActivity((AboutAdsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; reaching componentManager here builds the manager if
        // injection has not already done so.
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the application is not a dagger.hilt.internal.GeneratedComponentManager, because initSavedStateHandle skips that case.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked: the unlocked read skips the lock once the manager exists, and the second
        // check inside stops two threads from each building one.
        if (_componentManager == null) {
            synchronized (componentManagerLock) {
                if (_componentManager == null) {
                    _componentManager = createComponentManager();
                }
            }
        }
        return _componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so that view models created for this activity can be built
        // by Hilt.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void initSavedStateHandle() {
        // Skipped when the application is not a Hilt component manager; the holder then stays
        // null.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            savedStateHandleHolder =
                    componentManager().getSavedStateHandleHolder();
            // Extras are set only when the holder reports itself invalid, so a valid holder keeps
            // the extras it already has.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }
}
