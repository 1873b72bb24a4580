/*
 * Base fragment that builds its component manager lazily and injects itself as AboutTabFragment on
 * first attach. Both onAttach overloads build the wrapped context once through
 * ensureComponentContext, then call injectFragmentIfNeeded, which passes the instance to the
 * generated component only once. getContext and the layout inflater hand out that wrapped context,
 * and the ViewModel factory is routed through Hilt's fragment factory.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.core.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseFragment;

public abstract class AboutTabFragmentBase extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked null test in componentManager sees a fully built manager
     * across threads.
     */
    private volatile FragmentComponentManager componentManager;

    /**
     * Built once from the host context; onAttach(Activity) also compares its activity with a new
     * host.
     */
    private ContextWrapper componentContext;

    private boolean injected = false;

    AboutTabFragmentBase(@LayoutRes int layoutId) {
        super(layoutId);
    }

    /**
     * Read from the host context at the same time as componentContext; when true, getContext keeps
     * returning the wrapper after detach.
     */
    private boolean disableGetContextFix;

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    private void ensureComponentContext() {
        // The null test keeps the first wrapper, so later attaches reuse it.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix =
                FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // While detached, return null unless the get-context fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory receives the superclass factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectFragmentIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries a component-aware wrapper, so views inflated for this fragment see the
        // fragment's component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when a second attach brings a different activity than the one the saved wrapper
        // came from, as when a retained fragment is reattached.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(
                         componentContext)
                 == activity, "onAttach called multiple times with different Context! Hilt Fragments "
                 + "should not be retained.");
        ensureComponentContext();
        injectFragmentIfNeeded();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Second check inside the lock stops two threads that both saw null from creating
                // two managers.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
    
    protected void injectFragmentIfNeeded() {
        if (!injected) {
            // Set before the call, so a later onAttach from either overload skips injection.
            injected = true;
            ((AboutTabFragmentInjector) generatedComponent()).injectAboutTabFragment((AboutTabFragment)UnsafeCasts.unsafeCast(this));
        }
    }
    
    private final Object componentManagerLock = new Object();
}
