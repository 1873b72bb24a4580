/*
 * Base for a fragment that Hilt injects on attach and that hands out a context and layout inflater
 * wrapped for its fragment component. Both onAttach overrides first build the context wrapper from
 * the host context, then call injectIfNeeded. injectIfNeeded gets the component through a lazily
 * built, lock-guarded componentManager, casts it to AboutTabFragmentInjector and injects this as
 * an AboutTabFragment. getContext returns the wrapper, not the raw host context.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableAboutTabFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Built once from the first non-wrapped context and kept afterwards; onAttach(Activity)
     * compares it with the new activity.
     */
    private ContextWrapper _contextWrapper;
    /**
     * Read from the host context at the same moment the wrapper is built; false until then.
     */
    private boolean disableGetContextFix;
    private boolean injected = false;

    InjectableAboutTabFragment() {}

    private void ensureComponentContext() {
        // Only the first call builds the wrapper, so later calls keep the first host context.
        if (this._contextWrapper == null) {
            this._contextWrapper =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // When no host context exists and the fix flag is false, the result is null; before the
        // first attach the flag is still false, so getContext returns null then. With the flag
        // true, the wrapper kept from the earlier attach is returned.
        if (super.getContext() == null && !disableGetContextFix) return null;
        ensureComponentContext();
        return this._contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a context wrapped for this fragment's component, not
        // the bare activity context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((AboutTabFragmentInjector) generatedComponent())
                    .injectAboutTabFragment((AboutTabFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Both attach overrides may run for one attach; the wrapper check and the injected flag make
     * the repeat do nothing.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = _contextWrapper;
        // True on a first attach, when there is no wrapper yet, or when the wrapper's activity is
        // the one passed in; attaching to another activity fails the check below.
        boolean isAttachedForReal = contextWrapper == null
                || FragmentComponentManager.findActivity(contextWrapper) == activity;
        Preconditions.checkState(isAttachedForReal, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }

    private final Object componentManagerLock = new Object();
    private volatile FragmentComponentManager componentManager;
    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked with a volatile field, so only one manager is built even if two threads
        // race.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so that view models created for this fragment can be built
        // by Hilt.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
