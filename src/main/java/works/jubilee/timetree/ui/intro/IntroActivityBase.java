/*
 * Gives an AppCompatActivity a Hilt activity component and injects it as an IntroActivity. Both
 * constructors register a context-available listener that calls inject(). inject() injects only
 * once and reads the component from a lazily created ActivityComponentManager. In onCreate the
 * SavedStateHandleHolder is taken from that manager when the application is a
 * GeneratedComponentManager. onDestroy clears the holder, and ViewModel creation goes through
 * Hilt's activity factory.
 */
package works.jubilee.timetree.ui.intro;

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

public abstract class IntroActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null check in componentManager() sees a manager published by
     * another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    /**
     * Stays null unless onCreate found a GeneratedComponentManager application; onDestroy checks
     * it before clearing.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    IntroActivityBase() {
        super();
        // Registered in the constructor so injection runs as soon as the activity's context
        // exists.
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

    private void initSavedStateHandle() {
        // Without a Hilt application the holder is never fetched, which leaves the field null.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Extras are copied in only while the holder reports itself invalid; a valid holder
            // keeps what it already has.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    IntroActivityBase(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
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

    protected void inject() {
        if (!injected) {
            // The flag is set first, so later context callbacks return without touching the
            // component.
            injected = true;
            ((IntroActivityInjector) generatedComponent()).injectIntroActivity(UnsafeCasts.unsafeCast(this));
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
        // The holder is cleared only if onCreate assigned it.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked creation under componentManagerLock, so exactly one manager is built even
        // if threads race.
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
