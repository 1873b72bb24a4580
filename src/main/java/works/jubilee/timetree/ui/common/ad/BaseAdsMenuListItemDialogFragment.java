/*
 * Connects AdsMenuListItemDialogFragment to Hilt. On attach it wraps the host context in a
 * ContextWrapper bound to this fragment and injects the subclass once through the component of a
 * FragmentComponentManager. That manager is built lazily with double-checked locking. getContext
 * returns the wrapper, inflaters are cloned onto a similar wrapper, and the default view-model
 * factory goes through Hilt's fragment factory.
 */
package works.jubilee.timetree.ui.common.ad;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class BaseAdsMenuListItemDialogFragment extends androidx.fragment.app.l_2
        implements GeneratedComponentManagerHolder {

    /**
     * Volatile, so a thread that skips the lock in componentManager still sees a fully built
     * manager.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private ContextWrapper componentContext;

    /**
     * Only initContextWrapper assigns this, so it stays false until the first attach.
     */
    private boolean disableGetContextFix;

    private boolean injected = false;

    BaseAdsMenuListItemDialogFragment() {
    }

    /**
     * The wrapper and the flag are computed once, and later calls keep the first wrapper.
     */
    private void initContextWrapper() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: after detach, super.getContext() is null. A false flag makes this return null,
        // while a true flag returns the wrapper kept from the earlier attach.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
                .getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Because componentContext is read before initContextWrapper, the check passes on the
        // first attach and fails with the message below if a later attach comes from a different
        // activity.
        dagger.hilt.internal.Preconditions.checkState(
                wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the returned inflater get a wrapper bound to this fragment rather
        // than the bare host context.
        return localInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localInflater, this));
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

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set first, so a failed injection is not retried. The component is cast
            // to AdsMenuListItemDialogComponent and this object to AdsMenuListItemDialogFragment,
            // and either cast fails if the types do not match.
            injected = true;
            ((AdsMenuListItemDialogComponent) generatedComponent()).injectAdsMenuListItemDialogFragment((AdsMenuListItemDialogFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
