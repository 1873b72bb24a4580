/*
 * Adds Hilt injection to the public event label picker bottom sheet. On attach it builds one
 * context wrapper and then injects through the
 * PublicEventLabelPickerDialogFragmentGeneratedInjector interface, using the component from a
 * lazily built manager. getContext and the layout inflater return Hilt wrappers, so lookups from
 * this sheet resolve through its component. The manager is created once under a lock, and the
 * injected flag keeps injection to a single run.
 */
package works.jubilee.timetree.tortanor.ui.edit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import works.jubilee.timetree.core.ui.bottomsheet.BaseBottomSheet;

public abstract class HiltPublicEventLabelPickerDialogFragment extends BaseBottomSheet implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Built once and reused. onAttach(Activity) compares its activity with any new host before
     * continuing.
     */
    private ContextWrapper componentContext;

    /**
     * Volatile for the double-checked read in componentManager.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Stays false until the wrapper is built. While it is false, a detached sheet's getContext
     * returns null.
     */
    private boolean disableGetContextFix;

    private boolean injected = false;

    /**
     * Later calls leave both fields as first set, even if the sheet is attached to another host.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: once super.getContext() is null and the flag is false, the caller gets null
        // rather than the stale wrapper.
        if ((super.getContext() == null) && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the sheet's default factory to Hilt as the delegate for ViewModels.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    protected void inject() {
        // The flag goes true before the call, so the second onAttach overload does not inject
        // again.
        if (!injected) {
            injected = true;
            ((PublicEventLabelPickerDialogFragmentGeneratedInjector) generatedComponent()).injectPublicEventLabelPickerDialogFragment(dagger.hilt.internal.UnsafeCasts.<PublicEventLabelPickerDialogFragment>unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built before injection. A repeat attach leaves both steps as no-ops.
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this sheet get a context that resolves through its component.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // The unlocked read avoids locking after creation, and the locked read keeps creation to
        // one manager.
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
        // Check if the component context and activity point to the same activity.
        // Otherwise throw an error to avoid inconsistency.
        ContextWrapper componentContext = this.componentContext;
        // Passes on a first attach because the wrapper is null. After that, the new activity must
        // be the one the wrapper was made from.
        dagger.hilt.internal.Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        inject();
    }
}
