/*
 * Connects the gift activity to Hilt through one component manager: generatedComponent, the
 * view-model factory and the saved-state holder all reach it through componentManager(). The
 * constructor registers the listener, injection runs when ComponentActivity dispatches context
 * availability inside super.onCreate, then onCreate fills the holder's extras and onDestroy clears
 * them.
 */
package works.jubilee.timetree.gift.ui;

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
 * Hilt base of the gift screen (GiftActivity names it and passes its layout). It builds the
 * component manager lazily and injects the activity when its context becomes available.
 */
public abstract class HiltGiftActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    private final Object componentManagerLock = new Object();
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Makes injectIfNeeded act only once, even if the context callback fires again.
     */
    private boolean injected = false;

    /**
     * The layout id goes to the activity superclass, which sets it as the content view during
     * onCreate.
     */
    HiltGiftActivity(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        });
    }

    private void initSavedStateHandle() {
        // The holder is taken only when the application is a Hilt component manager; otherwise it
        // stays null and onDestroy skips clearing. Extras are set only while the holder is
        // invalid, so extras already in place are left as they are.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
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
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so view models with Hilt-injected constructors are built through
    // this activity's component.
    return DefaultViewModelFactories
        .getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final ActivityComponentManager componentManager() {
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

    /** Injects the activity once, the first time a context is available. */
    protected void injectIfNeeded() {
        // The generated component must implement GiftActivityInjector, and this object must be of
        // the type that injectGiftActivity takes, or a ClassCastException follows.
        if (!injected) {
            injected = true;
            ((GiftActivityInjector) generatedComponent())
                    .injectGiftActivity(UnsafeCasts.unsafeCast(this));
        }
    }
}
