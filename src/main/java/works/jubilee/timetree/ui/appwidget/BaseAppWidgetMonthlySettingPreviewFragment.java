/*
 * Gives a fragment a context tied to its Hilt component, and injects it when it attaches, passing
 * itself as a MonthlyWidgetSettingFragment. Either onAttach overload builds the context wrapper
 * once and then calls injectFragment. injectFragment obtains the component through the lazily
 * created FragmentComponentManager. getContext and onGetLayoutInflater return wrapped contexts, so
 * callers and inflated views see the component's context rather than the raw host context.
 */
package works.jubilee.timetree.ui.appwidget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.core.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseFragment;

public abstract class BaseAppWidgetMonthlySettingPreviewFragment extends BaseFragment
        implements GeneratedComponentManagerHolder {

    /**
     * Wrapper around the host context, built once on the first attach or getContext call and
     * reused after that.
     */
    private ContextWrapper componentContext;
    /**
     * Read from the host context together with the wrapper, and false until then.
     */
    private boolean disableGetContextFix;

    private final Object componentManagerLock = new Object();
    /**
     * Volatile so that the double-checked lock in componentManager() publishes a fully constructed
     * manager across threads.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean injected = false;

    BaseAppWidgetMonthlySettingPreviewFragment() {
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
        // Before attach, super.getContext() is null and the flag is still false, so null comes
        // back. Only with the fix disabled does a detached fragment keep returning its cached
        // wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Gives the inherited factory to DefaultViewModelFactories, and its result is used as this
        // fragment's ViewModel factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads may run for a single attach. The null check in
        // initContextWrapper and the injected flag make the repeat a no-op.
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
        // The unlocked read is the fast path. The second check under the lock keeps two threads
        // from each building a manager.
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
        // On a re-attach, the cached wrapper must lead to the same activity. A different one
        // throws IllegalStateException, because the wrapper and the injected state still belong to
        // the previous host.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        injectFragment();
    }

    protected void injectFragment() {
        // The flag is set before the call, so injection happens at most once per instance, even if
        // it throws.
        if (!injected) {
            injected = true;
            ((AppWidgetMonthlySettingPreviewFragmentInjector) generatedComponent())
                    .injectAppWidgetMonthlySettingPreviewFragment(UnsafeCasts.<MonthlyWidgetSettingFragment>unsafeCast(this));
        }
    }
}
