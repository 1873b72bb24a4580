/*
 * Connects a bottom-sheet dialog to a Hilt fragment component: it wraps the context, injects
 * members once on attach and sends ViewModel creation through Hilt. componentManager() lazily
 * builds one FragmentComponentManager, which generatedComponent() reads. inject() casts that
 * component to ImportCalendarSelectDialogFragmentInjector and passes this object as an
 * ImportCalendarSelectFragment. Both onAttach overloads run initComponentContext() before
 * inject(). getContext() and onGetLayoutInflater() hand out wrapped contexts, so lookups made
 * through them reach the fragment component.
 */
package works.jubilee.timetree.ui.importcalendarselect;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import works.jubilee.timetree.core.ui.bottomsheet.BaseBottomSheet;

public abstract class ImportCalendarSelectDialogFragmentBase extends BaseBottomSheet implements GeneratedComponentManagerHolder {
    /**
     * Written once under componentManagerLock; volatile so the unlocked first check in
     * componentManager() sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private ContextWrapper componentContext;
    /**
     * Read by getContext(). It stays false until initComponentContext() first runs, so before the
     * first attach a null base context always makes getContext() return null.
     */
    private boolean disableGetContextFix;
    /**
     * Set before the injector call, so a second onAttach, or either overload after the other,
     * skips injection.
     */
    private boolean injected = false;

    private void initComponentContext() {
        // Only the first call does any work; later attaches keep the same wrapper and the same
        // flag value.
        if (componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With the fix active, a detached fragment reports no context rather than the cached
        // wrapper. When the flag disables the fix, the wrapper built on the first attach keeps
        // being returned after the base context goes null.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to Hilt's fragment factory, so ViewModels for this fragment
        // are created through the Hilt component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((ImportCalendarSelectDialogFragmentInjector) generatedComponent()).injectImportCalendarSelectDialogFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Runs on every attach; inject() is guarded by its flag, so members are set only the first
        // time.
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a component wrapper, so views inflated for this fragment see
        // the same Hilt component.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while no manager exists, and the inner
        // check stops two racing threads from each creating one.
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

        ContextWrapper wrappedContext = componentContext;

        // A wrapper that was already built for a different activity fails this check and throws. A
        // first attach, which has no wrapper yet, always passes.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initComponentContext();
        inject();
    }
}
