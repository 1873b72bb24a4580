/*
 * Adds Dagger Hilt injection to the photo picker fragment. On attach it wraps the host context
 * once, then injects the fragment by taking the component from a lazily built component manager
 * and passing it through the PhotoPickerFragmentGeneratedInjector interface. getContext and the
 * layout inflater hand out Hilt context wrappers, so views and lookups made by the fragment
 * resolve through its component. The component manager is created once under a lock, and the
 * injected flag lets inject run only once per instance.
 */
package works.jubilee.timetree.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltPhotoPickerFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Wrapper around the host context. It is built on the first attach or the first getContext
     * call and kept from then on, which is why onAttach(Activity) checks that a new host activity
     * matches it.
     */
    private ContextWrapper componentContext;

    /**
     * Volatile, so the unlocked null check in componentManager sees a fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Read from the host context at the same time the wrapper is built. While it is false,
     * getContext returns null whenever the fragment has no host context.
     */
    private boolean disableGetContextFix;

    private boolean injected = false;

    /**
     * The constructor is package-private, so only classes in this package can extend this base.
     */
    HiltPhotoPickerFragment() {}

    /**
     * Does work only on the first call. Later calls keep the first wrapper and flag even if the
     * host changes.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    protected void inject() {
        // The flag is set before injecting. When both onAttach overloads run for the same attach,
        // the second call then does nothing.
        if (!injected) {
            injected = true;
            ((PhotoPickerFragmentGeneratedInjector) generatedComponent()).injectPhotoPickerFragment(dagger.hilt.internal.UnsafeCasts.<PhotoPickerFragment>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: after detach, super.getContext() is null and disableGetContextFix is still
        // false, so null is returned instead of the old wrapper.
        if ((super.getContext() == null) && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the fragment's own default factory to Hilt as the delegate, so ViewModels can be
        // resolved through the component.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Wrapper first, then injection. Both steps do nothing on a repeat attach.
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto a wrapped context, so views inflated for this fragment see its
        // component.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // Double-checked locking. The unlocked read skips the lock once the manager exists, and
        // the locked read stops two threads from each creating one.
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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Check if the component context and activity point to the same activity. Otherwise
        // throw an error to avoid inconsistency.
        ContextWrapper componentContext = this.componentContext;
        // On a first attach the wrapper is still null, so the check passes. Later attaches must
        // come from the same activity the wrapper was built for.
        dagger.hilt.internal.Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        inject();
    }
}
