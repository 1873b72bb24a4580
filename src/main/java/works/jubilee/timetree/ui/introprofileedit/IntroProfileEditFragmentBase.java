/*
 * Connects a BaseFragment to a Hilt fragment component and injects it as an
 * IntroProfileEditFragment. componentManager() lazily creates one FragmentComponentManager, which
 * generatedComponent() and inject() use. Each onAttach overload builds the context wrapper with
 * initComponentContext() and then injects once. getContext() returns that wrapper, and
 * onGetLayoutInflater() wraps the inflater so inflated views reach the component. The default
 * ViewModel factory is routed through Hilt's fragment factory.
 */
package works.jubilee.timetree.ui.introprofileedit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import works.jubilee.timetree.ui.common.BaseFragment;

public abstract class IntroProfileEditFragmentBase extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile, paired with componentManagerLock, so the double-checked creation in
     * componentManager() is visible to all threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private ContextWrapper componentContext;
    /**
     * Stays false until the wrapper is first built; it decides whether getContext() returns null
     * once the base context is gone.
     */
    private boolean disableGetContextFix;
    private boolean injected = false;

    /**
     * The layout resource id is passed straight to BaseFragment.
     */
    IntroProfileEditFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initComponentContext() {
        // Does nothing once a wrapper exists, so repeated attaches reuse the first wrapper and
        // flag.
        if (componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so whichever onAttach overload runs second does
            // not inject again.
            injected = true;
            ((IntroProfileEditFragmentInjector) generatedComponent()).injectIntroProfileEditFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // When the fix is in force, a null base context gives null here instead of the cached
        // wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass default factory is handed to Hilt's fragment factory, which handles
        // ViewModel creation for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        initComponentContext();
        // Guarded by the injected flag, so only the first attach actually injects.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a component wrapper instead of being returned as-is.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The lock is taken only while no manager exists; the second null check inside it stops a
        // duplicate manager.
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

        // Throws if a wrapper from an earlier attach points at a different activity; a first
        // attach, with a null wrapper, always passes.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initComponentContext();
        inject();
    }
}
