package works.jubilee.timetree.ui.debug;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import hn.j_2;

public abstract class BaseSylaRaTestActivity extends AppCompatActivity implements kn.c_2 {
    private j_2 savedStateHandleHolder;
    private volatile hn.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Registers injection in the constructor so it runs once the activity's context is available,
     * during super.onCreate and before subclass onCreate code.
     */
    BaseSylaRaTestActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new e.c_2() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Skipped unless the application is a kn.b_2; the holder then stays null and onDestroy clears
     * nothing.
     */
    private void initSavedStateHandle() {
        if (getApplication() instanceof kn.b_2) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Extras are set only when the holder reports itself invalid; otherwise the existing
            // ones are kept.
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
        return gn.a_2.getActivityFactory(
            this, super.getDefaultViewModelProviderFactory());
    }

    protected hn.a_2 createComponentManager() {
        return new hn.a_2(this);
    }

    /**
     * The flag is set before injecting, so a repeated call never injects twice.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((DebugSylaRaTestActivityInjector) generatedComponent())
                    .injectDebugSylaRaTestActivity(
                    kn.e_2.<DebugSylaRaTestActivity>unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initSavedStateHandle skipped the holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final hn.a_2 componentManager() {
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
