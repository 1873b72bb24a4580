/*
 * Hilt-style fragment base that gives a DebugWelroLioFragment a component-wrapped context, layout
 * inflater and view model factory, and fills its members through DebugWelroLioFragmentInjector.
 * Both onAttach overloads build the context wrapper before injecting, so getContext() already
 * returns the wrapper during injection. The wrapper and the fix flag are computed together from
 * the base context the first time and kept across later attaches. The Activity overload checks
 * that a kept wrapper still points at the same activity.
 */
package works.jubilee.timetree.ui.debug;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for DebugWelroLioFragment: wraps its context, injects it once on attach and builds the
 * component manager on first use.
 */
public abstract class BaseWellaLorFragment extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    /**
     * Read once, together with the wrapper; when true, getContext() builds and returns the wrapper
     * even while the fragment is detached.
     */
    private boolean disableGetContextFix;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before injection runs and never reset, so each instance is injected at most once.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend this base.
     */
    BaseWellaLorFragment() {}

    private void initContextWrapper() {
        // Built only once, so a later attach to another context keeps the first wrapper.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());

        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((DebugWelroLioFragmentInjector) generatedComponent())
                    .injectDebugWelroLioFragment(
                    UnsafeCasts.<DebugWelroLioFragment>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Returns null while detached unless the context fix is disabled.
    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater is wrapped in a fresh component wrapper, so views it inflates see this
        // fragment's context wrapper.
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final FragmentComponentManager componentManager() {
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
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper ctx = componentContext;
        // A wrapper kept from an earlier attach must belong to this same activity; reattaching a
        // retained fragment to a new activity fails the state check.
        Preconditions.checkState(ctx == null || FragmentComponentManager.findActivity(ctx) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initContextWrapper();
        inject();
    }
}
