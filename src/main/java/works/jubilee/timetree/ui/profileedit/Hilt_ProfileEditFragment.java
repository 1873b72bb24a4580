/*
 * Base class for the profile-edit fragment that connects it to Hilt dependency injection. On
 * attach it lazily builds a context wrapper around the host context, then injects the fragment
 * once through the generated component. It gets that component from a FragmentComponentManager
 * that is also created lazily. getContext and the layout inflater both hand out the wrapper, so
 * views and lookups see the fragment's component, and the default ViewModel factory goes through
 * Hilt's fragment factory.
 */
package works.jubilee.timetree.ui.profileedit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseFragment;

public abstract class Hilt_ProfileEditFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Wrapper around the host context, built on first attach and reused afterwards; getContext
     * returns it instead of the raw host context.
     */
    private ContextWrapper componentContext;

    /**
     * Read from Hilt's flags when the wrapper is built; when true, getContext keeps returning the
     * wrapper even after the host context is gone.
     */
    private boolean disableGetContextFix;

    /**
     * Volatile so that the unlocked first null check in componentManager sees a fully built
     * manager published by another thread.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set before injecting, so the two onAttach overloads or a repeated attach inject only once.
     */
    private boolean injected = false;

    @Override
    public Context getContext() {
        // With no host context, for example after detach, null is returned unless the flag has
        // turned this behaviour off.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    /**
     * Passes the layout resource id through to BaseFragment; package-private, so only classes in
     * this package can extend it.
     */
    Hilt_ProfileEditFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            // Double-checked locking: the second null check inside the lock stops two threads that
            // both saw null from creating two managers.
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Hilt 側の注入処理
     */
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((ProfileEditFragmentInjector)generatedComponent()).injectProfileEditFragment((ProfileEditFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    // Dagger 生成クラスへの参照を取得
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivityContext = componentContext;
        // Throws if the fragment was already wrapped for a different activity, which happens when
        // one instance is attached to a new host.
        Preconditions.checkState(wrappedActivityContext == null || FragmentComponentManager.findActivity(wrappedActivityContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater into a component wrapper, so views inflated for this fragment
        // resolve against its Hilt component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
