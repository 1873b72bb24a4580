/*
 * Base bottom sheet fragment that injects SelectMemberRelationshipFragment and wraps its context
 * so that lookups reach the fragment's component. The wrapper is built from the host context when
 * first needed and then reused. onAttach builds it and then injects, and getContext and
 * onGetLayoutInflater hand out wrapped contexts. The component manager is created lazily, once,
 * under a lock.
 */
package works.jubilee.timetree.obvero.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import works.jubilee.timetree.core.ui.bottomsheet.FullHeightBottomSheetFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableSelectMemberRelationshipFragment extends FullHeightBottomSheetFragment implements GeneratedComponentManagerHolder {

    private final Object componentManagerLock = new Object();

    private volatile FragmentComponentManager componentManager;

    private ContextWrapper componentContext;

    /**
     * Read from the host context at the same moment the wrapper is built; until then it is false.
     */
    private boolean disableGetContextFix;

    private boolean injected = false;

    InjectableSelectMemberRelationshipFragment() {
        super();
    }

    private void ensureComponentContext() {
        if (componentContext == null) {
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
        // Before the first attach, disableGetContextFix is still false, so a detached fragment
        // with no host context returns null here instead of building a wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ((SelectMemberRelationshipFragmentInjector) generatedComponent()).injectSelectMemberRelationshipFragment((SelectMemberRelationshipFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Copied before ensureComponentContext so the check can see whether a wrapper exists from
        // an earlier attach. If one does, it must wrap this same activity, otherwise the check
        // fails with the message below.
        ContextWrapper contextWrapper = componentContext;
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not"
                + " be retained.");
        ensureComponentContext();
        injectIfNecessary();
    }

    @Override
    public void onAttach(Context context) {
        // Both steps below do nothing on a repeat call, so it does not matter whether
        // onAttach(Activity) has already run them for this attach.
        super.onAttach(context);
        ensureComponentContext();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a wrapper so that views inflated through it get a context
        // tied to this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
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
