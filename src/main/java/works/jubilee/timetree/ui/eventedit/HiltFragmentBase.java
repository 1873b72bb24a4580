/*
 * Gives a fragment a Hilt component and a context wrapped around it, and injects the fragment on
 * its first attach. The component manager is created lazily, at most once, behind a volatile field
 * and a lock, and generatedComponent reads through it. On attach the wrapper is built from the
 * host context, then injectOnce injects this fragment cast as an AttendeesDialogFragment.
 * getContext and onGetLayoutInflater hand out wrappers so that code in the fragment sees the
 * component.
 */
package works.jubilee.timetree.ui.eventedit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import works.jubilee.timetree.ui.common.EventBusContentFragment;

public abstract class HiltFragmentBase extends EventBusContentFragment implements
        GeneratedComponentManagerHolder {

    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before injecting and never reset, so every later onAttach skips injection.
     */
    private boolean injected = false;
    private ContextWrapper componentContext;
    /**
     * Read from a Hilt flag when the wrapper is first built. While it is true, getContext keeps
     * returning the wrapper even after the host context is gone.
     */
    private boolean disableGetContextFix;

    HiltFragmentBase() {}

    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((AttendeesSelectDialogComponent) generatedComponent()).injectAttendeesSelectDialogFragment((AttendeesDialogFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * The default Fragment component manager. Can be overridden if a custom component is needed.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }


    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: before attach, super.getContext() is null and the flag is still false, so this
        // returns null. After detach with the fix disabled, it returns the earlier wrapper
        // instead.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
    ///////////////////////////////////////////////////////////////////////////
    // Overrides
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // On the first attach the wrapper is null and the check passes. On a later attach, an
        // existing wrapper must belong to this same activity, or the check fails with the message
        // below.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        // Runs after super.onAttach, so super.getContext() already returns the new host when the
        // wrapper is built, and the wrapper exists before injection.
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context wrapped for this fragment's
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
