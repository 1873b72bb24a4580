/*
 * Abstract BaseFragment subclass that adds Dagger Hilt wiring for ImageMultipleSelectFragment.
 * Attaching wraps the base context with FragmentComponentManager and then injects once through
 * generatedComponent(), cast to ImageMultipleSelectFragmentComponent. getContext returns that
 * wrapper, and the layout inflater is cloned onto a wrapper bound to this fragment. The component
 * manager is built lazily under a lock and reused by every later call.
 */
package works.jubilee.timetree.ui.imageselect;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.core.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import works.jubilee.timetree.ui.common.BaseFragment;

public abstract class ImageMultipleSelectFragmentBase extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Created from the first base context seen and reused for the fragment's lifetime, including
     * after detach.
     */
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;

    /**
     * Volatile so the double-checked creation in componentManager() safely publishes the finished
     * manager across threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    ImageMultipleSelectFragmentBase() {
        super();
    }

    private void initComponentContext() {
        // Only the first call does work, so the wrapper and flag reflect the first attach.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Subclasses can override this for custom component management.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Setting the flag before the call means a repeat attach, or a failed injection, never
            // injects again. The cast requires this object to be an ImageMultipleSelectFragment.
            injected = true;
            ((ImageMultipleSelectFragmentComponent) generatedComponent()).injectImageMultipleSelectFragment((ImageMultipleSelectFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: before any attach, super context is null and the flag is false, so null is
        // returned. With the flag true, a detached fragment still gets the cached wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning keeps the inflater's configuration but swaps in a context wrapper tied to this
        // fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The second check inside the lock stops two racing threads from each creating a manager.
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
        // A second attach must come from the same activity as the first.
        ContextWrapper wrappedContext = componentContext;
        // Fails with IllegalStateException if an earlier wrapper resolves to another activity.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectIfNeeded();
    }
}
