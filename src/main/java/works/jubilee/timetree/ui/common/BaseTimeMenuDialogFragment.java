/*
 * Base bottom-sheet fragment, on top of ExpandedOffsetBottomSheetFragment, that adds Hilt
 * injection for the time menu. Attaching builds a component context wrapper from the host context
 * and injects once, casting this to TimeMenuDialogFragment. getContext and the cloned layout
 * inflater hand out such wrappers, so the fragment and its views see the same component. The
 * component manager is lazily created under double-checked locking. ViewModel factories are
 * wrapped by Hilt's fragment factory.
 */
package works.jubilee.timetree.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.core.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import works.jubilee.timetree.core.ui.bottomsheet.ExpandedOffsetBottomSheetFragment;

public abstract class BaseTimeMenuDialogFragment extends ExpandedOffsetBottomSheetFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set from the context when the wrapper is built. If true, getContext returns the wrapper even
     * after detach.
     */
    private boolean disableGetContextFix;
    private boolean injected;

    BaseTimeMenuDialogFragment(int contentLayoutId) {
        super(contentLayoutId);
        injected = false;
    }

    private void ensureComponentContext() {
        if (componentContext == null) {
            // Must use super.getContext, because the overridden getContext calls this method and
            // would loop.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // While detached, returns null unless the fix is disabled. In that case the previously
        // built wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectOnce() {
        // The flag is set before the call, so overlapping onAttach overloads inject a single time.
        if (!injected) {
            injected = true;
            ((TimeMenuDialogFragmentInjector) generatedComponent()).injectTimeMenuDialogFragment(
                    (TimeMenuDialogFragment) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first so super.getContext is available when the wrapper is created.
        super.onAttach(context);
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to a different activity than the wrapper's fails, because the injected state
        // belongs to the first attachment.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                                 "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a component wrapper, so inflated views resolve through this
        // fragment's component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked creation: the volatile read avoids locking afterwards, and the re-check
        // under the lock prevents duplicates.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
