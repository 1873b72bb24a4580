/*
 * Adds Hilt member injection of InvitedCalendarProfileSelectFragment to a BaseFragment built with
 * a layout id. Attachment drives the work: each onAttach overload builds a context wrapper once,
 * then injects once by casting the component from componentManager() to
 * InvitedCalendarProfileSelectFragmentInjector. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory all hand out Hilt-wrapped objects built around this fragment.
 * The wrapper, the get-context flag, the component manager and the injected flag are per-instance
 * state that is never reset.
 */
package works.jubilee.timetree.ui.invited;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseFragment;

public abstract class HiltInvitedCalendarProfileSelectFragmentBase extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Built once from the host context and never replaced. onAttach(Activity) uses it to detect a
     * change of host activity.
     */
    private ContextWrapper componentContext;
    /**
     * Captured together with componentContext. When true, getContext returns the wrapper even
     * while the fragment is detached.
     */
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    private volatile FragmentComponentManager componentManager;
    private boolean injected = false;

    HiltInvitedCalendarProfileSelectFragmentBase(int layoutId) {
        // The layout id is passed unchanged to BaseFragment.
        super(layoutId);
    }

    /**
     * Guarded by the null check, so the wrapper and the flag both reflect the first host context
     * seen.
     */
    private void createComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Flipped before the injector call, which keeps injection to a single run across both
            // onAttach overloads.
            injected = true;
            ((InvitedCalendarProfileSelectFragmentInjector) generatedComponent())
                    .injectInvitedCalendarProfileSelectFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // While detached, no context is returned unless the get-context fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // This point is reached when attached, or when detached with the fix disabled. In the
        // detached case it returns the wrapper kept from a previous attach.
        createComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creating the wrapper before injecting means injected members already see the wrapped
        // context from getContext.
        createComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped around this fragment's inflater instead of the
        // plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking. Only the first caller that finds no manager creates one under
        // the lock.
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

        // Captured before createComponentContext so the check compares against any earlier attach.
        // It is null the first time, and the check passes.
        ContextWrapper wrapper = componentContext;
        // Fails if the fragment is attached again to an activity other than the one its existing
        // wrapper resolves to.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");

        createComponentContext();
        // When the host is an activity, the superclass onAttach(Context) calls this overload
        // first, so the later calls in onAttach(Context) are no-ops.
        injectIfNeeded();
    }
}
