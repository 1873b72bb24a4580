/*
 * Base dialog fragment, on top of BaseDialogFragment, that brings Hilt injection to a label
 * picker. Both onAttach overloads build a component context wrapper from the host context and then
 * inject once, casting this to LabelSelectionDialogFragment. The same kind of wrapper is returned
 * from getContext and used to clone the layout inflater, so inflated views can reach the
 * fragment's component. The manager is created lazily under double-checked locking. ViewModel
 * factories go through Hilt's fragment factory.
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

public abstract class BaseLabelPickerDialogFragment extends BaseDialogFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * When true, getContext keeps returning the cached wrapper after the fragment detaches. When
     * false, it returns null once detached.
     */
    private boolean disableGetContextFix;
    private boolean injected;

    BaseLabelPickerDialogFragment() {
        injected = false;
    }

    private void ensureComponentContext() {
        if (componentContext == null) {
            // Reads super.getContext, because the overridden getContext would call back into this
            // method.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null while detached unless the fix flag is disabled, in which case the wrapper
        // from the earlier attach is returned.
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

    protected void injectOnce() {
        // The flag is set first, so the two onAttach paths together inject only once.
        if (!injected) {
            injected = true;
            ((LabelPickerDialogFragmentInjector) generatedComponent()).injectLabelPickerDialogFragment(
                    (LabelSelectionDialogFragment) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @Override
    public void onAttach(Context context) {
        // The super call comes first so the host context exists before the wrapper is built from
        // it.
        super.onAttach(context);
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reattaching to a different activity fails here, because the cached wrapper still points
        // at the first one.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                                 "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // The returned inflater carries a component wrapper, so views it creates can find this
        // fragment's component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked check skips the lock after creation, and the locked re-check prevents a
        // second manager.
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
