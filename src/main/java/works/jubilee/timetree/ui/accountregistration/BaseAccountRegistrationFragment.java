/*
 * Gives a data-bound fragment a context tied to its Hilt component, and injects it as an
 * AccountRegistrationFragment when it attaches. Either onAttach overload builds the context
 * wrapper once and then calls injectFragment. injectFragment reaches the component through
 * componentManager(), which creates the FragmentComponentManager lazily. getContext and
 * onGetLayoutInflater hand out wrapped contexts, so callers and inflated views see the component's
 * context rather than the raw host context.
 */
package works.jubilee.timetree.ui.accountregistration;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.core.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BindingFragment;

public abstract class BaseAccountRegistrationFragment<T extends ViewDataBinding> extends BindingFragment<T>
        implements GeneratedComponentManagerHolder {

    /**
     * Wrapper around the host context. It is created once, on the first attach or getContext call,
     * and reused afterwards.
     */
    private ContextWrapper componentContext;
    /**
     * Read from the host context together with the wrapper, and stays false until then.
     */
    private boolean disableGetContextFix;

    private final Object componentManagerLock = new Object();
    /**
     * Volatile so that the double-checked lock in componentManager() publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean injected = false;

    /**
     * The layout resource is passed straight to BindingFragment.
     */
    BaseAccountRegistrationFragment(int layoutRes) {
        super(layoutRes);
    }

    private void initContextWrapper() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach, super.getContext() is null and the flag is still false, so null is
        // returned. Only when the fix is disabled does a detached fragment keep returning its
        // cached wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the inherited factory to DefaultViewModelFactories, and its result becomes the
        // factory for this fragment's ViewModels.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads may run for one attach. The null check in initContextWrapper and
        // the injected flag make the second pass a no-op.
        initContextWrapper();
        injectFragment();
    }

    // Clones the inflater so that it is bound to the component's context wrapper.
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked read is the fast path. The second check under the lock stops two threads
        // from each creating a manager.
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

        ContextWrapper componentContext = this.componentContext;
        // On a re-attach, the cached wrapper must resolve to the same activity. A different
        // activity throws IllegalStateException, because the wrapper and the injected state still
        // belong to the old host.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        injectFragment();
    }

    protected void injectFragment() {
        // The flag is set before the call, so injection runs at most once per instance, even if it
        // throws.
        if (!injected) {
            injected = true;
            ((AccountRegistrationFragmentInjector) generatedComponent())
                    .injectAccountRegistrationFragment(UnsafeCasts.<AccountRegistrationFragment>unsafeCast(this));
        }
    }
}
