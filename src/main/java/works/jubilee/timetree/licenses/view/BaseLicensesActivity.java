package works.jubilee.timetree.licenses.view;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import hn.j_2;

/**
 * Only LicensesActivity can be injected: inject() casts this to it, and the constructor is
 * package-private.
 */
public abstract class BaseLicensesActivity extends AppCompatActivity implements kn.c_2 {
    private volatile hn.a_2 componentManager;
    private j_2 savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    BaseLicensesActivity() {
        super();
        // Registered in the constructor so the listener is in place before the first context
        // becomes available.
        registerInjectionListener();
    }

    // Injects the activity as soon as a context is available.
    private void registerInjectionListener() {
        addOnContextAvailableListener(new e.c_2() {
            @Override
            public void onContextAvailable(Context context) {
                BaseLicensesActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // The holder is assigned only when the application implements kn.b_2; otherwise it stays
        // null, which onDestroy allows for. Extras are set only while the holder reports invalid.
        if (getApplication() instanceof kn.b_2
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
        return gn.a_2.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected hn.a_2 createComponentManager() {
        return new hn.a_2(this);
    }

    protected void inject() {
        // The flag stops a second context-available callback from injecting twice.
        if (!injected) {
            injected = true;
            ((LicensesActivityComponent) generatedComponent())
                    .injectLicensesActivity((LicensesActivity) kn.e_2.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        j_2 savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final hn.a_2 componentManager() {
        // Double-checked locking on the volatile field makes createComponentManager run at most
        // once.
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
