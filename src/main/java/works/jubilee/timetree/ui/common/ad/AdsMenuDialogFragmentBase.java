/*
 * Adds dependency injection to an ExpandedOffsetBottomSheetFragment: on attach it wraps the host
 * context for the fragment's component and runs the AdsMenuDialogFragmentInjector view of that
 * component on this fragment once. A FragmentComponentManager, created lazily and then reused,
 * owns the component. getContext returns the wrapper, the layout inflater is cloned onto a
 * component wrapper, and view models go through Hilt's fragment factory.
 */
package works.jubilee.timetree.ui.common.ad;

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
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.core.ui.bottomsheet.ExpandedOffsetBottomSheetFragment;

public abstract class AdsMenuDialogFragmentBase extends ExpandedOffsetBottomSheetFragment implements GeneratedComponentManagerHolder {
    /**
     * Created from the host context on first need and never cleared here, so it outlives a detach.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private boolean disableGetContextFix;

    AdsMenuDialogFragmentBase() {
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        // Override point; componentManager calls it at most once per fragment, inside the lock.
        return new FragmentComponentManager(this);
    }

    // Injects the fragment's dependencies only once.
    protected void inject() {
        if (!injected) {
            // Set ahead of the injector call, so an injection that throws is not retried.
            injected = true;
            ((AdsMenuDialogFragmentInjector) generatedComponent()).injectAdsMenuDialogFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Null is returned only while the host context is null and the fix is on; otherwise the
        // cached or newly built wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the standard factory to Hilt's fragment factory so that injected view models can
        // be created.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapper cached here means an earlier attach; it must belong to this same activity or
        // the state check fails.
        ContextWrapper componentContext = this.componentContext;
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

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
}
