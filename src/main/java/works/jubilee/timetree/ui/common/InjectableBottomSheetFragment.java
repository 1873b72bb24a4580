/*
 * Base bottom sheet that fills its members from a Hilt fragment component and routes its context,
 * layout inflater and default ViewModel factory through that component. A component manager is
 * made lazily and shared by generatedComponent(). Both onAttach overloads wrap the host context
 * once and then run member injection, which the injected flag limits to one pass per instance.
 * From then on getContext() returns the wrapper instead of the raw host context.
 */
package works.jubilee.timetree.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import works.jubilee.timetree.core.ui.bottomsheet.ExpandedOffsetBottomSheetFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.core.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableBottomSheetFragment extends ExpandedOffsetBottomSheetFragment implements GeneratedComponentManagerHolder {

    /**
     * Volatile so that a manager assigned by one thread is seen fully built by another in the
     * double-checked lookup in componentManager().
     */
    private volatile FragmentComponentManager componentManager;

    /**
     * Private lock used only for the one-time creation of the component manager.
     */
    private final Object componentManagerLock = new Object();

    /**
     * Built on the first attach and kept across later attaches, which is why onAttach(Activity)
     * checks that it still belongs to the same activity.
     */
    private ContextWrapper componentContext;
    /**
     * Read once from the host context when the wrapper is built; when true, getContext() keeps
     * returning the wrapper after the base context is gone.
     */
    private boolean disableGetContextFix;
    private boolean injected = false;
    /**
     * Overridable factory; componentManager() calls it at most once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * The flag is set before injecting, so a re-entrant call returns at once; the component is
     * cast to the injector interface and this fragment to its concrete type.
     */
    protected void injectFragment() {
        if (!injected) {
            injected = true;
            ((TimeSelectDialogFragmentInjector) generatedComponent()).injectTimeSelectDialogFragment((TimeSelectDialog) UnsafeCasts.unsafeCast(this));
        }
    }
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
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
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when the fragment is attached again to a different activity than the one the
        // stored wrapper came from; on a first attach componentContext is null and the check
        // passes.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        // Wrapping comes before injection, so getContext() already returns the wrapper while
        // members are being set.
        attachComponentContext();
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Same path as the Activity overload, without the re-attach check.
        attachComponentContext();
        injectFragment();
    }
    private void attachComponentContext() {
        // Wraps the host context only once; later calls keep the first wrapper.
        if (componentContext == null) {
            // super.getContext() is needed here because this class's getContext() calls
            // attachComponentContext() and would recurse.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is built from the base inflater on each call, unlike componentContext, and
        // the inflater is cloned onto it so views inflated by this fragment get the
        // component-aware context.
        ContextWrapper wrapped = FragmentComponentManager.createContextWrapper(baseInflater, this);
        return baseInflater.cloneInContext(wrapped);
    }
    @Override
    public Context getContext() {
        // Once detached, no context is returned unless the fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Wraps lazily if no attach has run yet, then returns the stored wrapper.
        attachComponentContext();
        return componentContext;
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes this fragment and the superclass default factory to Hilt's
        // DefaultViewModelFactories and returns the factory it builds.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
    /**
     * Package-private, so only classes in this package can extend it; the layout id goes straight
     * to the superclass.
     */
    InjectableBottomSheetFragment(int layoutViewId) {
        super(layoutViewId);
    }
}
