package works.jubilee.timetree.ui.globalsetting;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import vd.a_2;
import vd.j_2;

public abstract class InjectableAboutAdsActivity extends FragmentActivity implements yd.c_2 {
    /**
     * volatile so that the unlocked first check in componentManager() sees a fully built manager
     * from any thread.
     */
    private volatile a_2 _componentManager;
    private j_2 savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    private boolean _isInjected = false;

    InjectableAboutAdsActivity() {
        initInjection();
    }

    // Injects as soon as the activity has a context.
    private void initInjection() {
        addOnContextAvailableListener(new f.c_2() {
            @Override
            public void onContextAvailable(Context context) {
                InjectableAboutAdsActivity.this.injectIfNeeded();
            }
        });
    }

    /**
     * The flag is set before injecting, so a failed attempt is not retried.
     */
    protected void injectIfNeeded() {
        if (!this._isInjected) {
            this._isInjected = true;
            ((AboutAdsActivityInjector) generatedComponent())
                    .injectAboutAdsActivity((AboutAdsActivity) yd.e_2.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // By the time super.onCreate returns, the context-available listener has already fired, so
        // injection is done.
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the application is not a yd.b_2, because initSavedStateHandle skips that case.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    protected a_2 createComponentManager() {
        return new a_2(this);
    }

    @Override
    public final a_2 componentManager() {
        // Double-checked: only the first caller takes the lock, and later calls return the stored
        // manager.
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
        // Wraps the factory from super rather than replacing it.
        return ud.a_2.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void initSavedStateHandle() {
        if (getApplication() instanceof yd.b_2) {
            savedStateHandleHolder =
                    componentManager().getSavedStateHandleHolder();
            // Extras are set only while the holder reports invalid; a valid holder keeps its
            // existing extras.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }
}
