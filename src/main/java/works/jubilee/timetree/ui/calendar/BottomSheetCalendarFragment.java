/*
 * Gives a full-height bottom sheet fragment a lazily created component manager and a context
 * wrapper that resolves that component. On attach it injects the instance once as an
 * InviteDialogGuideBottomSheetFragment. Either onAttach overload builds the wrapper and triggers
 * injection, and a boolean flag keeps the second one from injecting again.
 */
package works.jubilee.timetree.ui.calendar;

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
import works.jubilee.timetree.core.ui.bottomsheet.FullHeightBottomSheetFragment;

public abstract class BottomSheetCalendarFragment extends FullHeightBottomSheetFragment implements GeneratedComponentManagerHolder {

    /**
     * Wrapper around the first non-null host context, cached and returned by getContext
     * afterwards.
     */
    private ContextWrapper componentContext;
    /**
     * Captured alongside the wrapper; when true, getContext keeps returning the wrapper even after
     * the host context becomes null.
     */
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    /**
     * Volatile so the unlocked first check in componentManager never sees a partly built manager.
     */
    private volatile FragmentComponentManager componentManager = null;
    private boolean injected = false;

    BottomSheetCalendarFragment() {
    }

    /**
     * Idempotent: the null check means only the first attach sets the wrapper and flag.
     */
    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Factory hook for the manager; the lazy getter below calls it at most once.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while the manager is still null, and the
        // second check inside stops a duplicate.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // With no host context this returns null, unless the flag captured at first attach
        // disables that rule. Then the cached wrapper is returned, or one is built from a null
        // base if none exists yet.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes default view model creation through a factory that can use the fragment's
        // component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Fails with IllegalStateException when a wrapper already exists and belongs to another
        // activity, which happens if the fragment instance is reused across hosts.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }

    protected void injectIfNeeded() {
        if (this.injected) {
            return;
        }
        // The flag is set first, so a failure is not retried and repeat attaches skip injection.
        // The cast assumes this instance is an InviteDialogGuideBottomSheetFragment, and that the
        // component implements InviteDialogGuideBottomSheetInjector.
        this.injected = true;
        ((InviteDialogGuideBottomSheetInjector) generatedComponent()).injectInviteDialogGuideBottomSheetFragment((InviteDialogGuideBottomSheetFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        // Performs the same wrapper setup and guarded injection as the Activity overload, skipping
        // only the host-activity check.
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater over a wrapper of its own context and this fragment, so views
        // inflated here resolve the fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
