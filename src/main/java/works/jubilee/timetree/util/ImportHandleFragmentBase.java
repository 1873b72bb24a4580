/*
 * Besides injecting, routes getContext, the layout inflater and the default ViewModel factory
 * through the fragment's Hilt component, and refuses to reattach an instance to a different
 * activity. The context wrapper must exist before injection runs, and both rely on the fragment
 * already being attached.
 */
package works.jubilee.timetree.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Same lifecycle as ImagePickFragmentBase: a lazy component manager and one injection into
 * TimeZoneUtils.ImportCalendarFragment from the first onAttach.
 */
public abstract class ImportHandleFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    /**
     * Read outside the lock first; the lock is taken only while the field is still null.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * false keeps getContext returning null after detach; true lets it keep handing out the
     * earlier wrapper.
     */
    private boolean disableGetContextFix;
    /**
     * Prevents a second injection when both onAttach overloads run for one attach.
     */
    private boolean injected = false;

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    /**
     * Sets both fields together, only on the first call; relies on super.getContext() being the
     * attached host.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The flag is flipped before the injector call, so an injection that throws is not retried on
     * a later attach.
     */
    protected void injectFragmentMembers() {
        if (!injected) {
            injected = true;
            ((ImportHandleFragmentInjector) generatedComponent()).injectImportUtils_ImportHandleFragment((TimeZoneUtils.ImportCalendarFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Gives null when detached unless the fix is disabled; otherwise gives the cached wrapper,
        // never the raw host context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory handles view models it knows and falls back to the framework default
        // passed in here.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // super comes first because both the wrapper and the injection need the attached host.
        super.onAttach(context);
        ensureComponentContext();
        injectFragmentMembers();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        return result.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // Example: two threads racing here both see null, but only the one that wins the lock
        // creates the manager; the other re-checks and reuses it.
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
        boolean sameActivity = true;
        if (!(contextWrapper == null
                || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity)) {
            sameActivity = false;
        }
        // Fails with the given message when an instance already attached to one activity is
        // attached to a new one, as after recreation of a retained fragment.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectFragmentMembers();
    }

    ImportHandleFragmentBase() {
    }
}
