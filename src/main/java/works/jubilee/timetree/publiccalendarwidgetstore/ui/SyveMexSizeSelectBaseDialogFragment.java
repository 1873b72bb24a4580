package works.jubilee.timetree.publiccalendarwidgetstore.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import works.jubilee.timetree.core.ui.bottomsheet.ExpandedOffsetBottomSheetFragment;

/**
 * Base for SyveMexSizeSelectDialogFragment. Injection happens in onAttach rather than
 * through a context listener.
 */
public abstract class SyveMexSizeSelectBaseDialogFragment
        extends ExpandedOffsetBottomSheetFragment
        implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    private ContextWrapper componentContext;
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean disableGetContextFix;
    private boolean injected = false;

    SyveMexSizeSelectBaseDialogFragment() {}

    /**
     * Injects the members of this fragment through the generated component, only once.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((SyveMexSizeSelectDialogFragmentComponent) generatedComponent())
                    .injectSyveMexSizeSelectDialogFragment((SyveMexSizeSelectDialogFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        // Both onAttach overloads run initComponentContext and then inject. The injected flag
        // keeps the second call from injecting again.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflaterCloned = super.onGetLayoutInflater(savedInstanceState);
        // Views are inflated with a wrapper that dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper builds from the
        // inflater and this fragment, not with the plain inflater context.
        return layoutInflaterCloned.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflaterCloned, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // The component context is kept across attaches. Attaching to a different activity than
        // the one it was built for fails this check.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    /**
     * Creates the component context once, also reading whether the get-context fix is disabled.
     */
    private void initComponentContext() {
        // The wrapper is built once and never reset, so later attaches reuse it. That reuse is why
        // onAttach(Activity) checks that the activity matches.
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // While detached, super.getContext() is null. With the fix enabled this returns null. With
        // it disabled, the kept wrapper is returned even while detached.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }

        // Make sure the component context exists before handing it out.
        initComponentContext();
        return componentContext;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


    /**
     * Returns a new component manager for this fragment.
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    /**
     * Returns the component manager, creating it on first use.
     */
    @Override
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // Double-checked locking. The volatile read sees a fully built manager, and the lock
        // creates it at most once.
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
