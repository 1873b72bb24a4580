package works.jubilee.timetree.features.album.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import vd.j_2;

/**
 * Builds one component manager per activity on first use. It injects members once, when a context
 * arrives, and routes the default view-model factory through ud.a_2.
 */
public abstract class AlbumPhotoSelectorActivityBase extends androidx.appcompat.app.AppCompatActivity implements
        yd.c_2 {
    private volatile vd.a_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private j_2 savedStateHandleHolder;

    AlbumPhotoSelectorActivityBase() {
        // The listener is registered in the constructor, so it is in place before onCreate
        // dispatches context availability. Fields are therefore set before subclass code that runs
        // after super.onCreate.
        registerContextListener();
    }

    // Members are injected as soon as a context becomes available.
    private void registerContextListener() {
        addOnContextAvailableListener(new f.c_2() {
            @Override
            public void onContextAvailable(@androidx.annotation.NonNull Context context) {
                injectActivity();
            }
        });
    }

    private void initSavedStateHandle() {
        // If the application is not a yd.b_2, no holder is fetched and the field stays null.
        // onDestroy checks for that.
        if (getApplication() instanceof yd.b_2) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Extras are set only while the holder reports isInvalid(). Otherwise the existing
            // extras are kept.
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
        return ud.a_2.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    protected vd.a_2 createComponentManager() {
        return new vd.a_2(this);
    }

    @Override
    public final vd.a_2 componentManager() {
        // Double-checked locking. The volatile read skips the lock once a manager is set, and the
        // second check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void injectActivity() {
        if (!injected) {
            // The flag is set before injecting, so any later call to injectActivity does nothing.
            injected = true;
            ((AlbumPhotoSelectorActivitySubcomponent) generatedComponent()).injectAlbumPhotoSelectorActivity((AlbumPhotoSelectorActivity) yd.e_2.unsafeCast(this));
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
        // This is null when initSavedStateHandle skipped fetching the holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
