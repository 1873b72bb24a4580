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
        implements yd.c_2 {

    private ContextWrapper componentContext;
    private volatile vd.g_2 componentManager;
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
                    .injectSyveMexSizeSelectDialogFragment((SyveMexSizeSelectDialogFragment) yd.e_2.unsafeCast(this));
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
        // Views are inflated with a wrapper that vd.g_2.createContextWrapper builds from the
        // inflater and this fragment, not with the plain inflater context.
        return layoutInflaterCloned.cloneInContext(vd.g_2.createContextWrapper(layoutInflaterCloned, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // The component context is kept across attaches. Attaching to a different activity than
        // the one it was built for fails this check.
        yd.d_2.checkState(contextWrapper == null || vd.g_2.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
            componentContext = vd.g_2.createContextWrapper(super.getContext(), this);
            disableGetContextFix = rd.a_2.isFragmentGetContextFixDisabled(super.getContext());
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
        return ud.a_2.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


    /**
     * Returns a new component manager for this fragment.
     */
    protected vd.g_2 createComponentManager() {
        return new vd.g_2(this);
    }

    /**
     * Returns the component manager, creating it on first use.
     */
    @Override
    public final vd.g_2 componentManager() {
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
