/*
 * Base activity that injects its MediaContentActivityPreviewActivity subclass through a
 * Hilt-generated component the first time a context becomes available, using a listener registered
 * in the constructor. One lazily built ActivityComponentManager is shared by injection,
 * generatedComponent() and the saved-state setup. onCreate links the manager's
 * SavedStateHandleHolder to this activity's default view-model creation extras, and onDestroy
 * clears that holder.
 */
package works.jubilee.timetree.activities.ui;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    private final Object componentManagerLock = new Object();

    /**
     * Volatile so a thread that sees a non-null value outside the lock also sees a fully built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;

    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Set before the casts and the injection call, so a repeated context callback does nothing,
     * even if the first injection threw.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can subclass; the listener is registered
     * during construction, before any context callback can fire.
     */
    InjectableActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNecessary();
            }
        });
    }

    private void initSavedStateHandle() {
        Application application = getApplication();

        // Without a generated component manager as the application, the holder stays null, which
        // the null check in onDestroy relies on.
        if (!(application instanceof GeneratedComponentManager)) {
            return;
        }

        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Extras are only supplied to an invalid holder, so a holder that is already valid keeps
        // its state.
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
        return DefaultViewModelFactories
                .getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectIfNecessary() {
        if (!injected) {
            injected = true;
            // Both casts are unchecked: a component that does not implement the injector throws
            // ClassCastException, and unsafeCast assumes this object is a
            // MediaContentActivityPreviewActivity.
            MediaContentActivityPreviewInjector injector = (MediaContentActivityPreviewInjector) generatedComponent();
            MediaContentActivityPreviewActivity activity = UnsafeCasts.unsafeCast(this);
            injector.injectMediaContentActivityPreviewActivity(activity);
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager is set, and the
        // inner one stops two threads from both calling createComponentManager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only after super.onCreate has returned.
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the application was not a GeneratedComponentManager and onCreate skipped the
        // setup.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
