/*
 * Connects a fragment to its dependency component and injects it once on attach, typed as
 * CalendarEventFragment. The component manager is created lazily under a lock. The fragment's
 * context is wrapped once so that context lookups resolve the fragment's component. Both onAttach
 * overloads build the wrapper and inject, and a flag makes injection run only once.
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
import works.jubilee.timetree.ui.common.BaseFragment;

public abstract class BaseCalendarFragment extends BaseFragment implements GeneratedComponentManagerHolder {

    /**
     * Built once on first attach from the host context, then reused by getContext.
     */
    private ContextWrapper componentContext;
    /**
     * Read when the wrapper is built; it decides whether getContext still returns the wrapper
     * after the host context has gone null.
     */
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    /**
     * Declared volatile so the unlocked null check in componentManager sees a fully built manager
     * published by another thread.
     */
    private volatile FragmentComponentManager componentManager = null;
    private boolean injected = false;

    BaseCalendarFragment() {
    }

    BaseCalendarFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Does nothing after the first call, so the wrapper and flag keep the values from the first
     * attach.
     */
    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Overridable hook; componentManager calls it at most once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager is set, and the
        // inner check stops two threads from each building one.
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
        // Before attach, or after detach, super.getContext() is null and null is returned, unless
        // the fix-disabled flag was set on first attach. In that case the cached wrapper is
        // returned, or one is built from a null base if none exists yet.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models created for this fragment can draw on the
        // component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Throws IllegalStateException if a wrapper already exists for a different activity, for
        // example a retained fragment reattached to a new host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }

    protected void injectIfNeeded() {
        if (this.injected) {
            return;
        }
        // Flagged before injecting, so the second onAttach overload, or a repeat attach, skips
        // injection. The cast requires this instance to be a CalendarEventFragment.
        this.injected = true;
        ((BaseCalendarFragmentInjector) generatedComponent()).injectBaseCalendarFragment((CalendarEventFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        // Same steps as the Activity overload but without the host check; if both overloads run
        // for one attach, the injected flag keeps injection to one pass.
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context wrapping the inflater's own context with this fragment, so
        // they can reach its component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
