/*
 * Base class for a bottom sheet fragment, built on ExpandedOffsetBottomSheetFragment, that hooks
 * Hilt injection into attach. It wraps the host context in a ContextWrapper tied to this fragment,
 * then injects itself once through DayCountListDialogInjector. A lazily built
 * FragmentComponentManager supplies the component used by both injection and generatedComponent().
 * getContext(), onGetLayoutInflater() and the default ViewModel factory all route through that
 * component. Both onAttach overloads perform the same wrap-then-inject pair, and the injected flag
 * turns the later one into a no-op.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.core.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import works.jubilee.timetree.core.ui.bottomsheet.ExpandedOffsetBottomSheetFragment;

public abstract class DayCountListDialogFragmentBase extends ExpandedOffsetBottomSheetFragment implements GeneratedComponentManagerHolder {
    /**
     * Built on the first attach and never replaced, so it stays bound to that first host context.
     */
    private ContextWrapper componentContext;

    /**
     * Stays false until the first attach reads it. Because of that, getContext() returns null
     * before attach.
     */
    private boolean disableGetContextFix;

    /**
     * Declared volatile to pair with the unlocked read in componentManager(), so readers never see
     * a partly built manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set before the injection call. A second attach callback skips injection, and an injection
     * that throws is not retried.
     */
    private boolean injected = false;

    DayCountListDialogFragmentBase() {
        super();
    }

    DayCountListDialogFragmentBase(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    private void ensureContextWrapper() {
        // Only the first call does any work. super.getContext() is read twice here: once for the
        // wrapper and once for the flag.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());

        }
    }

    @Override
    @NonNull
    public final FragmentComponentManager componentManager() {
        // Example: two threads both see null at the first test. One takes the lock and creates the
        // manager. The other then finds the manager set at the second test and reuses it.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public Context getContext() {
        // Returns null while detached unless the flag is set. With the flag set, it returns the
        // wrapper cached at the first attach even though no host context exists.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return componentContext;
    }

    @Override
    @NonNull
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited factory becomes the fallback inside Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ((DayCountListDialogInjector) generatedComponent()).injectDayCountListDialogFragment(UnsafeCasts.unsafeCast(this));

        }
    }

    @Override
    @CallSuper
    public void onAttach(@NonNull Context context) {
        // AndroidX's Fragment.onAttach(Context) calls the Activity overload when the host has an
        // activity. In that case the next two lines find everything done and do nothing.
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNecessary();
    }

    @Override
    @NonNull
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Every layout inflated through this fragment sees a wrapper built around the parent
        // inflater, so inflated views can reach this fragment's component.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    @Nullable
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    @SuppressWarnings({"deprecation", "DeprecatedIsStillUsed"})
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Throws IllegalStateException if the fragment is attached again to a different activity
        // than the one its cached wrapper was built for, because the wrapper is not rebuilt.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNecessary();
    }
}
