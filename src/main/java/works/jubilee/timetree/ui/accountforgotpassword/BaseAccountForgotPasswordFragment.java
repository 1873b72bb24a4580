/*
 * Supplies the forgot-password fragment with a per-fragment component created on first use and a
 * context wrapper built from the host at attach. It also holds a flag so members are injected only
 * once across both onAttach overloads. getContext, inflated views and default ViewModels all
 * receive the wrapper or component instead of the raw host. The layout id goes unchanged to
 * BindingFragment.
 */
package works.jubilee.timetree.ui.accountforgotpassword;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import works.jubilee.timetree.ui.common.BindingFragment;

abstract public class BaseAccountForgotPasswordFragment<T extends ViewDataBinding> extends BindingFragment<T> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private final Object componentManagerLock = new Object();
    /**
     * Read without the lock in componentManager; volatile makes that read see the manager only
     * after it is fully built.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    /**
     * False until ensureComponentContext first runs, then fixed for the fragment's lifetime.
     */
    private boolean disableGetContextFix;
    private boolean injected = false;

    BaseAccountForgotPasswordFragment(int contentLayout) {
        super(contentLayout);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    // Second null check under the lock stops two threads that both saw null from
                    // each creating a manager.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    private void ensureComponentContext() {
        // Only the first call builds the wrapper, so its host is whatever context the fragment had
        // at that moment.
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override public Context getContext() {
        // Detached fragments report no context unless the fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
              return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed as the delegate for the factory Hilt returns.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void injectFragment() {
        if (!injected) {
            injected = true;
            ((AccountForgotPasswordFragmentInjector) generatedComponent()).injectAccountForgotPasswordFragment((AccountForgotPasswordFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        // Calling super first gives super.getContext() a value before the wrapper is built from
        // it. Because both attach overloads reach injectFragment, the injected flag keeps
        // injection to one run.
        super.onAttach(context);
        ensureComponentContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the component wrapper, so views it inflates see that wrapper
        // as their context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // A null wrapper means first attach and passes. A wrapper tied to a different activity
        // makes the check fail, rejecting a fragment reused across hosts.
        dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectFragment();
    }
}
