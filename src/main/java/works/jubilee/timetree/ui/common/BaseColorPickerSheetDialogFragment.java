/*
 * Base bottom-sheet dialog fragment that connects a fragment to Hilt injection. On attach it wraps
 * the host context in a component context wrapper, then injects once through the component,
 * casting this to ColorPickerModalSheetDialogFragment. getContext and onGetLayoutInflater both
 * hand out such wrappers, so views inflated here can reach the fragment's component. The component
 * manager is built lazily under double-checked locking. ViewModel factories go through Hilt's
 * fragment factory.
 */
package works.jubilee.timetree.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.core.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseColorPickerSheetDialogFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Built on the first attach and kept afterwards. The activity check in onAttach(Activity)
     * compares against it.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Read when the wrapper is built. When it is true, getContext keeps returning the wrapper
     * after detach instead of null.
     */
    private boolean disableGetContextFix;
    private boolean injected;

    BaseColorPickerSheetDialogFragment(int contentLayoutId) {
        super(contentLayoutId);
        injected = false;
    }

    private void ensureComponentContext() {
        if (componentContext == null) {
            // Uses super.getContext, because this class's own getContext calls
            // ensureComponentContext and would recurse.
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
        // Returns null while detached unless the fix is disabled. In that case the wrapper from
        // the earlier attach is returned.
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
        // The flag is set before injecting, so the overlapping onAttach overloads and any re-entry
        // inject only once.
        if (!injected) {
            injected = true;
            ((ColorPickerModalSheetDialogFragmentInjector) generatedComponent()).injectColorPickerModalSheetDialogFragment(
                    (ColorPickerModalSheetDialogFragment) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first so super.getContext is non-null when the wrapper is created.
        super.onAttach(context);
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when the fragment is attached again to a different activity, because the cached
        // wrapper and the injected fields belong to the first one.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                                 "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // The clone uses a component wrapper around the inflater's own context, so inflated views
        // resolve through this fragment's component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking on the volatile field: at most one manager is created even under
        // concurrent first calls.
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
