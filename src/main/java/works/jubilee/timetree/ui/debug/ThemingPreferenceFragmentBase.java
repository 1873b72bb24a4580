/*
 * Hilt-style preference-fragment base that gives a DebugThemingPreferencesFragment a
 * component-wrapped context, layout inflater and view model factory, and fills its members through
 * DebugThemingFragmentInjector. Both onAttach overloads create the context wrapper before calling
 * injectIfNeeded(), so getContext() returns the wrapper while injection runs. The wrapper and the
 * fix flag are set together on first use and kept for the life of the instance. The Activity
 * overload rejects a kept wrapper that belongs to another activity. The component manager is built
 * lazily by componentManager(), which is the one route generatedComponent() takes.
 */
package works.jubilee.timetree.ui.debug;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base for DebugThemingPreferencesFragment (the listed copy, which the injector takes): builds
 * its component context, injects it once on attach and creates the component manager lazily.
 */
public abstract class ThemingPreferenceFragmentBase extends PreferenceFragmentCompat implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * Volatile so that a thread passing the unlocked check in componentManager() sees a fully
     * built manager.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Never reset, so injectIfNeeded() reaches the injector at most once per instance.
     */
    private boolean injected = false;

    private void initContextWrapper() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Computed once alongside the wrapper; when true, getContext() returns the wrapper
            // even when there is no base context.
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());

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
        // Reached only when there is a base context or the fix is disabled; the wrapper is built
        // here if onAttach has not built it yet.
        initContextWrapper();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        // Overridable; componentManager() calls it at most once, under componentManagerLock.
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before the injector call, so a re-entrant call, or a call after a
            // failed injection, does nothing.
            injected = true;
            ((DebugThemingFragmentInjector) generatedComponent()).injectDebugThemingFragment(
                    dagger.hilt.internal.UnsafeCasts.<DebugThemingPreferencesFragment>unsafeCast(this));
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater gets a new wrapper, so inflated views get this fragment's component
        // context.
        return inflater.cloneInContext(
            dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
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
        dagger.hilt.internal.Preconditions.checkState(ctx == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(ctx) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }
}
