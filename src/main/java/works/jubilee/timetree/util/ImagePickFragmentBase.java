package works.jubilee.timetree.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import yd.c_2;
import yd.d_2;
import yd.e_2;

/**
 * Creates its component manager lazily and injects ImagePickFragment once, from whichever onAttach
 * overload runs first.
 */
public abstract class ImagePickFragmentBase extends androidx.fragment.app.m_2 implements c_2 {
    private ContextWrapper componentContext;
    private volatile vd.g_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean disableGetContextFix;
    private boolean injected = false;

    protected vd.g_2 createComponentManager() {
        return new vd.g_2(this);
    }

    /**
     * Built once from the first attached context and never cleared. After detach, getContext can
     * still return this wrapper when the fix is disabled.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = vd.g_2.createContextWrapper(super.getContext(), this);
            disableGetContextFix = rd.a_2.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The flag is set before the call, so a second onAttach, or a retry after a throw, does not
     * inject again.
     */
    protected void injectFragmentMembers() {
        if (!injected) {
            injected = true;
            ((ImagePickFragmentInjector) generatedComponent()).injectImagePickFragment((ImagePickFragment) e_2.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // While detached this returns null, unless the fix-disabled flag read when the wrapper was
        // built is set.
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
        // Double-checked locking: volatile publishes the instance across threads, and only one
        // manager is ever created.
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
        // Re-attaching to a different activity fails this check. The first attach always passes
        // because no wrapper exists yet.
        d_2.checkState(
                contextWrapper == null || vd.g_2.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectFragmentMembers();
    }

    ImagePickFragmentBase() {
    }
}
