package works.jubilee.timetree.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import yd.c_2;
import yd.d_2;
import yd.e_2;

/**
 * Same lifecycle as ImagePickFragmentBase: a lazy component manager and one injection into
 * ImportUtils.ImportHandleFragment from the first onAttach.
 */
public abstract class ImportHandleFragmentBase extends Fragment implements c_2 {
    private ContextWrapper componentContext;
    private volatile vd.g_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean disableGetContextFix;
    private boolean injected = false;

    protected vd.g_2 createComponentManager() {
        return new vd.g_2(this);
    }

    /**
     * Created once and kept after detach. The fix-disabled flag is read at the same moment and not
     * updated afterwards.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = vd.g_2.createContextWrapper(super.getContext(), this);
            disableGetContextFix = rd.a_2.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The flag is set before the call, so neither onAttach overload injects twice, even if
     * injection throws.
     */
    protected void injectFragmentMembers() {
        if (!injected) {
            injected = true;
            ((ImportHandleFragmentInjector) generatedComponent()).injectImportUtils_ImportHandleFragment((ImportUtils.ImportHandleFragment) e_2.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // A detached fragment gets null here unless the flag read on first attach disables this.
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectFragmentMembers();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        return result.cloneInContext(vd.g_2.createContextWrapper(result, this));
    }

    @Override
    public final vd.g_2 componentManager() {
        // Volatile plus the lock guarantee exactly one manager, even when two threads call this at
        // once.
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
        ContextWrapper contextWrapper = componentContext;
        // The check passes if there is no wrapper yet or the wrapper belongs to this activity.
        // Otherwise checkState fails.
        boolean sameActivity = true;
        if (!(contextWrapper == null
                || vd.g_2.findActivity(contextWrapper) == activity)) {
            sameActivity = false;
        }
        d_2.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectFragmentMembers();
    }

    ImportHandleFragmentBase() {
    }
}
