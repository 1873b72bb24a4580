package works.jubilee.timetree.ui.common.ad;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import kn.c_2;
import works.jubilee.timetree.ui.common.EventBusContentFragment;

/**
 * EventBusContentFragment subclass that injects AdsHabituationEventCreateDialogFragment on attach.
 * It hands out a wrapped context and a wrapped inflater instead of the host's.
 */
public abstract class BaseAdsHabituationEventCreateDialogFragment extends EventBusContentFragment
        implements c_2 {

    private volatile hn.g_2 componentManager;

    private final Object componentManagerLock = new Object();

    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    private boolean injected = false;

    BaseAdsHabituationEventCreateDialogFragment() {
    }

    private void initContextWrapper() {
        // Built only once. Later calls keep the first wrapper and the first value of
        // disableGetContextFix.
        if (componentContext == null) {
            componentContext = hn.g_2.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dn.a_2.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected hn.g_2 createComponentManager() {
        return new hn.g_2(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // While detached this returns null like the base fragment. If an earlier attach set
        // disableGetContextFix, it returns the wrapper instead.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return gn.a_2
                .getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // A fragment reattached to a different activity would keep a wrapper around the old one.
        // This check fails at once rather than continuing with it.
        kn.d_2.checkState(
                wrapper == null || hn.g_2.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get the wrapped context, not the plain one.
        return localInflater.cloneInContext(hn.g_2.createContextWrapper(localInflater, this));
    }

    @Override
    public final hn.g_2 componentManager() {
        // Double-checked locking. The volatile field makes a manager created on one thread visible
        // to the others.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void injectIfNeeded() {
        // Both onAttach overloads call this, and the flag limits injection to the first call.
        if (!injected) {
            injected = true;
            ((AdsHabituationEventCreateDialogFragmentInjector) generatedComponent()).injectAdsHabituationEventCreateDialogFragment((AdsHabituationEventCreateDialogFragment) kn.e_2.unsafeCast(this));
        }
    }
}
