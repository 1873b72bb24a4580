/*
 * Gives the DialogFragment subclass ImagePickFragment Dagger Hilt injection. On attach it wraps
 * the host context in a ContextWrapper bound to this fragment's component, then asks that
 * component to inject ImagePickFragment once. The component manager is built lazily and shared by
 * generatedComponent and injection, while the wrapper is created once and returned by getContext.
 * Attaching must come before both, because the wrapper and the component depend on the attached
 * host.
 */
package works.jubilee.timetree.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ImagePickFragmentBase extends androidx.fragment.app.DialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Built on first attach and kept for the fragment's life; onAttach(Activity) rejects a later
     * attach to another activity.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile together with the lock gives double-checked creation, so concurrent callers all get
     * one manager.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Read once alongside the wrapper; when true, getContext keeps returning the cached wrapper
     * after detach instead of null.
     */
    private boolean disableGetContextFix;
    private boolean injected = false;

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    /**
     * Must run after super.onAttach, since super.getContext() is null until the fragment is
     * attached; later calls reuse the first wrapper.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectFragmentMembers() {
        if (!injected) {
            injected = true;
            ((ImagePickFragmentInjector) generatedComponent()).injectImagePickFragment((ImagePickFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before the first attach this returns null, because the flag still holds its default
        // false.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // In androidx, onAttach(Context) also calls onAttach(Activity) when an activity hosts the
        // fragment, and that overload already wraps and injects; the next two calls then find the
        // work done.
        super.onAttach(context);
        ensureComponentContext();
        injectFragmentMembers();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context bound to this fragment's component;
        // each call creates a new wrapper.
        return result.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(result, this));
    }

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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Passes on the first attach, when no wrapper exists yet, or when the existing wrapper
        // still resolves to this same activity.
        Preconditions.checkState(
                contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectFragmentMembers();
    }

    ImagePickFragmentBase() {
    }
}
