/*
 * Attaches a bottom-sheet dialog fragment to a Hilt fragment component. It lazily creates one
 * FragmentComponentManager and exposes its component. On the first attach it casts that component
 * to EulaDialogFragmentInjector and injects this object as an EULADialogFragment. The context
 * wrapper is built once in initComponentContext() and shared by getContext() and the attach
 * checks. onGetLayoutInflater() gives inflated views their own wrapper, and the default ViewModel
 * factory is routed through Hilt.
 */
package works.jubilee.timetree.ui.intro;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class EulaDialogFragmentBase extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile because componentManager() reads it outside the lock before deciding to create it.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private ContextWrapper componentContext;
    /**
     * Decided from the base context the first time the wrapper is built; until then it is false.
     */
    private boolean disableGetContextFix;
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend this base.
     */
    EulaDialogFragmentBase() {
    }

    private void initComponentContext() {
        if (componentContext == null) {
            // The wrapper and the flag are set together and only while no wrapper exists, so a
            // reattach leaves both unchanged.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // A null base context with the fix in force yields null; otherwise the cached wrapper is
        // returned, which is built here if getContext() is the first caller.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in, so Hilt's fragment factory builds on it rather than
        // replacing the fragment's default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the component is asked to inject, so repeated attach
            // callbacks cannot inject twice.
            injected = true;
            ((EulaDialogFragmentInjector) generatedComponent()).injectEULADialogFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The wrapper is built before inject(), so the component context exists by the time
        // members are set.
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // The returned inflater is a clone whose context is a component wrapper around the
        // original inflater.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The first null check avoids locking once a manager exists; the second, under the lock,
        // makes sure only one is ever created.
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

        ContextWrapper wrappedContext = componentContext;

        // Throws when an existing wrapper resolves to a different activity than the one now
        // attaching; a null wrapper means this is the first attach and passes.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initComponentContext();
        inject();
    }
}
