package works.jubilee.timetree.obvero.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import rd.a_2;

import vd.g_2;

import works.jubilee.timetree.core.ui.bottomsheet.FullHeightBottomSheetFragment;

import yd.c_2;
import yd.d_2;
import yd.e_2;

public abstract class InjectableSelectMemberRelationshipFragment extends FullHeightBottomSheetFragment implements c_2 {

    private final Object componentManagerLock = new Object();

    private volatile g_2 componentManager;

    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    private boolean injected = false;

    InjectableSelectMemberRelationshipFragment() {
        super();
    }

    private void ensureComponentContext() {
        // Built once. Later calls reuse this wrapper and the flag read alongside it, even if the
        // base context changes.
        if (componentContext == null) {
            componentContext = g_2.createContextWrapper(super.getContext(), this);
            disableGetContextFix = a_2.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With no base context and the fix enabled, this returns null instead of a wrapper. With
        // the fix disabled, it returns whatever wrapper ensureComponentContext yields, possibly
        // one cached from an earlier attach.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ud.a_2.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected g_2 createComponentManager() {
        return new g_2(this);
    }

    protected void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ((SelectMemberRelationshipFragmentInjector) generatedComponent()).injectSelectMemberRelationshipFragment((SelectMemberRelationshipFragment) e_2.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before ensureComponentContext so the check sees the wrapper from any earlier
        // attach. Reattaching to a different activity fails the state check with that message.
        ContextWrapper contextWrapper = componentContext;
        d_2.checkState(contextWrapper == null || g_2.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not"
                + " be retained.");
        ensureComponentContext();
        injectIfNecessary();
    }

    @Override
    public void onAttach(Context context) {
        // AndroidX can run both onAttach overloads for one attach. ensureComponentContext and the
        // injected flag keep the wrapper and injection to a single time.
        super.onAttach(context);
        ensureComponentContext();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive the component wrapper as their context instead of the plain
        // inflater context.
        return inflater.cloneInContext(g_2.createContextWrapper(inflater, this));
    }

    @Override
    public final g_2 componentManager() {
        // Double-checked locking. Only the first caller, under the lock, creates the manager.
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
